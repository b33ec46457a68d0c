package checkout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.AcquisitionSource;
import com.soltator.jsonModels.SubscriptionStatus;
import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubOptions;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.views.TextUtils;

import java.math.BigDecimal;
import java.util.List;

import app.network2.ApiProvider;
import http.ApiResponse;
import soltator.web.app.R;

/**
 * What the wine club screens share: the club's terms (bottles per box, weeks between boxes),
 * price options and discount texts, the user's subscription lookups, and the list animation.
 */
public final class RecyclerAnimationHelper {
    /** Bottles in each club box. */
    public static final int BOTTLES_PER_BOX = 6;
    /** Weeks between two club boxes. */
    public static final int WEEKS_BETWEEN_BOXES = 6;
    /** What the wine club list asks the backend to include. */
    public static final String wineClubsArgument = "options";

    public static final Handler handler = new Handler(Looper.getMainLooper());

    /** Where the current club signup came from. */
    public static AcquisitionSource acquisitionSource = AcquisitionSource.ORGANIC;
    /** The club the user is being offered. */
    public static WineClub currentClub;

    private RecyclerAnimationHelper() {
    }

    /** A screen waiting for a club lookup (ActivityTask). */
    public interface Callback {
    }

    /** A screen waiting for its subscription lookup. */
    public interface TaskCallback extends Callback {
    }

    /** Told about changes to the wine club list. */
    public interface Listener {
    }

    /** Told which price option the user picked. */
    public interface OptionListener {
        void onOptionSelected(WineClubOptions option);
    }

    /** Whether the club's options add shipping on top of the price. */
    public static final class PriceInfo {
        public final boolean hasShipping;

        public PriceInfo(boolean hasShipping) {
            this.hasShipping = hasShipping;
        }
    }

    public static void setCurrentClub(WineClub club) {
        currentClub = club;
    }

    /** Bottles per box of the club. */
    public static int getBottleCount(WineClub club) {
        return BOTTLES_PER_BOX;
    }

    /** Bottles per box of the club's second option (every option ships a full box). */
    public static int getOption2BottleCount(WineClub club) {
        return getBottleCount(club);
    }

    /** Whether any of the user's club subscriptions is running (not inactive). */
    public static boolean isSubscribed(List<WineClubSubscription> subscriptions) {
        if (subscriptions == null) {
            return false;
        }
        for (WineClubSubscription subscription : subscriptions) {
            if (subscription != null && subscription.status != null && !SubscriptionStatus.INACTIVE.equals(subscription.status)) {
                return true;
            }
        }
        return false;
    }

    /** Position of the subscription's option among the club's options; 0 when not found. */
    public static int getSelectedOptionIndex(WineClub club, WineClubSubscriptionInfo info) {
        if (club == null || club.options == null || info == null || info.selectedOption == null) {
            return 0;
        }
        for (int i = 0; i < club.options.size(); i++) {
            WineClubOptions option = club.options.get(i);
            if (option.position == info.selectedOption.position
                    || (option.price != null && option.price.compareTo(info.selectedOption.price != null ? info.selectedOption.price : BigDecimal.ZERO) == 0)) {
                return i;
            }
        }
        return 0;
    }

    /** Whether shipping is charged on top of the option prices (no option has a shipping discount). */
    public static PriceInfo getPriceInfo(WineClub club) {
        boolean discounted = false;
        if (club != null && club.options != null) {
            for (WineClubOptions option : club.options) {
                if (option.discountAmount != null && option.discountAmount.signum() > 0) {
                    discounted = true;
                }
            }
        }
        return new PriceInfo(!discounted);
    }

    public static String getShippingText() {
        return CoreApplication.instance.getString(R.string.wine_club_shipping_added);
    }

    /** The club's discount (first option with one) and, with it, free shipping. */
    public static void bindDiscount(WineClub club, TextView discountText, TextView shippingText) {
        WineClubOptions discounted = null;
        if (club != null && club.options != null) {
            for (WineClubOptions option : club.options) {
                if (option.discountAmount != null && option.discountAmount.signum() > 0) {
                    discounted = option;
                    break;
                }
            }
        }
        if (discounted == null) {
            discountText.setVisibility(View.GONE);
            shippingText.setVisibility(View.GONE);
            return;
        }
        Context context = discountText.getContext();
        discountText.setVisibility(View.VISIBLE);
        discountText.setText(context.getString(R.string.wine_club_discount,
                TextUtils.avgPriceFormatter(discounted.discountAmount.doubleValue(), discounted.currencyCode, CoreApplication.locale)));
        shippingText.setVisibility(View.VISIBLE);
        shippingText.setText(R.string.free_shipping);
    }

    /** The delivery terms ("six bottles every six weeks..."). */
    public static void bindDeliveryText(TextView textView, int textRes, WineClub club) {
        textView.setText(textRes);
    }

    /** "N bottles every M weeks". */
    public static void bindWeeklyBottles(TextView textView, int formatRes, WineClub club) {
        textView.setText(textView.getContext().getString(formatRes, String.valueOf(getBottleCount(club)), String.valueOf(WEEKS_BETWEEN_BOXES)));
    }

    /** The note under a club preview. */
    public static CharSequence createPreviewNote() {
        return new SpannableString(CoreApplication.instance.getString(R.string.wine_club_preview_cancel_anytime));
    }

    /** "Bottles average X or less" for the club's first option. */
    public static void setPriceDescription(TextView textView, int formatRes, WineClub club) {
        if (club == null || club.options == null || club.options.isEmpty()) {
            textView.setVisibility(View.GONE);
            return;
        }
        WineClubOptions option = club.options.get(0);
        textView.setVisibility(View.VISIBLE);
        textView.setText(textView.getContext().getString(formatRes,
                TextUtils.avgPriceFormatter(option.averagePrice, option.currencyCode, CoreApplication.locale)));
    }

    /**
     * Shows the club's price options as a radio list in the container (its first child when that
     * is a layout); the listener hears the option picked.
     */
    public static void bindPriceOptions(ViewGroup container, List<WineClubOptions> options, int selectedIndex, final OptionListener listener) {
        ViewGroup parent = container.getChildCount() > 0 && container.getChildAt(0) instanceof ViewGroup
                ? (ViewGroup) container.getChildAt(0) : container;
        parent.removeAllViews();
        if (options == null) {
            return;
        }
        RadioGroup group = new RadioGroup(container.getContext());
        group.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < options.size(); i++) {
            final WineClubOptions option = options.get(i);
            RadioButton button = new RadioButton(container.getContext());
            button.setId(View.generateViewId());
            String price = option.price != null ? TextUtils.avgPriceFormatter(option.price.doubleValue(), option.currencyCode, CoreApplication.locale) : "";
            String average = TextUtils.avgPriceFormatter(option.averagePrice, option.currencyCode, CoreApplication.locale);
            button.setText(container.getContext().getString(R.string.wine_club_option_average, price, average));
            group.addView(button);
            if (i == selectedIndex) {
                button.setChecked(true);
            }
            button.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (isChecked && listener != null) {
                    listener.onOptionSelected(option);
                }
            });
        }
        parent.addView(group);
    }

    /**
     * The user's subscription to this club, looked up on the backend; null when there is none.
     * Blocks: call off the UI thread.
     */
    public static WineClubSubscriptionInfo buildSubscriptionInfo(WineClub club) {
        try {
            ApiResponse<List<WineClubSubscription>> response = ApiProvider.getInstance().getRestInterface().getWineClubUserSubscriptions().execute();
            if (response.isSuccessful() && response.body != null) {
                for (WineClubSubscription subscription : response.body) {
                    if (subscription.wineClubId == club.id) {
                        return fetchSubscriptionInfo(club.id, subscription.id);
                    }
                }
            }
        } catch (Exception e) {
            // reported as no subscription
        }
        return null;
    }

    /** A subscription's details; null on failure. Blocks: call off the UI thread. */
    public static WineClubSubscriptionInfo fetchSubscriptionInfo(long clubId, long subscriptionId) {
        try {
            ApiResponse<WineClubSubscriptionInfo> response = ApiProvider.getInstance().getRestInterface().getSubscriptionInfo(clubId, subscriptionId).execute();
            return response.isSuccessful() ? response.body : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Scrolls the list to the row and lets the row's view fade in (delay in ms). */
    public static void animate(RecyclerView recyclerView, View view, int position, int delay) {
        if (position >= 0 && recyclerView.getAdapter() != null && position < recyclerView.getAdapter().getItemCount()) {
            recyclerView.smoothScrollToPosition(position);
        }
        if (view != null) {
            view.setAlpha(0f);
            view.animate().alpha(1f).setStartDelay(Math.max(0, delay)).setDuration(300L);
        }
    }
}
