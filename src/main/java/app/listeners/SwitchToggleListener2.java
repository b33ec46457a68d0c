/*
 * Checked-change handler chosen by kind. Kind 0 on the review screen reacts only to checking. Any
 * other kind stores the new state in a switch binder and sets the binder's expandable item to
 * alternate mode to match.
 */
package app.listeners;

import android.widget.CompoundButton;

import com.soltator.activities.ReviewActivity;

public final class SwitchToggleListener2 implements android.widget.CompoundButton.OnCheckedChangeListener {
    public final Object target;
    public final int kind;

    public SwitchToggleListener2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (this.kind) {
            case 0:
                ReviewActivity activity = (ReviewActivity) this.target;
                if (z) {
                    // Save is disabled before refreshSaveButton runs with the stored
                    // profile_modified flag, which is false when missing.
                    activity.saveButton.setEnabled(false);
                    activity.refreshSaveButton(activity.preferences.getBoolean("profile_modified", false));
                    return;
                }
                return;
            default:
                ui.binder.SwitchBinder binder = (ui.binder.SwitchBinder) this.target;
                // The state is stored before the mode switch, so the binder already holds the new
                // value when the item changes.
                binder.checked = z;
                ((ui.binder.ExpandableItemBinder) ((app.callbacks4.CallbackDispatcher) binder.listener).target).setAlternateMode(z);
        }
    }
}
