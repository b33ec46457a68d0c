package prompts;

import android.view.View;

import app.market.listeners.OnClickDispatcher;

/**
 * A "sign in" prompt: its button tells the listener.
 */
public class LoginPrompt {

    /** Told when the user asks to sign in. */
    public interface LoginListener {
        void onLoginClicked();
    }

    public final LoginListener listener;

    public LoginPrompt(LoginListener listener) {
        this.listener = listener;
    }

    /** Makes the button sign in. */
    public void bind(View button) {
        button.setOnClickListener(new OnClickDispatcher(this, 18));
    }
}
