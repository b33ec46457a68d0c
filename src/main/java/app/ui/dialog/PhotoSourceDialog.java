/*
 * Shows a list dialog built from PhotoPicker.Source and keeps the three callbacks for
 * ActionClickListener (kind 0), which gets this dialog and the tapped index. dialog holds the
 * dialog from the last call to show, and dismiss closes that one.
 */
package app.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import soltator.web.app.R;

/**
 * Asks where a photo should come from: take one, use the last one taken, or pick one from the
 * gallery (PhotoPicker.Source order); ActionClickListener 0 runs the matching action.
 */
public class PhotoSourceDialog {
    public final Context context;
    public final Function0<Unit> onTakePhoto;
    public final Function0<Unit> onUseLastPhoto;
    public final Function0<Unit> onGallery;
    public AlertDialog dialog;

    public PhotoSourceDialog(Context context, Function0<Unit> onTakePhoto, Function0<Unit> onUseLastPhoto,
                             Function0<Unit> onGallery) {
        this.context = context;
        this.onTakePhoto = onTakePhoto;
        this.onUseLastPhoto = onUseLastPhoto;
        this.onGallery = onGallery;
    }

    public void show() {
        // Items follow the order of values(), so the index a tap reports is that Source's position
        // in the enum.
        PhotoPicker.Source[] sources = PhotoPicker.Source.values();
        CharSequence[] items = new CharSequence[sources.length];
        for (int i = 0; i < sources.length; i++) {
            items[i] = context.getString(sources[i].titleRes);
        }
        // The title comes from import_picture_title and each item's text from its Source's
        // titleRes.
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.import_picture_title)
                .setItems(items, new ActionClickListener(this, 0))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    public void dismiss() {
        // Does nothing before show has run or once the dialog is closed.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
