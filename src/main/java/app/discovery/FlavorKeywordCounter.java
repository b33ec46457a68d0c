/*
 * Stateless mapping from a FlavorKeywordAndGroup to its keyword's count, shared through the single
 * INSTANCE; any other input type fails the cast.
 */
package app.discovery;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.function.ToIntFunction;

public final class FlavorKeywordCounter implements ToIntFunction {
	public static final FlavorKeywordCounter INSTANCE = new FlavorKeywordCounter();

	@Override
	public final int applyAsInt(final Object val) {
		final FlavorKeywordAndGroup keywordAndGroup = (FlavorKeywordAndGroup) val;

		return keywordAndGroup.flavorKeyword.count;
	}
}
