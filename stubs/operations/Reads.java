// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package operations;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import tasks.Tasks;

/**
 * Reads from a case store: the steps run in order and the task gives the last step's value.
 */
public final class Reads {

    private Reads() {
    }

    /** One read. */
    public interface Step {
        Object read(Map<String, Object> db);
    }

    public static class Builder<T> {
        public final List<Step> steps = new ArrayList<>();

        @SuppressWarnings("unchecked")
        public Tasks<T> build(Map<String, Object> db) {
            Tasks.Done<T> task = new Tasks.Done<>();
            try {
                Object value = null;
                for (Step step : steps) {
                    value = step.read(db);
                }
                task.complete((T) value);
            } catch (RuntimeException e) {
                task.fail(e);
            }
            return task;
        }
    }
}
