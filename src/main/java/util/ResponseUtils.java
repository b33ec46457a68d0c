package util;

import android.util.Log;

import com.soltator.jsonModels.ErrorResponse;

import app.util.AppUtils;
import http.ApiResponse;

/**
 * Reports a backend answer that went wrong: its error code and message are logged.
 */
public final class ResponseUtils {
    private ResponseUtils() {
    }

    /** True for a successful answer; otherwise logs the backend's error. */
    public static boolean handleResponse(ApiResponse<?> response) {
        if (response.isSuccessful()) {
            return true;
        }
        ErrorResponse error = AppUtils.parseErrorResponse(response);
        Log.w("ResponseUtils", "request failed: " + response.raw.code()
                + (error != null && error.getError() != null ? " " + error.getError().getCode() + ": " + error.getError().getMessage() : ""));
        return false;
    }
}
