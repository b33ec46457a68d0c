package app.listeners;

import android.view.View;

import com.soltator.activities.ProductShowcaseAdapter;
import app.discovery.ProfileAdapter;

/**
 * {@link View.OnClickListener} whose click behavior is selected by the {@code kind} constant.
 */
public final class ProductShowcaseClickListener implements View.OnClickListener {
    /**
     * Fixed at construction. Kind 0 calls the showcase listener, and any other value does nothing.
     */
    public final int kind;

    public ProductShowcaseClickListener(int kind) {
        this.kind = kind;
    }

    /** Forwards the click on the showcase's "create account" slide to the showcase listener. */
    public static final ProductShowcaseClickListener CREATE_ACCOUNT = new ProductShowcaseClickListener(0);
    /** Takes no action on click. */
    public static final ProductShowcaseClickListener NEXT_SLIDE = new ProductShowcaseClickListener(1);

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                int i = ProductShowcaseAdapter.CreateAccountSlide.DEFAULT_INDEX;
                // listener is a static field of ProductShowcaseAdapter and must be set before this
                // slide is clicked.
                ProductShowcaseAdapter.listener.onCreateAccountClick();
                break;
            default:
                int initialValue = ProfileAdapter.ProfileViewHolder.INITIAL_VALUE;
                break;
        }
    }
}
