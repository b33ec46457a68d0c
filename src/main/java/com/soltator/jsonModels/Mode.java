package com.soltator.jsonModels;

/**
 * How a scanned photo is kept: LISTED scans go to the user's list, PERSISTED ones are only stored.
 */
public enum Mode {
    LISTED, PERSISTED
}
