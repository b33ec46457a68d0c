/*
 * Fetches the default field values for a quick action. execute builds <data
 * URL>/quickActions/<action name>/defaultValues and maps the decoded responses.GetDefaultValues
 * through DefaultValuesMapper. The fallback pair reads and stores DefaultValues for the same args
 * through LayoutOps in the scope's database.
 */
package app.cases.request;

import java.util.Objects;

import api.ApiClient;
import args.DefaultValuesArgs;
import builders.Requests;
import calls.Call;
import cases.CaseSpec;
import defaults.DefaultValuesMapper;
import models.DefaultValues;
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

public class GetDefaultValuesRequest extends CaseRequest {
    public GetDefaultValuesRequest(DefaultValuesArgs defaultValuesArgs, Scope scope, CaseSpec caseSpec) {
        super(defaultValuesArgs, scope, caseSpec, 0);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallback(Scope scope, Context context) {
        DefaultValuesArgs defaultValuesArgs = (DefaultValuesArgs)context;
        Objects.requireNonNull(((RunScope)scope));
        Reads.Builder builder = new Reads.Builder<>();
        builder.steps.add(new LayoutOps.FetchDefaultValues(defaultValuesArgs));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        DefaultValuesArgs defaultValuesArgs = (DefaultValuesArgs)context;
        // A result that is not a DefaultValues fails this cast before any write is queued.
        DefaultValues defaultValues = (DefaultValues)result;
        Objects.requireNonNull(((RunScope)scope));
        Writes.Builder builder = new Writes.Builder();
        builder.steps.add(new LayoutOps.StoreDefaultValues(defaultValuesArgs, defaultValues));
        return builder.build(((RunScope)scope).db);
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec caseSpec, Context context) {
        DefaultValuesArgs defaultValuesArgs = (DefaultValuesArgs)context;
        ApiClient client = caseSpec.client;
        // Rejects a spec without a client before the action name is read.
        Objects.requireNonNull(client);
        String actionName = defaultValuesArgs.actionName;
        HttpUrl.Builder urlBuilder = client.dataUrl().newBuilder();
        urlBuilder.addPathSegment("quickActions");
        // With actionName "NewCase" the URL ends in /quickActions/NewCase/defaultValues; the name
        // is encoded as one segment, so a slash in it is escaped rather than split.
        urlBuilder.addPathSegment(actionName);
        urlBuilder.addPathSegment("defaultValues");
        // Rebuilding the URL and reopening a builder adds no query parameters here, so the request
        // goes to exactly the path built above.
        HttpUrl.Builder queryBuilder = urlBuilder.build().newBuilder();
        Request request = Requests.build(client, queryBuilder.build());
        return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.GetDefaultValues.class, client.json)), new DefaultValuesMapper(client));
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        return "Cannot Get Default Values, Offline";
    }
}
