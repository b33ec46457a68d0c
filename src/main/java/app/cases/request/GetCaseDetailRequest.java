/*
 * Fetches one case's details by id. execute sends a request to the client's case URL with the id
 * appended and maps the decoded reply through NetworkUtils. buildFallback reads a stored detail
 * for the same args from the scope's database, and buildFallbackWith stores a fetched CaseDetail
 * there.
 */
package app.cases.request;

import java.util.Objects;

import api.ApiClient;
import args.CaseDetailArgs;
import builders.Requests;
import calls.Call;
import cases.CaseSpec;
import details.NetworkUtils;
import models.CaseDetail;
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

public class GetCaseDetailRequest extends CaseRequest {
    public GetCaseDetailRequest(CaseDetailArgs caseDetailArgs, Scope scope, CaseSpec caseSpec) {
        super(caseDetailArgs, scope, caseSpec, 0);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallback(Scope scope, Context context) {
        CaseDetailArgs caseDetailArgs = (CaseDetailArgs)context;
        // The cast lets null through, so requireNonNull is what stops a request built without a
        // scope before .db is read; a Scope that is not a RunScope fails on the cast instead.
        Objects.requireNonNull(((RunScope)scope));
        Reads.Builder builder = new Reads.Builder<>();
        builder.steps.add(new CaseOps.FetchCaseDetail(caseDetailArgs));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        CaseDetailArgs caseDetailArgs = (CaseDetailArgs)context;
        CaseDetail caseDetail = (CaseDetail)result;
        Objects.requireNonNull(((RunScope)scope));
        Writes.Builder builder = new Writes.Builder();
        builder.steps.add(new CaseOps.StoreCaseDetail(caseDetailArgs, caseDetail));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec caseSpec, Context context) {
        CaseDetailArgs caseDetailArgs = (CaseDetailArgs)context;
        ApiClient client = caseSpec.client;
        HttpUrl.Builder urlBuilder = client.caseUrl().newBuilder();
        // addPathSegment percent-encodes the id, so a caseId of "00A/1" becomes the single segment
        // "00A%2F1" rather than two segments.
        urlBuilder.addPathSegment(caseDetailArgs.caseId);
        Request request = Requests.build(client, urlBuilder.build());
        // The executor runs a call that decodes the body as responses.GetCaseDetail with
        // client.json, and Tasks.Mapped then passes that result through a NetworkUtils mapper
        // built on the same client.
        return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.GetCaseDetail.class, client.json)), new NetworkUtils(client));
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        return "Cannot Get Case Detail, Offline";
    }
}
