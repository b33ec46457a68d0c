package app.tasks2;

import java.util.List;

/**
 * Call captured for ActionRunnable action 0: handler, tag and arguments.
 */
public final class PendingRequest implements o3.f_2 {
    public q_2.d_2 handler;
    public String tag;
    public List<Object> args;
}
