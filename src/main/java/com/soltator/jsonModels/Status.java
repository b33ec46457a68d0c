package com.soltator.jsonModels;

/**
 * State of a purchase order on the backend.
 */
public enum Status {
    New, Confirmed, Cancelled, Awaiting_Payment_Auth
}
