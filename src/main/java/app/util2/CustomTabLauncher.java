/*
 * Opens a stored URL in a Chrome Custom Tab, built by hand as an ACTION_VIEW intent carrying
 * custom-tabs extras. The constructor binds to Chrome's custom tabs service and warms it up once
 * connected. setUrl stores the target, addHeader collects extra request headers, and launch builds
 * and starts the intent, either directly or from the proceed button of showLeaveDialog. disconnect
 * unbinds the connection made in the constructor, so call it when the context goes away.
 */
package app.util2;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.ColorInt;
import androidx.appcompat.app.AlertDialog;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.content.ContextCompat;

import com.soltator.views.R;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class CustomTabLauncher {
    /**
     * Emptied when the service connects; nothing in this class adds to it.
     */
    public Set<String> pendingUrls = new HashSet<>();
    public CustomTabsServiceConnection connection;
    public Context context;
    public String url;
    public Integer flags;
    public Map<String, String> headers;

    public CustomTabLauncher(Context c) {
        context = c;
        connection = new CustomTabsServiceConnection() {

            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                Log.w("CustomTabs", "connected");
                if (customTabsClient != null) {
                    // A warmup failure is swallowed so that the pending set is still drained.
                    try { customTabsClient.warmup(0L); } catch (Exception e) {}
                    if(!pendingUrls.isEmpty()) {
                        // Pending URLs are only dequeued; the prepared headers are not used
                        for (Iterator<String> it = pendingUrls.iterator(); it.hasNext(); ) {
                            String url = it.next();
                            Bundle headers = new Bundle();
                            Bundle referrer = new Bundle();
                            referrer.putString("Referer", "http://www.shop.example");
                            referrer.putString("X-IN-APP", "true");
                            headers.putBundle("com.android.browser.headers", referrer);
                            it.remove();
                        }
                    }
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.w("CustomTabs", "disconnected");
            }
        };

        CustomTabsClient.bindCustomTabsService(c, "com.android.chrome", connection);
    }

    /**
     * Creates the map on first use; adding a name that is already present replaces its earlier
     * value.
     */
    public void addHeader(String name, String value) {
        if (headers == null) {
            headers = new HashMap<>();
        }

        headers.put(name, value);
    }

    public void launch() {
        Intent customTabsIntent = new Intent(Intent.ACTION_VIEW);
        customTabsIntent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", 1);

        @ColorInt
        Integer toolbarColor = ContextCompat.getColor(context, R.color.ruby_bold_247) | 0xFF000000;
        @ColorInt
        Integer toolbarTextColor = ContextCompat.getColor(context, R.color.ruby_bold);
        // The custom tabs protocol recognises a custom tab intent by the presence of the session
        // extra, so it is added with a null binder when no session exists.
        if (!customTabsIntent.hasExtra("android.support.customtabs.extra.SESSION")) {
            Bundle bundle = new Bundle();
            bundle.putBinder("android.support.customtabs.extra.SESSION", null);
            customTabsIntent.putExtras(bundle);
        }

        customTabsIntent.putExtra("android.support.customtabs.extra.EXTRA_ENABLE_INSTANT_APPS", true);

        Bundle bundle = new Bundle();
        if(toolbarColor != null) {
            bundle.putInt("android.support.customtabs.extra.TOOLBAR_COLOR", toolbarColor);
        }
        if(toolbarTextColor != null) {
            bundle.putInt("android.support.customtabs.extra.SECONDARY_TOOLBAR_COLOR", toolbarTextColor);
        }
        customTabsIntent.putExtras(bundle);
        customTabsIntent.putExtra("androidx.browser.customtabs.extra.SHARE_STATE", 0);

        // The fixed Referer and X-IN-APP headers go in first and the addHeader entries after them,
        // so an added header with the same name replaces the default.
        Bundle headers = new Bundle();
        headers.putString("Referer", "http://www.shop.example");
        headers.putString("X-IN-APP", "true");

        if (this.headers != null && !this.headers.isEmpty()) {
            for (Map.Entry<String, String> stringStringEntry : this.headers.entrySet()) {
                headers.putString(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }
        // This key is the browser's extra-headers key, which the browser sends with the request
        // for the URL.
        customTabsIntent.putExtra("com.android.browser.headers", headers);

        if(flags != null)
            customTabsIntent.setFlags(flags);

        Context context = this.context;
        // Uri.parse throws on a null url, so launch must follow setUrl; showLeaveDialog checks
        // this, but a direct call does not.
        customTabsIntent.setData(Uri.parse(url));
        ContextCompat.startActivity(context, customTabsIntent, (Bundle)null);
    }

    /**
     * Stores only url and clears flags, so the next launch uses the intent's default flags.
     */
    public void setUrl(String url, String purchaseLocationName, String labeled, String wineId, String assetId, String userLocale) {
        new Date();

        this.url = url;
        this.flags = null;
    }

    public void disconnect() {
        if (context != null && connection != null) {
            try {
                // unbindService throws when the connection is not bound; swallowing that lets
                // disconnect be called more than once.
                context.unbindService(connection);
            } catch (Exception e) {
            }
        }
    }

    public void showLeaveDialog() {
        // Does nothing when no URL has been set; proceed calls launch and cancel only closes the
        // dialog.
        if (this.url != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle(R.string.you_are_about_to_leave_soltator);
            builder.setMessage(R.string.when_buying_from_external_shops_message);
            CharSequence string = context.getString(R.string.proceed);
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    launch();
                }
            };
            builder.setPositiveButton(string, onClickListener);
            builder.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                }
            });
            builder.show();
        }

    }

}
