package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;

/**
 * A hint at the chapter after the current one of an adventure.
 */
public class NextChallengeHintBand extends ChapterContentItemBase {
    public long adventureId;
    public int currentChapterNumber;
}
