/*
 * Draws a one-row card that shows a wine club subscription's shipping address and status. Its
 * buttons open the maximum price picker sheet, or hand the click to ClickDispatcher kind 5,
 * OnClickDispatcher kind 11 or ActionClickListener kind 4 with this adapter. The field named
 * listener holds the subscription info, and subscription is a WineClubSubscription built from it.
 * refresh rebuilds subscription from listener and redraws the card, so whoever replaces listener
 * calls refresh afterwards.
 */
package app.ui.lists;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscription;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.jsonModels.address.AddressFormat;
import com.soltator.marketsection.fragments.WineClubMaximumPricePickerBottomSheetDialogFragment;

import app.clicklisteners.ActionClickListener;
import app.clicklisteners.ClickDispatcher;
import app.market.adapters.WineClubCardsAdapter;
import app.market.listeners.OnClickDispatcher;
import sections.BinderHost;
import sections.SectionAdapter;
import soltator.web.app.R;

/**
 * The last card of the wine club management screen: the subscription's shipping address and
 * status, with "Maximum price per bottle" (its picker sheet), "Edit delivery address" (ClickDispatcher
 * kind 5), "About the wine club" (OnClickDispatcher kind 11) and "Cancel subscription"
 * (ActionClickListener kind 4).
 */
public class WineClubSubscriptionFragment extends SectionAdapter {
    public final AppCompatActivity activity;
    public final Context context;
    /** The management screen (it implements the cards adapter's Listener). */
    public final WineClubCardsAdapter.Listener hostActivity;
    public final AddressFormat addressFormat;
    public final WineClub wineClub;
    /** The subscription's details; replaced by WineClubCardsAdapter.updateSubscription. */
    public WineClubSubscriptionInfo listener;
    /** The subscription as the wine club screens open it. */
    public WineClubSubscription subscription;

    public WineClubSubscriptionFragment(BinderHost host, AppCompatActivity activity, AddressFormat addressFormat,
                                        WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo,
                                        WineClubCardsAdapter.Listener hostActivity) {
        super(host);
        this.activity = activity;
        this.context = activity;
        this.addressFormat = addressFormat;
        this.wineClub = wineClub;
        // A null info here gives a null subscription and an empty section.
        this.listener = subscriptionInfo;
        this.hostActivity = hostActivity;
        this.subscription = toSubscription(subscriptionInfo);
    }

    /** Takes up the current subscription details and redraws the card. */
    public void refresh() {
        // The subscription is derived from listener again, so it follows any info that was swapped
        // in since it was built.
        subscription = toSubscription(listener);
        notifyDataSetChanged();
    }

    private WineClubSubscription toSubscription(WineClubSubscriptionInfo info) {
        if (info == null) {
            return null;
        }
        WineClubSubscription result = new WineClubSubscription();
        result.id = info.id;
        // The club id comes from the club the card was built with, not from the info.
        result.wineClubId = wineClub.id;
        result.status = info.status;
        result.shippingAddress = info.shippingAddress;
        return result;
    }

    @Override
    public int getItemCount() {
        // With no info the section has no row, so onBindViewHolder, which reads listener without a
        // null check, is never reached.
        return listener != null ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wine_club_subscription_card, parent, false);
        view.findViewById(R.id.subscription_manage).setOnClickListener(new ClickDispatcher(this, 5));
        view.findViewById(R.id.subscription_maximum_price).setOnClickListener(v -> {
            Bundle arguments = new Bundle();
            arguments.putLong("wine_club_id", wineClub.id);
            // listener is read when the button is clicked, not when the row is built, so the sheet
            // gets the current info.
            arguments.putSerializable("wine club sub info", listener);
            WineClubMaximumPricePickerBottomSheetDialogFragment picker = new WineClubMaximumPricePickerBottomSheetDialogFragment();
            picker.setArguments(arguments);
            picker.show(activity.getSupportFragmentManager(), "maximum_price");
        });
        view.findViewById(R.id.subscription_club_info).setOnClickListener(new OnClickDispatcher(this, 11));
        view.findViewById(R.id.subscription_cancel).setOnClickListener(new ActionClickListener(this, 4));
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass just wraps the view.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StringBuilder address = new StringBuilder();
        if (listener.shippingAddress != null) {
            // Non-empty values are joined with line breaks in the map's iteration order, and empty
            // ones are skipped. For example, "Main St", "" and "Springfield" become two lines,
            // "Main St" and "Springfield".
            for (String value : listener.shippingAddress.values()) {
                if (!TextUtils.isEmpty(value)) {
                    if (address.length() > 0) {
                        address.append('\n');
                    }
                    address.append(value);
                }
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.subscription_address)).setText(address);
        ((TextView) holder.itemView.findViewById(R.id.subscription_status))
                .setText(listener.status != null ? listener.status.name() : null);
    }
}
