package com.soltator.databasemanager.othermodels;

/**
 * Upload state of a label scan image, as reported by the server.
 */
public enum UploadStatus {
    Pending,
    Completed,
    Failed
}
