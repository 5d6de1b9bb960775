// Stand-in for ML Kit's com.google.mlkit.vision.text.latin.TextRecognizerOptions
// (text-recognition is not served by the registry): the Latin-script default options.
package com.google.mlkit.vision.text.latin;

public class TextRecognizerOptions {
    public static final TextRecognizerOptions DEFAULT_OPTIONS = new TextRecognizerOptions();

    private TextRecognizerOptions() {
    }
}
