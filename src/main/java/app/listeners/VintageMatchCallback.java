/*
 * Turns the matched vintages from a text scan into display matches. Each rectangle in rects, in
 * order, becomes a match. Its line is the rectangle's index, its text is the entry at that index
 * in texts, and its vintage is the map entry keyed by that index, if there is one. The rectangle's
 * corners are converted to fractions of the image width and height and stored clockwise from the
 * top-left as its bounding area. The matches are sorted with MENU_SCAN_MATCH_ORDER and handed to
 * the activity; a failed call, an unsuccessful response or a null body hands over null instead.
 */
package app.listeners;

import android.graphics.Rect;

import com.soltator.activities.ScanningWineListImageActivity;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.restmanager.jsonModels.MenuScanMatch;
import com.soltator.restmanager.vivinomodels.VintageBackend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import imaging.ImageDimensions;
import http.Call;
import http.ActivityHolder;
import http.ApiResponse;
import comparators.KnownComparators;

public class VintageMatchCallback implements ActivityHolder<Map<Integer, VintageBackend>> {
    public final ScanningWineListImageActivity activity;
    /**
     * Parallel to texts: index i in each list describes the same line, so texts must be at least
     * as long as rects.
     */
    public final List rects;
    public final List texts;
    public final ImageDimensions dimensions;

    public VintageMatchCallback(ScanningWineListImageActivity activity, List rects, List texts, ImageDimensions dimensions) {
        this.activity = activity;
        this.rects = rects;
        this.texts = texts;
        this.dimensions = dimensions;
    }

    /**
     * Divides in float so the result is a fraction; e.g. left 270 on an image 1080 wide gives
     * 0.25, and a width of 0 yields Infinity or NaN instead of throwing.
     */
    public final Float scaleX(int left) {
        return (float) left / dimensions.width;
    }

    public final Float scaleY(int top) {
        return (float) top / dimensions.height;
    }

    @Override
    public void onResponse(Call<Map<Integer, VintageBackend>> call, ApiResponse<Map<Integer, VintageBackend>> response) {
        int i = ScanningWineListImageActivity.zeroValue;
        if (response.isSuccessful()) {
            response.toString();
            Object obj = response.body;
            if (obj != null) {
                Map map = (Map) obj;
                ArrayList arrayList = new ArrayList();
                int i2 = 0;
                for (Rect rect : (List<Rect>) rects) {
                    MenuScanMatch menuScanMatch = new MenuScanMatch();
                    // A missing key leaves the match without an id or vintage, but the match is
                    // still added, so every rectangle yields one match.
                    Vintage vintage = (VintageBackend) map.get(Integer.valueOf(i2));
                    if (vintage != null) {
                        // The id is narrowed from long to int, so ids above Integer.MAX_VALUE wrap
                        // around.
                        menuScanMatch.setId((int) vintage.getId().longValue());
                        menuScanMatch.setVintage(vintage);
                    }
                    // Corner order is top-left, top-right, bottom-right, bottom-left; e.g.
                    // Rect(108, 200, 540, 260) on a 1080 by 2000 image gives [0.1, 0.1], [0.5,
                    // 0.1], [0.5, 0.13], [0.1, 0.13].
                    ArrayList arrayList2 = new ArrayList(Arrays.asList(scaleX(rect.left), scaleY(rect.top)));
                    ArrayList arrayList3 = new ArrayList(Arrays.asList(scaleX(rect.right), scaleY(rect.top)));
                    ArrayList arrayList4 = new ArrayList(Arrays.asList(scaleX(rect.right), scaleY(rect.bottom)));
                    ArrayList arrayList5 = new ArrayList(Arrays.asList(scaleX(rect.left), scaleY(rect.bottom)));
                    ArrayList arrayList6 = new ArrayList();
                    arrayList6.add(arrayList2);
                    arrayList6.add(arrayList3);
                    arrayList6.add(arrayList4);
                    arrayList6.add(arrayList5);
                    menuScanMatch.setBoundingArea(arrayList6);
                    menuScanMatch.setRect(rect);
                    menuScanMatch.setLine(i2);
                    menuScanMatch.setText((String) texts.get(i2));
                    arrayList.add(menuScanMatch);
                    i2++;
                }
                // Sorting happens after line numbers are assigned, so each match's line still
                // records its original rectangle index.
                Collections.sort(arrayList, KnownComparators.MENU_SCAN_MATCH_ORDER);
                activity.handleMenuScanMatches(arrayList);
            } else {
                activity.handleMenuScanMatches(null);
            }
        } else {
            activity.handleMenuScanMatches(null);
        }
    }

    @Override
    public void onFailure(Call<Map<Integer, VintageBackend>> call, Throwable th) {
        int i = ScanningWineListImageActivity.zeroValue;
        activity.handleMenuScanMatches(null);
    }
}
