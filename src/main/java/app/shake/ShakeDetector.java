package app.shake;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.soltator.activities.ActivityNavigator;

import java.util.Objects;

import analytics.Analytics;

/**
 * Detects a shake from accelerometer events. It keeps a linked queue of recent samples covering up
 * to 0.5 s, each marked as accelerating or not.
 */
public class ShakeDetector implements SensorEventListener {

	// Our dependencies.
	public final ShakeListener listener;

	// The sample queue tracks accelerometer samples to fixed duration.
	public final SampleQueue samples = new SampleQueue();

	// Accelerometer for getting device acceleration values.
	public Sensor sensor;

	/**
	 * Interface for listening to shake events from {@link ShakeDetector}
	 */
	public interface ShakeListener {
	}

	/**
	 * Creates a ShakeDetector, which reports shakes to the provided
	 * {@link ShakeListener}.
	 */
	public ShakeDetector(ShakeListener listener) {
		this.listener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		// Comparing squared magnitudes avoids a square root. 169 is 13 squared, so (10, 8, 0)
		// gives 164 and is not accelerating.
		boolean accelerating = ((x * x) + (y * y) + (z * z) > 169);
		final long timestamp = event.timestamp;

		// Remove all samples that are older than MAX_WINDOW_SIZE
		// but make sure the queue size stays at a reasonable size.
		for (Sample s = samples.first; samples.queueSize >= SampleQueue.MIN_QUEUE_SIZE && s != null
				&& timestamp - s.timestamp > SampleQueue.MAX_WINDOW_SIZE; s = samples.first) {
			// Keeps acceleratingCount equal to the number of accelerating samples still queued.
			// Eviction runs only while at least MIN_QUEUE_SIZE samples are queued, so once the
			// queue holds 4 it still holds at least 4 after the new sample is added.
			if (s.accelerating) {
				samples.acceleratingCount--;
			}
			samples.queueSize--;
			samples.first = s.next;
			// Emptying the queue must also clear last, or the next sample would be linked after a
			// pooled one.
			if (samples.first == null) {
				samples.last = null;
			}
			// Evicted samples are pushed onto the pool's stack for reuse.
			s.next = samples.pool.head;
			samples.pool.head = s;
		}
		// Include new sample, reusing one from the pool when available.
		Sample newLast = samples.pool.head;
		if (newLast == null) {
			newLast = new Sample();
		} else {
			// Remove instance from pool.
			samples.pool.head = newLast.next;
		}
		newLast.timestamp = timestamp;
		newLast.accelerating = accelerating;
		// A pooled sample still points at its old neighbour, so next must be cleared.
		newLast.next = null;
		if (samples.last != null) {
			samples.last.next = newLast;
		}
		samples.last = newLast;
		// The first sample in an empty queue is both head and tail.
		if (samples.first == null) {
			samples.first = samples.last;
		}
		samples.queueSize++;
		if (accelerating) {
			samples.acceleratingCount++;
		}

		// A shake: the samples span at least MIN_WINDOW_SIZE and three quarters are accelerating.
		if (samples.last != null && samples.first != null
				&& samples.last.timestamp - samples.first.timestamp >= SampleQueue.MIN_WINDOW_SIZE
				&& samples.acceleratingCount >= (samples.queueSize >> 1) + (samples.queueSize >> 2)) {
			// Return all samples to the pool.
			while (samples.first != null) {
				// Example threshold: 10 samples need 5 + 2 = 7 accelerating, and the shifts round
				// down. Emptying the queue makes one shake report once; the next shake needs a
				// fresh 0.25 s span.
				Sample s = samples.first;
				samples.first = s.next;
				s.next = samples.pool.head;
				samples.pool.head = s;
			}
			samples.last = null;
			samples.queueSize = 0;
			samples.acceleratingCount = 0;
			// The cast throws ClassCastException unless the listener is an ActivityNavigator. The
			// requireNonNull check only catches null.
			final ActivityNavigator activityNavigator = (ActivityNavigator) listener;
			Objects.requireNonNull(activityNavigator);
			// Any exception from tracking or from the effect is swallowed. The queue has already
			// been reset by then.
			try {
				Analytics.getInstance().track(Analytics.AnalyticsEvent.STORE_HOME_PAGE_EASTER_EGG, "easter egg", "shake");
				activityNavigator.shakeEffect.start();
			} catch (Exception e) {
				return;
			}
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		// Do nothing.
	}

	/** Queue of samples. */
	public static class SampleQueue {

		/** Window size in ns. */
		private static final long MAX_WINDOW_SIZE = 500000000; // 0.5s
		private static final long MIN_WINDOW_SIZE = MAX_WINDOW_SIZE >> 1; // 0.25s
		/**
		 * Ensure the queue size never falls below this size, even if the device
		 * fails to deliver this many events during the time window.
		 */
		private static final int MIN_QUEUE_SIZE = 4;

		/**
		 * Samples move only between this queue and its own pool.
		 */
		public final SamplePool pool = new SamplePool();

		/**
		 * first is the oldest sample and last the newest. Both are null exactly when queueSize is
		 * 0.
		 */
		public Sample first;
		public Sample last;
		public int queueSize;
		public int acceleratingCount;
	}

	/** Pools samples. Avoids garbage collection. */
	public static class SamplePool {
		/**
		 * Top of a stack linked through Sample.next, or null when the stack is empty.
		 */
		public Sample head;
	}

	/** An accelerometer sample. */
	public static class Sample {

		/** Time sample was taken. */
		public long timestamp;

		/** If the sample was accelerating. */
		public boolean accelerating;

		/** Next sample in the queue or pool. */
		public Sample next;
	}
}
