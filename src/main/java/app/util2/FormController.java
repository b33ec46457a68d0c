package app.util2;

import android.view.View;
import android.widget.Button;

import com.soltator.views.TextInputLayoutWithEditText;

/**
 * A form that checks its input when its submit button is pressed (ValidatedClickListener).
 */
public interface FormController {
    /** The submit button was pressed: check the input and, when valid, send it. */
    void onSubmitClicked(Button button, TextInputLayoutWithEditText input, View primaryView, View secondaryView, View tertiaryView);
}
