package app.core;

/**
 * Only groups the listed interfaces and declares no members itself.
 */
public abstract class ActivityComponentBase implements qq.a_2, dagger.hilt.android.internal.managers.a_2.a_3,
        dagger.hilt.android.internal.managers.c_2.c_3, vq.a_2 {
}
