// Stand-in for the app's backend server: the user search websocket (ws/users/search), served by
// OkHttp's MockWebServer on its own loopback port. The backend stand-in answers the socket's
// request with a redirect there, naming the signed-in user and the search's context users.
package server;

import com.google.gson.JsonObject;
import com.soltator.jsonModels.BasicUser;
import com.soltator.jsonModels.WebSocketSearchRequest;
import com.soltator.jsonModels.WebSocketSearchResponse;
import com.soltator.jsonModels.WebSocketSearchResponsePayload;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static server.Store.GSON;
import static server.Store.lng;
import static server.Store.str;

/**
 * Each message is a search ("@" and part of a name, offset, limit); the answer, under the
 * message's id, lists the users whose name holds the text, the users the searcher follows (and the
 * context users) first.
 */
class UserSearchSocket {
    final BackendServer server;
    final Store st;
    private MockWebServer socket;

    UserSearchSocket(BackendServer server) {
        this.server = server;
        this.st = server.store;
    }

    void register() {
        server.route("GET", "ws/users/search", r -> {
            HttpUrl.Builder url = HttpUrl.get(url()).newBuilder().addQueryParameter("searcher", String.valueOf(r.user()));
            if (r.param("context_user_ids") != null) {
                url.addQueryParameter("context_user_ids", r.param("context_user_ids"));
            }
            throw new BackendServer.ApiError(307, "moved", url.build().toString());
        });
    }

    private synchronized String url() throws IOException {
        if (socket == null) {
            socket = new MockWebServer();
            socket.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    HttpUrl url = request.getRequestUrl();
                    long searcher = Long.parseLong(url.queryParameter("searcher"));
                    String context = url.queryParameter("context_user_ids");
                    return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            webSocket.send(GSON.toJson(answer(GSON.fromJson(text, WebSocketSearchRequest.class), searcher, context)));
                        }
                    });
                }
            });
            socket.start(java.net.InetAddress.getLoopbackAddress(), 0);
        }
        return socket.url("/ws/users/search").toString();
    }

    WebSocketSearchResponse answer(WebSocketSearchRequest request, long searcher, String context) {
        String text = request.payload == null || request.payload.search == null ? ""
                : request.payload.search.replaceFirst("^@", "").trim().toLowerCase(Locale.ROOT);
        WebSocketSearchResponse response = new WebSocketSearchResponse();
        response.id = request.id;
        response.payload = new WebSocketSearchResponsePayload();
        response.payload.users = new ArrayList<>();
        if (text.isEmpty()) {
            return response;
        }
        synchronized (st) {
            List<Long> near = st.followings(searcher);
            for (String id : context == null ? new String[0] : context.split(",")) {
                near.add(Long.parseLong(id));
            }
            List<JsonObject> found = st.where("users", u -> lng(u, "id") != searcher && !"none".equals(str(u, "visibility"))
                    && String.valueOf(str(u, "alias")).toLowerCase(Locale.ROOT).contains(text));
            found.sort(Comparator.comparing(u -> !near.contains(lng(u, "id"))));
            int from = Math.min(found.size(), Math.max(0, request.payload.offset));
            int limit = request.payload.limit > 0 ? request.payload.limit : 20;
            for (JsonObject u : found.subList(from, Math.min(found.size(), from + limit))) {
                response.payload.users.add(Store.as(BasicUser.class, st.user(lng(u, "id"), searcher)));
            }
        }
        return response;
    }
}
