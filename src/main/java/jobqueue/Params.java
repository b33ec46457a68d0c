package jobqueue;

import java.util.HashSet;

/**
 * A job's settings in the form the app's jobs fill them (public fields); Job turns them into the
 * job queue library's Params.
 */
public class Params {
    public final int priority;
    public boolean requiresNetwork;
    public boolean persistent;
    public String groupId;
    public long delayMs;
    public HashSet<String> tags;

    public Params(int priority) {
        this.priority = priority;
    }

    public Params requireNetwork() {
        requiresNetwork = true;
        return this;
    }

    /** The library's Params with the same settings. */
    public com.birbit.android.jobqueue.Params toLibraryParams() {
        com.birbit.android.jobqueue.Params params = new com.birbit.android.jobqueue.Params(priority)
                .setRequiresNetwork(requiresNetwork)
                .setPersistent(persistent)
                .setGroupId(groupId)
                .setDelayMs(delayMs);
        if (tags != null) {
            params.addTags(tags.toArray(new String[0]));
        }
        return params;
    }
}
