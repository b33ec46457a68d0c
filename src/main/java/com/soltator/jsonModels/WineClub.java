package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

/**
 * A wine club and its price tiers.
 */
public class WineClub implements Serializable {
    public long id;
    public List<WineClubOptions> options;
}
