package app.listeners;

import com.soltator.activities.BaseActivity;

/**
 * A screen that offers to change the signed-in user (the "Change user" banner): its dialog
 * answers through ChangeUserClickListener (switch) or DialogClickListener kind 0 (keep).
 */
public abstract class UserBannerActivity extends BaseActivity implements AccountSwitcher {

    /** The user kept the current account: the banner screen closes. */
    public void onChangeUserCancelled() {
        finish();
    }
}
