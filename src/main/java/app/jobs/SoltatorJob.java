/*
 * Base job for the app. It supplies Params builders for grouped network jobs, empty lifecycle
 * hooks and a shared retry policy. It also offers helpers to queue further jobs, reach the REST
 * interface, post EventBus events and read resources. Subclasses override run and signal failure
 * by throwing.
 */
package app.jobs;

import android.content.res.Resources;
import android.util.Log;

import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;

import app.holder.ThrowableHolder;
import app.network2.ApiProvider;
import di.JobManagerEntryPoint;
import dagger.hilt.android.EntryPointAccessors;
import org.greenrobot.eventbus.EventBus;
import jobqueue.Job;
import jobqueue.Params;
import jobqueue.RetryConstraint;

public class SoltatorJob extends Job {
	public static final String TAG = SoltatorJob.class.getSimpleName();

	public SoltatorJob(int priority, String tag) {
		super(createParams(priority, tag));
	}

	private static Params createParams(int priority, String tag) {
		Params params = new Params(priority);
		params.requireNetwork();
		params.groupId = tag;
		return params;
	}

	public SoltatorJob(Params params) {
		super(params);
	}

	@Override
	public void onAdded() {

	}

	@Override
	public void run() throws Throwable {
	}

	@Override
	public void onCancel(int cancelReason, Throwable throwable) {
	}

	@Override
	public RetryConstraint onRunError(Throwable throwable, int runCount, int maxRunCount) {
		// Every Exception, IOException included, cancels the job and is posted as a
		// ThrowableHolder; only other Throwables reach the retry below.
		if (throwable instanceof IOException) {
			Log.w(TAG, "IOException caught - cancel request as it makes no sense to retry");
			postEvent(new ThrowableHolder(throwable));
			return RetryConstraint.CANCEL;
		} else if (throwable instanceof Exception) {
			Log.w(TAG, "Exception caught - cancel request as it makes no sense to retry");
			postEvent(new ThrowableHolder(throwable));
			return RetryConstraint.CANCEL;
		} else if (runCount >= maxRunCount) {
			return RetryConstraint.CANCEL;
		}

		RetryConstraint retry = new RetryConstraint(true);
		// The delay doubles per run: runCount 0 or 1 gives 1000 ms, 2 gives 2000 ms, and 3 gives
		// 4000 ms.
		retry.newDelayInMs = 1000L * (long) Math.pow(2, Math.max(0, runCount - 1));
		retry.applyNewDelayToGroup = true;
		return retry;
	}

	/**
	 * The job manager is looked up through Hilt from the job's application context on each call.
	 */
	public void addJob(Job job) {
		((JobManagerEntryPoint) EntryPointAccessors.fromApplication(applicationContext, JobManagerEntryPoint.class)).jobManager().addJob(job);
	}

	public SoltatorGoRestInterface getApi() {
		return ApiProvider.getInstance().getRestInterface();
	}

	public void postEvent(Object event) {
		EventBus.getDefault().post(event);
	}

	public Resources getResources() {
		return this.applicationContext.getResources();
	}

	public SoltatorJob(String tag, long delayMs) {
		super(createParams(tag, delayMs));
	}

	/**
	 * Unlike the grouped constructor above, this one fixes the priority at 2 and adds a start
	 * delay; neither constructor marks jobs persistent.
	 */
	private static Params createParams(String tag, long delayMs) {
		Params params = new Params(2);
		params.requireNetwork();
		params.groupId = tag;
		params.delayMs = delayMs;
		return params;
	}

}
