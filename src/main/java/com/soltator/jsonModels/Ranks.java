package com.soltator.jsonModels;

import java.util.List;

/**
 * A page of ranked users (top users of a country, or friends).
 */
public class Ranks {
    public List<Rank> rankings;

    public List<Rank> getRankings() {
        return rankings;
    }
}
