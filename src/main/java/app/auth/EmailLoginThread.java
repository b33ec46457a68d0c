/*
 * Runs AuthRequests.loginWithEmail on its own thread with the given credentials and flag, so the
 * caller isn't blocked; results arrive only as EventBus posts.
 */
package app.auth;

public class EmailLoginThread extends Thread {

    public final String email;
    public final String password;
    public final boolean notifyOnError;

    public EmailLoginThread(String email, String password, boolean notifyOnError) {
        super();
        this.email = email;
        this.password = password;
        this.notifyOnError = notifyOnError;
    }

    @Override
    public void run() {
        super.run();
        AuthRequests.loginWithEmail(email, password, notifyOnError);
    }
}
