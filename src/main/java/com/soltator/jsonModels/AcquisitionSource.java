package com.soltator.jsonModels;

/**
 * Where a user came from, as the backend names it.
 */
public enum AcquisitionSource {
    ORGANIC
}
