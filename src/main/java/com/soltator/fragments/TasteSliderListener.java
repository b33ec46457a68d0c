/*
 * Turns a finished drag on a two-thumb taste slider into a range filter on the shared search
 * object, then announces the change. On release, both thumb values are normalized. A selection
 * spanning the full range becomes null. The result is stored in the search field that matches the
 * entry's dimension. Finally a taste FilterChanged event carrying the same search object is posted
 * on the default EventBus.
 */
package com.soltator.fragments;

import com.soltator.databasemanager.vivinomodels.WineExplorerSearch;
import com.soltator.models.PairF;
import com.soltator.views.StructureGraphMultiSlider;

import explore.FilterType;

import org.greenrobot.eventbus.EventBus;

import io.apptik.widget.MultiSlider;

import app.util2.ExplorerEvents;

/**
 * Listens when the taste variable change and updates the wineexplorersearch object.
 */
public class TasteSliderListener implements MultiSlider.OnTrackingChangeListener {
    public final TasteFragment.DimensionEntry sliderHolder;
    public final WineExplorerSearch explorerSearch_;

    public TasteSliderListener(TasteFragment.DimensionAdapter taste, TasteFragment.DimensionEntry tasteSlider, WineExplorerSearch wineExplorerSearch) {
        sliderHolder = tasteSlider;
        explorerSearch_ = wineExplorerSearch;
    }

    @Override
    public void onStopTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i) {
        // Thumb 0 gives the lower bound and thumb 1 the upper. Both pass through the same
        // normalization, so they are on the scale checked against 1 and 5 below.
        float min = StructureGraphMultiSlider.normalizeValue(multiSlider.getThumb(0).getValue());
        float max = StructureGraphMultiSlider.normalizeValue(multiSlider.getThumb(1).getValue());


        PairF pairF;
        // A full-width selection, exactly 1 and 5, is passed on as null rather than as a pair. For
        // example, thumbs normalized to 2 and 4 give PairF(2, 4), while 1 and 5 give null.
        if(min == 1 && max == 5){
            pairF = null;
        }else {
            pairF = PairF.create(min, max);
        }

        // A dimension without a case here leaves the search unchanged, but the event below is
        // still posted.
        switch (sliderHolder.dimension) {
            case SWEETNESS:
                explorerSearch_.setSweetness(pairF);
                break;
            case ACIDITY:
                explorerSearch_.setAcidity(pairF);
                break;
            case TANNIN:
                explorerSearch_.setTannin(pairF);
                break;
            case INTENSITY:
                explorerSearch_.setIntensity(pairF);
                break;
            case FIZZINESS:
                explorerSearch_.setFizziness(pairF);
                break;
        }

        EventBus.getDefault().post(new ExplorerEvents.FilterChanged(FilterType.TASTE, explorerSearch_));
    }

    /**
     * Nothing happens when a drag starts, so the filter changes only once the thumb is released.
     */
    @Override
    public void onStartTrackingTouch(MultiSlider multiSlider, MultiSlider.Thumb thumb, int i) {

    }
}
