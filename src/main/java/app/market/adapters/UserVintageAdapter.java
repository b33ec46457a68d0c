/*
 * Shows a user's vintages as cards with a rounded image and a rating chip. The click listener is
 * attached once per holder at creation, with this adapter and the holder, so binds never replace
 * it. Each bind loads the image and sets the chip text.
 */
package app.market.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.chip.Chip;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;
import com.soltator.views.TextUtils;

import java.util.List;

import app.util2.ImageUriHelper;
import app.ui.ActionClickListener2;

public class UserVintageAdapter extends RecyclerView.Adapter {

    public final List<UserVintage> vintages;

    public final FragmentActivity activity;
    public UserVintageAdapter(List<UserVintage> vintages, FragmentActivity activity) {
        this.vintages = vintages;
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // The list must not be null; it is sized directly.
        return vintages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UserVintageAdapter.UserVintageViewHolder viewHolder = (UserVintageAdapter.UserVintageViewHolder) holder;
        UserVintage userVintage = vintages.get(position);
        // A null entry leaves the holder showing whatever it was last bound to.
        if (userVintage != null) {
            // The request fits and center-crops into the view, shows the square placeholder while
            // loading, and rounds the corners with the shared transformation.
            com.squareup.picasso.RequestCreator imageRequest = com.squareup.picasso.Picasso.get().load(ImageUriHelper.getImageUri(userVintage));
            imageRequest.placeholder(R.drawable.thumbnail_placeholder_square);
            imageRequest.fit();
            imageRequest.centerCrop();
            imageRequest.transform(PicassoHelper.transformationCornerRadiusFourteen);
            imageRequest.into(viewHolder.wineImage, null);
            // A null local review clears whatever chip text the recycled holder already had.
            if (userVintage.getLocal_review() != null) {
                viewHolder.ratingChip.setText(TextUtils.getRatingString(userVintage.getLocal_review()));
            } else {
                viewHolder.ratingChip.setText(null);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        UserVintageAdapter.UserVintageViewHolder viewHolder = new UserVintageAdapter.UserVintageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_upp_part4_detail, parent, false));
        // Wired to the selectable view rather than the whole row, with this adapter and the holder
        // passed in.
        viewHolder.selectableView.setOnClickListener(new ActionClickListener2(this, viewHolder, 13));
        return viewHolder;
    }

    public static class UserVintageViewHolder extends RecyclerView.ViewHolder{

        public final Chip ratingChip;

        public final ImageView wineImage;

        public final View selectableView;

        /**
         * Looks up the image, chip and selectable view once per inflated row.
         */
        public UserVintageViewHolder(@NonNull View itemView) {
            super(itemView);
            wineImage = itemView.findViewById(R.id.wine_image);
            ratingChip = itemView.findViewById(R.id.rating);
            selectableView = itemView.findViewById(R.id.selectable_view);
        }
    }
}
