/*
 * Writes the text typed into a tweak's override field into the resolver's override map, keyed by
 * the visible item at the holder's position. It does nothing while the owning adapter is binding,
 * so filling in views does not write overrides back.
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.soltator.CoreApplication;

import java.util.Map;

import app.util2.InputTypeResolver;

public class TweakTextWatcher implements TextWatcher {
  public final OverrideTweaksAdapter owner;
  public final OverrideTweaksAdapter.OverrideViewHolder holder;

  public TweakTextWatcher(OverrideTweaksAdapter overrideTweaksAdapter,
                         OverrideTweaksAdapter.OverrideViewHolder holder) {
    owner = overrideTweaksAdapter;
    this.holder = holder;
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {

  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }

  @Override
  public void afterTextChanged(Editable s) {
    if (owner.binding) return;
    boolean isNumber = false;
    String override = holder.overrideInput.getText().toString();
    // A key value that parses as a long marks a number tweak. A non-empty override that does not
    // parse is then refused with a toast, for example key 5 with override abc, while an empty
    // override is stored as an empty string.
    try {
      Long.parseLong(holder.keyValue.getText().toString());
      isNumber = true;
      Long.parseLong(override);
    } catch (NumberFormatException ex) {
      if (isNumber && !TextUtils.isEmpty(override)) {
        CoreApplication
                .showToastText("Unable to set a non-number value to a number tweak!");
        return;
      }
    }

    InputTypeResolver inputTypeResolver = owner.inputTypeResolver;
    final int adapterPosition = holder.getAdapterPosition();
    final String key = owner.visibleItems
            .get(adapterPosition)
            .toString();
    // The map is read, changed and then handed back through setOverrides.
    Map<String, String> map = inputTypeResolver.getOverrides();
    map.put(key, override);
    inputTypeResolver.setOverrides(map);
  }
}
