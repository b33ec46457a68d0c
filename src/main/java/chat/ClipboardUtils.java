package chat;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.Toast;

import credentials.TokenStore;

/**
 * Small helpers of the support chat/cases client: the value of the Authorization header that its
 * requests are signed with; copying a text to the clipboard.
 */
public final class ClipboardUtils {
    private ClipboardUtils() {
    }

    /** "<token type> <access token>", for example "Bearer abc". */
    public static String getAuthorizationHeader(TokenStore tokenStore) {
        return tokenStore.getTokenType() + " " + tokenStore.getAccessToken();
    }

    /** Puts text on the clipboard under label and confirms it with the given message. */
    public static void copyToClipboard(Context context, String label, String text, int messageRes) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text));
        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show();
    }
}
