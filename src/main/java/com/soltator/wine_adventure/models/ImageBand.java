/*
 * Holds one content item of the image-band type, carrying either a text string or an adventure
 * node depending on which constructor built it, with the other field left null.
 */
package com.soltator.wine_adventure.models;

import nodes.AdventureNode;

import com.soltator.databasemanager.vivinomodels.Adventure;
import com.soltator.models.ChapterContentItemBase;

public class ImageBand extends ChapterContentItemBase {
    public String text;
    public AdventureNode node;

    public ImageBand(String text) {
        this.type = Adventure.ItemType.IMAGE_BAND;
        this.text = text;
    }

    public ImageBand(AdventureNode node) {
        this.type = Adventure.ItemType.IMAGE_BAND;
        this.node = node;
    }
}
