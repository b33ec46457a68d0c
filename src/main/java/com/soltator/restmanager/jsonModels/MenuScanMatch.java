/*
 * A match is filled by Gson from the scan JSON, then sent between screens by writing its fields to
 * a Parcel and rebuilding it through CREATOR. Gson skips the transient rect, yet the parcel
 * carries it along.
 */
package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

/**
 * One recognised line of a wine list: its text, line number and corners on the photo, and the
 * vintage it matched, if any. Parcelable so the matches can go to the results screen; the vintage
 * travels serialized.
 */
public class MenuScanMatch<T extends Vintage> implements Parcelable {
    public int id;
    public T vintage;
    public String text;
    public int line;
    @SerializedName("bounding_area")
    public ArrayList boundingArea;
    public transient Rect rect;

    public MenuScanMatch() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them (id, vintage, text, line,
     * bounding area, rect). Changing one order without the other misreads every later field.
     */
    @SuppressWarnings("unchecked")
    protected MenuScanMatch(Parcel in) {
        id = in.readInt();
        // The cast is unchecked because T is erased. The object comes back as whatever Vintage
        // subclass was written.
        vintage = (T) in.readSerializable();
        text = in.readString();
        line = in.readInt();
        // The list elements are loaded with this class's class loader.
        boundingArea = in.readArrayList(MenuScanMatch.class.getClassLoader());
        rect = in.readParcelable(Rect.class.getClassLoader());
    }

    /**
     * Raw type, so createFromParcel gives a match with no type argument.
     */
    public static final Creator<MenuScanMatch> CREATOR = new Creator<MenuScanMatch>() {
        @Override
        public MenuScanMatch createFromParcel(Parcel in) {
            return new MenuScanMatch(in);
        }

        @Override
        public MenuScanMatch[] newArray(int size) {
            return new MenuScanMatch[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeSerializable(vintage);
        dest.writeString(text);
        dest.writeInt(line);
        dest.writeList(boundingArea);
        dest.writeParcelable(rect, flags);
    }

    @Override
    public int describeContents() {
        // 0, since no file descriptors are written to the parcel.
        return 0;
    }

    public void setId(int id) {
        this.id = id;
    }

    public T getVintage() {
        return vintage;
    }

    public void setVintage(T vintage) {
        this.vintage = vintage;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setBoundingArea(ArrayList boundingArea) {
        this.boundingArea = boundingArea;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }
}
