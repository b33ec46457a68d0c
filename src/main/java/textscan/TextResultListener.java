package textscan;

import android.graphics.Rect;
import android.text.TextUtils;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.text.Text;
import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.ExploreResult;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.network2.ApiProvider;
import http.ApiResponse;

/**
 * Takes the text that on-device recognition read on a wine list photo: keeps the boxes of its
 * lines and paragraphs, looks each line up in the wine search (the first vintage found is that
 * line's match), and hands the matches to the wine list screen.
 */
public class TextResultListener implements OnSuccessListener<Text> {
    /** Lines shorter than this are not wine names. */
    public static final int MIN_LINE_LENGTH = 4;

    public final ScanningWineListImageActivity activity;
    public final List<Rect> boxes;
    public final List<Rect> paragraphBoxes;
    public final InputImage image;

    public TextResultListener(ScanningWineListImageActivity activity, List<Rect> boxes, List<Rect> paragraphBoxes, InputImage image) {
        this.activity = activity;
        this.boxes = boxes;
        this.paragraphBoxes = paragraphBoxes;
        this.image = image;
    }

    @Override
    public void onSuccess(Text text) {
        final List<MenuScanMatch<VintageBackend>> lines = new ArrayList<>();
        int lineNumber = 0;
        for (Text.TextBlock block : text.getTextBlocks()) {
            if (block.getBoundingBox() != null) {
                paragraphBoxes.add(block.getBoundingBox());
            }
            for (Text.Line line : block.getLines()) {
                if (line.getBoundingBox() != null) {
                    boxes.add(line.getBoundingBox());
                }
                MenuScanMatch<VintageBackend> match = new MenuScanMatch<>();
                match.text = line.getText();
                match.line = lineNumber++;
                match.rect = line.getBoundingBox();
                lines.add(match);
            }
        }
        new Thread(() -> {
            final ArrayList<MenuScanMatch<VintageBackend>> matches = new ArrayList<>();
            for (MenuScanMatch<VintageBackend> line : lines) {
                if (line.text == null || line.text.trim().length() < MIN_LINE_LENGTH) {
                    continue;
                }
                line.vintage = search(line.text.trim());
                if (line.vintage != null) {
                    matches.add(line);
                }
            }
            activity.runOnUiThread(() -> activity.handleMenuScanMatches(matches));
        }).start();
    }

    /** The first vintage that the wine search finds for a line; null when none (or offline). */
    public static VintageBackend search(String query) {
        try {
            ApiResponse<ExploreResult> response = ApiProvider.getInstance().getRestInterface().explore(0, 1,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
                    query, null, null, false, null, Locale.getDefault().getLanguage(), ApiProvider.getCountryCode(),
                    true, null).execute();
            if (response.isSuccessful() && response.body != null && response.body.matches != null
                    && !response.body.matches.isEmpty() && !TextUtils.isEmpty(query)) {
                return response.body.matches.get(0).vintage;
            }
        } catch (java.io.IOException e) {
            // Offline: no match for this line.
        }
        return null;
    }
}
