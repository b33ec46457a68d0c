package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.models.ChapterContentItemBase;

/**
 * The footer of a chapter page showing how many of its challenges are done.
 */
public class FooterChallengeInfoBand extends ChapterContentItemBase {
    public Chapter chapter;
    public long adventureId;
}
