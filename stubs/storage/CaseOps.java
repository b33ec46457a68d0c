// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package storage;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import args.CaseDetailArgs;
import args.CaseFeedArgs;
import models.CaseDetail;
import models.CaseFeed;
import operations.Reads;
import operations.Writes;

/**
 * The case store's reads and writes: the case list, each case's detail and feed, when each case
 * was last seen and whether it is read.
 */
public final class CaseOps {
    public static final String CASE_LIST = "caseList";
    public static final String SEEN_DATES = "caseSeenDates";
    public static final String READ_FLAGS = "caseReadFlags";

    private CaseOps() {
    }

    @SuppressWarnings("unchecked")
    static <V> Map<String, V> mapOf(Map<String, Object> db, String key) {
        Map<String, V> map = (Map<String, V>) db.get(key);
        if (map == null) {
            map = new HashMap<>();
            db.put(key, map);
        }
        return map;
    }

    public static class FetchCaseList implements Reads.Step {
        @Override
        public Object read(Map<String, Object> db) {
            return db.get(CASE_LIST);
        }
    }

    public static class StoreCaseList implements Writes.Step {
        public final List list;

        public StoreCaseList(List list) {
            this.list = list;
        }

        @Override
        public void write(Map<String, Object> db) {
            db.put(CASE_LIST, list);
        }
    }

    /** When each case (by id) was last seen. */
    public static class ItemDate implements Reads.Step {
        @Override
        public Object read(Map<String, Object> db) {
            return new HashMap<>(CaseOps.<Date>mapOf(db, SEEN_DATES));
        }
    }

    /** Whether each case (by id) is read. */
    public static class MarkRead implements Reads.Step {
        @Override
        public Object read(Map<String, Object> db) {
            return new HashMap<>(CaseOps.<Boolean>mapOf(db, READ_FLAGS));
        }
    }

    public static class SetRead implements Writes.Step {
        public final String id;
        public final boolean read;

        public SetRead(String id, boolean read) {
            this.id = id;
            this.read = read;
        }

        @Override
        public void write(Map<String, Object> db) {
            CaseOps.<Boolean>mapOf(db, READ_FLAGS).put(id, read);
        }
    }

    public static class FetchCaseDetail implements Reads.Step {
        public final CaseDetailArgs args;

        public FetchCaseDetail(CaseDetailArgs args) {
            this.args = args;
        }

        @Override
        public Object read(Map<String, Object> db) {
            return db.get("caseDetail:" + args.caseId);
        }
    }

    /** Stores a case's detail; opening it also marks the case seen now and read. */
    public static class StoreCaseDetail implements Writes.Step {
        public final CaseDetailArgs args;
        public final CaseDetail detail;

        public StoreCaseDetail(CaseDetailArgs args, CaseDetail detail) {
            this.args = args;
            this.detail = detail;
        }

        @Override
        public void write(Map<String, Object> db) {
            db.put("caseDetail:" + args.caseId, detail);
            CaseOps.<Date>mapOf(db, SEEN_DATES).put(args.caseId, new Date());
            CaseOps.<Boolean>mapOf(db, READ_FLAGS).put(args.caseId, true);
        }
    }

    public static class FetchFeed implements Reads.Step {
        public final CaseFeedArgs args;

        public FetchFeed(CaseFeedArgs args) {
            this.args = args;
        }

        @Override
        public Object read(Map<String, Object> db) {
            return db.get("caseFeed:" + args.communityId + ":" + args.recordId);
        }
    }

    public static class StoreFeed implements Writes.Step {
        public final CaseFeedArgs args;
        public final CaseFeed feed;

        public StoreFeed(CaseFeedArgs args, CaseFeed feed) {
            this.args = args;
            this.feed = feed;
        }

        @Override
        public void write(Map<String, Object> db) {
            db.put("caseFeed:" + args.communityId + ":" + args.recordId, feed);
        }
    }
}
