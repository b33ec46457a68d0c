package com.soltator.jsonModels;

import java.util.List;

/**
 * A wine's taste profile: its flavour groups. Structure is the user's own structure rating that
 * the app sends.
 */
public class TasteCharacteristics {
    public List<Flavor> flavor;

    /**
     * Structure values on the 1 to 5 scale; a dimension left null was not rated.
     */
    public static class Structure {
        public Float intensity;
        public Float tannin;
        public Float sweetness;
        public Float acidity;
        public Float fizziness;
    }
}
