// Stand-in for the Stripe Android SDK's com.stripe.android.model.SetupIntent (the SDK is not served by any registry).
package com.stripe.android.model;

/**
 * A setup intent: saving a payment method for later payments.
 */
public class SetupIntent implements StripeIntent {
    /** Why the last setup attempt failed. */
    public static class Error {
        private final String code;
        private final String message;

        public Error(String code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    private final String id;
    private final String clientSecret;
    private final Status status;
    private final Error lastSetupError;

    public SetupIntent(String id, String clientSecret, Status status, Error lastSetupError) {
        this.id = id;
        this.clientSecret = clientSecret;
        this.status = status;
        this.lastSetupError = lastSetupError;
    }

    /** The intent id is the client secret's part before "_secret_". */
    public static String idOf(String clientSecret) {
        if (clientSecret == null) {
            return null;
        }
        int end = clientSecret.indexOf("_secret_");
        return end > 0 ? clientSecret.substring(0, end) : clientSecret;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getClientSecret() {
        return clientSecret;
    }

    @Override
    public Status getStatus() {
        return status;
    }

    public Error getLastSetupError() {
        return lastSetupError;
    }
}
