package common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** The executor task continuations run on when none is given. */
public final class MentionUserAdapter {
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    private MentionUserAdapter() {
    }
}
