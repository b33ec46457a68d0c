/*
 * Fetches the communities available to the client. execute sends a request to the communities URL
 * with no extra path or query and maps the decoded responses.GetCommunities through
 * CommunitiesMapper. buildFallback reads every stored community without using the args, and
 * buildFallbackWith stores a fetched list.
 */
package app.cases.request;

import java.util.List;
import java.util.Objects;

import api.ApiClient;
import api.CommunitiesMapper;
import args.CommunitiesArgs;
import builders.Requests;
import calls.Call;
import cases.CaseSpec;
import operations.Reads;
import operations.Writes;
import params.Context;
import okhttp3.Request;
import storage.FetchCommunities;
import storage.RunScope;
import storage.Scope;
import storage.StoreCommunities;
import tasks.Task;
import tasks.Tasks;
import wrappers.RequestWrapper;

public class GetCommunitiesRequest extends CaseRequest {
    public GetCommunitiesRequest(CommunitiesArgs communitiesArgs, Scope scope, CaseSpec caseSpec) {
        super(communitiesArgs, scope, caseSpec, 0);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallback(Scope scope, Context context) {
        CommunitiesArgs communitiesArgs = (CommunitiesArgs)context;
        // Only a RunScope works here: null fails requireNonNull and any other Scope fails the
        // cast.
        Objects.requireNonNull(((RunScope)scope));
        Reads.Builder builder = new Reads.Builder<>();
        builder.steps.add(new FetchCommunities());
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        CommunitiesArgs communitiesArgs = (CommunitiesArgs)context;
        // The fetched result is expected to be a List and is passed whole to StoreCommunities.
        List list = (List)result;
        Objects.requireNonNull(((RunScope)scope));
        Writes.Builder builder = new Writes.Builder();
        builder.steps.add(new StoreCommunities(list));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec caseSpec, Context context) {
        CommunitiesArgs communitiesArgs = (CommunitiesArgs)context;
        ApiClient client = caseSpec.client;
        // The communities root is used as it stands; GetCaseFeedRequest and PostCaseRequest append
        // a community id to this same URL.
        Request request = Requests.build(client, client.communitiesUrl());
        return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.GetCommunities.class, client.json)), new CommunitiesMapper(client));
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        return "Cannot Get Communities List, Offline";
    }
}
