/*
 * Handles a pick in the wine type list: it saves the type's enum name in the wine_list
 * preferences, checkmarks the tapped row, updates the adapter's selection and closes the activity
 * after a short delay.
 */
package app.listeners;

import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.soltator.activities.SelectWineTypeActivity;
import com.soltator.databasemanager.othermodels.WineType;

import app.ui.WineTypeAdapter;
import soltator.web.app.R;

public class WineTypeItemClickListener implements AdapterView.OnItemClickListener {
    public final SelectWineTypeActivity activity;

    public WineTypeItemClickListener(SelectWineTypeActivity selectWineTypeActivity) {
        this.activity = selectWineTypeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        WineType wineType = (WineType) adapterView.getItemAtPosition(position);
        // Saved under wine_type by enum name, in mode 0 (private).
        this.activity.getSharedPreferences("wine_list", 0).edit().putString("wine_type", wineType.name()).apply();
        ((TextView) view.findViewById(R.id.txtWineType)).setCompoundDrawablesWithIntrinsicBounds(null, null, androidx.core.content.ContextCompat.getDrawable(this.activity, R.drawable.icon_checkmark), null);
        WineTypeAdapter wineTypeAdapter = this.activity.wineTypeAdapter;
        wineTypeAdapter.selectedType = wineType;
        wineTypeAdapter.notifyDataSetChanged();
        // Close shortly after so the checkmark is visible
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                WineTypeItemClickListener.this.activity.finish();
            }
        }, 100L);
    }
}
