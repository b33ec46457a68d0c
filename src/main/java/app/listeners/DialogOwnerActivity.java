package app.listeners;

/**
 * A screen that shows a dialog and is told when the dialog is dismissed.
 */
public interface DialogOwnerActivity {
    void onDialogDismissed();

    /** Carries the owner to a listener that is made before the dialog. */
    class OwnerHost {
        public final DialogOwnerActivity owner;

        public OwnerHost(DialogOwnerActivity owner) {
            this.owner = owner;
        }
    }
}
