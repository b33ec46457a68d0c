package com.soltator.models;

/**
 * A slideshow custom view of a chapter.
 */
public class Slideshow extends ChapterContentItemBase {
}
