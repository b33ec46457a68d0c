package converters;

import com.soltator.databasemanager.othermodels.Progress;

/**
 * Stores an adventure progress as JSON.
 */
public class ProgressConverter extends JsonConverter<Progress> {

    public ProgressConverter() {
        super(Progress.class);
    }
}
