/*
 * Loads cases together with each case's latest text post, then flags new activity and read state.
 * execute queries the data API with the caller's condition and maps the reply through
 * CaseListMapper, while buildFallback reads the stored list. Both paths then pass the list through
 * ItemDateMapper and then MarkReadMapper. These read stored dates and read flags from the
 * request's own scope field and update each item through ItemDateUpdater and ReadStatusUpdater.
 */
package app.cases.request;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import api.ApiClient;
import api.CaseListMapper;
import args.CaseListArgs;
import builders.Requests;
import calls.Call;
import calls.Filter;
import cases.CaseSpec;
import entities.ReadInfo;
import functions.Mapper;
import models.FeedItem;
import models.ItemMeta;
import operations.Reads;
import operations.Writes;
import params.Context;
import okhttp3.Request;
import okhttp3.HttpUrl;
import storage.CaseOps;
import storage.RunScope;
import storage.Scope;
import tasks.Task;
import tasks.Tasks;
import wrappers.RequestWrapper;

public class GetCaseListRequest extends CaseRequest {
    /**
     * Supplies the current user's id; isNewActivity treats posts created by that id as not new.
     */
    public final Filter filter;

    public GetCaseListRequest(CaseListArgs caseListArgs, Scope scope, CaseSpec caseSpec, Filter filter) {
        super(caseListArgs, scope, caseSpec, 0);
        this.filter = filter;
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallback(Scope scope, Context context) {
        CaseListArgs caseListArgs = (CaseListArgs)context;
        Objects.requireNonNull(((RunScope)scope));
        Reads.Builder builder = new Reads.Builder<>();
        builder.steps.add(new CaseOps.FetchCaseList());
        Task task = builder.build(((RunScope)scope).db);
        ItemDateMapper itemDateMapper = new ItemDateMapper();
        // The order matters: dates are applied first, so ReadStatusUpdater already sees each
        // item's new-activity flag when it decides the read state.
        Tasks.Chained chained = new Tasks.Chained<>((Tasks)task, itemDateMapper);
        MarkReadMapper markReadMapper = new MarkReadMapper();
        return new Tasks.Chained<>(chained, markReadMapper);
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec caseSpec, Context context) {
        CaseListArgs caseListArgs = (CaseListArgs)context;
        ApiClient client = caseSpec.client;
        HttpUrl.Builder urlBuilder = client.dataUrl().newBuilder();
        urlBuilder.addPathSegment("query");
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        Object[] formatArgs = new Object[1];
        formatArgs[0] = caseListArgs.condition;
        // The condition is placed verbatim after "from Case". With "where Status = 'New'" the
        // query ends "from Case where Status = 'New'", and with an empty condition it ends in a
        // bare "from Case ". The subquery keeps only the newest TextPost for each case, ordered by
        // LastModifiedDate.
        String query = String.format("Select Case.Id, Case.CaseNumber, Case.Subject, Case.LastModifiedDate, Case.CreatedDate, (Select CaseFeed.Body, CaseFeed.CreatedById, CaseFeed.LastModifiedDate, CaseFeed.IsRichText from Case.Feeds where Type=\'TextPost\' Order By CaseFeed.LastModifiedDate DESC limit 1) from Case %s", formatArgs);
        queryBuilder.addQueryParameter("q", query);
        Request request = Requests.build(client, queryBuilder.build());
        Tasks.Mapped mapped = new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.GetCaseList.class, client.json)), new CaseListMapper(client));
        ItemDateMapper itemDateMapper = new ItemDateMapper();
        Tasks.Chained chained = new Tasks.Chained<>(mapped, itemDateMapper);
        MarkReadMapper markReadMapper = new MarkReadMapper();
        return new Tasks.Chained<>(chained, markReadMapper);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        CaseListArgs caseListArgs = (CaseListArgs)context;
        List list = (List)result;
        Objects.requireNonNull(((RunScope)scope));
        Writes.Builder builder = new Writes.Builder();
        builder.steps.add(new CaseOps.StoreCaseList(list));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        return "Cannot Get Case List, Offline";
    }

    /**
     * Runs after the list is mapped. It reads the stored per-item dates in one database read and
     * chains them, together with the list, to ItemDateUpdater.
     */
    public class ItemDateMapper implements Mapper {
        // True when the latest feed post is newer than the given date and was written by another user.
        public static boolean isNewActivity(ItemDateMapper mapper, FeedItem feedItem, Date since) {
            Objects.requireNonNull(mapper);
            ItemMeta itemMeta = feedItem.getLatestFeed();
            // Any missing piece gives false: no latest feed, no lastModified, a null or empty
            // creator id, or a post not strictly after since. Otherwise the result is whether the
            // creator differs from the filter's user. For example, a post at 10:05 by "u2",
            // checked against since 10:00 and user "u1", is new, while the same post by "u1" is
            // not.
            return itemMeta == null || ((ReadInfo)itemMeta).lastModified == null || !((ReadInfo)itemMeta).lastModified.after(since) || ((ReadInfo)itemMeta).createdById == null || ((ReadInfo)itemMeta).createdById.isEmpty() ? false : !mapper.outer().filter.getUserId().equals(((ReadInfo)itemMeta).createdById);
        }

        @Override  // functions.Mapper
        public Object apply(Object object) {
            List list = (List)object;
            // This is the enclosing request's scope field, not the scope passed to buildFallback.
            // When it is null, the step returns Tasks.empty() instead of the list.
            Scope scope = (Scope)GetCaseListRequest.this.scope;
            Tasks task;
            if(scope == null) {
                task = Tasks.empty();
            }
            else {
                RunScope runScope = (RunScope)scope;
                Reads.Builder builder = new Reads.Builder<>();
                builder.steps.add(new CaseOps.ItemDate());
                Task dates = builder.build(runScope.db);
                task = new Tasks.Chained<>((Tasks)dates, new ItemDateUpdater(this, list));
            }
            return task;
        }

        private GetCaseListRequest outer() {
            return GetCaseListRequest.this;
        }
    }

    /**
     * Second chained step: it reads the stored read flags and hands them with the list to
     * ReadStatusUpdater, or it returns Tasks.empty() when the request has no scope.
     */
    public class MarkReadMapper implements Mapper {
        @Override  // functions.Mapper
        public Object apply(Object object) {
            List list = (List)object;
            Scope scope = (Scope)GetCaseListRequest.this.scope;
            Tasks task;
            if(scope == null) {
                task = Tasks.empty();
            }
            else {
                RunScope runScope = (RunScope)scope;
                Reads.Builder builder = new Reads.Builder<>();
                builder.steps.add(new CaseOps.MarkRead());
                Task marks = builder.build(runScope.db);
                task = new Tasks.Chained<>((Tasks)marks, new ReadStatusUpdater(this, list));
            }
            return task;
        }

        GetCaseListRequest outer() {
            return GetCaseListRequest.this;
        }
    }
}
