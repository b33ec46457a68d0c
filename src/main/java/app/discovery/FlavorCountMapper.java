/*
 * Untyped Function that casts its argument to FlavorKeywordAndGroup and returns that entry's
 * flavorKeyword count. INSTANCE holds no state, so callers can share it.
 */
package app.discovery;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.Function;

/**
 * Maps a FlavorKeywordAndGroup to its keyword count.
 */
public final class FlavorCountMapper implements Function {
    public static final FlavorCountMapper INSTANCE = new FlavorCountMapper();

    @Override
    public final Object apply(Object o) {
        FlavorKeywordAndGroup group = (FlavorKeywordAndGroup) o;
        return group.flavorKeyword.count;
    }
}
