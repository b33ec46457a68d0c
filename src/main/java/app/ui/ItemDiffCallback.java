package app.ui;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.util2.FeatureFlag;

/**
 * Tells DiffUtil how two lists of FeatureFlag entries differ. Items match when equals holds, and
 * their contents match when their toString values are equal. Both lists must hold only FeatureFlag
 * objects, because each comparison casts them.
 */
public class ItemDiffCallback extends DiffUtil.Callback {
  public final List oldList;
  public final List newList;

  public ItemDiffCallback(OverrideTweaksAdapter overrideTweaksAdapter,
      List mOriginalValues, List visibleItems) {
    this.oldList = mOriginalValues;
    this.newList = visibleItems;
  }

  @Override
  public int getNewListSize() {
    return newList.size();
  }

  @Override
  public int getOldListSize() {
    return oldList.size();
  }

  @Override
  public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
    return ((FeatureFlag) oldList.get
        (oldItemPosition)).equals(newList.get(newItemPosition));
  }

  @Override
  public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
    return ((FeatureFlag) oldList.get(oldItemPosition)).toString()
              .equals(((FeatureFlag) newList.get(newItemPosition)).toString());
  }
}
