/*
 * Opens the style detail screen for a tapped row of the regional-styles list, passing the style id
 * and this screen's name as extras.
 */
package app.listeners;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.AllRegionalStylesForCountry;
import com.soltator.databasemanager.vivinomodels.UserWineStyle;
import com.soltator.marketsection.activities.StylePageDetailActivity;

public class RegionalStyleClickListener implements AdapterView.OnItemClickListener
{
    public final AllRegionalStylesForCountry activity;

    public RegionalStyleClickListener( final AllRegionalStylesForCountry activity ) {
        this.activity = activity;
    }
    @Override
    public void onItemClick( AdapterView<?> parent, View v, int position, long id ) {
        // Negative positions are ignored before the adapter is touched.
        if (position < 0) {
            return;
        }
        // The item comes from the list's own adapter, not from the parent argument.
        Object o = activity.stylesListView.getAdapter().getItem( position );
        // Null items and items that are not UserWineStyle open nothing.
        if (o != null && o instanceof UserWineStyle) {
            UserWineStyle style = (UserWineStyle) o;
            Intent intent = new Intent( activity, StylePageDetailActivity.class );
            intent.putExtra( "object_id", style.getStyle_id() );
            intent.putExtra( "from", "AllRegionalStylesForCountry" );
            activity.startActivity( intent );
        }
    }
}
