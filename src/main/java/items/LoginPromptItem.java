package items;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.soltator.fragments.TopListsFragment;

import soltator.web.app.R;
import ui.TopListsAdapter;

/**
 * Asks a signed-out user to sign up to see the top lists; the button goes to the fragment's
 * click handler (txtLetsDoIt opens registration).
 */
public class LoginPromptItem implements TopListsAdapter.Item {
    public final TopListsFragment fragment;

    public LoginPromptItem(TopListsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getViewType() {
        return TopListsAdapter.VIEW_TYPE_PROMPT;
    }

    @Override
    public View getView(LayoutInflater inflater, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : inflater.inflate(R.layout.top_lists_login_prompt, parent, false);
        view.findViewById(R.id.txtLetsDoIt).setOnClickListener(fragment);
        return view;
    }
}
