package app.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/** Starting intents that may have no app to handle them. */
public final class Intents {
    private Intents() {
    }

    /** Starts the intent; false when no installed app handles it. */
    public static boolean tryStart(Context context, Intent intent) {
        try {
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
