/*
 * Samples how much heap the JVM is using at a fixed rate and keeps each sample in a thread-safe
 * queue. startCollecting schedules a kind-0 TaskRunnable2 on a single-thread scheduled executor.
 * Each tick calls collectSnapshot with the given Timer and appends the reading to snapshots,
 * skipping null readings. Consumers on other threads can drain the queue.
 */
package app.runtime;

import com.google.firebase.perf.util.Timer;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import perflog.PerfLogger;

import perfmodels.MemoryReading;

import perfutil.IntConversions;
import perfutil.MemoryUnit;

import protolite.MessageBase;

public class MemoryMetricsCollector {
  public static final PerfLogger logger = PerfLogger.getInstance();
  public final ConcurrentLinkedQueue<MemoryReading> snapshots;
  public ScheduledFuture collectionTask;
  public long collectionIntervalMs;
  public final ScheduledExecutorService executor;
  public final Runtime runtime;

  public MemoryMetricsCollector() {
    ScheduledExecutorService newSingleThreadScheduledExecutor = Executors.newSingleThreadScheduledExecutor();
    Runtime runtime = Runtime.getRuntime();
    this.collectionTask = null;
    // Holds -1 until startCollecting records a real interval.
    this.collectionIntervalMs = -1;
    this.executor = newSingleThreadScheduledExecutor;
    this.snapshots = new ConcurrentLinkedQueue<>();
    this.runtime = runtime;
  }

  public final synchronized void startCollecting(long intervalMs, Timer timer) {
    this.collectionIntervalMs = intervalMs;
    try {
      // The first sample runs immediately (initial delay 0). intervalMs must be positive, because
      // scheduleAtFixedRate throws IllegalArgumentException otherwise, and only
      // RejectedExecutionException is caught here.
      this.collectionTask = this.executor.scheduleAtFixedRate(new TaskRunnable2(this, timer, 0), 0L, intervalMs, TimeUnit.MILLISECONDS);
    } catch (RejectedExecutionException e) {
      logger.warn("Unable to start collecting Memory Metrics: " + e.getMessage());
    }
  }

  public final MemoryReading collectSnapshot(Timer timer) {
    if (timer == null) {
      // With no timer there is no timestamp to stamp, so no reading is produced, and the scheduled
      // task skips adding anything.
      return null;
    }
    long timestamp = timer.getCurrentTimestampMicros();
    MessageBase.Builder builder = MemoryReading.newBuilder();
    builder.copyOnWrite();
    MemoryReading.setClientTime((MemoryReading) builder.instance, timestamp);
    // Used heap is the heap currently reserved minus the part of it that is free. For example, a
    // total of 64 MiB with 16 MiB free gives 48 MiB. The converted value is clamped so it fits the
    // int field.
    int usedMemory = IntConversions.clampToInt(MemoryUnit.BYTES.convert(this.runtime.totalMemory() - this.runtime.freeMemory()));
    builder.copyOnWrite();
    MemoryReading.setUsedMemory((MemoryReading) builder.instance, usedMemory);
    return (MemoryReading) builder.build();
  }
}
