package com.soltator.models;

import java.util.List;

/**
 * A grid of banners in a chapter; tapping a banner opens its link.
 */
public class BannerGrid extends ChapterContentItemBase {
    public List<Banner> banners;

    /**
     * One banner of the grid.
     */
    public static class Banner {
        public String link;
    }
}
