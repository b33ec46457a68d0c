// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions (ML Kit is not served by any registry
// reached here).
package com.google.mlkit.vision.text.latin;

/**
 * Options of the Latin-script text recogniser.
 */
public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
