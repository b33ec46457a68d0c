package app.listeners;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * The review translation bubble (TranslationActivity): shows the review text handed in
 * ("BUNDLE_KEY_TEXT_TO_TRANSLATE", language "BUNDLE_KEY_FROM") with a progress indicator until a
 * translation is delivered (BinaryDispatchRunnable kind 3 sets translationText and the
 * "translated from" line).
 */
public abstract class ReviewTranslationActivity extends BaseActivity {
    public TextView translationText;
    public TextView translatedFromText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_translation);
        translationText = (TextView) findViewById(R.id.translation_text);
        translatedFromText = (TextView) findViewById(R.id.translated_from_text);
        String text = getIntent().getStringExtra("BUNDLE_KEY_TEXT_TO_TRANSLATE");
        translationText.setText(text);
        // Tapping the bubble closes it.
        findViewById(android.R.id.content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
