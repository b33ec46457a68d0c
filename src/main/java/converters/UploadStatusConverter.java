package converters;

import com.soltator.databasemanager.othermodels.UploadStatus;

/**
 * Stores a UploadStatus by its name.
 */
public class UploadStatusConverter extends EnumNameConverter<UploadStatus> {

    public UploadStatusConverter() {
        super(UploadStatus.class);
    }
}
