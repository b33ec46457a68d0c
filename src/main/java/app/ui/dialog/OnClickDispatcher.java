/*
 * Dialog click listener whose kind field chooses the branch and whose target is cast to the type
 * that branch needs. Kind 0 runs a CallbackDialog's callback. Kind 1 passes a JsResult, the dialog
 * and the button index to PaymentAuthWebChromeClient.a. Any other kind opens the Play Store from
 * MainActivity.
 */
package app.ui.dialog;

import android.content.DialogInterface;
import android.webkit.JsResult;

import checks.Preconditions;

import com.stripe.android.view.PaymentAuthWebChromeClient;
import com.soltator.activities.MainActivity;

public final class OnClickDispatcher implements DialogInterface.OnClickListener {
    // Selects which dialog this listener was created for.
    public final int kind;
    /**
     * Holds a CallbackDialog for kind 0, a JsResult for kind 1 and a MainActivity otherwise. A
     * mismatch throws ClassCastException on click.
     */
    public final Object target;

    public OnClickDispatcher(Object obj, int pKind) {
        this.kind = pKind;
        this.target = obj;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (kind) {
            case 0: {
                CallbackDialog this$0 = (CallbackDialog) this.target;
                // A null target fails here, before the callback is reached.
                Preconditions.checkParameterNotNull(this$0, "this$0");
                this$0.callback.invoke();
                return;
            }

            case 1:
                // This is the only branch that passes the button index on. The others ignore which
                // button was pressed.
                PaymentAuthWebChromeClient.a((JsResult) this.target, dialog, which);
                return;

            // Every kind other than 0 and 1 lands here.
            default: {
                MainActivity this$00 = (MainActivity) this.target;
                boolean launchFlag = MainActivity.launchHandled;
                this$00.openPlayStore();
                return;
            }
        }
    }
}
