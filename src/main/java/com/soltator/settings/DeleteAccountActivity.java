/*
 * Runs account deletion as a chain of dialogs, one per launch of this activity. onCreate reads the
 * Step and an optional error message from the intent and shows the matching dialog; a missing step
 * behaves like ASK. relaunchWithStep moves to another step by starting a fresh instance with the
 * new extras and finishing the current one, so the step never changes inside an instance. Button,
 * dismiss and cancel handling lives in separate listener objects that receive this activity.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import analytics.Analytics;

import app.clicklisteners.ActivityDismissListener;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import deletion.ConfirmCancelListener;
import deletion.DeleteAccountClickListener;
import deletion.DeleteCancelListener;
import deletion.ErrorCancelListener;
import deletion.ErrorDismissListener;
import deletion.YesClickListener;

import app.listeners.ConfirmDialogClickListener;
import app.listeners.DialogClickListener;
import app.listeners.DialogClickListener2;
import app.listeners.DialogDismissDispatcher;

import app.util2.ImageUriHelper;

import soltator.web.app.R;

public class DeleteAccountActivity extends BaseActivity {
    /**
     * onCreate reads this key by its literal text, so the two must stay identical.
     */
    private static final String EXTRA_STEP = "EXTRA_STEP";
    /**
     * Appended to the translated prompt in the CONFIRM title; the leading space separates the two.
     */
    private static final String CONFIRM_TYPE_DELETE = " DELETE";
    public static final int DEFAULT_VALUE = 0;

    public Step step;
    public String errorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The same event is tracked for both the confirmation and the deleted screens, and the
        // label tells them apart.
        Analytics.AnalyticsEvent analyticsEvent = Analytics.AnalyticsEvent.App_Banner_Show;
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            step = (Step) getIntent().getSerializableExtra("EXTRA_STEP");
            errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
        }

        AlertDialog.Builder builder;
        // Calling equals on the constant keeps a null step from throwing; null and ASK both reach
        // the final branch.
        if (Step.CONFIRM.equals(step)) {
            View deleteAccountView = LayoutInflater.from(this).inflate(R.layout.delete_account_input_layout, null);
            // The positive-button listener receives the EditText itself rather than its text at
            // this moment.
            final EditText input = (EditText) deleteAccountView.findViewById(R.id.input);

            Analytics.getInstance().trackEvent(analyticsEvent, "Banner", "Account deletion confirmation");

            builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(R.string.to_delete_your_account_type) + CONFIRM_TYPE_DELETE);
            builder.setView(deleteAccountView);
            builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 2));
            builder.setPositiveButton(R.string.delete, new ConfirmDialogClickListener(this, input, 2));
            builder.setOnDismissListener(new ActivityDismissListener(this, 1));
            builder.setOnCancelListener(new ConfirmCancelListener(this, 0));
            builder.create().show();
        } else if (Step.SHOW_ERROR_MESSAGE.equals(step)) {
            AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
            builder2.setTitle(R.string.error);
            // errorMessage is null when the intent carried none, which leaves the dialog without a
            // message.
            builder2.setMessage(errorMessage);
            builder2.setPositiveButton(R.string.ok_cpital, new DeleteAccountClickListener(this, 1));
            builder2.setOnDismissListener(new ErrorDismissListener(this));
            builder2.setOnCancelListener(new ErrorCancelListener(this));
            builder2.create().show();
        } else if (Step.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step)) {
            Analytics.getInstance().trackEvent(analyticsEvent, "Banner", "Account has been deleted");

            AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
            builder3.setTitle(R.string.your_account_has_been_deleted);
            builder3.setPositiveButton(R.string.ok_cpital, new DialogClickListener2(this, 4));
            Dialog dialog = builder3.create();
            // Neither back nor an outside tap closes this dialog, so the OK button is the only way
            // out.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            long wines = ImageUriHelper.countUserVintages(CoreApplication.getAppUserId());
            builder = new AlertDialog.Builder(this);

            // A count of 0 uses the plain question. Any other count picks the plural form by the
            // count cast to int and also fills in the number: for example, 3 wines gives the
            // quantity-3 string showing 3.
            String deleteConfirm = wines == 0L ?
                    getString(R.string.are_you_sure_you_want_to_delete_your_account)
                    : getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int) wines, wines);

            builder.setTitle(deleteConfirm);
            builder.setNegativeButton(R.string.no, new DeleteAccountClickListener(this, 0));
            builder.setPositiveButton(R.string.yes, new YesClickListener(this));
            builder.setOnDismissListener(new DialogDismissDispatcher(this, 2));
            builder.setOnCancelListener(new DeleteCancelListener(this));
            builder.create().show();
        }
    }

    /**
     * The error message is added only when non-null; finishing right after starting leaves just
     * the new instance showing.
     */
    public final void relaunchWithStep(Step step, String errorMessage) {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        intent.putExtra(EXTRA_STEP, step);
        if (errorMessage != null) {
            intent.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
        }
        startActivity(intent);
        finish();
    }

    /**
     * Enum values pass through the intent as Serializable extras and come back via
     * getSerializableExtra.
     */
    public enum Step {
        ASK,
        CONFIRM,
        SHOW_ERROR_MESSAGE,
        SHOW_ACCOUNT_DELETED_CONFIRMATION
    }
}
