// Stand-in for the open-source view com.lapism.searchview.SearchView (not served by Maven Central). The obfuscated
// member names that the app's code calls (a2, a, c, h, i, OnMenuClickListener.a) are kept; each says what it is.
package com.lapism.searchview;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A search bar (back arrow, text field, clear button) with a suggestion list below it that shows while
 * the search is open.
 */
public class SearchView extends LinearLayout {
    public static final int VERSION_TOOLBAR = 1000;
    public static final int VERSION_MENU_ITEM = 1001;

    /** Told of each change of the query and of its submission. */
    public interface OnQueryTextListener {
        boolean onQueryTextChange(String newText);

        boolean onQueryTextSubmit(String query);
    }

    /** Told when the bar's menu (back arrow) button is tapped. */
    public interface OnMenuClickListener {
        void a();
    }

    /** Whether the search is open (its suggestions show). */
    public boolean a2;

    private final EditText editText;
    private final ImageView backArrow;
    private final ImageView clearButton;
    private final RecyclerView suggestions;
    private OnQueryTextListener onQueryTextListener;
    private OnMenuClickListener onMenuClickListener;
    private int version = VERSION_TOOLBAR;
    private boolean shadow = true;
    private boolean voice = true;

    public SearchView(Context context) {
        this(context, null);
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(HORIZONTAL);
        backArrow = new ImageView(context);
        backArrow.setId(idOf("imageView_arrow_back"));
        editText = new EditText(context);
        editText.setId(idOf("editText_input"));
        editText.setSingleLine(true);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        clearButton = new ImageView(context);
        clearButton.setId(idOf("imageView_clear"));
        clearButton.setVisibility(GONE);
        bar.addView(backArrow);
        bar.addView(editText, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(clearButton);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        suggestions = new RecyclerView(context);
        suggestions.setLayoutManager(new LinearLayoutManager(context));
        suggestions.setVisibility(GONE);
        addView(suggestions, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearButton.setVisibility(s.length() > 0 ? VISIBLE : GONE);
                if (onQueryTextListener != null) {
                    onQueryTextListener.onQueryTextChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                submit();
                return true;
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        backArrow.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMenuClickListener != null) {
                    onMenuClickListener.a();
                } else if (a2) {
                    c(true);
                }
            }
        });
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    private void submit() {
        if (onQueryTextListener != null) {
            onQueryTextListener.onQueryTextSubmit(editText.getText().toString());
        }
    }

    public void setOnQueryTextListener(OnQueryTextListener listener) {
        this.onQueryTextListener = listener;
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.onMenuClickListener = listener;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        suggestions.setAdapter(adapter);
    }

    public CharSequence getQuery() {
        return editText.getText();
    }

    public void setQuery(CharSequence query) {
        editText.setText(query);
        if (query != null) {
            editText.setSelection(query.length());
        }
    }

    /** Sets the query, and submits it when asked. */
    public void setQuery(CharSequence query, boolean submit) {
        setQuery(query);
        if (submit) {
            submit();
        }
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /** The text shown while the query is empty. */
    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setShadow(boolean shadow) {
        this.shadow = shadow;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /** Opens the search: its suggestions show and the field takes focus. */
    public void h(boolean animate) {
        a2 = true;
        setVisibility(VISIBLE);
        suggestions.setVisibility(VISIBLE);
        a();
    }

    /** Closes the search: the suggestions hide and the keyboard goes away. */
    public void c(boolean animate) {
        a2 = false;
        suggestions.setVisibility(GONE);
        i();
        editText.clearFocus();
        if (version == VERSION_MENU_ITEM) {
            setVisibility(GONE);
        }
    }

    /** Gives the text field focus and shows the keyboard. */
    public void a() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }

    /** Hides the keyboard. */
    public void i() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
