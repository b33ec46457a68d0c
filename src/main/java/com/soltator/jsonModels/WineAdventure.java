package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.Progress;

/**
 * JSON bodies of the wine adventure endpoints.
 */
public class WineAdventure {

    /**
     * Body of a progress update of the user's adventure.
     */
    public static class ProgressBackend {
        public Progress.ProgressStatus status;

        public ProgressBackend(Progress.ProgressStatus status) {
            this.status = status;
        }
    }
}
