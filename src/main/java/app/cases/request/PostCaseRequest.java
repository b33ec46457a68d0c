package app.cases.request;

import java.util.Objects;

import api.ApiClient;
import args.CaseWriteArgs;
import args.FeedPostArgs;
import args.PostArgs;
import calls.Call;
import cases.CaseSpec;
import comments.PostMapper;
import constants.MediaTypes;
import creation.CreateCaseMapper;
import params.Context;
import rv.c0_2;
import rv.f0_2;
import rv.f0_2$a_2$a;
import rv.w_2;
import tasks.Task;
import tasks.Tasks;
import wrappers.RequestWrapper;

/**
 * Sends a write. Variant 0 creates a case and any other value posts a feed comment. The scope is
 * always null, so the default empty fallbacks apply.
 */
public class PostCaseRequest extends CaseRequest {
    public final int variant;

    public PostCaseRequest(CaseWriteArgs caseWriteArgs, CaseSpec caseSpec, int variant) {
        super(caseWriteArgs, null, caseSpec, 0);
        this.variant = variant;
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec spec, Context context) {
        // The context must match the variant, PostArgs for 0 and FeedPostArgs otherwise, or the
        // cast throws ClassCastException.
        switch(this.variant) {
            case 0: {
                PostArgs postArgs = (PostArgs)context;
                ApiClient client = spec.client;
                w_2 url = client.apiUrl().h().c(postArgs.path).e();
                // The payload is serialized with the client's own JSON instance and sent as JSON.
                f0_2 body = f0_2.d(MediaTypes.JSON, client.json.toJson(postArgs.payload));
                c0_2 request = client.newRequest().k(url).f(body).b();
                return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.CreateCase.class, client.json)), new CreateCaseMapper(client));
            }
            default: {
                FeedPostArgs feedPostArgs = (FeedPostArgs)context;
                ApiClient client = spec.client;
                Objects.requireNonNull(client);
                String communityId = feedPostArgs.communityId;
                w_2.a_2 urlBuilder = client.communitiesUrl().h();
                urlBuilder.b(communityId);
                urlBuilder.b("chatter");
                urlBuilder.b("feed-elements");
                // Element type and visibility are fixed; only the community, subject and text come
                // from the arguments.
                urlBuilder.d("feedElementType", "feeditem");
                urlBuilder.d("subjectId", feedPostArgs.subjectId);
                urlBuilder.d("text", feedPostArgs.text);
                urlBuilder.d("visibility", "allusers");
                // The comment travels in the query string, so the body is empty.
                byte[] emptyBody = new byte[0];
                sv.c_2.c(0L, 0L, (((long)emptyBody.length)));
                f0_2$a_2$a body = new f0_2$a_2$a(emptyBody, null, 0, 0);
                // The entity encoding header is set to "false" only on the comment post.
                c0_2 request = client.newRequest().k(urlBuilder.e()).f(body).a("X-Chatter-Entity-Encoding", "false").b();
                return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.PostComment.class, client.json)), new PostMapper(client));
            }
        }
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
        // The messages follow the same variant split as execute.
        switch(this.variant) {
            case 0: {
                return "Cannot Create Case, Offline";
            }
            default: {
                return "Cannot Post Case Comment, Offline";
            }
        }
    }
}
