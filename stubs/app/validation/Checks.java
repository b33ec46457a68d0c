// Stand-in for the Salesforce Live Agent chat SDK (not served by any registry): called members only.
package app.validation;

import java.util.regex.Pattern;

/** Checks of the chat configuration. */
public final class Checks {
    /** A host name: labels of letters, digits and hyphens joined by dots. */
    public static final Pattern HOST_PATTERN = Pattern.compile("^[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*$");

    private Checks() {
    }

    public static void requireValue(String value, String name) {
        if (value == null || value.trim().isEmpty()) {
            throw new IllegalArgumentException(name + " must be set");
        }
    }

    public static void requireHost(String host) {
        requireValue(host, "Pod host");
        if (!HOST_PATTERN.matcher(host).matches()) {
            throw new IllegalArgumentException("Not a host name: " + host);
        }
    }
}
