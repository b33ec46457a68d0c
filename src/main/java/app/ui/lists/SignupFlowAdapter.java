/*
 * Base for one-row signup sections that show an icon, a title, intro text and an optional button;
 * each subclass supplies the resource IDs. onCreateViewHolder inflates the shared layout and shows
 * the button only when a click listener was given. onBindViewHolder hands off to bindSignupView,
 * which reads the four abstract resource getters on each bind.
 */
package app.ui.lists;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import sections.BinderHost;
import sections.SectionAdapter;

public abstract class SignupFlowAdapter extends SectionAdapter {
    /**
     * Null when built with the one-argument constructor. The button then keeps whatever visibility
     * the layout gives it.
     */
    public View.OnClickListener clickListener;

    public SignupFlowAdapter(BinderHost binderHost) {
        super(binderHost);
        this.clickListener = null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSignupView((SignupViewHolder) holder, position);
    }

    public SignupFlowAdapter(BinderHost binderHost, View.OnClickListener clickListener) {
        super(binderHost);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whatever the subclass.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        SignupViewHolder holder = new SignupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_signup_flow_base, parent, false));
        // The listener and visibility are applied once, at creation. Changing clickListener later
        // does not affect holders that already exist.
        if (this.clickListener != null) {
            holder.button.setOnClickListener(this.clickListener);
            holder.button.setVisibility(View.VISIBLE);
        }
        return holder;
    }

    public void bindSignupView(SignupViewHolder holder, int position) {
        holder.icon.setImageResource(iconRes());
        holder.title.setText(titleRes());
        holder.intro.setText(introRes());
        // A buttonRes of 0 keeps the layout's button text. Any other value must be a valid string
        // resource.
        if (buttonRes() != 0) {
            holder.button.setText(buttonRes());
        }
    }

    /**
     * Return 0 to leave the button text unchanged; see bindSignupView.
     */
    public abstract int buttonRes();

    public abstract int iconRes();

    public abstract int introRes();

    public abstract int titleRes();

    public static class SignupViewHolder extends RecyclerView.ViewHolder {
        /**
         * These initializers run after super(itemView) has set itemView, so the lookups see the
         * inflated row.
         */
        public final Button button = (Button) itemView.findViewById(R.id.button);
        public final ImageView icon = (ImageView) itemView.findViewById(R.id.img);
        public final TextView title = (TextView) itemView.findViewById(R.id.title);
        public final TextView intro = (TextView) itemView.findViewById(R.id.intro);

        public SignupViewHolder(View itemView) {
            super(itemView);
        }
    }
}
