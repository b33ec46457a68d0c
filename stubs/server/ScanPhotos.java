// Stand-in for the app's backend server: how label and wine list photos are read. The store holds
// photos (seed.json "label_photos": one vintage each, "menu_photos": the vintages a wine list
// names; files beside seed.json). An upload is one of them when its bytes are the same, or, since
// the app scales and re-compresses a photo before it uploads it, when it shows the same picture.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

/** Finds the stored photo that an uploaded label or wine list photo is. */
final class ScanPhotos {
    /** Largest mean difference (0-255) of two pictures' colours, cell by cell, that still counts as the same picture. */
    static final int SAME_PICTURE = 12;
    static final int GRID = 6;

    private ScanPhotos() {
    }

    /** The vintage whose stored label photo the upload is, or null. */
    static Long labelVintage(Store st, byte[] upload) {
        JsonObject photo = find(st, "label_photos", upload);
        return photo == null ? null : Store.lng(photo, "vintage_id");
    }

    /** The vintages that the stored wine list photo names (empty for a photo the store doesn't hold). */
    static List<Long> menuVintages(Store st, byte[] upload) {
        List<Long> out = new ArrayList<>();
        JsonObject photo = find(st, "menu_photos", upload);
        if (photo != null) {
            for (JsonElement id : photo.getAsJsonArray("vintage_ids")) {
                out.add(id.getAsLong());
            }
        }
        return out;
    }

    static JsonObject find(Store st, String table, byte[] upload) {
        int[] picture = cells(upload);
        for (JsonObject photo : st.all(table)) {
            byte[] stored = read(Store.str(photo, "file"));
            if (Arrays.equals(stored, upload) || picture != null && same(picture, cells(stored))) {
                return photo;
            }
        }
        return null;
    }

    static byte[] read(String file) {
        try {
            return Files.readAllBytes(new File(System.getProperty("backend.seed.dir", "stubs/server"), file).toPath());
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: photo " + file + " not readable", e);
        }
    }

    /** The picture's mean colours on a GRID x GRID grid (r, g, b per cell), or null when it is no image. */
    static int[] cells(byte[] bytes) {
        BufferedImage image;
        try {
            image = bytes == null ? null : ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            return null;
        }
        if (image == null) {
            return null;
        }
        long[] sums = new long[GRID * GRID * 3];
        long[] counts = new long[GRID * GRID];
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                int cell = (y * GRID / image.getHeight()) * GRID + x * GRID / image.getWidth();
                int rgb = image.getRGB(x, y);
                sums[cell * 3] += (rgb >> 16) & 0xff;
                sums[cell * 3 + 1] += (rgb >> 8) & 0xff;
                sums[cell * 3 + 2] += rgb & 0xff;
                counts[cell]++;
            }
        }
        int[] out = new int[sums.length];
        for (int i = 0; i < out.length; i++) {
            out[i] = (int) (sums[i] / Math.max(1, counts[i / 3]));
        }
        return out;
    }

    static boolean same(int[] a, int[] b) {
        if (b == null) {
            return false;
        }
        long diff = 0;
        for (int i = 0; i < a.length; i++) {
            diff += Math.abs(a[i] - b[i]);
        }
        return diff / a.length <= SAME_PICTURE;
    }
}
