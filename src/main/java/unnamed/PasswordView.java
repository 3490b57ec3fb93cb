/*
 * Receives the server's status codes for sending an SMS code and for checking it.
 */
package unnamed;

/**
 * The forgotten-password screen's answers: the SMS code sent, and the code checked.
 */
public interface PasswordView extends MvpView
{
    void onCodeSent(int status);

    void onCodeVerified(int status);
}
