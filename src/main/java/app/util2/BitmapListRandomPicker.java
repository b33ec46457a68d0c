package app.util2;

import android.graphics.Bitmap;

import java.util.List;
import java.util.Random;

public final class BitmapListRandomPicker
        implements k5.e_2 {
    public final int count;
    public final List bitmaps;

    public BitmapListRandomPicker(List bitmaps, int count) {
        this.bitmaps = bitmaps;
        this.count = count;
    }

    @Override
    public final l5.b_2 a(Random random) {
        return new l5.a_2((Bitmap) this.bitmaps.get
                (random.nextInt(this.count)));
    }
}
