package app.tasks2;

import android.util.Log;

import com.google.android.gms.auth.GoogleAuthUtil;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;

import app.runtime.TaskRunnable2;
import app.util2.GoogleSignInHelper2;

/**
 * Background step of the Gmail-contacts import (GoogleSignInHelper2, request code 9002, kind 7):
 * from the signed-in Google account it fetches an OAuth token with the contacts scope, then on the
 * main thread hands it to the import (TaskRunnable2 kind 8), or reports the failure (ActionRunnable
 * kind 18).
 */
public final class TaskRunnable implements Runnable {
    public static final String CONTACTS_SCOPE = "oauth2:https://www.googleapis.com/auth/contacts.readonly";

    public final Object target;
    public final Object argument;
    public final int kind;

    public TaskRunnable(Object target, Object argument, int kind) {
        this.target = target;
        this.argument = argument;
        this.kind = kind;
    }

    @Override
    public void run() {
        GoogleSignInHelper2 helper = (GoogleSignInHelper2) target;
        Task<GoogleSignInAccount> signIn = (Task<GoogleSignInAccount>) argument;
        try {
            GoogleSignInAccount account = signIn.getResult(ApiException.class);
            String token = GoogleAuthUtil.getToken(CoreApplication.instance, account.getAccount(), CONTACTS_SCOPE);
            helper.mainHandler.post(new TaskRunnable2(helper, token, 8));
        } catch (Exception e) {
            Log.e("TaskRunnable", "Gmail contacts token", e);
            helper.mainHandler.post(new ActionRunnable(helper, 18));
        }
    }
}
