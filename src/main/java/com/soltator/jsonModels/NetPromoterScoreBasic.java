package com.soltator.jsonModels;

/**
 * A score the user gave in the net promoter survey; null when none was given.
 */
public class NetPromoterScoreBasic {
    public Integer score;
}
