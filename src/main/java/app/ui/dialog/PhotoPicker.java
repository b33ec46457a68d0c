package app.ui.dialog;

import soltator.web.app.R;

/** Where a photo (profile picture, background, story) is taken from. */
public final class PhotoPicker {
    private PhotoPicker() {
    }

    /** The choices, in the order PhotoSourceDialog lists them. */
    public enum Source {
        TakePhoto(R.string.camera_take_photo),
        UseLastPhoto(R.string.photo_source_use_last),
        Gallery(R.string.photo_source_gallery);

        public final int titleRes;

        Source(int titleRes) {
            this.titleRes = titleRes;
        }
    }
}
