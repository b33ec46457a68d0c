package com.soltator.restmanager.jsonModels;

/**
 * Answer to a wine list photo upload: the id of the menu scan to poll.
 */
public class MenuScanBasic {
    public int id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
