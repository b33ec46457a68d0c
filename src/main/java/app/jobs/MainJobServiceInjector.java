/*
 * Declares a single inject method that receives a MainJobService.
 */
package app.jobs;

import com.soltator.jobqueue.MainJobService;

public interface MainJobServiceInjector {
	void inject(MainJobService service);
}
