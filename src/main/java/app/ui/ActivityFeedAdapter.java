package app.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Place;
import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.viewModels.ReviewViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.discovery.ReviewActionsFragment2;
import app.listeners.ClickHandler;
import app.listeners.DialogActionListener;
import app.util2.LocaleCode;
import database.DaoProvider;
import soltator.web.app.R;

/**
 * The actions under a review being written (ReviewActionsFragment2's list): where the wine was
 * had (row 0), what it cost (row 1), and sharing the review on Facebook (row 2: a "connect" row
 * while showFacebookLogin), Twitter (3) and Instagram (4). The rows show the review's state from
 * the activity's ReviewViewModel; the share switches go to the ActivityFeedListener, place and
 * price are set here (a place from the user's stored places, a price typed in) and removed after
 * a confirmation (ClickHandler 1 / DialogActionListener).
 */
public class ActivityFeedAdapter extends RecyclerView.Adapter<ActivityFeedAdapter.ItemViewHolder>
        implements DialogActionListener.RowRemover {

    public static final int ROW_PLACE = 0;
    public static final int ROW_PRICE = 1;
    public static final int ROW_FACEBOOK = 2;
    public static final int ROW_TWITTER = 3;
    public static final int ROW_INSTAGRAM = 4;
    public static final int ROW_COUNT = 5;

    /** The networks a review can be shared on; trackingName is the analytics value. */
    public enum ShareTarget {
        FACEBOOK("Facebook", R.string.facebook),
        TWITTER("Twitter", R.string.twitter),
        INSTAGRAM("Instagram", R.string.instagram);

        public final String trackingName;
        public final int titleRes;

        ShareTarget(String trackingName, int titleRes) {
            this.trackingName = trackingName;
            this.titleRes = titleRes;
        }
    }

    /** Told when a share switch is turned on or off. */
    public interface ActivityFeedListener {
        void onSocialNetworkToggled(ShareTarget target, boolean isChecked);
    }

    /** The actions of the place row (first) and the price row (second). */
    public interface OptionListener {
        void onFirstOption();

        void onSecondOption();
    }

    /** One action row: title, value line, and a switch for the share rows. */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final TextView value;
        public final SwitchCompat toggle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.review_action_title);
            value = itemView.findViewById(R.id.review_action_value);
            toggle = itemView.findViewById(R.id.review_action_toggle);
        }
    }

    public final ReviewActionsFragment2.ReviewActionsCallback callback;
    public final ActivityFeedListener feedListener;
    /** Place row: choose a place; price row: type a price. */
    public final OptionListener listener;
    public ReviewViewModel viewModel;
    /** Row 2 asks to connect Facebook instead of showing the share switch. */
    public boolean showFacebookLogin;
    /** The connected Facebook profile was loaded: row 2 names the account it shares to. */
    public boolean loaded;
    public Context context;

    public ActivityFeedAdapter(ReviewActionsFragment2.ReviewActionsCallback callback, ActivityFeedListener feedListener) {
        this.callback = callback;
        this.feedListener = feedListener;
        this.listener = new OptionListener() {
            @Override
            public void onFirstOption() {
                choosePlace();
            }

            @Override
            public void onSecondOption() {
                editPrice();
            }
        };
        // The review screen is the callback; its ReviewViewModel is the one the fragment uses.
        if (callback instanceof FragmentActivity) {
            viewModel = new ViewModelProvider((FragmentActivity) callback).get(ReviewViewModel.class);
        }
    }

    @Override
    public int getItemCount() {
        return ROW_COUNT;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (context == null) {
            context = parent.getContext();
        }
        final ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.review_action_item, parent, false));
        holder.itemView.setOnClickListener(v -> onRowClicked(holder, parent));
        return holder;
    }

    /** Place and price: set one, or (when set) confirm its removal; share rows flip the switch. */
    public void onRowClicked(ItemViewHolder holder, ViewGroup parent) {
        int position = holder.getBindingAdapterPosition();
        if (position == ROW_PLACE || position == ROW_PRICE) {
            boolean set = position == ROW_PLACE ? currentPlace() != null : currentPrice() != null;
            if (set) {
                new ClickHandler(this, parent, holder, 1).onClick(holder.itemView);
            } else if (position == ROW_PLACE) {
                listener.onFirstOption();
            } else {
                listener.onSecondOption();
            }
        } else if (position == ROW_FACEBOOK && showFacebookLogin) {
            feedListener.onSocialNetworkToggled(ShareTarget.FACEBOOK, true);
        } else if (position != RecyclerView.NO_POSITION) {
            holder.toggle.toggle();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        Context ctx = holder.itemView.getContext();
        holder.toggle.setOnCheckedChangeListener(null);
        switch (position) {
            case ROW_PLACE: {
                Place place = currentPlace();
                holder.title.setText(R.string.review_action_place);
                holder.value.setText(place != null && place.getName() != null ? place.getName() : ctx.getString(R.string.review_action_add_place));
                holder.toggle.setVisibility(View.GONE);
                break;
            }
            case ROW_PRICE: {
                Price price = currentPrice();
                holder.title.setText(R.string.review_action_price);
                holder.value.setText(price != null && price.getAmount() != null ? formatPrice(price) : ctx.getString(R.string.review_action_add_price));
                holder.toggle.setVisibility(View.GONE);
                break;
            }
            default: {
                final ShareTarget target = targetAt(position);
                holder.title.setText(ctx.getString(R.string.review_action_share_on, ctx.getString(target.titleRes)));
                if (target == ShareTarget.FACEBOOK && showFacebookLogin) {
                    holder.value.setVisibility(View.VISIBLE);
                    holder.value.setText(R.string.review_action_facebook_login);
                    holder.toggle.setVisibility(View.GONE);
                } else {
                    String account = target == ShareTarget.FACEBOOK && loaded
                            ? CoreApplication.instance.getPreferences().getString("facebook_user_name", null) : null;
                    holder.value.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
                    holder.value.setText(account);
                    holder.toggle.setVisibility(View.VISIBLE);
                    holder.toggle.setChecked(viewModel != null && viewModel.hasRatingFlag(target));
                    holder.toggle.setOnCheckedChangeListener((button, checked) -> feedListener.onSocialNetworkToggled(target, checked));
                }
                return;
            }
        }
        holder.value.setVisibility(View.VISIBLE);
    }

    public static ShareTarget targetAt(int position) {
        switch (position) {
            case ROW_FACEBOOK:
                return ShareTarget.FACEBOOK;
            case ROW_TWITTER:
                return ShareTarget.TWITTER;
            default:
                return ShareTarget.INSTAGRAM;
        }
    }

    public Place currentPlace() {
        return viewModel != null ? viewModel.placeData.getValue() : null;
    }

    public Price currentPrice() {
        return viewModel != null ? viewModel.priceData.getValue() : null;
    }

    public static String formatPrice(Price price) {
        java.util.Currency currency = price.getCurrency();
        return (currency != null ? currency.getSymbol() + " " : "") + String.format(Locale.getDefault(), "%.2f", price.getAmount());
    }

    /** Drops the place (row 0) or the price (row 1) from the review. */
    @Override
    public void removeRow(int position) {
        if (position == ROW_PLACE) {
            callback.onPlaceSelected(null);
        } else if (position == ROW_PRICE && viewModel != null) {
            viewModel.priceData.setValue(null);
        }
        notifyItemChanged(position);
    }

    /**
     * The user's places to pick from: the suggested ones (the offline places just loaded) first,
     * then the other stored places. None stored: the places are asked for again.
     */
    public void choosePlace() {
        if (context == null) {
            return;
        }
        Map<Long, Place> places = new LinkedHashMap<>();
        if (viewModel != null && viewModel.wineIdsData.getValue() != null) {
            for (Long id : viewModel.wineIdsData.getValue()) {
                Place place = id != null ? DaoProvider.getPlaceDao().load(id) : null;
                if (place != null) {
                    places.put(place.getLocal_id(), place);
                }
            }
        }
        for (Place place : DaoProvider.getPlaceDao().queryBuilder().limit(30).list()) {
            if (!places.containsKey(place.getLocal_id()) && !TextUtils.isEmpty(place.getName())) {
                places.put(place.getLocal_id(), place);
            }
        }
        if (places.isEmpty()) {
            CoreApplication.showToast(R.string.review_action_no_places);
            callback.onRetryRequested();
            return;
        }
        final List<Long> ids = new ArrayList<>(places.keySet());
        CharSequence[] names = new CharSequence[ids.size()];
        for (int i = 0; i < ids.size(); i++) {
            names[i] = places.get(ids.get(i)).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.review_action_place)
                .setItems(names, (dialog, which) -> {
                    callback.onPlaceSelected(ids.get(which));
                    notifyItemChanged(ROW_PLACE);
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /** The price paid for a bottle, in the market's currency. */
    public void editPrice() {
        if (context == null || viewModel == null) {
            return;
        }
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint(R.string.review_action_price_hint);
        Price current = currentPrice();
        if (current != null && current.getAmount() != null) {
            input.setText(String.valueOf(current.getAmount()));
        }
        new AlertDialog.Builder(context)
                .setTitle(R.string.review_action_price)
                .setView(input)
                .setPositiveButton(R.string.save, (dialog, which) -> {
                    String text = input.getText().toString().trim().replace(',', '.');
                    try {
                        float amount = Float.parseFloat(text);
                        if (amount > 0) {
                            viewModel.priceData.setValue(new Price(null, amount, LocaleCode.getCurrency()));
                            notifyItemChanged(ROW_PRICE);
                        }
                    } catch (NumberFormatException ignored) {
                        // Not a number: the price stays as it was.
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
