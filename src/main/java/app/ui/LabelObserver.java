/*
 * Observes a label scan and fills a recent-scan card when the scan arrives. The image shows the
 * scan's label photo if there is one, otherwise the thumbnail placeholder. The winery and wine
 * texts come from the user vintage given at construction, not from the scan, so they are set on
 * every change, even when the scan is null.
 */
package app.ui;

import android.net.Uri;

import androidx.lifecycle.Observer;

import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.squareup.picasso.Picasso;

import app.util2.VintageHelper;
import soltator.web.app.R;

/**
 * Fills a recent-scan card once its label scan is read: the label photo, the winery and the wine
 * (with its year) of the scanned wine.
 */
public class LabelObserver implements Observer<LabelScan> {
    public final UserVintage vintage;
    public final RecentScansSection.RecentScansItemAdapter.WineViewHolder holder;

    public LabelObserver(UserVintage vintage, RecentScansSection.RecentScansItemAdapter.WineViewHolder holder) {
        this.vintage = vintage;
        this.holder = holder;
    }

    @Override
    public void onChanged(LabelScan labelScan) {
        Uri image = labelScan != null ? VintageHelper.getLabelImageUri(labelScan.getWineImage()) : null;
        if (image != null) {
            // fit() with centerCrop() scales the photo to fill the image view and crops whatever
            // overflows.
            Picasso.get().load(image).placeholder(R.drawable.thumbnail_placeholder).fit().centerCrop().into(holder.wineImage);
        } else {
            holder.wineImage.setImageResource(R.drawable.thumbnail_placeholder);
        }
        holder.wineryName.setText(VintageHelper.getHeading(vintage.getLocal_vintage()));
        holder.wineName.setText(VintageHelper.getSubHeading(vintage.getLocal_vintage()));
    }
}
