package app.core;

import com.soltator.jobqueue.MainGcmJobService;
import com.soltator.jobqueue.MainJobService;

import dagger.hilt.android.components.ServiceComponent;

/**
 * The component of one service instance: injects the job services that run the app's job queue.
 */
public class ServiceComponentImpl extends ReceiverComponentBase implements ServiceComponent {
    public final SingletonComponentImpl singleton;

    public ServiceComponentImpl(SingletonComponentImpl singleton) {
        this.singleton = singleton;
    }

    @Override
    public void inject(MainJobService service) {
        service.jobManager = singleton.jobManager();
    }

    @Override
    public void inject(MainGcmJobService service) {
        service.jobManager = singleton.jobManager();
    }
}
