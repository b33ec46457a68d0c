package converters;

import com.soltator.models.PairF;

/**
 * Stores a taste range (low and high end) as JSON.
 */
public class PairFConverter extends JsonConverter<PairF> {

    public PairFConverter() {
        super(PairF.class);
    }
}
