package navigation;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The support case form ("New App Form Case"): the keys of the pre-chat fields it sends, and the
 * listener that gets the filled fields and opens the support session.
 */
public final class CartNavigator {
    /** The pre-chat fields the case form fills, in the order they are shown. */
    public static final List<String> KEYS = Collections.unmodifiableList(Arrays.asList("Email", "Cart ID", "Order ID", "User ID"));

    private CartNavigator() {
    }

    /** Gets the filled pre-chat fields (key to value) and starts the support session. */
    public interface Listener {
        void onResult(Map fields);
    }
}
