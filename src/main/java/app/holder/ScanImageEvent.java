package app.holder;

import java.io.File;

import com.soltator.jsonModels.Mode;

import app.camera.core.ScanMode;

/**
 * Posted by ScanImageJob once a picked image is stored as a new label scan with its user vintage.
 */
public class ScanImageEvent {
    public final File imageFile;
    public final long vintageLocalId;
    public final Mode mode;
    public final ScanMode captureMode;
    public final String source;

    public ScanImageEvent(File imageFile, long vintageLocalId, Mode mode, ScanMode captureMode, String source) {
        this.imageFile = imageFile;
        this.vintageLocalId = vintageLocalId;
        this.mode = mode;
        this.captureMode = captureMode;
        this.source = source;
    }
}
