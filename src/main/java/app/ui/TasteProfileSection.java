/*
 * A one-row RecyclerView adapter that builds its row in code: a 48dp image with the transition
 * name shared_profile_image beside a fixed title. Each bind shows the placeholder first, then, if
 * the signed-in user has a wine image, loads it with Picasso through the profile transformation. A
 * ClickHandler built from this adapter and holder becomes the row's click. The user is read from
 * SessionManager on every bind, so a rebind picks up a changed session.
 */
package app.ui;

import android.net.Uri;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.views.PicassoHelper;
import com.squareup.picasso.Picasso;

import app.tweets.ClickHandler;
import app.util2.VintageHelper;
import session.SessionManager;
import soltator.web.app.R;

/**
 * The taste profile entry of a list: the user's photo and a title; tapping it opens the user's
 * wine preferences (UserPreferenceActivity), the photo moving over (ClickHandler kind 5).
 */
public class TasteProfileSection extends RecyclerView.Adapter<TasteProfileSection.ViewHolder> {
    public final FragmentActivity activity;

    public TasteProfileSection(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        // Always one row; with no signed-in user it still shows, with the placeholder photo.
        return 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 48dp in pixels, for example 144 px at density 3.0.
        int size = (int) (48 * parent.getResources().getDisplayMetrics().density);
        ImageView image = new ImageView(parent.getContext());
        // A fixed transition name lets the image act as a shared element; with a single row the
        // name stays unique within this list.
        image.setTransitionName("shared_profile_image");
        row.addView(image, new LinearLayout.LayoutParams(size, size));
        TextView title = new TextView(parent.getContext());
        title.setText(R.string.taste_profile);
        row.addView(title);
        return new ViewHolder(row, image, title);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Set first so a rebind never shows an older photo, and it stays when there is nothing to
        // load.
        holder.profileImage.setImageDrawable(PicassoHelper.getUserPlaceholderImage());
        User user = SessionManager.getCurrentUser();
        // No user or no wine image gives a null URI, which skips loading.
        Uri imageUri = user != null && user.getWineImage() != null ? VintageHelper.getUserImageUri(user.getWineImage()) : null;
        if (imageUri != null) {
            Picasso.get().load(imageUri).placeholder(PicassoHelper.getUserPlaceholderImage())
                    .transform(PicassoHelper.profileImageTransformation).into(holder.profileImage);
        }
        // The click is set again on every bind with the current holder.
        holder.itemView.setOnClickListener(new ClickHandler(this, holder, 5));
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView profileImage;
        public final TextView title;

        /**
         * The views are passed in because onCreateViewHolder builds them in code with no layout to
         * look them up in.
         */
        public ViewHolder(LinearLayout itemView, ImageView profileImage, TextView title) {
            super(itemView);
            this.profileImage = profileImage;
            this.title = title;
        }
    }
}
