/*
 * Shows short Snackbar messages on an activity's content view, from a string resource id or from
 * plain text, and an error AlertDialog whose OK button dismisses it.
 */
package app.util2;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.soltator.views.R;

public class UiMessages {

	public static void showSnackbar(final FragmentActivity theActivity, final int theMessage) {
		// The activity's content root is the anchor; the Snackbar searches upward from that view
		// for a suitable parent.
		final Snackbar snackbar = Snackbar.make(theActivity.findViewById(android.R.id.content), theMessage, Snackbar.LENGTH_SHORT);
		snackbar.show();
	}

	public static void showSnackbarText(final FragmentActivity theActivity, final String theMessage) {
		final Snackbar snackbar = Snackbar.make(theActivity.findViewById(android.R.id.content), theMessage, Snackbar.LENGTH_SHORT);
		snackbar.show();
	}

	public static void showErrorDialog(final Context context, final String message) {
		// The dialog title comes from the views module's R, not from the app's R.
		new AlertDialog.Builder(context).setTitle(R.string.error).setMessage(message).setPositiveButton(android.R.string.ok, app.ui.dialog.DismissClickListener.DISMISS).show();
	}
}
