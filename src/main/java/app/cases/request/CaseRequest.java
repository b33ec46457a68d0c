/*
 * Base for case requests that pair a network call with optional local storage steps. The
 * constructor hands the context to BaseRequest and keeps kind, scope and source. Subclasses build
 * the network task in execute, and every hook they leave alone returns Tasks.empty(), so a
 * subclass supplies only the reads and writes it supports.
 */
package app.cases.request;

import cases.CaseSpec;
import groups.GroupSpec;
import params.Context;
import queries.QueryArgs;
import requests.BaseRequest;
import specs.Spec;
import storage.Scope;
import tasks.Task;
import tasks.Tasks;

public abstract class CaseRequest extends BaseRequest {
    public final int kind;
    public final Object scope;
    public final Object source;

    public Task buildFallback(Scope scope, Context context) {
        return Tasks.empty();
    }

    public Task buildFallbackWith(Scope scope, Context context, Object result) {
        return Tasks.empty();
    }

    public abstract String getOfflineMessage();

    @Override  // requests.BaseRequest
    public Spec createRequest() {
        // Kind 0 returns the source as a CaseSpec and any other value returns it as a GroupSpec,
        // so a source of the wrong type fails here with a ClassCastException.
        switch(this.kind) {
            case 0: {
                return (CaseSpec)this.source;
            }
            default: {
                return (GroupSpec)this.source;
            }
        }
    }

    public CaseRequest(Context context, Object scope, Object source, int kind) {
        super(context);
        this.kind = kind;
        this.scope = scope;
        this.source = source;
    }

    // The requests here run against a CaseSpec (kind 0); the query and group forms give an empty
    // task unless a subclass provides them.
    public Task buildFromQuery(QueryArgs queryArgs, Context context) {
        return Tasks.empty();
    }

    public Task buildFromQueryWith(QueryArgs queryArgs, Context context, Object result) {
        return Tasks.empty();
    }

    public Task buildFromSpec(GroupSpec groupSpec, Context context) {
        return Tasks.empty();
    }

    public abstract Task execute(CaseSpec caseSpec, Context context);
}
