/*
 * Gathers each shipment's tracking page, carrier and number into labels, then acts on how many
 * pages were found: one opens directly, several become a dialog list, and none shows a dialog with
 * the tracking numbers. Shipments with neither a page nor a number are dropped, and with nothing
 * left no dialog appears.
 */
package helpers;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * "Track your order" of a wine club box: the carriers' tracking pages of its shipments (the
 * backend's shipment objects: tracking_url, carrier, tracking_number). One page opens at once;
 * several are offered in a list titled with the box; without pages the tracking numbers show.
 */
public final class OrderTracking {
    private OrderTracking() {
    }

    public static void open(final Activity activity, String title, List<JsonObject> shipments) {
        if (activity == null || shipments == null || shipments.isEmpty()) {
            return;
        }
        final List<String> urls = new ArrayList<>();
        List<String> labels = new ArrayList<>();
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < shipments.size(); i++) {
            JsonObject shipment = shipments.get(i);
            if (shipment == null) {
                continue;
            }
            String url = string(shipment, "tracking_url");
            String carrier = string(shipment, "carrier");
            String number = string(shipment, "tracking_number");
            // The number in the label is the shipment's place in the given list, nulls counted:
            // the third entry is labelled 3 even if the second was null.
            String label = activity.getString(R.string.menu_tracking) + " " + (i + 1)
                    + (TextUtils.isEmpty(carrier) ? "" : " · " + carrier)
                    + (TextUtils.isEmpty(number) ? "" : " · " + number);
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
                labels.add(label);
            } else if (!TextUtils.isEmpty(number)) {
                numbers.add(label);
            }
        }
        // Tracking numbers only show when no shipment has a page; labels and urls share indexes,
        // so the tapped row maps to its own url.
        if (urls.size() == 1) {
            view(activity, urls.get(0));
        } else if (urls.size() > 1) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setItems(labels.toArray(new String[0]), (dialog, which) -> view(activity, urls.get(which)))
                    .show();
        } else if (!numbers.isEmpty()) {
            new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setMessage(TextUtils.join("\n", numbers))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }

    private static String string(JsonObject object, String key) {
        JsonElement element = object.get(key);
        // A missing key, JSON null, object or array gives null; a number comes back as its text.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    private static void view(Activity activity, String url) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
            // no browser
        }
    }
}
