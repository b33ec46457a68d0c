package app.signals;

/**
 * Taste-signal state of a freshly created account.
 */
public final class SignalSync {
    private SignalSync() {
    }

    /** A new account starts with the taste-profile search offered (the questionnaire may turn it off). */
    public static void start() {
        SignalTypesHolder.getInstance().setEnabled(true);
    }
}
