// Stand-in for ML Kit's com.google.mlkit.common.MlKitException (ML Kit is not served by any registry reached here).
package com.google.mlkit.common;

/**
 * A failed ML Kit task, with one of ML Kit's error codes.
 */
public class MlKitException extends Exception {
    public static final int INTERNAL = 13;
    public static final int UNAVAILABLE = 14;

    private final int errorCode;

    public MlKitException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public MlKitException(String message, int errorCode, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
