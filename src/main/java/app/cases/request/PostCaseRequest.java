/*
 * Sends one of two writes, chosen by variant. Variant 0 creates a case by posting a JSON payload
 * to an API path the caller gives, and maps responses.CreateCase through CreateCaseMapper. Any
 * other value posts a comment to a record's feed in a community and maps responses.PostComment
 * through PostMapper. The scope is null and no fallback is overridden, so both forms go only to
 * the network.
 */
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
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.HttpUrl;
import tasks.Task;
import tasks.Tasks;
import wrappers.RequestWrapper;

public class PostCaseRequest extends CaseRequest {
    /**
     * Selects both the request built in execute and the offline message; only 0 is distinct, and
     * every other value takes the comment path.
     */
    public final int variant;

    public PostCaseRequest(CaseWriteArgs caseWriteArgs, CaseSpec caseSpec, int variant) {
        // Kind is fixed at 0, so createRequest returns the spec as a CaseSpec.
        super(caseWriteArgs, null, caseSpec, 0);
        this.variant = variant;
    }

    @Override  // app.cases.request.CaseRequest
    public Task execute(CaseSpec spec, Context context) {
        switch(this.variant) {
            case 0: {
                PostArgs postArgs = (PostArgs)context;
                ApiClient client = spec.client;
                HttpUrl url = client.apiUrl().newBuilder().addPathSegments(postArgs.path).build();
                // The payload is serialized with the client's JSON converter and sent with the
                // JSON media type.
                RequestBody body = RequestBody.create(MediaTypes.JSON, client.json.toJson(postArgs.payload));
                Request request = client.newRequest().url(url).post(body).build();
                return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.CreateCase.class, client.json)), new CreateCaseMapper(client));
            }
            default: {
                FeedPostArgs feedPostArgs = (FeedPostArgs)context;
                ApiClient client = spec.client;
                Objects.requireNonNull(client);
                String communityId = feedPostArgs.communityId;
                HttpUrl.Builder urlBuilder = client.communitiesUrl().newBuilder();
                urlBuilder.addPathSegment(communityId);
                urlBuilder.addPathSegment("chatter");
                urlBuilder.addPathSegment("feed-elements");
                urlBuilder.addQueryParameter("feedElementType", "feeditem");
                // With communityId "c1", subjectId "500A" and text "Hi", the URL becomes
                // .../c1/chatter/feed-elements?feedElementType=feeditem&subjectId=500A&text=Hi&visibility=allusers.
                urlBuilder.addQueryParameter("subjectId", feedPostArgs.subjectId);
                urlBuilder.addQueryParameter("text", feedPostArgs.text);
                urlBuilder.addQueryParameter("visibility", "allusers");
                // The comment travels in the query string, so the body is empty.
                byte[] emptyBody = new byte[0];
                // A null media type means this empty body carries no content type of its own.
                RequestBody body = RequestBody.create(null, emptyBody);
                Request request = client.newRequest().url(urlBuilder.build()).post(body).addHeader("X-Chatter-Entity-Encoding", "false").build();
                return new Tasks.Mapped<>((Tasks)client.executor.execute(Call.create(client.session, new RequestWrapper(request), responses.PostComment.class, client.json)), new PostMapper(client));
            }
        }
    }

    @Override  // app.cases.request.CaseRequest
    public String getOfflineMessage() {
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
