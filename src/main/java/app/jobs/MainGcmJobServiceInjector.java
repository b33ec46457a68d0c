/*
 * Declares a single inject method that receives a MainGcmJobService.
 */
package app.jobs;

import com.soltator.jobqueue.MainGcmJobService;

public interface MainGcmJobServiceInjector {
	void inject(MainGcmJobService service);
}
