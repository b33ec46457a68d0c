package com.soltator.restmanager.jsonModels;

import java.util.Map;

/**
 * How the wines of an explore query spread over each taste structure dimension.
 */
public class DistributionStructure {
    public Structure structure;

    /**
     * Per dimension, the number of wines at each value of the 1 to 5 scale.
     */
    public static class Structure {
        public Map<Float, Integer> intensity;
        public Map<Float, Integer> tannin;
        public Map<Float, Integer> sweetness;
        public Map<Float, Integer> acidity;
        public Map<Float, Integer> fizziness;
    }
}
