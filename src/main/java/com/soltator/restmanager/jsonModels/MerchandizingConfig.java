package com.soltator.restmanager.jsonModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Locale;

/**
 * Where a merchandizing campaign goes: its id and its place (section and index) on the market
 * page.
 */
public class MerchandizingConfig implements Serializable {
    @SerializedName("campaign_id")
    public String campaignId;
    public Location location;

    public MerchandizingConfig() {
    }

    public MerchandizingConfig(String campaignId) {
        this.campaignId = campaignId;
    }

    /**
     * Sections of the market page, from the top down.
     */
    public enum Section {
        TOP, ABOVE_SUPERCARDS, IN_SUPERCARDS, BELOW_SUPERCARDS
    }

    /**
     * A section (named as the backend names it, case ignored) and the index inside it.
     */
    public static class Location implements Serializable {
        public String section;
        public int index;

        /**
         * The named section, or null for a missing or unknown name.
         */
        public Section getSection() {
            if (section == null) {
                return null;
            }
            try {
                return Section.valueOf(section.toUpperCase(Locale.US));
            } catch (IllegalArgumentException e) {
                return null;
            }
        }

        public void setSection(String section) {
            this.section = section;
        }
    }
}
