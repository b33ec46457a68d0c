package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;

/**
 * A processed wine list scan: its status, when it was scanned (0 while not finished) and the
 * lines matched to vintages. An id of -1 marks a scan that is still being made.
 */
public class MenuScanFull extends MenuScanBasic {
    public String status;
    @SerializedName("scan_time")
    public long scanTime;
    public ArrayList<MenuScanMatch<VintageBackend>> matches = new ArrayList<>();

    public String getStatus() {
        return status;
    }

    public long getScanTime() {
        return scanTime;
    }

    /**
     * Never null: an empty list when the backend sent no matches.
     */
    public ArrayList<MenuScanMatch<VintageBackend>> getMatches() {
        if (matches == null) {
            matches = new ArrayList<>();
        }
        return matches;
    }
}
