package app.util2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.network2.ApiProvider;

/**
 * Opens the help centre (the backend's help pages, shown in the app's web view), optionally at a
 * section and topic: 2/2 is the wine club FAQ, 5 temperature-controlled shipping, 1 signing in.
 */
public final class MentionUserAdapter {

    private MentionUserAdapter() {
    }

    /** The help centre's start page. */
    public static void open(Context context) {
        open(context, 0, 0);
    }

    /** The help centre at a topic. */
    public static void open(Context context, int topic) {
        open(context, 0, topic);
    }

    /** The help centre at a topic of a section; 0 means none. */
    public static void open(Context context, int section, int topic) {
        if (context == null) {
            return;
        }
        Uri.Builder url = Uri.parse(ApiProvider.getBaseUrl()).buildUpon().appendEncodedPath("help");
        if (section > 0) {
            url.appendQueryParameter("section", String.valueOf(section));
        }
        if (topic > 0) {
            url.appendQueryParameter("topic", String.valueOf(topic));
        }
        url.appendQueryParameter("country", ApiProvider.getCountryCode());
        Intent intent = new Intent();
        intent.setClassName(context, "com.soltator.activities.WebViewActivity");
        intent.putExtra("web_url", url.build().toString());
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
