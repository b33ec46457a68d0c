package helpers;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * A search text field: each change of its text goes to the query listener as typed.
 */
public class SearchInput implements TextWatcher {

    /** Told the field's text after each change. */
    public interface QueryListener {
        void onQueryChanged(String query);
    }

    public final EditText editText;
    public final QueryListener listener;

    public SearchInput(EditText editText, QueryListener listener) {
        this.editText = editText;
        this.listener = listener;
        editText.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        listener.onQueryChanged(s.toString());
    }
}
