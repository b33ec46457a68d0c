package com.soltator.models;

/**
 * Where a takeover message is shown: on the banner itself, after an answer, or after a deal
 * subscription (success when the e-mail is the logged-in one, confirm otherwise).
 */
public enum MessageLocation {
    banner, answer, success, confirm
}
