package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.models.ChapterContentItemBase;

/**
 * The header of a chapter page: the chapter, its number and the adventure it belongs to.
 */
public class HeaderBand extends ChapterContentItemBase {
    public Chapter chapter;
    public int chapterNumber;
    public long adventureId;
}
