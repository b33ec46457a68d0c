package com.soltator.checkout.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;

import soltator.web.app.R;

/**
 * Bottom sheet for a cart's delivery instructions (extras ARG_SHOPPING_CART_ID and
 * delivery_instructions_text, the current text). Done returns the edited text under
 * delivery_instructions_text (and the cart id) as RESULT_OK; tapping outside or swiping the sheet
 * away cancels.
 */
public class DeliveryInstructionsActivityWithBottomSheetBehaviour extends BaseActivity {
    public long cartId;
    public EditText instructionsText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_instructions_bottom_sheet);
        cartId = getIntent().getLongExtra("ARG_SHOPPING_CART_ID", 0L);
        instructionsText = findViewById(R.id.instructions_text);
        if (savedInstanceState == null) {
            instructionsText.setText(getIntent().getStringExtra("delivery_instructions_text"));
        }
        findViewById(R.id.instructions_outside).setOnClickListener(v -> supportFinishAfterTransition());
        BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(findViewById(R.id.instructions_sheet));
        behavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });
        findViewById(R.id.instructions_save).setOnClickListener(v -> {
            Intent data = new Intent();
            data.putExtra("ARG_SHOPPING_CART_ID", cartId);
            data.putExtra("delivery_instructions_text", instructionsText.getText().toString().trim());
            setResult(RESULT_OK, data);
            finish();
        });
    }
}
