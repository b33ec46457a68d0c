/*
 * Lives across an activity's configuration changes and builds a new ActivityComponentImpl for each
 * activity instance. Every component it builds shares this one and its singleton component. It
 * also hands out one ActivityRetainedLifecycle object, created with the component.
 */
package app.core;

import android.app.Activity;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;

/**
 * The component that lives as long as an activity across configuration changes; builds the
 * component of each activity instance.
 */
public class ActivityRetainedComponentImpl extends ActivityComponentBase {
    public final SingletonComponentImpl singleton;
    /**
     * Created once per retained component, so every activity instance built from it reports the
     * same lifecycle.
     */
    private final ActivityRetainedLifecycle lifecycle = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();

    public ActivityRetainedComponentImpl(SingletonComponentImpl singleton) {
        this.singleton = singleton;
    }

    @Override
    public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return lifecycle;
    }

    @Override
    public ActivityComponentBuilder activityComponentBuilder() {
        // activity() must be called before build(), or the new component holds a null activity.
        return new ActivityComponentBuilder() {
            private Activity activity;

            @Override
            public ActivityComponentBuilder activity(Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // A new component for each activity instance; the retained component and singleton
                // are shared.
                return new ActivityComponentImpl(singleton, ActivityRetainedComponentImpl.this, activity);
            }
        };
    }
}
