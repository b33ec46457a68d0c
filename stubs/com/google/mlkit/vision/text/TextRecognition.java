// Stand-in for ML Kit's com.google.mlkit.vision.text.TextRecognition (ML Kit is not served by any registry reached
// here).
package com.google.mlkit.vision.text;

import com.google.mlkit.vision.text.latin.TextRecognizerOptions;

/**
 * Makes text recognisers.
 */
public class TextRecognition {
    public static TextRecognizer getClient(TextRecognizerOptions options) {
        return new TextRecognizer();
    }
}
