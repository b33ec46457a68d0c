/*
 * Runnable that loads a WorthTastingAgainBand and, on success, posts an androidx.activity.d_2
 * built from the band and the code 12 to the fragment activity's UI thread. Errors from the
 * callback or an IOException from load leave it with nothing posted.
 */
package app.discovery;

import java.io.IOException;

import app.ui.lists.WorthTastingAgainBand;
import app.callbacks.OperationCallback;

public class ActivityRequestTask implements Runnable {
    public final WorthTastingAgainBand request;
    public final ProfileContentFragment fragment;

    public ActivityRequestTask(final ProfileContentFragment fragment, final WorthTastingAgainBand request) {
        this.fragment = fragment;
        this.request = request;
    }

    @Override
    public synchronized void run() {
        try {
            this.request.load(new OperationCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess() {
                    // Success may come after the fragment lost its activity or the activity began
                    // finishing, so the post is skipped in both cases.
                    if (ActivityRequestTask.this.fragment.getActivity() != null && !ActivityRequestTask.this.fragment.getActivity().isFinishing()) {
                        ActivityRequestTask.this.fragment.getActivity().runOnUiThread(new androidx.activity.d_2(ActivityRequestTask.this.request, 12));
                    }
                }
            });
        } catch (IOException ex) {
        }
    }
}
