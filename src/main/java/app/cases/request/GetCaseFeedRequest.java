/*
 * Loads the feed posts for one record inside a community. execute builds the feed-elements URL
 * from the community and record ids, asks for the small filter group, and maps the decoded
 * responses.GetCaseFeed through FeedMapper. buildFallback and buildFallbackWith read and store a
 * CaseFeed for the same args in the scope's database.
 */
package app.cases.request;

import java.util.Objects;

import api.ApiClient;
import args.CaseFeedArgs;
import builders.Requests;
import calls.Call;
import cases.CaseSpec;
import mapping.FeedMapper;
import models.CaseFeed;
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

public class GetCaseFeedRequest extends CaseRequest {
    public GetCaseFeedRequest(CaseFeedArgs caseFeedArgs, Scope scope, CaseSpec caseSpec) {
        super(caseFeedArgs, scope, caseSpec, 0);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallback(Scope scope, Context context) {
        CaseFeedArgs caseFeedArgs = (CaseFeedArgs)context;
        // A null scope is rejected here rather than surfacing as a NullPointerException on .db,
        // because the fallback paths need a RunScope.
        Objects.requireNonNull(((RunScope)scope));
        Reads.Builder builder = new Reads.Builder<>();
        builder.steps.add(new CaseOps.FetchFeed(caseFeedArgs));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        CaseFeedArgs caseFeedArgs = (CaseFeedArgs)context;
        CaseFeed caseFeed = (CaseFeed)result;
        Objects.requireNonNull(((RunScope)scope));
        Writes.Builder builder = new Writes.Builder();
        builder.steps.add(new CaseOps.StoreFeed(caseFeedArgs, caseFeed));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec caseSpec, Context context) {
        CaseFeedArgs caseFeedArgs = (CaseFeedArgs)context;
        ApiClient client = caseSpec.client;
        // Rejects a spec without a client before the ids are read.
        Objects.requireNonNull(client);
        String communityId = caseFeedArgs.communityId;
        String recordId = caseFeedArgs.recordId;
        HttpUrl.Builder urlBuilder = client.communitiesUrl().newBuilder();
        // With communityId "c1" and recordId "r9" the path becomes <communities
        // URL>/c1/chatter/feeds/record/r9/feed-elements, and each id is encoded as a single
        // segment.
        urlBuilder.addPathSegment(communityId);
        urlBuilder.addPathSegment("chatter");
        urlBuilder.addPathSegment("feeds");
        urlBuilder.addPathSegment("record");
        urlBuilder.addPathSegment(recordId);
        urlBuilder.addPathSegment("feed-elements");
        // The path is finished into an HttpUrl and reopened so the query parameter follows it,
        // giving ...feed-elements?filterGroup=Small.
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        queryBuilder.addQueryParameter("filterGroup", "Small");
        Request request = Requests.build(client, queryBuilder.build());
        return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.GetCaseFeed.class, client.json)), new FeedMapper(client));
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        return "Cannot Get Case Feed, Offline";
    }
}
