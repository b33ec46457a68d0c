/*
 * Shows the user price explanation popup under a full-screen layout flag. A tap anywhere on its
 * root view closes it with the exit transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Window;

import soltator.web.app.R;

public class ExplainUserPricePopupActivity extends BaseActivity {

    public static final int defaultValue = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 1024 = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(1024);

        setContentView(R.layout.explain_user_price_popup);
        findViewById(R.id.root).setOnClickListener(view-> supportFinishAfterTransition());
    }
}
