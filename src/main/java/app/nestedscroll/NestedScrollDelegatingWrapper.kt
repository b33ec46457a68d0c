/*
 * Combines two nested-scroll connections into one, so a single connection can serve both. The
 * pre-scroll and pre-fling phases ask the parent first and offer the child only what is left. The
 * post phases reverse that order. Each phase returns the sum of what both connections consumed.
 */
package app.nestedscroll

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

internal class NestedScrollDelegatingWrapper(
    var parent: NestedScrollConnection,
    var child: NestedScrollConnection,
) : NestedScrollConnection {
    override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
        // Parent goes first.
        val consumedByParent = parent.onPreScroll(available, source)
        // With (0, 50) available and the parent taking (0, 20), the child is offered (0, 30), so
        // the two never claim the same distance twice.
        var leftForMe = available - consumedByParent
        val consumedByMe = child.onPreScroll(leftForMe, source)
        return consumedByParent + consumedByMe
    }

    override fun onPostScroll(consumed: Offset, available: Offset, source: NestedScrollSource): Offset {
        // Child goes first.
        val consumedByChild = child.onPostScroll(consumed, available, source)
        val availableToParent = available - consumedByChild
        // The parent sees the child's share as already consumed, so the child acts like part of
        // the content scrolled before it.
        val consumedByParent = parent.onPostScroll(consumed + consumedByChild, availableToParent, source)
        return consumedByChild + consumedByParent
    }

    override suspend fun onPreFling(available: Velocity): Velocity {
        // Parent goes first.
        val parentConsumed = parent.onPreFling(available)
        // This is the same split as onPreScroll, applied to velocity instead of offset.
        val availableToChild = available - parentConsumed
        val childConsumed = child.onPreFling(availableToChild)
        return parentConsumed + childConsumed
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        // Child goes first.
        val consumedByChild = child.onPostFling(consumed, available)
        val availableToParent = available - consumedByChild
        val consumedByParent = parent.onPostFling(consumed + consumedByChild, availableToParent)
        return consumedByChild + consumedByParent
    }
}
