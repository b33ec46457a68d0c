package app.jobs;

import com.birbit.android.jobqueue.scheduling.FrameworkJobSchedulerService;
import com.soltator.jobqueue.MainJobService;

public abstract class HiltJobService extends FrameworkJobSchedulerService
    implements dagger.hilt.internal.GeneratedComponentManager {

  /**
   * volatile is required so the second unlocked check in generatedComponent() sees a fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ServiceComponentManager componentManager;
  public final Object lock = new Object();
  public boolean injected = false;

  @Override
  public void onCreate() {
    // The flag keeps injection to a single run per instance. It happens before super.onCreate() so
    // fields are set first.
    if (!injected) {
      injected = true;
      ((MainJobServiceInjector) generatedComponent())
          .inject((MainJobService) this);
    }
    super.onCreate();
  }

  // lazily creates the component manager with double-checked locking
  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ServiceComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }
}
