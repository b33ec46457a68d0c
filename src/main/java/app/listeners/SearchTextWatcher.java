/*
 * Enables the add-place screen's save action only when a name, an address and a chosen place are
 * all present.
 */
package app.listeners;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.AddPlaceActivity;

public class SearchTextWatcher implements TextWatcher {

  public final AddPlaceActivity activity;

  public SearchTextWatcher(AddPlaceActivity activity) {
    this.activity = activity;
  }

  public void afterTextChanged(Editable editable) {
    if (activity.saveMenuItem != null) {
      // Both inputs are trimmed first, so "  " counts as empty; nothing happens until the save
      // menu item exists.
      final boolean enableSave = activity.placeNameInput.getText().toString().trim().length() > 0 && activity.placeAddressInput.getText().toString().trim().length() > 0 && activity.placeSelected;
      activity.saveMenuItem.setEnabled(enableSave);
    }
  }

  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}

  public void onTextChanged(CharSequence text, int start, int before, int count) {}
}
