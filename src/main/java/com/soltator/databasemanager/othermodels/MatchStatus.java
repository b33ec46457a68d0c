package com.soltator.databasemanager.othermodels;

/**
 * Where a label scan is in the matching pipeline, from creation to a matched wine or a
 * failure.
 */
public enum MatchStatus {
    None,
    Created,
    Offline,
    InProgress,
    Analyzing,
    RetryFailedUpload,
    Matched,
    NotFound,
    NotWine,
    Unusable,
    UnusableBlurry,
    UnusableDark,
    Failed,
    /** Not matched: the photo is too blurry, too dark, should be retaken, or of too low quality. */
    Blurry,
    Dark,
    Retake,
    LowQuality
}
