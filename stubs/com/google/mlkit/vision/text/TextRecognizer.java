// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognizer (ML Kit and its on-device model are not
// available here): every recognition fails with UNAVAILABLE.
package com.google.mlkit.vision.text;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.vision.common.InputImage;

/**
 * Recognises the text of an image.
 */
public class TextRecognizer {
    TextRecognizer() {
    }

    public Task<Text> process(InputImage image) {
        if (image == null) {
            throw new NullPointerException("image must not be null");
        }
        return Tasks.forException(new MlKitException("Waiting for the text recognition model to be downloaded.",
                MlKitException.UNAVAILABLE));
    }

    public void close() {
    }
}
