package app.util2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.github.jinatonic.confetti.ConfettiManager;
import com.github.jinatonic.confetti.ConfettiSource;
import com.github.jinatonic.confetti.Utils;

import com.soltator.views.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds particle emitters from tinted copies of icon drawables. paint and canvas are reused for
 * every bitmap, so calls on one instance must not overlap.
 */
public class ParticleBurstFactory {

    public Paint paint = new Paint();
    public Canvas canvas = new Canvas();

    /**
     * Builds an emitter spawning particles along the bottom edge of the given view group.
     *
     * @param context     The context.
     * @param parent      The parent view group
     * @param lightColors Whether the light colors are used instead of the backdrop colors.
     * @return The emitter
     */
    public ConfettiManager createBurstEmitter(final Context context,
                                     final ViewGroup parent, final boolean lightColors) {
        // A zero width is only logged; the emitter is still built, with a spawn line of zero
        // width.
        if (parent.getWidth() == 0) {
            Log.w("i0", "ViewGroup must be laid out before calling this method");
        }

        // Four drawables times four colors, each pair giving two bitmaps: 32 particle bitmaps.
        final List<Bitmap> particles = buildParticleBitmaps(context,
                new Integer[]{
                        R.drawable.ic_heart_fill_24,
                        R.drawable.ic_grape_fill_24,
                        R.drawable.ic_foryou_active_24dp,
                        R.drawable.ic_bottle_fill_24
                }, lightColors ?
                        new Integer[]{
                                R.color.grapevine_light,
                                R.color.ruby_light,
                                R.color.golden_light,
                                R.color.ruby
                        } : new Integer[]{
                        R.color.grapevine_backdrop,
                        R.color.ruby_backdrop,
                        R.color.golden_backdrop,
                        R.color.cash_backdrop
                }
        );

        final BitmapListRandomPickerAlt bits = new BitmapListRandomPickerAlt(particles, particles.size());
        // Both y values are the parent's height, so particles start on the bottom edge across the
        // full width.
        final ConfettiSource spawnArea =
                new ConfettiSource(0, parent.getHeight(), parent.getWidth(), parent.getHeight());

        ConfettiManager emitter = new ConfettiManager(context, bits, spawnArea, parent);
        emitter.setNumInitialCount(50);
        emitter.setEmissionDuration(5000);
        emitter.setEmissionRate(100F);

        // The library's shared fade-out interpolator.
        emitter.enableFadeOut(Utils.getDefaultAlphaInterpolator());

        emitter.setAccelerationY(500F, 50F);

        emitter.setVelocityX(10F, 5F);

        // Negative value scaled by the parent's height, capped at 1000 for light colors.
        double particleMaxSpeed = parent.getHeight() * 1.2;
        if (lightColors) {
            particleMaxSpeed = Math.min(particleMaxSpeed, 1000);
        }
        // The int cast truncates (pixels per second). Height 600 gives 720, so -720; height 1000
        // gives 1200, so -1200, or -1000 with light colors.
        emitter.setVelocityY(-((int) particleMaxSpeed), 150F);

        emitter.setInitialRotation(180, 180);

        emitter.setRotationalAcceleration(360F, 180F);
        emitter.setTargetRotationalVelocity(360F, 30F);

        return emitter;
    }

    /**
     * Renders each drawable once, then creates a tinted copy and a smaller tinted copy for every color.
     */
    public final List<Bitmap> buildParticleBitmaps(final Context context,
                                                   final Integer[] drawableResIds,
                                                   final Integer[] colorResIds) {
        // Every drawable and color pair adds two bitmaps, so the list ends at twice this capacity.
        List<Bitmap> particles = new ArrayList<>(drawableResIds.length * colorResIds.length);
        for (final int drawableResId : drawableResIds) {
            final Drawable drawable = ContextCompat.getDrawable(context, drawableResId);
            // Both intrinsic sizes must be positive; createBitmap throws for zero or negative
            // sizes, and drawables without an intrinsic size report -1.
            Bitmap srcBitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas engine = new Canvas(srcBitmap);
            drawable.setBounds(0, 0, engine.getWidth(), engine.getHeight());
            drawable.draw(engine);

            // Create as many bitmaps as defined in our colors.
            for (final int color : colorResIds) {
                final int colorInt = context.getResources().getColor(color);
                // SRC_IN keeps the icon's alpha and replaces its color, so the shape stays and
                // only the tint changes.
                paint.setColorFilter(new PorterDuffColorFilter(colorInt, PorterDuff.Mode.SRC_IN));

                Bitmap dstBitmap = Bitmap.createBitmap(srcBitmap.getWidth(), srcBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                // The shared canvas is pointed at each new bitmap; the paint keeps the last color
                // filter after this returns.
                canvas.setBitmap(dstBitmap);
                // Here the srcBitmap gets repainted onto the dstBitmap.
                canvas.drawBitmap(srcBitmap, 0, 0, paint);

                particles.add(dstBitmap);
                // Smaller copy at 1/1.3 scale, truncated: 72 pixels become 55. No filtering is
                // applied.
                particles.add(Bitmap.createScaledBitmap(dstBitmap,
                        (int) (dstBitmap.getWidth() / 1.3),
                        (int) (dstBitmap.getHeight() / 1.3), false));
            }
            // Recycle unused srcBitmap
            srcBitmap.recycle();
        }

        return particles;
    }

    /**
     * Creates an emitter spawning particles just above the top edge of the given view group.
     *
     * @param context       The context.
     * @param parent        The parent view group
     * @param sparkleFactor Divides the initial count and the emission rate.
     * @return The emitter
     */
    public ConfettiManager createSparkleEmitter(final Context context,
                                       final ViewGroup parent,
                                       final int sparkleFactor) {
        if (parent.getWidth() == 0) {
            Log.w("i0", "ViewGroup must be laid out before calling this method");
        }

        final List<Bitmap> particles = buildParticleBitmaps(context,
                new Integer[]{
                        R.drawable.particle_badge,
                        R.drawable.particle_circle,
                        R.drawable.particle_ribbon
                }, new Integer[]{
                        R.color.redfruit,
                        R.color.earthy,
                        R.color.vegetal,
                        R.color.citrus,
                        R.color.blackfruit,
                        R.color.tropical
                });

        final BitmapListRandomPicker bits = new BitmapListRandomPicker(particles, particles.size());

        // Particles start 50 pixels above the top edge, across the full width.
        final ConfettiSource spawnArea = new ConfettiSource(0, -50, parent.getWidth(), -50);

        ConfettiManager emitter = new ConfettiManager(context, bits, spawnArea, parent);
        // Integer division: a factor of 3 gives 16, and a factor of 0 throws ArithmeticException
        // here.
        emitter.setNumInitialCount(50 / sparkleFactor);
        emitter.setEmissionDuration(2000);
        // Particles per second. A factor of 1 gives 100, the burst emitter's rate; a factor of 2
        // gives 50.
        emitter.setEmissionRate(100F / sparkleFactor);

        emitter.enableFadeOut(Utils.getDefaultAlphaInterpolator());

        emitter.setAccelerationY(100F, 50F);

        emitter.setVelocityX(10F, 5F);

        emitter.setVelocityY(800F, 300F);

        emitter.setInitialRotation(180, 180);

        emitter.setRotationalAcceleration(360F, 180F);
        emitter.setTargetRotationalVelocity(360F, 30F);

        return emitter;
    }

}
