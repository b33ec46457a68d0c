package com.soltator.jsonModels;

import com.soltator.restmanager.jsonModels.Error;

/**
 * Body of a failed backend response: {"error": {"code": ..., "message": ...}}.
 */
public class ErrorResponse {
    public Error error;

    public Error getError() {
        return error;
    }
}
