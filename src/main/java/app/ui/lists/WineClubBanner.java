/*
 * Abstract list section that shows the status card of a wine club subscription. onCreateViewHolder
 * inflates the card and wires four of its buttons to shared click listeners, each keyed by a small
 * action code. onBindViewHolder resets the title colours and hides every optional view, then hands
 * the holder to bindContent, where a subclass shows what applies, often through showMessage.
 * BandClickListener type 0 reads this section's listener back when the go-to-orders button is
 * tapped.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.market.adapters.WineClubCardsAdapter;
import app.market.listeners.OnClickDispatcher;
import app.ui.listeners.ClickActionHandler;

import sections.BinderHost;
import sections.SectionAdapter;

import com.soltator.jsonModels.WineClub;
import com.soltator.jsonModels.WineClubSubscriptionInfo;
import com.soltator.marketsection.R;

import colors.ThemeColors;

public abstract class WineClubBanner extends SectionAdapter {
    public final AppCompatActivity activity;
    public final WineClub wineClub;
    /**
     * Not final, unlike the other fields, so the subscription state can be replaced on an existing
     * section.
     */
    public WineClubSubscriptionInfo subscriptionInfo;
    /**
     * BandClickListener type 0 casts this to WineClubSubscriptionManagementActivity, so the
     * go-to-orders button works only with that listener class.
     */
    public final WineClubCardsAdapter.Listener listener;

    public WineClubBanner(BinderHost host, AppCompatActivity activity, WineClub wineClub, WineClubSubscriptionInfo subscriptionInfo, WineClubCardsAdapter.Listener listener) {
        super(host);
        this.activity = activity;
        this.wineClub = wineClub;
        this.subscriptionInfo = subscriptionInfo;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ViewHolder holder = new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.binder_your_box, parent, false));
        // The numeric codes select the branch inside each listener class; code 0 here opens order
        // history through the listener.
        holder.goToOrdersButton.setOnClickListener(new BandClickListener(this, 0));
        holder.contactSupportButton.setOnClickListener(new OnClickDispatcher(this, 26));
        holder.skipDeliveryButton.setOnClickListener(new BannerClickListener(this, 1));
        holder.unskipDeliveryButton.setOnClickListener(new ClickActionHandler(this, 12));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder genericViewHolder, int position) {
        ViewHolder holder = (ViewHolder) genericViewHolder;

        // These defaults are set on every bind because holders are recycled; without them, a title
        // styled by showMessage for one item would keep its colours on the next.
        holder.titleView.setBackgroundResource(R.color.grapevine_bright);
        Object lock = ThemeColors.lock;
        holder.titleView.setTextColor(ThemeColors.ColorResolver.resolve(activity, R.color.grapevine_bold));

        // Every optional view starts hidden, so bindContent only needs to turn on what its state
        // requires.
        holder.titleView.setVisibility(View.GONE);
        holder.image.setVisibility(View.GONE);
        holder.messageView.setVisibility(View.GONE);
        holder.youHaveUntilView.setVisibility(View.GONE);
        holder.goToOrdersButton.setVisibility(View.GONE);
        holder.skipDeliveryButton.setVisibility(View.GONE);
        holder.unskipDeliveryButton.setVisibility(View.GONE);
        holder.seeNewSelectionButton.setVisibility(View.GONE);

        holder.contactSupportButton.setVisibility(View.GONE);

        holder.editPaymentButton.setVisibility(View.GONE);
        holder.editDeliveryButton.setVisibility(View.GONE);

        bindContent(holder);
    }

    /**
     * Called at the end of each bind, after all optional views are hidden; implementations choose
     * which to show and what they say.
     */
    public abstract void bindContent(ViewHolder holder);

    /**
     * title and message are string resources, backgroundColor is a colour resource, and colorId is
     * a colour resolved against the activity. Only the title and message are made visible.
     */
    public void showMessage(ViewHolder holder, int title, int backgroundColor, int colorId, int message) {
        holder.titleView.setBackgroundResource(backgroundColor);
        Object lock = ThemeColors.lock;
        holder.titleView.setTextColor(ThemeColors.ColorResolver.resolve(activity, colorId));
        holder.titleView.setText(title);
        holder.messageView.setText(message);
        holder.titleView.setVisibility(View.VISIBLE);
        holder.messageView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getViewType() {
        // Every banner subclass reports the same view type.
        return 1;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView messageView;
        public final TextView titleView;

        public final View contactSupportButton;
        public final View editDeliveryButton;
        public final View editPaymentButton;
        public final View goToOrdersButton;
        public final View skipDeliveryButton;
        public final View unskipDeliveryButton;

        public final View seeNewSelectionButton;
        public final TextView youHaveUntilView;

        /**
         * Looks up each view once. A layout missing one of these ids leaves that field null, and
         * the later setVisibility call on it throws.
         */
        public ViewHolder(View root) {
            super(root);

            image = root.findViewById(R.id.single_image_view);
            titleView = root.findViewById(R.id.title);
            messageView = root.findViewById(R.id.message);

            youHaveUntilView = root.findViewById(R.id.you_have_until);
            goToOrdersButton = root.findViewById(R.id.go_to_my_orders);
            skipDeliveryButton = root.findViewById(R.id.skip_this_delivery);
            unskipDeliveryButton = root.findViewById(R.id.unskip_this_delivery);

            contactSupportButton = root.findViewById(R.id.contact_soltator);

            seeNewSelectionButton = root.findViewById(R.id.see_your_new_selection);

            editPaymentButton = root.findViewById(R.id.edit_payment_details);
            editDeliveryButton = root.findViewById(R.id.edit_delivery_address);
        }
    }
}
