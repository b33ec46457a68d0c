/*
 * Runnable that asks a ProfileListBand to load its items and, when that load reports success,
 * posts an ActionRunnable built from the band and the code 16 onto the UI thread of the fragment's
 * activity. An onError callback or an IOException from loadItems ends the run with nothing posted.
 */
package app.discovery;

import java.io.IOException;

import app.tasks2.ActionRunnable;
import app.ui.lists.ProfileListBand;
import app.callbacks.OperationCallback;

public class ActivityRefreshTask implements Runnable
{
    public final ProfileListBand request;
    public final ProfileContentFragment fragment;
    
    public ActivityRefreshTask(final ProfileContentFragment fragment, final ProfileListBand request) {
        this.fragment = fragment;
        this.request = request;
    }
    
    @Override
    public synchronized void run() {
        try {
            this.request.loadItems(new OperationCallback() {
                @Override
                public void onError() {
                }
                
                @Override
                public void onSuccess() {
                    // The activity is checked again here because success can arrive after the
                    // fragment has detached or its activity has begun finishing; in either case
                    // nothing is posted.
                    if (ActivityRefreshTask.this.fragment.getActivity() != null && !ActivityRefreshTask.this.fragment.getActivity().isFinishing()) {
                        ActivityRefreshTask.this.fragment.getActivity().runOnUiThread(new ActionRunnable(ActivityRefreshTask.this.request, 16));
                    }
                }
            });
        }
        catch (IOException ex) {}
    }
}
