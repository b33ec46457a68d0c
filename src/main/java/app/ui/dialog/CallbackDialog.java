package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A message with one action button: tapping the button (OnClickDispatcher 0) runs the callback
 * and closes the dialog; the dialog can also be cancelled without running it.
 */
public class CallbackDialog {
    public final Context context;
    public final CharSequence title;
    public final CharSequence message;
    public final CharSequence buttonText;
    public final Function0<Unit> callback;
    public AlertDialog dialog;

    public CallbackDialog(Context context, CharSequence title, CharSequence message, CharSequence buttonText,
                          Function0<Unit> callback) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.buttonText = buttonText;
        this.callback = callback;
    }

    public void show() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(buttonText, new OnClickDispatcher(this, 0));
        if (title != null) {
            builder.setTitle(title);
        }
        dialog = builder.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
