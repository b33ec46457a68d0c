/*
 * Static helpers for an Android app, grouped by task: social-login checks, number clamping and
 * range building, URL and path encoding and parsing, reflective field and method access, Kotlin
 * coroutine delays, painting laid-out text, size estimates for a tree of value nodes, and corner
 * points for rotated boxes. Most helpers stand alone, but several build on each other: the
 * accessor and invoke helpers rely on findField and findMethod, encodeUrlComponent and parseQuery
 * build on urlEncode and urlDecode, delay uses interceptedContinuation and dispatcherOrDefault,
 * and estimateChildrenSize recurses into estimateNodeSize. Instances also serve as a logger under
 * the "FirebaseCrashlytics" tag, as a Play services Task continuation that unwraps a Bundle, and
 * as a value supplier. The only shared mutable state is the static helper field, which getHelper
 * fills once.
 */
package app.util;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.AccessToken;
import com.google.android.gms.internal.measurement.zzph;
import com.google.android.gms.internal.mlkit_vision_text_common.zzf;
import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import d9.ReflectionException;
import d9.TypedFieldAccessor;

import db.ImageSaver;
import db.PolicyViolation;
import db.StringLeaf;
import db.TreeNode;

import kotlin.jvm.functions.Function2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TreeMap;

import app.util2.TwitterLoginUtils;

import m1.LayoutResult;
import m1.ParagraphEntry;
import m1.TextStyleSpec;

import http.ApiResponse;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import checks.Preconditions;

import okhttp3.ResponseBody;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.DefaultExecutorKt;
import kotlinx.coroutines.Delay;

import u0.DrawCanvas;
import u0.DropShadow;

import measurement.ValueSupplier;

import w1.PhotoMode;

import f5.ImageLoader;

/**
 * Instance methods serve three roles: then adapts a Task result, get supplies a value, and the log
 * methods write under a fixed tag. The three static instances differ only in which constructor
 * they were built with.
 */
public class AppUtils implements com.google.android.gms.tasks.Continuation, ValueSupplier {
    /**
     * Filled on the first getHelper call with that call's Context and then reused, so contexts
     * passed later are ignored.
     */
    public static ImageLoader helper;
    public static BouncyCastleProvider bouncyCastleProvider;
    public static final AppUtils LOGGER = new AppUtils("FirebaseCrashlytics");
    public static final AppUtils DEFAULT = new AppUtils();
    public static final AppUtils SHARED = new AppUtils();

    public AppUtils() {}

    /**
     * The tag argument is not stored; the logging methods always use the literal
     * "FirebaseCrashlytics".
     */
    public AppUtils(String tag) {}

    /**
     * A missing key reads as "", so only a stored, non-empty token counts as logged in.
     */
    public static boolean isGmailLoggedIn() {
        return !TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("gmail_access_token", ""));
    }

    public static boolean isSocialLoggedIn() {
        // && binds tighter than ||. Facebook counts only with a token, an unexpired token and a stored
        // user id, while Gmail or Twitter alone is enough.
        return AccessToken.getCurrentAccessToken() != null && !AccessToken.getCurrentAccessToken().isExpired() && !TextUtils.isEmpty(CoreApplication.instance.getPreferences().getString("facebook_user_id", "")) || isGmailLoggedIn() || TwitterLoginUtils.isLoggedIn();
    }

    /**
     * Integers are widened and Longs pass through. Anything else, including null, Short or a
     * numeric String, yields null rather than a conversion.
     */
    public static Long toLong(Object obj) {
        if (obj instanceof Integer) {
            return (long) (Integer) obj;
        }
        if (obj instanceof Long) {
            return (Long) obj;
        }
        return null;
    }

    // Converts the value, read as unsigned, to a double.
    public static final double bitsToDouble(long value) {
        // Shifting right by 11 without sign drops the low 11 bits, multiplying by 2048 restores
        // their weight, and the low bits are added back. For -1 (all bits set) the result is about
        // 1.8447e19 rather than -1.
        return ((double) (value >>> 11)) * 2048 + (value & 0x7ffL);
    }

    /**
     * Paints every paragraph of the layout, one below the other. It clips to the layout's box only
     * when the text overflows the box and the input's overflow mode matches 1 under
     * ModeUtils.isSame.
     */
    public static final void drawContent(DrawCanvas canvas, LayoutResult result) {
        boolean overflows;
        int index = 0;
        boolean clip = true;
        // The text overflows when it is wider than the box, when it hit its maximum line count, or
        // (next check) when it is taller than the box.
        if (PhotoMode.width(result.size) < result.paragraphGroup.width) {
            overflows = true;
        } else {
            overflows = result.paragraphGroup.exceededMaxLines;
        }
        if (overflows || PhotoMode.height(result.size) < result.paragraphGroup.height) {
            overflows = true;
        }
        // Clipping needs both conditions. Overflowing text in another overflow mode is painted
        // unclipped.
        if (!overflows || !av.ModeUtils.isSame(result.input.overflow, 1)) {
            clip = false;
        }
        if (clip) {
            float width = PhotoMode.width(result.size);
            float height = PhotoMode.height(result.size);
            t0.OffsetValue.Companion companion = t0.OffsetValue.Companion;
            // The clip rectangle spans from the origin to the box size, so with a 100x40 box
            // anything past x=100 or y=40 is hidden.
            t0.Bounds bounds = t0.Bounds.of(t0.OffsetValue.ORIGIN, ed.SizeUtils.pack(width, height));
            // This save runs before clipRect so the matching restore in the finally block removes
            // the clip again.
            canvas.save();
            canvas.clipRect(bounds, 1);
        }
        try {
            m1.ParagraphGroup group = result.paragraphGroup;
            TextStyleSpec style = result.input.style;
            long color = style.color;
            DropShadow shadow = style.shadow;
            v1.DecorationStyle decoration = style.decoration;
            Objects.requireNonNull(group);
            // A separate save and restore undoes the running translate calls, so the caller's
            // canvas offset is unchanged afterwards.
            canvas.save();
            List<ParagraphEntry> entries = group.entries;
            int lastIndex = entries.size() - 1;
            while (index <= lastIndex) {
                int next = index + 1;
                ParagraphEntry entry = entries.get(index);
                entry.paragraph.paint(canvas, color, shadow, decoration);
                // Moving down by the paragraph's height makes the next paragraph start where this
                // one ended, for example at 0, then 18, then 36 for 18-pixel paragraphs.
                canvas.translate(0.0f, entry.paragraph.getHeight());
                index = next;
            }
            canvas.restore();
        } finally {
            if (clip) {
                canvas.restore();
            }
        }
    }

    /**
     * When either argument is NaN, the comparison is false and the first argument is returned.
     */
    public static final float maxFloat(float first, float second) {
        return first < second ? second : first;
    }

    /**
     * As with maxFloat, when a NaN is involved the first argument is returned.
     */
    public static final float minFloat(float first, float second) {
        return first > second ? second : first;
    }

    public static final long minLong(long first, long second) {
        return first > second ? second : first;
    }

    public static ErrorResponse parseErrorResponse(ApiResponse apiResponse) {
        if (apiResponse != null) {
            return parseErrorBody(apiResponse.errorBody);
        }
        return null;
    }

    /**
     * ResponseBody.string reads and consumes the whole body, so the body cannot be read again by
     * another caller. An empty body gives null, and read or JSON errors go to CoreApplication's
     * onError before null is returned.
     */
    public static ErrorResponse parseErrorBody(ResponseBody body) {
        if (body != null) {
            try {
                String json = body.string();
                if (!TextUtils.isEmpty(json)) {
                    return new Gson().fromJson(json, ErrorResponse.class);
                }
            } catch (Exception e) {
                CoreApplication.instance.onError(e);
            }
        }
        return null;
    }

    /**
     * Joins segments with "/" and adds no leading slash: ["a","b"] gives "a/b". An empty list
     * gives "/", which splitPath turns back into an empty list. Elements must be Strings, or the
     * loop fails with a ClassCastException.
     */
    public static String joinPath(List list) {
        if (list.isEmpty()) {
            return "/";
        }
        StringBuilder builder = new StringBuilder();
        boolean first = true;
        for (String segment : (List<String>) list) {
            if (!first) {
                builder.append("/");
            }
            first = false;
            builder.append(segment);
        }
        return builder.toString();
    }

    /**
     * Turns URLEncoder's form encoding into percent-encoding: "*" becomes %2A, "+" (an encoded
     * space) becomes %20, and %7E goes back to "~". For example, "a b*~" encodes to "a+b*%7E" and
     * comes out as "a%20b%2A~". Null gives "".
     */
    public static String encodeUrlComponent(String str) {
        if (str == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        String encoded = urlEncode(str);
        int length = encoded.length();
        for (int index = 0; index < length; index++) {
            char charAt = encoded.charAt(index);
            if (charAt == '*') {
                builder.append("%2A");
            } else if (charAt == '+') {
                builder.append("%20");
            } else {
                if (charAt == '%') {
                    int end = index + 2;
                    // The bounds check ensures two characters follow the "%". Setting index to end
                    // makes the loop's increment skip both hex digits.
                    if (end < length && encoded.charAt(index + 1) == '7' && encoded.charAt(end) == 'E') {
                        builder.append('~');
                        index = end;
                        continue;
                    }
                }
                builder.append(charAt);
            }
        }
        return builder.toString();
    }

    /**
     * Keeps the range's first value and direction and applies the given step size, like Kotlin's
     * step. A range with a non-positive step counts down, so 10 downTo 1 with step 3 becomes
     * fromClosedRange(10, 1, -3), giving 10, 7, 4, 1. A step of zero or below throws.
     */
    public static final IntProgression withStep(IntProgression range, int step) {
        Preconditions.checkNotNull(range, "<this>");
        boolean positive = step > 0;
        Integer boxedStep = step;
        Preconditions.checkNotNull(boxedStep, "step");
        if (positive) {
            // fromClosedRange recomputes the last element so it lands on the step grid: 1..10 with
            // step 4 yields 1, 5, 9.
            return IntProgression.Companion.fromClosedRange(range.getFirst(), range.getLast(), range.getStep() <= 0 ? -step : step);
        }
        throw new IllegalArgumentException("Step must be positive, was: " + boxedStep + ".");
    }

    /**
     * findField throws ReflectionException when no class in the object's hierarchy declares the
     * name, so no accessor is built in that case.
     */
    public static d9.FieldAccessor createFieldAccessor(Object obj, String str, Class cls) {
        return new d9.FieldAccessor(obj, findField(obj, str), cls);
    }

    public static TypedFieldAccessor createTypedAccessor(Object obj, String str, Class cls) {
        return new TypedFieldAccessor(obj, findField(obj, str), cls);
    }

    /**
     * Builds the four corners of a box rotated about its first corner. zza and zzb give that
     * corner, zzc is the edge length along the angle zze (in degrees), and zzd is the length
     * across it. With corner (10,20), lengths 30 and 5, and angle 0, the result is (10,20),
     * (40,20), (40,25), (10,25). The int casts truncate toward zero.
     */
    public static List rotatedRectCorners(zzf box) {
        Point[] pointArr = new Point[4];
        int left = box.zza;
        int top = box.zzb;
        double angle = box.zze;
        double sin = Math.sin(Math.toRadians(angle));
        double cos = Math.cos(Math.toRadians(angle));
        pointArr[0] = new Point(left, top);
        pointArr[1] = new Point((int) (((double) left) + (((double) box.zzc) * cos)), (int) (((double) top) + (((double) box.zzc) * sin)));
        pointArr[2] = new Point((int) (((double) pointArr[1].x) - (((double) box.zzd) * sin)), (int) (((double) pointArr[1].y) + (((double) box.zzd) * cos)));
        // The fourth corner is the first corner plus the offset from corner 1 to corner 2, which
        // closes the parallelogram.
        pointArr[3] = new Point(pointArr[0].x + (pointArr[2].x - pointArr[1].x), pointArr[0].y + (pointArr[2].y - pointArr[1].y));
        return Arrays.asList(pointArr);
    }

    /**
     * Resumption then goes through the context's dispatcher when the continuation is a
     * ContinuationImpl with an interceptor. Any other continuation is returned unchanged.
     */
    public static final Continuation interceptedContinuation(Continuation continuation) {
        ContinuationImpl interceptable;
        Preconditions.checkNotNull(continuation, "<this>");
        if (continuation instanceof ContinuationImpl) {
            interceptable = (ContinuationImpl) continuation;
        } else {
            interceptable = null;
        }
        if (interceptable != null) {
            Continuation<Object> intercepted = interceptable.intercepted();
            if (intercepted != null) {
                continuation = intercepted;
            }
        }
        return continuation;
    }

    public static final boolean isAtLeastSdk(int level) {
        if (Build.VERSION.SDK_INT >= level) {
            return true;
        }
        return false;
    }

    /**
     * Empty segments are dropped, so "/a//b/" gives [a, b] and "/" gives an empty list. A null
     * path throws.
     */
    public static List splitPath(String path) {
        ArrayList arrayList = new ArrayList();
        String[] split = path.split("/", -1);
        for (int index = 0; index < split.length; index++) {
            if (!split[index].isEmpty()) {
                arrayList.add(split[index]);
            }
        }
        return arrayList;
    }

    /**
     * The end is exclusive: (0, 3) gives 0..2. When end is Integer.MIN_VALUE, end - 1 would wrap
     * to MAX_VALUE, so the shared empty range is returned instead.
     */
    public static final IntRange intRangeUntil(int start, int end) {
        if (end <= Integer.MIN_VALUE) {
            IntRange.Companion companion = IntRange.Companion;
            return companion.getEMPTY();
        }
        return new IntRange(start, end - 1);
    }

    /**
     * URLDecoder turns "+" into a space and "%XX" sequences into UTF-8 characters. Null gives "",
     * and an unsupported charset is rethrown unchecked.
     */
    public static String urlDecode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLDecoder.decode(str, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * The counterpart of urlDecode, using the same null and charset handling. Its form-style
     * output is what encodeUrlComponent post-processes.
     */
    public static String urlEncode(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF8");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    public static final Continuation createCoroutine(Function2 block, Object receiver, Continuation completion) {
        Preconditions.checkNotNull(block, "<this>");
        Preconditions.checkNotNull(completion, "completion");
        // A compiled suspend lambda builds its own continuation. Other blocks are wrapped, with the
        // context kept only when it is not empty (the standard library's createCoroutineUnintercepted).
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }

    /**
     * Suspends the caller for the given milliseconds. Zero or negative values return Unit at once
     * without suspending. It returns COROUTINE_SUSPENDED while waiting, or Unit if the
     * continuation had already completed. Long.MAX_VALUE is never scheduled, so the caller stays
     * suspended until cancelled.
     */
    public static final Object delay(long millis, Continuation continuation) {
        if (millis <= 0) {
            return kotlin.Unit.INSTANCE;
        }
        // Resume mode 1 with the intercepted continuation means the resume after the delay is
        // dispatched through the caller's dispatcher.
        CancellableContinuationImpl point = new CancellableContinuationImpl<>(interceptedContinuation(continuation), 1);
        // This links the continuation to the caller's job before the timer is scheduled, so
        // cancelling that job cancels the wait.
        point.initCancellability();
        if (millis < Long.MAX_VALUE) {
            dispatcherOrDefault(point.getContext()).scheduleResumeAfterDelay(millis, point);
        }
        Object outcome = point.getResult();
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        if (outcome == suspended) {
            return outcome;
        }
        return kotlin.Unit.INSTANCE;
    }

    /**
     * Counts down by one, including both ends: (3, 1) gives 3, 2, 1. When start is below end the
     * progression is empty.
     */
    public static final IntProgression downTo(int start, int end) {
        return IntProgression.Companion.fromClosedRange(start, end, -1);
    }

    /**
     * Two nulls are equal. A null first argument with a non-null second is unequal, and equals is
     * never called on null.
     */
    public static boolean equalsNullable(Object obj, Object obj2) {
        if (obj == obj2) {
            return true;
        }
        if (obj != null && obj.equals(obj2)) {
            return true;
        }
        return false;
    }

    /**
     * Estimates a leaf's size: 8 for double and long leaves, 4 for boolean leaves, and 2 plus the
     * character count for string leaves. A leaf with a priority adds 24 plus the priority's own
     * estimate. For example, "abc" with no priority gives 5. Any other leaf type throws
     * IllegalArgumentException.
     */
    public static long estimateNodeSize(ImageSaver leaf) {
        long size;
        long total;
        if (leaf instanceof db.DoubleLeaf ? true : leaf instanceof db.LongLeaf) {
            size = 8;
        } else if (leaf instanceof db.BooleanLeaf) {
            size = 4;
        } else if (leaf instanceof StringLeaf) {
            size = 2 + 0 + ((long) ((String) leaf.getValue()).length());
        } else {
            throw new IllegalArgumentException("Unknown leaf node type: " + leaf.getClass());
        }
        if (!leaf.priority.isEmpty()) {
            // The priority is cast to ImageSaver, so it must itself be one of the leaf kinds
            // above, or the cast fails.
            total = estimateNodeSize((ImageSaver) leaf.priority) + 24 + size;
        } else {
            total = size;
        }
        return total;
    }

    /**
     * An empty node counts as 4, and a leaf is handed to estimateNodeSize. A branch counts 1, plus
     * each child's name length, 4 and the child's own recursive estimate, plus 12 and the
     * priority's estimate when a priority is set. For example, a branch with one child "ab"
     * holding the string "xyz" gives 1 + 2 + 4 + 5 = 12.
     */
    public static long estimateChildrenSize(TreeNode node) {
        boolean isBranch;
        long result;
        // The empty check comes before the leaf check, so an empty leaf counts as 4 rather than
        // taking its type-based size.
        if (node.isEmpty()) {
            return 4;
        }
        long total = 1;
        if (node.isLeafNode()) {
            return estimateNodeSize((ImageSaver) node);
        }
        if (node instanceof db.BranchNode) {
            isBranch = true;
        } else {
            isBranch = false;
        }
        // Any node that is neither empty, a leaf, nor a BranchNode reaches hardAssert with a false
        // condition and its class in the message.
        ya.Assertions.hardAssert(isBranch, "Unexpected node type: " + node.getClass());
        Iterator<PolicyViolation> iterator = node.iterator();
        while (iterator.hasNext()) {
            PolicyViolation next = iterator.next();
            total += next.key.name.length() + 4 + estimateChildrenSize(next.node);
        }
        if (!node.getPriority().isEmpty()) {
            result = total + 12 + estimateNodeSize((ImageSaver) node.getPriority());
        } else {
            result = total;
        }
        return result;
    }

    // Rethrows a checked exception without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Level 6 is Log.ERROR, which canLog always allows.
     */
    public void logError(String str) {
        if (canLog(6)) {
            Log.e("FirebaseCrashlytics", str, null);
        }
    }

    /**
     * Reads the continuation interceptor, which is normally the dispatcher, and uses it for timing
     * if it implements Delay.
     */
    public static final Delay dispatcherOrDefault(CoroutineContext context) {
        CoroutineContext.Element element = context.get(ContinuationInterceptor.Key);
        Delay handler;
        if (element instanceof Delay) {
            handler = (Delay) element;
        } else {
            handler = null;
        }
        if (handler == null) {
            // Contexts whose interceptor is no Delay fall back to the default delay executor.
            return DefaultExecutorKt.getDefaultDelay();
        }
        return handler;
    }

    public static final Class toJavaClass(kotlin.reflect.KClass type) {
        Preconditions.checkNotNull(type, "<this>");
        // The cast requires a KClass implementation backed by a Java class. Any other
        // implementation throws ClassCastException.
        return ((kotlin.jvm.internal.ClassBasedDeclarationContainer) type).getJClass();
    }

    /**
     * Maps primitive classes to their wrapper types, such as int to Integer and void to Void.
     * Non-primitive classes are returned as they are.
     */
    public static final Class toBoxedJavaClass(kotlin.reflect.KClass type) {
        Preconditions.checkNotNull(type, "<this>");
        Class<?> javaClass = ((kotlin.jvm.internal.ClassBasedDeclarationContainer) type).getJClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        String name = javaClass.getName();
        // The switch jumps on the name's hash, and each case confirms the name with equals. A hash
        // match with a different name, or the default case, returns the primitive class unchanged.
        switch (name.hashCode()) {
            case -1325958191:
                if (name.equals("double")) {
                    return Double.class;
                }
                return javaClass;
            case 104431:
                if (name.equals("int")) {
                    return Integer.class;
                }
                return javaClass;
            case 3039496:
                if (name.equals("byte")) {
                    return Byte.class;
                }
                return javaClass;
            case 3052374:
                if (name.equals("char")) {
                    return Character.class;
                }
                return javaClass;
            case 3327612:
                if (name.equals("long")) {
                    return Long.class;
                }
                return javaClass;
            case 3625364:
                if (name.equals("void")) {
                    return Void.class;
                }
                return javaClass;
            case 64711720:
                if (name.equals("boolean")) {
                    return Boolean.class;
                }
                return javaClass;
            case 97526364:
                if (name.equals("float")) {
                    return Float.class;
                }
                return javaClass;
            case 109413500:
                if (name.equals("short")) {
                    return Short.class;
                }
                return javaClass;
            default:
                return javaClass;
        }
    }

    /**
     * From API 24 the first entry of the configuration's locale list is used, and older versions
     * read the single locale field. Either path fails the result check if it is null.
     */
    public static final Locale getLocaleCompat(Configuration configuration) {
        Locale locale;
        Preconditions.checkParameterNotNull(configuration, "$this$getLocaleCompat");
        if (isAtLeastSdk(24)) {
            locale = configuration.getLocales().get(0);
            Preconditions.checkResultNotNull(locale, "locales.get(0)");
        } else {
            locale = configuration.locale;
            Preconditions.checkResultNotNull(locale, "locale");
        }
        return locale;
    }

    /**
     * Only the eleven exact lowercase two-letter codes below are expanded, and "pt" maps to
     * Brazil. Other inputs, such as "en" or "FR" or "fr_CA", come back unchanged. A null input
     * throws at length().
     */
    public static String toFullLocale(String language) {
        if (language.length() == 2) {
            if ("fr".equals(language)) {
                return "fr_FR";
            }
            if ("de".equals(language)) {
                return "de_DE";
            }
            if ("it".equals(language)) {
                return "it_IT";
            }
            if ("pt".equals(language)) {
                return "pt_BR";
            }
            if ("ca".equals(language)) {
                return "ca_ES";
            }
            if ("ro".equals(language)) {
                return "ro_RO";
            }
            if ("da".equals(language)) {
                return "da_DK";
            }
            if ("nl".equals(language)) {
                return "nl_NL";
            }
            if ("ru".equals(language)) {
                return "ru_RU";
            }
            if ("sv".equals(language)) {
                return "sv_SE";
            }
            if ("zh".equals(language)) {
                return "zh_CN";
            }
        }
        return language;
    }

    /**
     * Drops sub-second remainders and shows hours only when at least one full hour is present. For
     * example, 65,000 ms gives "1:05" and 3,725,000 ms (3,725 s) gives "1:02:05". Minutes and
     * seconds after the first field are zero-padded to two digits.
     */
    public static String formatDuration(long millis) {
        int parts;
        Object[] args;
        int totalSeconds = (int) (millis / 1000L);
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;
        if (hours > 0) {
            parts = 3;
        } else {
            parts = 2;
        }
        if (parts == 3) {
            args = new Object[]{Integer.valueOf(hours), Integer.valueOf(minutes), Integer.valueOf(seconds)};
        } else {
            args = new Object[]{Integer.valueOf(minutes), Integer.valueOf(seconds)};
        }
        return String.format(Locale.getDefault(), parts != 3 ? "%1$d:%2$02d" : "%1$d:%2$02d:%3$02d", args);
    }

    /**
     * The first call fixes the Context that the shared loader keeps. Later calls return the same
     * instance whatever context they pass.
     */
    public static ImageLoader getHelper(Context context) {
        if (helper == null) {
            helper = new ImageLoader(context);
        }
        return helper;
    }

    /**
     * Parses "a=1&b" into a sorted map {a=1, b=""}. A pair split into exactly two parts keeps its
     * value. A bare key, or a pair with several "=" such as "a=b=c", is stored with "". Empty
     * pieces from "&&" are skipped. Duplicate keys keep the last value, and null input gives an
     * empty map.
     */
    public static TreeMap parseQuery(String query, boolean decode) {
        String value;
        TreeMap treeMap = new TreeMap();
        if (query == null) {
            return treeMap;
        }
        for (String pair : query.split("&")) {
            String[] parts = pair.split("=");
            if (parts.length == 2) {
                value = parts[1];
            } else if (TextUtils.isEmpty(parts[0])) {
                value = null;
            } else {
                value = "";
            }
            if (value != null) {
                if (decode) {
                    // Keys and values are decoded separately after splitting, so an encoded "%26"
                    // or "%3D" inside a value does not split the pair.
                    treeMap.put(urlDecode(parts[0]), urlDecode(value));
                } else {
                    treeMap.put(parts[0], value);
                }
            }
        }
        return treeMap;
    }

    /**
     * The message is formatted only on failure, so a passing check costs no formatting work.
     */
    public static void assertWithMessage(boolean condition, String format, Object... args) {
        if (!condition) {
            throw new AssertionError("hardAssert failed: ".concat(String.format(format, args)));
        }
    }

    /**
     * Looks up a method by name and exact parameter type, starting at the object's runtime class
     * and moving up through superclasses. It then invokes the method and casts the result to cls.
     * Failures while invoking or casting are wrapped in ReflectionException. A failed lookup
     * throws from findMethod before the try block.
     */
    public static Object invokeMethod1(Object obj, String str, Class cls, Class cls2, Object obj2) {
        Method findMethod = findMethod(obj.getClass(), str, cls2);
        try {
            return cls.cast(findMethod.invoke(obj, new Object[]{obj2}));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to invoke method %s on an object of type %s", new Object[]{str, obj.getClass()}), e);
        }
    }

    /**
     * Same as invokeMethod1, but for a method with three parameters, whose types and arguments are
     * given in pairs.
     */
    public static Object invokeMethod3(Object obj, String str, Class cls, Class cls2, Object obj2, Class cls3, Object obj3, Class cls4, Object obj4) {
        Method findMethod = findMethod(obj.getClass(), str, cls2, cls3, cls4);
        try {
            return cls.cast(findMethod.invoke(obj, new Object[]{obj2, obj3, obj4}));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to invoke method %s on an object of type %s", new Object[]{str, obj.getClass()}), e);
        }
    }

    /**
     * The lookup starts at the given class, and the method is invoked with a null receiver, so it
     * must be static or invoke fails with a wrapped error.
     */
    public static Object invokeStaticMethod(Class cls, String str, Class cls2, Class cls3, Object obj) {
        Method findMethod = findMethod(cls, str, cls3);
        try {
            return cls2.cast(findMethod.invoke((Object) null, new Object[]{obj}));
        } catch (Exception e) {
            throw new ReflectionException(String.format("Failed to invoke static method %s on type %s", new Object[]{str, cls}), e);
        }
    }

    /**
     * Walks from the runtime class up through its superclasses. The first class that declares the
     * name wins, so a subclass field hides a superclass field of the same name. Interfaces are not
     * searched.
     */
    public static Field findField(Object obj, String str) {
        Class<?> cls = obj.getClass();
        while (cls != null) {
            try {
                Field declaredField = cls.getDeclaredField(str);
                if (!declaredField.isAccessible()) {
                    declaredField.setAccessible(true);
                }
                return declaredField;
            } catch (NoSuchFieldException unused) {
                cls = cls.getSuperclass();
            }
        }
        throw new ReflectionException(String.format("Failed to find a field named %s on an object of instance %s", new Object[]{str, obj.getClass().getName()}));
    }

    /**
     * getDeclaredMethod needs the exact parameter types, so a method declared with a supertype
     * parameter is not matched by a subtype. The search climbs superclasses only.
     */
    public static Method findMethod(Class cls, String str, Class... clsArr) {
        Class current = cls;
        while (current != null) {
            try {
                Method declaredMethod = current.getDeclaredMethod(str, clsArr);
                if (!declaredMethod.isAccessible()) {
                    declaredMethod.setAccessible(true);
                }
                return declaredMethod;
            } catch (NoSuchMethodException unused) {
                current = current.getSuperclass();
            }
        }
        throw new ReflectionException(String.format("Could not find a method named %s with parameters %s in type %s", new Object[]{str, Arrays.asList(clsArr), cls}));
    }

    /**
     * clampInt(15, 0, 10) gives 10 and clampInt(-3, 0, 10) gives 0. The bounds are checked first,
     * so an inverted range throws even when the value lies inside both bounds.
     */
    public static final int clampInt(int value, int minimum, int maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        } else if (value < minimum) {
            return minimum;
        } else {
            return value > maximum ? maximum : value;
        }
    }

    /**
     * A NaN value fails both comparisons and is returned as NaN. A NaN bound never makes minimum >
     * maximum true, so no exception is thrown.
     */
    public static final double clampDouble(double value, double minimum, double maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        } else if (value < minimum) {
            return minimum;
        } else {
            return value > maximum ? maximum : value;
        }
    }

    public static final float clampFloat(float value, float minimum, float maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        } else if (value < minimum) {
            return minimum;
        } else {
            return value > maximum ? maximum : value;
        }
    }

    public static final long clampLong(long value, long minimum, long maximum) {
        if (minimum > maximum) {
            throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximum + " is less than minimum " + minimum + '.');
        } else if (value < minimum) {
            return minimum;
        } else {
            return value > maximum ? maximum : value;
        }
    }

    /**
     * Takes the smallest and largest x and y over all points. For the corners (10,20), (40,20),
     * (40,25), (10,25) it gives Rect(10, 20, 40, 25). An empty list leaves the start values,
     * giving left and top of MAX_VALUE and right and bottom of MIN_VALUE.
     */
    public static Rect boundingRect(List list) {
        int maxX = Integer.MIN_VALUE;
        int minX = Integer.MAX_VALUE;
        int minY = Integer.MAX_VALUE;
        int maxY = Integer.MIN_VALUE;
        for (Point point : (List<Point>) list) {
            minX = Math.min(minX, point.x);
            maxX = Math.max(maxX, point.x);
            minY = Math.min(minY, point.y);
            maxY = Math.max(maxY, point.y);
        }
        return new Rect(minX, minY, maxX, maxY);
    }

    /**
     * Level 5 is Log.WARN, which canLog always allows, as does the variant with a throwable below.
     */
    public void logWarning(String str) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", str, null);
        }
    }

    public void logWarningWithThrowable(String str, Throwable throwable) {
        if (canLog(5)) {
            Log.w("FirebaseCrashlytics", str, throwable);
        }
    }

    /**
     * Levels 4 and above (INFO, WARN, ERROR, ASSERT) always pass. Lower levels log only if
     * Log.isLoggable enables them for the tag.
     */
    public boolean canLog(int level) {
        if (4 <= level || Log.isLoggable("FirebaseCrashlytics", level)) {
            return true;
        }
        return false;
    }

    /**
     * A successful task's result is cast to Bundle and returned. A failed task becomes an
     * IOException "SERVICE_NOT_AVAILABLE" that wraps the task's exception. The catch rethrows it
     * unchanged through sneakyThrow, because then does not declare IOException.
     */
    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        try {
            if (task.isSuccessful()) {
                return (Bundle) task.getResult();
            }
            if (Log.isLoggable("Rpc", 3)) {
                int length = String.valueOf(task.getException()).length();
                new StringBuilder(length + 22);
            }
            throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Each call goes straight to zzph.zzc(), and this class caches nothing.
     */
    @Override
    public Object get() {
        return zzph.zzc();
    }
}
