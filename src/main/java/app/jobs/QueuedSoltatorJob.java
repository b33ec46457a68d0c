/*
 * Base class for persistent, network-requiring jobs placed in a named group. Each constructor
 * builds Params with the given priority, marks them persistent, and sets the group id to the queue
 * name. One variant also adds a single tag, and another adds an initial delay in milliseconds.
 * Here, several jobs share "queue1" at priorities 5 and 11.
 */
package app.jobs;

import java.util.Collections;
import java.util.HashSet;

import jobqueue.Params;

public abstract class QueuedSoltatorJob extends SoltatorJob {

	public QueuedSoltatorJob(String queueName, int priority) {
		super(createParams(queueName, priority));
	}

	private static Params createParams(String queueName, int priority) {
		Params params = new Params(priority);
		params.requireNetwork();
		params.persistent = true;
		params.groupId = queueName;
		return params;
	}

	public QueuedSoltatorJob(String queueName, int priority, String tag) {
		super(createParams(queueName, priority, tag));
	}

	private static Params createParams(String queueName, int priority, String tag) {
		Params params = new Params(priority);
		params.requireNetwork();
		params.persistent = true;
		params.groupId = queueName;
		String[] tags = {tag};
		// The tag set is created when absent, before the tag is added.
		if (params.tags == null) {
			params.tags = new HashSet<>();
		}
		Collections.addAll(params.tags, tags);
		return params;
	}

	public QueuedSoltatorJob(String queueName, int priority, long delay) {
		super(createParams(queueName, priority, delay));
	}

	private static Params createParams(String queueName, int priority, long delay) {
		Params params = new Params(priority);
		params.requireNetwork();
		params.persistent = true;
		params.groupId = queueName;
		params.delayMs = delay;
		return params;
	}
}
