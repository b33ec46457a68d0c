/*
 * Confetto generator that wraps a randomly picked bitmap from the list in a new BitmapConfetto on
 * each call.
 */
package app.util2;

import android.graphics.Bitmap;

import com.github.jinatonic.confetti.ConfettoGenerator;
import com.github.jinatonic.confetti.confetto.BitmapConfetto;
import com.github.jinatonic.confetti.confetto.Confetto;

import java.util.List;
import java.util.Random;

public final class BitmapListRandomPickerAlt
        implements ConfettoGenerator {
    public final int count;
    public final List bitmaps;

    public BitmapListRandomPickerAlt(List bitmaps, int count) {
        this.bitmaps = bitmaps;
        this.count = count;
    }

    @Override
    public final Confetto generateConfetto(Random random) {
        return new BitmapConfetto((Bitmap) this.bitmaps.get
                (random.nextInt(this.count)));
    }
}
