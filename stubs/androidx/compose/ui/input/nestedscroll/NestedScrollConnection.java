// Stand-in for Jetpack Compose UI's androidx.compose.ui.input.nestedscroll.NestedScrollConnection (Compose is not on
// the class path). The fling methods take a Continuation last, so Kotlin sees them as the suspend functions they are.
package androidx.compose.ui.input.nestedscroll;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.unit.Velocity;

import kotlin.coroutines.Continuation;

/**
 * Takes part in nested scrolling: before and after a child scrolls or flings, it may consume part
 * of the available delta and returns what it consumed (nothing by default).
 */
public interface NestedScrollConnection {
    default Offset onPreScroll(Offset available, NestedScrollSource source) {
        return Offset.Zero;
    }

    default Offset onPostScroll(Offset consumed, Offset available, NestedScrollSource source) {
        return Offset.Zero;
    }

    default Object onPreFling(Velocity available, Continuation<? super Velocity> continuation) {
        return Velocity.Zero;
    }

    default Object onPostFling(Velocity consumed, Velocity available, Continuation<? super Velocity> continuation) {
        return Velocity.Zero;
    }
}
