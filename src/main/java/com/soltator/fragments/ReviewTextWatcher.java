/*
 * Debounces flavour searches for the review note and keeps the fragment's state in step with every
 * edit. Each change cancels the pending Timer. afterTextChanged cuts the encoded text to 512
 * characters, schedules a DebounceTimerTask 250 ms later on a fresh Timer, refreshes mentions,
 * posts the text to notesData and updates the counter.
 */
package com.soltator.fragments;

import android.text.Editable;
import android.text.TextWatcher;

import com.google.android.material.chip.Chip;
import com.google.android.play.core.assetpacks.j1_2;
import pages.PageState;

import java.util.Timer;
import java.util.concurrent.ExecutorService;

public class ReviewTextWatcher implements TextWatcher {
  public final long[] lastEditTime;
  public final DecimalReviewFragment.FlavorSearchTask searchTask;
  public final ExecutorService executor;
  public final DecimalReviewFragment owner;

  public ReviewTextWatcher(DecimalReviewFragment owner,
                           long[] lastEditTime,
                           DecimalReviewFragment.FlavorSearchTask searchTask,
                           ExecutorService executor) {
    this.owner = owner;
    this.lastEditTime = lastEditTime;
    this.searchTask = searchTask;
    this.executor = executor;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // A cancelled Timer drops its pending task and cannot schedule again, so afterTextChanged
    // creates a new one.
    if (owner.debounceTimer != null) owner.debounceTimer.cancel();

    try {
      if (s != null && s.length() > 0) {
        char lastChar = s.charAt(s.length() - 1);
        // Typing '@' as the last character checks a chip in both button sets; any exception from
        // the casts is swallowed.
        if (lastChar == '@') {
          ((Chip) ((j1_2) ((PageState) owner.binding.pager).buttons).H1).setChecked(true);
          ((Chip) ((j1_2) owner.binding.tabs).H1).setChecked(true);
        }
      }
    } catch (Exception e) {
    }
  }

  @Override
  public void afterTextChanged(Editable editable) {
    final String text = owner.getInputText();

    if (text.length() > 512) {
      owner.truncateText(512);
    }

    owner.debounceTimer = new Timer();
    owner.debounceTimer.schedule(new DebounceTimerTask(this, editable), 250);

    owner.mentionsHandler.refresh(owner.getActivity());
    owner.reviewViewModel.notesData.postValue(owner.getInputText());

    owner.onDismiss();
  }
}
