package app.listeners;

import com.soltator.activities.BaseActivity;

/**
 * The declared base of the average-rating screen (AverageRatingActivity), below its injecting
 * base InjectingActivity.
 */
public abstract class ShoppingCartFragment2 extends BaseActivity {
}
