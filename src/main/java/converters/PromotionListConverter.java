package converters;

import com.google.gson.reflect.TypeToken;
import com.soltator.databasemanager.othermodels.Promotion;

import java.util.List;

/**
 * Stores a list of promotions as a JSON array.
 */
public class PromotionListConverter extends JsonConverter<List<Promotion>> {

    public PromotionListConverter() {
        super(new TypeToken<List<Promotion>>() { }.getType());
    }
}
