/*
 * Binds vintages from the ArrayAdapter's list into rows of the layout given to the constructor,
 * which must contain winery_name, wine_name, wine_region and wine_image. The texts come from
 * VintageHelper, and Picasso loads the picture into the image view.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.squareup.picasso.Picasso;

import java.util.List;

import app.util2.VintageHelper;
import soltator.web.app.R;

/**
 * Vintages as list rows (picture, winery, wine and year, region) in the given row layout.
 */
public class WineItemAdapter extends ArrayAdapter<Vintage> {
    public final int layoutRes;

    public WineItemAdapter(Context context, int layoutRes, List<Vintage> vintages) {
        super(context, layoutRes, vintages);
        this.layoutRes = layoutRes;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        // A recycled row is reused when offered; otherwise the layout is inflated without
        // attaching it, since the list adds the row itself.
        View view = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        Vintage vintage = getItem(position);
        TextView winery = view.findViewById(R.id.winery_name);
        TextView name = view.findViewById(R.id.wine_name);
        TextView region = view.findViewById(R.id.wine_region);
        ImageView image = view.findViewById(R.id.wine_image);
        // A null item leaves the row's views as they were.
        if (vintage != null) {
            winery.setText(VintageHelper.getHeading(vintage));
            name.setText(VintageHelper.getSubHeading(vintage));
            String regionName = VintageHelper.getRegionName(vintage);
            // A missing region is written as empty text, so a reused row does not keep the region
            // of its earlier vintage.
            region.setText(regionName != null ? regionName : "");
            // The placeholder shows while the picture loads; fit with centerInside scales the
            // picture to the image view's size without cropping it.
            Picasso.get().load(VintageHelper.getImageUri(vintage)).placeholder(R.drawable.bottle_placeholder).fit().centerInside().into(image);
        }
        return view;
    }
}
