/*
 * Finds the four views of an unmatched label's row once, when the holder is built. The ids
 * click_area, label_image and remove_button are the same ones CompareViewHolder looks up, so both
 * row layouts use those names.
 */
package tallelia;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import soltator.web.app.R;

/** A compared label not matched yet (layout compare_wine_item_empty): its photo and state. */
public class EmptyCompareViewHolder extends RecyclerView.ViewHolder {
    public final View clickArea;
    public final ImageView labelImage;
    public final TextView statusText;
    public final ImageView removeButton;

    public EmptyCompareViewHolder(View itemView) {
        super(itemView);
        clickArea = itemView.findViewById(R.id.click_area);
        labelImage = itemView.findViewById(R.id.label_image);
        statusText = itemView.findViewById(R.id.status_text);
        removeButton = itemView.findViewById(R.id.remove_button);
    }
}
