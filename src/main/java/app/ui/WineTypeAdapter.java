/*
 * Lists WineType constants in wine_type_item rows, each labelled from its constant name, and marks
 * the constant equal to selectedType with a checkmark at the row's end. selectedType is public and
 * read on every getView, so a new selection shows only once the rows are drawn again.
 */
package app.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.WineType;

import java.util.List;
import java.util.Locale;

import soltator.web.app.R;

/**
 * The wine types to pick from, the selected one checked.
 */
public class WineTypeAdapter extends ArrayAdapter<WineType> {
    public WineType selectedType;

    public WineTypeAdapter(Context context, List<WineType> types, WineType selectedType) {
        super(context, R.layout.wine_type_item, types);
        this.selectedType = selectedType;
    }

    /** A type's name as shown, such as "Red". */
    public static String displayName(WineType type) {
        // RED gives "red", then "Red"; Locale.US keeps the case mapping the same whatever the
        // device's locale.
        String name = type.name().toLowerCase(Locale.US);
        return name.substring(0, 1).toUpperCase(Locale.US) + name.substring(1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(R.layout.wine_type_item, parent, false);
        WineType type = getItem(position);
        TextView text = (TextView) view.findViewById(R.id.txtWineType);
        text.setText(displayName(type));
        // Ids of 0 mean no drawable; the drawables are set on every bind, so a recycled row loses
        // a checkmark it had for another type.
        text.setCompoundDrawablesWithIntrinsicBounds(0, 0, type == selectedType ? R.drawable.icon_checkmark : 0, 0);
        return view;
    }
}
