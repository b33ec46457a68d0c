/*
 * Abstract type with no body that only joins Hilt's activity-retained component, builder and
 * lifecycle entry points, and GeneratedComponent into one type.
 */
package app.core;

public abstract class ActivityComponentBase implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, dagger.hilt.internal.GeneratedComponent {
}
