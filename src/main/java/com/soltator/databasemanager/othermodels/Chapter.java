package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * A chapter of a wine adventure: its challenges, and whether it is unlocked yet.
 */
public class Chapter implements Serializable {

    public long id;

    public String name;

    /** Image URL. */
    public String image;

    public boolean unlocked;

    /** Why the chapter is still locked. */
    @SerializedName("dependency_explanation")
    public String dependencyExplanation;

    public List<Challenge> challenges;

    /** The chapter's bands of wines (adventure.ChapterLoader prepares them before the chapter shows). */
    public List<com.soltator.wine_adventure.models.WineBand> bands = new java.util.ArrayList<>();
}
