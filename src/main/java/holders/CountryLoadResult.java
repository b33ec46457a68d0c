package holders;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/**
 * A row of the grape/tag wine list (GrapeTagsFragment): a wine row with its wishlist toggle, or
 * the header that loads the country's wine manager (alias, avatar, content shown once loaded,
 * progress until then). Views a row does not have are null.
 */
public class CountryLoadResult extends RecyclerView.ViewHolder {
    public final CompoundButton wishlistToggle;
    public final TextView aliasText;
    public final ImageView avatarImage;
    public final View contentView;
    public final View progressView;

    public CountryLoadResult(View itemView) {
        super(itemView);
        wishlistToggle = itemView.findViewById(R.id.wishlist_toggle);
        aliasText = itemView.findViewById(R.id.alias);
        avatarImage = itemView.findViewById(R.id.avatar);
        contentView = itemView.findViewById(R.id.content);
        progressView = itemView.findViewById(R.id.progress);
    }
}
