package com.soltator.databasemanager.othermodels;

/**
 * Kind of user-generated content that can be reported, with the entity name sent to analytics.
 */
public enum UGCReportObjectType {
    USER("User"),
    REVIEW("Review"),
    COMMENT("Comment");

    private final String entityNameForTracking;

    UGCReportObjectType(String entityNameForTracking) {
        this.entityNameForTracking = entityNameForTracking;
    }

    public String getEntityNameForTracking() {
        return entityNameForTracking;
    }
}
