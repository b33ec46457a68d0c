package com.soltator.databasemanager.othermodels;

import soltator.web.app.R;

/**
 * Group of flavour keywords (fruit, oak, earth...) used to sort tasting notes, with the colour its
 * keywords are shown in; stored by name.
 */
public enum FlavorGroup {
    black_fruit(R.color.flavor_black_fruit),
    red_fruit(R.color.flavor_red_fruit),
    citrus_fruit(R.color.flavor_citrus_fruit),
    tree_fruit(R.color.flavor_tree_fruit),
    tropical_fruit(R.color.flavor_tropical_fruit),
    dried_fruit(R.color.flavor_dried_fruit),
    floral(R.color.flavor_floral),
    vegetal(R.color.flavor_vegetal),
    spices(R.color.flavor_spices),
    earth(R.color.flavor_earth),
    microbio(R.color.flavor_microbio),
    oak(R.color.flavor_oak),
    non_oak(R.color.flavor_non_oak);

    private final int colorResourceId;

    FlavorGroup(int colorResourceId) {
        this.colorResourceId = colorResourceId;
    }

    public int getColorResourceId() {
        return colorResourceId;
    }
}
