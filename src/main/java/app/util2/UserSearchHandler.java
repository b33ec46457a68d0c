package app.util2;

import android.os.Handler;
import android.os.Looper;

import com.soltator.jsonModels.WebSocketSearchResponse;
import com.tinder.scarlet.Stream;

import app.dispatch.DispatchRunnable;
import util.MentionAutoComplete;

/**
 * Takes the user search socket's answers for a mention being typed and shows them on the UI thread
 * (DispatchRunnable kind 6: the popup of {@link #autoComplete}, or its host's suggestions list).
 * A failed search shows as no users.
 */
public class UserSearchHandler implements Stream.Observer<WebSocketSearchResponse> {
    public final MentionAutoComplete autoComplete;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public UserSearchHandler(MentionAutoComplete autoComplete) {
        this.autoComplete = autoComplete;
    }

    @Override
    public void onNext(WebSocketSearchResponse response) {
        handler.post(new DispatchRunnable(this, response, 6));
    }

    @Override
    public void onError(Throwable throwable) {
        handler.post(new DispatchRunnable(this, (Object) null, 6));
    }

    @Override
    public void onComplete() {
    }
}
