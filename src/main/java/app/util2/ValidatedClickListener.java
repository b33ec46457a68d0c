/*
 * Forwards a click to FormController.onSubmitClicked with the button, the input layout and three
 * views captured when the listener was built; the clicked view itself is not passed on.
 */
package app.util2;

import android.view.View;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

public final class ValidatedClickListener implements View.OnClickListener {
    public final FormController handler;
    public final Button button;
    public final TextInputLayoutWithEditText input;
    public final View primaryView;
    public final View secondaryView;
    public final View tertiaryView;

    @Override
    public final void onClick(View v) {
        handler.onSubmitClicked(this.button, this.input, this.primaryView, this.secondaryView, this.tertiaryView);
    }

    /**
     * The arguments are stored in order and passed to onSubmitClicked in that same order: button,
     * input, primary, secondary, tertiary.
     */
    public ValidatedClickListener(FormController n2, Button button, TextInputLayoutWithEditText inputLayout, View primary, View secondary, View tertiary) {
        this.handler = n2;
        this.button = button;
        this.input = inputLayout;
        this.primaryView = primary;
        this.secondaryView = secondary;
        this.tertiaryView = tertiary;
    }
}
