package com.soltator.wine_adventure.models;

import com.soltator.models.ChapterContentItemBase;

/**
 * The Markdown preface of a chapter.
 */
public class Preface extends ChapterContentItemBase {
    public String text;
}
