package com.soltator.models;

/**
 * An explore band custom view of a chapter.
 */
public class ExploreBand extends ChapterContentItemBase {
}
