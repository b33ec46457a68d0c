/*
 * Runs once on the debounce Timer's thread after an edit: records the current time in the
 * watcher's shared lastEditTime slot, sets the edited text on the shared FlavorSearchTask and
 * submits it to the watcher's executor.
 */
package com.soltator.fragments;

import android.text.Editable;

import app.ui.binding.SearchBinding;

import java.util.TimerTask;

public class DebounceTimerTask extends TimerTask {
  public final ReviewTextWatcher watcher;
  public final Editable editable;

  public DebounceTimerTask(ReviewTextWatcher watcher, Editable editable) {
    this.watcher = watcher;
    this.editable = editable;
  }

  @Override
  public void run() {
    final long now = System.currentTimeMillis();
    watcher.lastEditTime[0] = now;
    ((SearchBinding) watcher.owner.binding.coordinator).input.getSelectionStart();

    watcher.searchTask.text = editable;
    watcher.executor.submit(watcher.searchTask);
  }
}
