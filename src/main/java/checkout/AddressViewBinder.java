package checkout;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.othermodels.Address;

/**
 * Shows an address line by line in a container: as text, or as editable fields in edit mode; a
 * tap on the shown address goes to onEdit when given.
 */
public final class AddressViewBinder {
    private AddressViewBinder() {
    }

    public static void bind(Activity activity, Address address, LinearLayout container, boolean editable,
                            View.OnClickListener onEdit) {
        container.removeAllViews();
        if (address == null) {
            return;
        }
        String cityLine = TextUtils.isEmpty(address.zip) ? address.city
                : TextUtils.isEmpty(address.city) ? address.zip : address.zip + " " + address.city;
        String[] lines = {address.name, address.street, address.street2, cityLine, address.state, address.country};
        for (String line : lines) {
            if (TextUtils.isEmpty(line)) {
                continue;
            }
            TextView view = editable ? new EditText(activity) : new TextView(activity);
            view.setText(line);
            container.addView(view);
        }
        container.setOnClickListener(!editable ? onEdit : null);
    }
}
