/*
 * Fetches layout data for a case from an API path the caller supplies. execute appends that path
 * to the API URL, marks the request with a force_caching header, and maps the decoded
 * responses.GetCaseLayout through LayoutMapper. The fallback pair reads and stores LayoutData for
 * the same args through LayoutOps in the scope's database.
 */
package app.cases.request;

import java.util.Objects;

import api.ApiClient;
import args.CaseLayoutArgs;
import calls.Call;
import cases.CaseSpec;
import mapping.LayoutMapper;
import models.LayoutData;
import operations.Reads;
import operations.Writes;
import params.Context;
import okhttp3.Request;
import okhttp3.HttpUrl;
import storage.LayoutOps;
import storage.RunScope;
import storage.Scope;
import tasks.Task;
import tasks.Tasks;
import wrappers.RequestWrapper;

public class GetCaseLayoutRequest extends CaseRequest {
    public GetCaseLayoutRequest(CaseLayoutArgs caseLayoutArgs, Scope scope, CaseSpec caseSpec) {
        super(caseLayoutArgs, scope, caseSpec, 0);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallback(Scope scope, Context context) {
        CaseLayoutArgs caseLayoutArgs = (CaseLayoutArgs)context;
        Objects.requireNonNull(((RunScope)scope));
        Reads.Builder builder = new Reads.Builder<>();
        builder.steps.add(new LayoutOps.FetchCaseLayout(caseLayoutArgs));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        CaseLayoutArgs caseLayoutArgs = (CaseLayoutArgs)context;
        // The result must be a LayoutData; any other type fails this cast before the write is
        // built.
        LayoutData layoutData = (LayoutData)result;
        Objects.requireNonNull(((RunScope)scope));
        Writes.Builder builder = new Writes.Builder();
        builder.steps.add(new LayoutOps.StoreCaseLayout(caseLayoutArgs, layoutData));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec caseSpec, Context context) {
        CaseLayoutArgs caseLayoutArgs = (CaseLayoutArgs)context;
        ApiClient client = caseSpec.client;
        HttpUrl.Builder urlBuilder = client.apiUrl().newBuilder();
        // addPathSegments splits on slashes, so a path of "ui/layout/Case" adds three segments;
        // unlike the single-segment calls in the other requests, slashes here are not escaped.
        urlBuilder.addPathSegments(caseLayoutArgs.path);
        // The request is built from client.newRequest() rather than Requests.build, and the
        // force_caching header set to "true" is added before build().
        Request request = client.newRequest().url(urlBuilder.build()).addHeader("force_caching", "true").build();
        return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.GetCaseLayout.class, client.json)), new LayoutMapper(client));
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        return "Cannot Get Case Layout Data, Offline";
    }
}
