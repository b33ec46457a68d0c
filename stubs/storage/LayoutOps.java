// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package storage;

import java.util.Map;

import args.CaseLayoutArgs;
import args.DefaultValuesArgs;
import models.DefaultValues;
import models.LayoutData;
import operations.Reads;
import operations.Writes;

/**
 * The case store's layouts (by path) and quick action default values (by action name).
 */
public final class LayoutOps {

    private LayoutOps() {
    }

    public static class FetchCaseLayout implements Reads.Step {
        public final CaseLayoutArgs args;

        public FetchCaseLayout(CaseLayoutArgs args) {
            this.args = args;
        }

        @Override
        public Object read(Map<String, Object> db) {
            return db.get("layout:" + args.path);
        }
    }

    public static class StoreCaseLayout implements Writes.Step {
        public final CaseLayoutArgs args;
        public final LayoutData data;

        public StoreCaseLayout(CaseLayoutArgs args, LayoutData data) {
            this.args = args;
            this.data = data;
        }

        @Override
        public void write(Map<String, Object> db) {
            db.put("layout:" + args.path, data);
        }
    }

    public static class FetchDefaultValues implements Reads.Step {
        public final DefaultValuesArgs args;

        public FetchDefaultValues(DefaultValuesArgs args) {
            this.args = args;
        }

        @Override
        public Object read(Map<String, Object> db) {
            return db.get("defaults:" + args.actionName);
        }
    }

    public static class StoreDefaultValues implements Writes.Step {
        public final DefaultValuesArgs args;
        public final DefaultValues values;

        public StoreDefaultValues(DefaultValuesArgs args, DefaultValues values) {
            this.args = args;
            this.values = values;
        }

        @Override
        public void write(Map<String, Object> db) {
            db.put("defaults:" + args.actionName, values);
        }
    }
}
