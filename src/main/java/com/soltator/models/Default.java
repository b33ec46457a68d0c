package com.soltator.models;

/**
 * A plain Markdown text segment of a chapter.
 */
public class Default extends ChapterContentItemBase {
    public String text;

    public Default(String text) {
        this.text = text;
    }
}
