// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package operations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tasks.Tasks;

/**
 * Writes to a case store: the steps run in order, at once; the task says when they are done.
 */
public final class Writes {

    private Writes() {
    }

    /** One write. */
    public interface Step {
        void write(Map<String, Object> db);
    }

    public static class Builder {
        public final List<Step> steps = new ArrayList<>();

        public Tasks<Void> build(Map<String, Object> db) {
            Tasks.Done<Void> task = new Tasks.Done<>();
            try {
                synchronized (db) {
                    for (Step step : steps) {
                        step.write(db);
                    }
                }
                task.complete(null);
            } catch (RuntimeException e) {
                task.fail(e);
            }
            return task;
        }
    }
}
