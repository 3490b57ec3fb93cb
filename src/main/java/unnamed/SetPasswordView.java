/*
 * One callback, carrying the server's int result of the password request.
 */
package unnamed;

/**
 * Told the server's answer when a new password is set.
 */
public interface SetPasswordView extends MvpView
{
    void onPasswordSet(int result);
}
