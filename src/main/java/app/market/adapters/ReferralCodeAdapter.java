/*
 * Shows a numbered list of referral code strings, one row per array element, with a circle icon in
 * each row tinted with a theme colour. The array and context are fixed at construction; the array
 * must be non-null because the item count reads its length directly.
 */
package app.market.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.marketsection.R;
import androidx.core.content.ContextCompat;

public class ReferralCodeAdapter extends RecyclerView.Adapter {

    public final String[] codes;
    public final Context context;

    public static class ReferralCodeViewHolder extends RecyclerView.ViewHolder {

        public final TextView position;
        public final TextView message;
        public final ImageView circle;

        public ReferralCodeViewHolder(View v) {
            super(v);
            position = v.findViewById(R.id.position);
            message = v.findViewById(R.id.message);
            circle = v.findViewById(R.id.circle);
        }
    }

    public ReferralCodeAdapter(Context context, String[] codes) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return codes.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ReferralCodeViewHolder referralViewHolder = (ReferralCodeViewHolder) holder;

        // Rows are numbered from one, so position 0 shows "1".
        referralViewHolder.position.setText(String.valueOf(position + 1));
        referralViewHolder.message.setText(codes[position]);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The tint is applied once per new holder instead of per bind, since every row uses the
        // same colour.
        ReferralCodeViewHolder referralCodeViewHolder = new ReferralCodeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_referral_code, parent, false));

        // mutate() gives this holder's drawable its own state, so the tint does not spread through
        // state shared with other drawables loaded from the same resource.
        Drawable circleBackgroundDrawable = referralCodeViewHolder.circle.getDrawable().mutate();
        circleBackgroundDrawable.setTint(ContextCompat.getColor(context, R.color.golden_backdrop));

        return referralCodeViewHolder;
    }
}
