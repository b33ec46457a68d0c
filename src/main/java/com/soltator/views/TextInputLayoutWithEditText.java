package com.soltator.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import soltator.web.app.R;

/**
 * A TextInputLayout that brings its own edit text, with the app's field colours (ruby while
 * wrong, cash when accepted, smoke when neutral).
 */
public class TextInputLayoutWithEditText extends TextInputLayout {

    public TextInputLayoutWithEditText(Context context) {
        this(context, null);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextInputLayoutWithEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr != 0 ? defStyleAttr : com.google.android.material.R.attr.textInputStyle);
        if (getEditText() == null) {
            addView(createEditText(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /** The edit text the layout holds; subclasses bring special ones (card number, expiry...). */
    public EditText createEditText() {
        TextInputEditText editText = new TextInputEditText(getContext());
        initializeEditTextProperty(editText);
        return editText;
    }

    /** Sets up an edit text made for this layout: one line, filling the width. */
    public void initializeEditTextProperty(EditText editText) {
        editText.setMaxLines(1);
        editText.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The text entered, "" when empty. */
    public String getText() {
        EditText editText = getEditText();
        return editText != null && editText.getText() != null ? editText.getText().toString() : "";
    }

    public void setText(CharSequence text) {
        EditText editText = getEditText();
        if (editText != null) {
            editText.setText(text);
        }
    }

    /** Shows an icon (a drawable resource, none when null) at the start of the field and a drawable at its end. */
    public void setCompoundDrawable(Integer startIconRes, android.graphics.drawable.Drawable end) {
        EditText editText = getEditText();
        if (editText != null) {
            android.graphics.drawable.Drawable start = startIconRes != null ? ContextCompat.getDrawable(getContext(), startIconRes) : null;
            editText.setCompoundDrawablesRelativeWithIntrinsicBounds(start, null, end, null);
        }
    }

    public void setRubyColor() {
        setFieldColor(R.color.ruby);
    }

    public void setCashColor() {
        setFieldColor(R.color.cash);
    }

    public void setSmokeColor() {
        setFieldColor(R.color.smoke);
    }

    private void setFieldColor(int colorRes) {
        int color = ContextCompat.getColor(getContext(), colorRes);
        setBoxStrokeColor(color);
        setHintTextColor(ColorStateList.valueOf(color));
    }
}
