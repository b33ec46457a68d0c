package com.soltator.databasemanager.othermodels;

import java.io.Serializable;

/**
 * A user's progress in a wine adventure.
 */
public class Progress implements Serializable {

    public enum ProgressStatus {
        NOT_STARTED,
        STARTED,
        VOTED
    }

    public ProgressStatus status;
    /** Ids of the challenges done so far (W1: read by AdventureRepository). */
    @com.google.gson.annotations.SerializedName("completed_challenges")
    public java.util.List<Long> completedChallenges;
}
