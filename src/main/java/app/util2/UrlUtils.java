package app.util2;

/**
 * URL helpers.
 */
public final class UrlUtils {
    private UrlUtils() {
    }

    /**
     * Makes a URL built by appending "&name=value" parameters well formed: the first parameter
     * follows a "?", and empty parameters are dropped ("explore&state=ny" -> "explore?state=ny",
     * "a?&b=1&&c=2" -> "a?b=1&c=2").
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        String result = url.trim();
        int question = result.indexOf('?');
        if (question < 0) {
            int amp = result.indexOf('&');
            if (amp >= 0) {
                result = result.substring(0, amp) + "?" + result.substring(amp + 1);
            }
        }
        while (result.contains("&&")) {
            result = result.replace("&&", "&");
        }
        result = result.replace("?&", "?");
        if (result.endsWith("&") || result.endsWith("?")) {
            result = result.substring(0, result.length() - 1);
        }
        return result;
    }
}
