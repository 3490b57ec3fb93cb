/*
 * A presenter reports each register-screen request here as a bare int from the server, with no
 * message attached.
 */
package unnamed;

/**
 * The register screen's answers: a phone or ID card check or the registration, and the SMS code
 * request.
 */
public interface RegisterView extends MvpView
{
    /**
     * code is the server's answer to a check or to the registration.
     */
    void onVerified(int code);

    /**
     * code is the server's answer to the SMS code request.
     */
    void onCodeSent(int code);
}
