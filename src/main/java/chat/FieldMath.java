/*
 * Performs arithmetic on 384-bit values held as 12 little-endian 32-bit limbs modulo ORDER_LIMBS,
 * alongside separate layout, drawing, Bundle and interface helpers. multiply and square form a
 * 24-limb product with Nat384, reduce folds its upper half into 12 limbs, and reduceCarry folds
 * the remaining overflow and finishes with at most one subtraction of the modulus through addOne.
 * Addition and subtraction likewise correct a single carry or borrow, so operands must already be
 * below the modulus. In the layout code, computeMainSize reads each child's weight through
 * parentDataOf and weightOf.
 */
package chat;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.ui.platform.l0_2;
import androidx.compose.ui.platform.m0_2;
import androidx.versionedparcelable.ParcelImpl;

import app.util.AppUtils;

import org.bouncycastle.math.raw.Nat;
import org.bouncycastle.math.raw.Nat384;

import checks.Preconditions;

import convert.ValueFormatter;

import draw.DrawBehindElement;
import draw.DrawFrontElement;

import flex.BitmapParticleConfig;
import flex.CrossAlignment;
import flex.WeightData;

import functions.ArrangementFunction;
import functions.BinaryFunction;
import functions.UnaryFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lang.UnitValue;

import layout.LayoutPolicy;
import layout.MeasurableNode;
import layout.MeasuredBox;

import loader.PathElementsFactory;

import maps.MapMerger;

import androidx.versionedparcelable.VersionedParcelable;

import text.ValueText;

import ui.UiModifier;

import values.FormattableValue;

public class FieldMath implements ValueFormatter, PathElementsFactory, MapMerger {
    // Limbs of the 12-limb modulus, least significant first.
    public static final int[] ORDER_LIMBS = new int[]{-1, 0, 0, -1, -2, -1, -1, -1, -1, -1, -1, -1};
    public static final int[] PRECOMP_LIMBS = new int[]{1, -2, 0, 2, 0, -2, 0, 2, 1, 0, 0, 0, -2, 1, 0, -2, -3, -1, -1, -1, -1, -1, -1, -1};
    public static final int[] SMALL_LIMBS = new int[]{-1, 1, -1, -3, -1, 1, -1, -3, -2, -1, -1, -1, 1, -2, -1, 1, 2};

    /**
     * Computes z = x - y modulo ORDER_LIMBS. A nonzero borrow from Nat.sub means z wrapped by
     * 2^384, so subtracting 2^384 minus the modulus leaves x - y + modulus.
     */
    public static void subtractOrder(int[] x, int[] y, int[] z) {
        int c = Nat.sub(12, x, y, z);
        if (c != 0) {
            // Applies -1, +1, 0, -1, -1 to limbs 0 to 4, the negation of addOne's pattern; the
            // signed long shifts arithmetically, so a borrow propagates as -1.
            long c0 = ((long)z[0] & 4294967295L) - 1L;
            z[0] = (int)c0;
            c0 = ((long)z[1] & 4294967295L) + 1L + (c0 >> 32);
            z[1] = (int)c0;
            c0 >>= 32;
            // Limb 2 has no term of its own, so it is touched only when a carry or borrow from
            // limb 1 is pending.
            if (c0 != 0L) {
                c0 += (long)z[2] & 4294967295L;
                z[2] = (int)c0;
                c0 >>= 32;
            }

            c0 += ((long)z[3] & 4294967295L) - 1L;
            z[3] = (int)c0;
            c0 >>= 32;
            c0 += ((long)z[4] & 4294967295L) - 1L;
            z[4] = (int)c0;
            c0 >>= 32;
            if (c0 != 0L) {
                Nat.decAt(12, z, 5);
            }
        }

    }

    // Adds 2^384 minus the modulus, i.e. subtracts the modulus modulo 2^384.
    public static void addOne(int[] z) {
        long c = ((long)z[0] & 4294967295L) + 1L;
        z[0] = (int)c;
        c >>= 32;
        c += ((long)z[1] & 4294967295L) - 1L;
        z[1] = (int)c;
        c >>= 32;
        if (c != 0L) {
            c += (long)z[2] & 4294967295L;
            z[2] = (int)c;
            c >>= 32;
        }

        c += ((long)z[3] & 4294967295L) + 1L;
        z[3] = (int)c;
        c >>= 32;
        c += ((long)z[4] & 4294967295L) + 1L;
        z[4] = (int)c;
        c >>= 32;
        if (c != 0L) {
            Nat.incAt(12, z, 5);
        }

    }

    /**
     * Computes z = x + y reduced modulo ORDER_LIMBS; with both inputs below the modulus, the sum
     * stays below twice the modulus, so one subtraction suffices.
     */
    public static void subtract(int[] x, int[] y, int[] z) {
        int c = Nat.add(12, x, y, z);
        // The top limb of ORDER_LIMBS is all ones, so any 12-limb value at or above it has z[11]
        // == -1. Testing that first skips the full Nat.gte comparison whenever the top limb
        // differs.
        if (c != 0 || z[11] == -1 && Nat.gte(12, z, ORDER_LIMBS)) {
            addOne(z);
        }

    }

    // Returns -1 when all 12 limbs are zero, otherwise 0.
    public static int isZero(int[] x) {
        int d = 0;
        for (int i = 0; i < 12; i++) {
            d |= x[i];
        }
        // d >>> 1 | d & 1 is nonzero exactly when d is, and it is never negative. Subtracting 1
        // therefore goes negative only for an all-zero input, and the shift spreads that sign bit
        // into -1 without branching.
        return (d >>> 1 | d & 1) - 1 >> 31;
    }

    /**
     * Builds the full product in a 24-limb scratch array, then reduces it into z. x and y are read
     * before z is written, so z may share an array with either.
     */
    public static void multiply(int[] x, int[] y, int[] z) {
        int[] tt = new int[24];
        Nat384.mul(x, y, tt);
        reduce(tt, z);
    }

    // Reduces a 24-limb value to 12 limbs modulo ORDER_LIMBS.
    public static void reduce(int[] xx, int[] z) {
        // Each output limb adds its low limb to a fixed signed mix of high limbs. The sums use a
        // signed long carry, so negative partial sums borrow from the next limb.
        long xx16 = (long)xx[16] & 4294967295L;
        long xx17 = (long)xx[17] & 4294967295L;
        long xx18 = (long)xx[18] & 4294967295L;
        long xx19 = (long)xx[19] & 4294967295L;
        long xx20 = (long)xx[20] & 4294967295L;
        long xx21 = (long)xx[21] & 4294967295L;
        long xx22 = (long)xx[22] & 4294967295L;
        long xx23 = (long)xx[23] & 4294967295L;
        // The -1 in t0 is offset by the +1 passed to reduceCarry. t0 enters limbs 0, 3 and 4 with
        // a plus sign and limb 1 with a minus sign, the same pattern reduceCarry adds per unit of
        // c, so the value is unchanged.
        long t0 = ((long)xx[12] & 4294967295L) + xx20 - 1L;
        long t1 = ((long)xx[13] & 4294967295L) + xx22;
        long t2 = ((long)xx[14] & 4294967295L) + xx22 + xx23;
        long t3 = ((long)xx[15] & 4294967295L) + xx23;
        long t4 = xx17 + xx21;
        long t5 = xx21 - xx23;
        long t6 = t0 + t5;
        long t7 = xx22 - xx23;
        long c0 = 0L;
        c0 += ((long)xx[0] & 4294967295L) + t6;
        z[0] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[1] & 4294967295L) + xx23 - t0 + t1;
        z[1] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[2] & 4294967295L) - xx21 - t1 + t2;
        z[2] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[3] & 4294967295L) - t2 + t3 + t6;
        z[3] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[4] & 4294967295L) + xx16 + xx21 + t1 - t3 + t6;
        z[4] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[5] & 4294967295L) - xx16 + t1 + t2 + t4;
        z[5] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[6] & 4294967295L) + xx18 - xx17 + t2 + t3;
        z[6] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[7] & 4294967295L) + xx16 + xx19 - xx18 + t3;
        z[7] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[8] & 4294967295L) + xx16 + xx17 + xx20 - xx19;
        z[8] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[9] & 4294967295L) + xx18 - xx20 + t4;
        z[9] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[10] & 4294967295L) + xx18 + xx19 - t5 + t7;
        z[10] = (int)c0;
        c0 >>= 32;
        c0 += ((long)xx[11] & 4294967295L) + xx19 + xx20 - t7;
        z[11] = (int)c0;
        c0 >>= 32;
        reduceCarry((int)(c0 + 1L), z);
    }

    /**
     * Reads c as unsigned 32-bit and folds it back into z by adding c times 2^384 minus the
     * modulus: +c, -c, +c and +c on limbs 0, 1, 3 and 4. This works because 2^384 is congruent to
     * that amount.
     */
    public static void reduceCarry(int c, int[] z) {
        long cc = 0L;
        if (c != 0) {
            long c0 = ((long)c & 4294967295L) + ((long)z[0] & 4294967295L);
            z[0] = (int)c0;
            c0 >>= 32;
            c0 += ((long)z[1] & 4294967295L) - ((long)c & 4294967295L);
            z[1] = (int)c0;
            c0 >>= 32;
            if (c0 != 0L) {
                c0 += (long)z[2] & 4294967295L;
                z[2] = (int)c0;
                c0 >>= 32;
            }

            c0 += ((long)z[3] & 4294967295L) + ((long)c & 4294967295L);
            z[3] = (int)c0;
            c0 >>= 32;
            c0 += ((long)z[4] & 4294967295L) + ((long)c & 4294967295L);
            z[4] = (int)c0;
            c0 >>= 32;
            cc = c0;
        }

        // Because of short-circuiting, Nat.incAt runs only when cc is nonzero; it ripples the
        // carry through limbs 5 to 11, and a nonzero return means the value passed 2^384. Either
        // that carry or a value still at or above ORDER_LIMBS triggers one addOne.
        if ((cc == 0L || Nat.incAt(12, z, 5) == 0) && (z[11] != -1 || !Nat.gte(12, z, ORDER_LIMBS))) {
            return;
        } else {
            addOne(z);
            return;
        }
    }

    public static void square(int[] x, int[] z) {
        int[] tt = new int[24];
        Nat384.square(x, tt);
        reduce(tt, z);
    }

    /**
     * Squares x n times in a row, so n = 3 yields x^8 reduced modulo ORDER_LIMBS. The counter is
     * checked after each reduce, so n of 0 or less still squares once. One scratch array serves
     * every round.
     */
    public static void squareN(int[] x, int n, int[] z) {
        int[] tt = new int[24];
        Nat384.square(x, tt);
        do {
            reduce(tt, z);
            if (--n <= 0) {
                return;
            }

            Nat384.square(z, tt);
        } while(true);
    }

    /**
     * Validates the arguments and packs them into a BitmapParticleConfig, which is returned as the
     * LayoutPolicy. The constructor takes spacing second and arrangement fourth, unlike this
     * method's parameter order.
     */
    public static final LayoutPolicy createFlexLayout(int orientation, ArrangementFunction arrangement, float spacing, int crossAxisSize, CrossAlignment crossAxisAlignment) {
        com.google.android.gms.internal.mlkit_vision_text_common.a_2.d(orientation, "orientation");
        Preconditions.checkNotNull(arrangement, "arrangement");
        com.google.android.gms.internal.mlkit_vision_text_common.a_2.d(crossAxisSize, "crossAxisSize");
        Preconditions.checkNotNull(crossAxisAlignment, "crossAxisAlignment");
        return (new BitmapParticleConfig(orientation, spacing, crossAxisSize, arrangement, crossAxisAlignment));
    }

    /**
     * Returns the child's parent data only when it is a WeightData and null otherwise; weightOf
     * turns that null into a weight of 0.
     */
    public static final WeightData parentDataOf(MeasurableNode measurable) {
        WeightData parentData;
        Object data = measurable.getParentData();
        if (data instanceof WeightData) {
            parentData = (WeightData)data;
        } else {
            parentData = null;
        }

        return parentData;
    }

    /**
     * Expects the value under key to be a Bundle holding a ParcelImpl under "a". Returns null both
     * when the key is absent and on any RuntimeException, including a ClassCastException for a
     * non-Bundle value and the IllegalArgumentException below, so callers cannot tell a missing
     * entry from a malformed one.
     */
    public static VersionedParcelable readFromBundle(Bundle bundle, String key) {
        try {
            Bundle parcelable = (Bundle) bundle.getParcelable(key);
            if (parcelable == null) {
                return null;
            }
            // Sets the class loader before the inner read so the Bundle can resolve ParcelImpl
            // while unparcelling.
            parcelable.setClassLoader(FieldMath.class.getClassLoader());
            Parcelable inner = parcelable.getParcelable("a");
            if (!(inner instanceof ParcelImpl)) {
                throw new IllegalArgumentException("Invalid parcel");
            }
            return ((ParcelImpl) inner).getVersionedParcel();
        } catch (RuntimeException e) {
            return null;
        }
    }

    // Weighted children share the space left by the unweighted ones in proportion to their weight.
    public static final int computeMainSize(List measurables, BinaryFunction getMainSize, BinaryFunction getMinMainSize, int maxMainSize, int mainSpacing, int orientation, int VERTICAL) {
        // Returns the main-axis size when orientation equals VERTICAL; otherwise it returns the
        // largest value getMainSize gives any child for its allotted space. Children with negative
        // weight fall into neither weight branch, so every loop ignores them.
        float totalWeight = 0.0F;
        // Example: an unweighted child of size 30 and a weight-2 child of size 50, with spacing 4,
        // give maxWeight = round(50 / 2) = 25 and weightedSize = 50. The total is 80, and the
        // result is 80 + 1 * 4 = 84. An empty list yields -mainSpacing.
        if (orientation == VERTICAL) {
            int totalSize = 0;
            int maxWeight = 0;
            int lastIndex = measurables.size() - 1;
            int nextIndex;
            if (lastIndex >= 0) {
                nextIndex = 0;

                do {
                    int i = nextIndex++;
                    MeasurableNode measurable = (MeasurableNode)measurables.get(i);
                    WeightData parentData = parentDataOf(measurable);
                    float weight = weightOf(parentData);
                    int maxComponentSize = ((Number)getMainSize.invoke(measurable, maxMainSize)).intValue();
                    if (weight == 0.0F) {
                        totalSize += maxComponentSize;
                    } else if (weight > 0.0F) {
                        totalWeight += weight;
                        maxWeight = Math.max(maxWeight, Math.round((float)maxComponentSize / weight));
                    }
                } while (nextIndex <= lastIndex);
            }

            int weightedSize = Math.round(totalWeight * maxWeight);
            totalSize += weightedSize;
            int result = (measurables.size() - 1) * mainSpacing + totalSize;
            return result;
        } else {
            int totalMinSize = 0;
            int maxMinComponentSize = 0;
            int lastIndex = measurables.size() - 1;
            int nextIndex;
            if (lastIndex >= 0) {
                nextIndex = 0;

                do {
                    int index = nextIndex++;
                    MeasurableNode measurable = (MeasurableNode)measurables.get(index);
                    WeightData parentData = parentDataOf(measurable);
                    float weight = weightOf(parentData);
                    if (weight == 0.0F) {
                        int treeBasedMinMainSize = ((Number)getMinMainSize.invoke(measurable, Integer.MAX_VALUE)).intValue();
                        // Caps each minimum by the space left, so totalMinSize never exceeds
                        // maxMainSize. Example: with a limit of 100 and minimums of 70 and 50, the
                        // second child gets min(50, 30) = 30.
                        int minMainSize = Math.min(treeBasedMinMainSize, maxMainSize - totalMinSize);
                        totalMinSize += minMainSize;
                        maxMinComponentSize = Math.max(maxMinComponentSize, ((Number)getMainSize.invoke(measurable, minMainSize)).intValue());
                    } else if (weight > 0.0F) {
                        totalWeight += weight;
                    }
                } while (nextIndex <= lastIndex);
            }

            // Splits the space left after the unweighted minimums per unit of weight, clamping it
            // at 0. Example: a limit of 100, totalMinSize 40 and totalWeight 3 give round(60 / 3)
            // = 20, so a weight-2 child is measured with 40.
            int weightUnitSpace;
            if (totalWeight == 0.0F) {
                weightUnitSpace = 0;
            } else if (maxMainSize == Integer.MAX_VALUE) {
                weightUnitSpace = Integer.MAX_VALUE;
            } else {
                weightUnitSpace = Math.round(Math.max(maxMainSize - totalMinSize, 0) / totalWeight);
            }

            int lastWeightedIndex = measurables.size() - 1;
            if (lastWeightedIndex >= 0) {
                int index = 0;

                do {
                    MeasurableNode measurable = (MeasurableNode)measurables.get(index);
                    WeightData parentData = parentDataOf(measurable);
                    float weight = weightOf(parentData);
                    if (weight > 0.0F) {
                        // Math.round on a float clamps at Integer.MAX_VALUE, so the unbounded case
                        // stays at Integer.MAX_VALUE instead of overflowing.
                        int weightedSize = Math.round((float)weightUnitSpace * weight);
                        int spaceMainSize = ((Number)getMainSize.invoke(measurable, weightedSize)).intValue();
                        maxMinComponentSize = Math.max(maxMinComponentSize, spaceMainSize);
                    }
                } while (index++ < lastWeightedIndex);
            }

            return maxMinComponentSize;
        }
    }

    /**
     * Returns the width when orientation is 1 and the height for any other value.
     */
    public static final int selectAxisSpacing(MeasuredBox size, int orientation) {
        int result;
        if (orientation == 1) {
            result = size.width;
        } else {
            result = size.height;
        }

        return result;
    }

    public static final boolean equalInts(int a, int b) {
        return a == b;
    }

    public static final float weightOf(WeightData parentData) {
        float weight;
        if (parentData == null) {
            weight = 0.0F;
        } else {
            weight = parentData.weight;
        }

        return weight;
    }

    /**
     * Chains a DrawFrontElement holding onDraw and the shared inspector info; drawBehind below
     * does the same with DrawBehindElement but checks only the modifier.
     */
    public static final UiModifier drawFront(UiModifier modifier, UnaryFunction onDraw) {
        Preconditions.checkNotNull(modifier, "<this>");
        Preconditions.checkNotNull(onDraw, "onDraw");
        UnaryFunction<m0_2, UnitValue> inspectorInfo = l0_2.a_6;
        return modifier.chain(new DrawFrontElement(onDraw, inspectorInfo));
    }

    public static final UiModifier drawBehind(UiModifier modifier, UnaryFunction block) {
        Preconditions.checkNotNull(modifier, "<this>");
        UnaryFunction<m0_2, UnitValue> inspectorInfo = l0_2.a_6;
        return modifier.chain(new DrawBehindElement(block, inspectorInfo));
    }

    /**
     * Any value that is not a FormattableValue makes the cast throw ClassCastException.
     */
    @Override
    public String format(Object value) {
        return ValueText.describe((FormattableValue)value);
    }

    /**
     * Calls the target's makePathElements reflectively through AppUtils.invokeMethod3, passing
     * class objects and argument values interleaved in parameter order, then casts the result to
     * Object[].
     */
    @Override
    public Object[] makePathElements(Object target, ArrayList files, File directory, ArrayList results) {
        return (Object[])AppUtils.invokeMethod3(target, "makePathElements", Object[].class, List.class, files, File.class, directory, List.class, results);
    }

    /**
     * Returns a new HashMap and treats a null map as empty. On a duplicate key the value from
     * second wins because it is copied last. Example: {a=1, b=2} merged with {b=3} gives {a=1,
     * b=3}.
     */
    @Override
    public Map merge(Map first, Map second) {
        HashMap merged = new HashMap();
        if (first != null) {
            merged.putAll(first);
        }

        if (second != null) {
            merged.putAll(second);
        }

        return merged;
    }
}
