package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

/**
 * One item of a wine adventure chapter; its type picks how it is parsed and shown.
 */
public class ChapterContentItemBase {
    public Adventure.ItemType type;
}
