package cart;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialogs.DialogRequest;
import login.LoginResult;
import soltator.web.app.R;

/**
 * Opens customer support and the cart screens: the support pages (optionally about one shopping
 * cart), and a fragment shown over the current screen. Also holds the support chat's fixed data
 * (pre-chat field names, live-agent buttons per market) and the callbacks of its steps.
 */
public final class CartNavigator {

    private static final String TAG = "CartNavigator";

    /** The support site. */
    public static final String SUPPORT_URL = "https://support.app.example/support";

    /** Support screens that can be opened: help articles, the user's cases and the chat. */
    public static final List<String> screens = Collections.unmodifiableList(Arrays.asList("knowledge", "cases", "chat"));

    /** Pre-chat field names holding cart and order ids. */
    public static final List<String> ITEM_IDS = Collections.unmodifiableList(Arrays.asList("Cart ID", "Order ID"));

    /** Pre-chat fields the user may not edit (filled in by the app). */
    public static final List<String> restrictedFieldNames = Collections.unmodifiableList(Arrays.asList("Email", "Cart ID", "Order ID", "User ID"));

    /** Live-agent button id per market key ("" is the default one). */
    public static final Map<String, String> buttonIds = new HashMap<>();

    static {
        buttonIds.put("", "YOUR_DEFAULT_BUTTON_ID");
    }

    private CartNavigator() {
    }

    /** Shows a dialog another part of support asks for. */
    public interface Listener {
        void showDialog(DialogRequest request);
    }

    /** Gets the result of the support login that precedes a support session. */
    public interface Callback {
        void onLoginResult(LoginResult loginResult);
    }

    /** Called with the chat client once it is created, to start the session on the activity. */
    public interface LaunchCallback {
        void launchCheckout(ci.f_2 client);
    }

    /** Adds the app's values to the pre-chat fields before a chat starts. */
    public interface ChatFieldsListener {
        void prepareChatFields(Map fields);
    }

    /** Holds what a chat launch needs (activity, callback, tab text). */
    public interface LaunchHandler {
    }

    /** Told when a chat session started or failed. */
    public interface ChatCallback {
    }

    /** What a support session opens: a screen of {@link #screens}, and the cart it is about. */
    public static class Configuration {
        public final String screen;
        public final String cartId;

        public Configuration(String screen, String cartId) {
            this.screen = screen;
            this.cartId = cartId;
        }

        /** The support page for this configuration. */
        public Uri toUri() {
            Uri.Builder builder = Uri.parse(SUPPORT_URL).buildUpon();
            if (!TextUtils.isEmpty(screen)) {
                builder.appendQueryParameter("screen", screen);
            }
            if (!TextUtils.isEmpty(cartId)) {
                builder.appendQueryParameter("cart_id", cartId);
            }
            return builder.build();
        }
    }

    /**
     * Maps the pre-chat fields into a record that the chat finds or creates: every field fills the
     * record's field of the same name; create is true for a record the chat creates (the case),
     * false for one it only looks up (the contact).
     */
    public static void addEntityFields(List<app.chatfields.PreChatField> fields, app.chatfields.ChatRecord.Builder builder, boolean create) {
        if (fields == null) {
            return;
        }
        for (app.chatfields.PreChatField field : fields) {
            builder.fields.add(new app.chatfields.ChatRecord.FieldMapping(field.name, field.name, create));
        }
    }

    /** Opens support; with a topic (a screen of {@link #screens}) that page. */
    public static void open(Object unused, Activity activity, String topic) {
        launch(activity, new Configuration(topic, null));
    }

    /** Opens support about one shopping cart. */
    public static void openCart(Object unused, Activity activity, long cartId) {
        launch(activity, new Configuration(null, cartId > 0 ? String.valueOf(cartId) : null));
    }

    /** Shows the fragment over the activity's content; Back returns to the screen. */
    public static void show(Object unused, Activity activity, Fragment fragment) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            return;
        }
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment, fragment.getClass().getSimpleName())
                .addToBackStack(fragment.getClass().getSimpleName())
                .commitAllowingStateLoss();
    }

    /** Opens the support page of the configuration in the browser. */
    public static void launch(Activity activity, Configuration configuration) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, configuration.toUri());
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "No browser for support", e);
            Toast.makeText(activity, R.string.cases_generic_error_title_text, Toast.LENGTH_SHORT).show();
        }
    }
}
