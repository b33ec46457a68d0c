/*
 * Looks at each response after the chain runs. Successful responses pass through untouched. For
 * failures, the body is read once, rebuilt into an equivalent response and parsed as an
 * ErrorResponse to get the server's message. The statuses 400, 401, 403, 500 and 503 are then
 * reported as one analytics error event. Depending on logErrors and the server's error code, they
 * are also shown as toasts or posted as an UpdateMessageEvent. A network IOException is rethrown
 * after an optional toast.
 */
package app.network2;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;
import java.io.Serializable;

import analytics.Analytics;
import app.holder.UpdateMessageEvent;
import okhttp3.Handshake;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * An OkHttp interceptor that logs error responses as analytics events and shows them to the user.
 */
public class ErrorInterceptor implements Interceptor {

    /**
     * Set from the constructor's debug flag. It gates most toasts and everything logRequest does.
     */
    public final boolean logErrors;

    public ErrorInterceptor(boolean debug) {
        this.logErrors = debug;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {

        Request request = null;

        Response response = null;

        // Every reported status uses this one event type, and the values array tells the statuses
        // apart.
        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.API_RESPONSES_ERROR;

        try {
            request = chain.request();
            response = chain.proceed(request);

            // Taken before the body is consumed, so the rebuilt body keeps the original media
            // type.
            MediaType source = response.body().contentType();

            // Check if request was successful
            if (response.isSuccessful()) {
                return response;
            }

            // Starts as the original response, so that is what gets returned if reading or
            // rebuilding the body throws.
            Response clonedResponse = response;
            ErrorResponse error = null;
            // Kept when the body is not JSON or carries no error message, so analytics and toasts
            // still get text.
            String message = "unparseable error message";

            try {
                // string() reads the body to the end and closes it, so the original body can no
                // longer be read downstream; that is why a copy with a fresh body is built below.
                String responseBodyString = response.body().string();

                // Rebuild the response with a new body holding the already read content.
                Request responseRequest = response.request();
                Protocol protocol = response.protocol();
                int code = response.code();
                String responseMessage = response.message();
                Handshake handshake = response.handshake();
                Headers.Builder responseHeaders = response.headers().newBuilder();
                Response networkResponse = response.networkResponse();
                Response cacheResponse = response.cacheResponse();
                Response priorResponse = response.priorResponse();
                long sentRequestAtMillis = response.sentRequestAtMillis();
                long receivedResponseAtMillis = response.receivedResponseAtMillis();
                ResponseBody newBody = ResponseBody.create(source, responseBodyString);
                // These checks throw inside the inner try, which leaves clonedResponse as the
                // original response and message at its default.
                if (code < 0) {
                    throw new IllegalStateException("code < 0: " + code);
                }
                if (responseRequest == null) {
                    throw new IllegalStateException("request == null");
                }
                if (protocol == null) {
                    throw new IllegalStateException("protocol == null");
                }
                if (responseMessage == null) {
                    throw new IllegalStateException("message == null");
                }
                clonedResponse = new Response.Builder().request(responseRequest).protocol(protocol).message(responseMessage)
                        .code(code).handshake(handshake).headers(responseHeaders.build()).body(newBody)
                        .networkResponse(networkResponse).cacheResponse(cacheResponse).priorResponse(priorResponse)
                        .sentRequestAtMillis(sentRequestAtMillis).receivedResponseAtMillis(receivedResponseAtMillis).build();

                Gson gson = new Gson();
                // If parsing throws, error stays null. If parsing works but getError() is null,
                // the next line throws, so error stays non-null and message keeps its default.
                error = gson.fromJson(responseBodyString, ErrorResponse.class);

                // Check if error object.
                message = error.getError().getMessage();
            } catch (Exception e1) {
                // Maybe it was not an error object.
            }

            // Only these five codes are reported. Any other failing status falls through to the
            // final return with the rebuilt response and no analytics.
            switch (response.code()) {
                case 400:
                    logRequest(request);

                    // Key/value pairs in order. For a 400 with message "bad", the event carries
                    // localizeddescription=bad, usermessage=HTTP_BAD_REQUEST and status code=400.
                    Serializable[] values = {"localizeddescription", message, "usermessage", "HTTP_BAD_REQUEST", "status code", response.code()};
                    // Only this branch catches exceptions thrown by trackEvent.
                    try {
                        Analytics.getInstance().trackEvent(event, values);
                    } catch (Exception e1) {
                    }

                    // Log
                    if (logErrors) {
                        CoreApplication.showToastText("HTTP_BAD_REQUEST");

                        logRequest(request);
                    }

                    return clonedResponse;
                case 401:
                    logRequest(request);

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_UNAUTHORIZED", "status code", response.code()};
                    Analytics.getInstance().trackEvent(event, values);

                    // Log
                    if (logErrors) {
                        CoreApplication.showToastText("HTTP_UNAUTHORIZED");
                    }

                    return clonedResponse;
                case 403:
                    logRequest(request);

                    // Codes 1 and 1138 post an UpdateMessageEvent; code 17 always shows the server
                    // message, even without logErrors; other codes show it only with logErrors.
                    if (error != null && error.getError() != null && error.getError().getCode() != null) {
                        switch (error.getError().getCode()) {
                            case "1":
                            case "1138":
                                // Posted on the default EventBus with the server message, whether
                                // or not logErrors is set.
                                org.greenrobot.eventbus.EventBus.getDefault().post(new UpdateMessageEvent(message));
                                if (logErrors) {
                                    CoreApplication.showToastText(message);
                                }
                                break;
                            case "17":
                                CoreApplication.showToastText(message);
                                break;
                            default:
                                // Log
                                if (logErrors) {
                                    CoreApplication.showToastText(message);
                                }
                        }
                    }

                    // A forbidden response is also reported as unauthorized.
                    logRequest(request);

                    // The status code entry still carries the real 403, so analytics can tell it
                    // apart from a 401.
                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_UNAUTHORIZED", "status code", response.code()};
                    Analytics.getInstance().trackEvent(event, values);

                    if (logErrors) {
                        CoreApplication.showToastText("HTTP_UNAUTHORIZED");
                    }
                    return clonedResponse;
                case 500:
                    logRequest(request);

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_INTERNAL_ERROR", "status code", response.code()};
                    Analytics.getInstance().trackEvent(event, values);

                    // A 500 whose body parsed into an error with a code shows the server message
                    // even without logErrors. Otherwise a generic toast appears only when
                    // logErrors is set.
                    if (error != null && message != null && error.getError() != null && error.getError().getCode() != null) {

                        CoreApplication.showToastText(message);
                    } else {
                        // Log
                        if (logErrors) {
                            CoreApplication.showToastText("HTTP_INTERNAL_ERROR");
                        }
                    }

                    return clonedResponse;
                case 503:
                    logRequest(request);

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_UNAVAILABLE", "status code", response.code()};
                    Analytics.getInstance().trackEvent(event, values);

                    // Log
                    if (logErrors) {
                        CoreApplication.showToastText("HTTP_UNAVAILABLE");
                    }

                    return clonedResponse;
            }

            return clonedResponse;
        } catch (IOException e) {
            if (logErrors) {
                CoreApplication.showToastText("network error: " + e.getMessage());
            }

            throw e;
        }
    }

    /**
     * Runs only when logErrors is set. A failure while writing the request body into the buffer is
     * ignored.
     */
    public final void logRequest(Request request) {
        if (logErrors) {
            RequestBody body = request.body();
            try {
                Buffer buffer = new Buffer();
                if (body != null) {
                    body.writeTo(buffer);
                    buffer.readUtf8();
                }
            } catch (IOException e) {
            }

            switch (request.method()) {
                case "GET":
                    ApiProvider.session.getAccessToken();
                    break;
                case "POST":
                    ApiProvider.session.getAccessToken();
            }
        }
    }
}
