package mixedcase;

import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.jsonModels.MixedCase;
import com.soltator.restmanager.jsonModels.MixedContent;

import java.util.ArrayList;
import java.util.List;

import app.util2.VintageHelper;

/** The bottles of a mixed case as MixedCaseBottlesView shows them: one picture per bottle. */
public final class MixedCaseBinder {
    private MixedCaseBinder() {
    }

    /** A bottle picture for each bottle of the case (a wine of 2 bottles gives its picture twice). */
    public static List<Uri> toBottles(MixedCase mixedCase) {
        List<Uri> bottles = new ArrayList<>();
        if (mixedCase == null || mixedCase.contents == null) {
            return bottles;
        }
        for (MixedContent content : mixedCase.contents) {
            Uri bottle = content.item != null && content.item.vintage != null ? VintageHelper.getBottleUri(content.item.vintage) : null;
            for (int i = 0; i < content.quantity; i++) {
                bottles.add(bottle);
            }
        }
        return bottles;
    }

    /** A row showing a mixed case's bottles; tapping it opens the case (WhatIsInCaseClickListener). */
    public static class BottleClickHolder extends RecyclerView.ViewHolder {
        public BottleClickHolder(View itemView) {
            super(itemView);
        }
    }
}
