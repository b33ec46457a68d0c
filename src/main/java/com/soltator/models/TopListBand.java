package com.soltator.models;

/**
 * A top list band custom view of a chapter.
 */
public class TopListBand extends ChapterContentItemBase {
}
