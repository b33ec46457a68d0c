/*
 * Holds the inputs for a layout state request along with a LayoutState that starts empty.
 * copyLayoutState returns a new LayoutState carrying the current state's five fields.
 */
package app.cases.request;

import args.LayoutStateArgs;
import cases.CaseSpec;
import entities.LayoutState;
import state.StateHandler;
import storage.Scope;

public class LayoutStateRequest extends StateRequest {
    public final LayoutStateArgs args;
    public final StateHandler handler;
    public final LayoutState state;
    public final Scope scope;
    public final CaseSpec spec;

    public LayoutStateRequest(LayoutStateArgs layoutStateArgs, Scope scope, CaseSpec caseSpec, StateHandler handler) {
        this.args = layoutStateArgs;
        this.handler = handler;
        this.state = new LayoutState();
        this.scope = scope;
        this.spec = caseSpec;
    }

    @Override  // app.cases.request.StateRequest
    public Object copyLayoutState() {
        LayoutState current = this.state;
        // Fields are assigned directly, so object values such as the layout and record are shared
        // with this request's state rather than duplicated.
        LayoutState copy = new LayoutState();
        copy.layout = current.layout;
        copy.record = current.record;
        copy.values = current.values;
        copy.errors = current.errors;
        copy.mode = current.mode;
        return copy;
    }
}
