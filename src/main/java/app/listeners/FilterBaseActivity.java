package app.listeners;

import com.soltator.activities.BaseActivity;

/**
 * Base of a filter screen: it gets its injected fields as soon as its context is ready
 * (FilterContextListener), like every BaseActivity.
 */
public abstract class FilterBaseActivity extends BaseActivity {

    public FilterBaseActivity() {
        addOnContextAvailableListener(new FilterContextListener(this));
    }
}
