package app.network2;

import com.google.gson.Gson;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.ErrorResponse;

import java.io.IOException;
import java.io.Serializable;

import analytics.Analytics;
import events.ForbiddenErrorEvent;
import rv.b0_2;
import rv.c0_2;
import rv.f0_2;
import rv.g0_2;
import rv.h0_2;
import rv.u_2;
import rv.v_2;
import rv.x_2;
import rv.y_2;

/**
 * An OkHttp interceptor that logs error responses as analytics events and shows them to the user.
 */
public class ErrorInterceptor implements x_2 {

    public final boolean logErrors;

    /**
     * debug only gates toasts and request logging; analytics events are tracked either way.
     */
    public ErrorInterceptor(boolean debug) {
        this.logErrors = debug;
    }

    @Override
    public g0_2 a(x_2.a_2 chain) throws IOException {

        c0_2 request = null;

        g0_2 response = null;

        Analytics.AnalyticsEvent event = Analytics.AnalyticsEvent.API_RESPONSES_ERROR;

        // Only IOExceptions are caught here: they get a toast when logErrors is set and are
        // rethrown to the caller.
        try {
            request = chain.e();
            response = chain.b(request);

            y_2 source = response.I1.i();

            // Check if request was successful
            if (response.i()) {
                // Successful responses pass through with their body unread.
                return response;
            }

            g0_2 clonedResponse = response;
            ErrorResponse error = null;
            String message = "unparseable error message";

            try {
                // This consumes the body, which is why clonedResponse is returned from here on. If
                // anything in this block throws, message keeps its fallback text, and
                // clonedResponse stays the original response unless the rebuild already succeeded.
                String responseBodyString = response.I1.v();

                // Rebuild the response with a new body holding the already read content.
                c0_2 responseRequest = response.c;
                b0_2 protocol = response.d;
                int code = response.x;
                String responseMessage = response.q;
                u_2 handshake = response.y;
                v_2.a_2 responseHeaders = response.H1.d();
                g0_2 networkResponse = response.J1;
                g0_2 cacheResponse = response.K1;
                g0_2 priorResponse = response.L1;
                long sentRequestAtMillis = response.M1;
                long receivedResponseAtMillis = response.N1;
                vv.c_2 exchange = response.O1;
                h0_2 newBody = h0_2.q(source, responseBodyString);
                // These checks run before the rebuild; failing one lands in the catch below.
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
                clonedResponse = new g0_2(responseRequest, protocol, responseMessage, code, handshake, responseHeaders.d(),
                        newBody, networkResponse, cacheResponse, priorResponse, sentRequestAtMillis,
                        receivedResponseAtMillis, exchange);

                Gson gson = new Gson();
                // A body that does not parse as an ErrorResponse throws here or at the next line
                // and ends in the catch; error may still be set.
                error = gson.fromJson(responseBodyString, ErrorResponse.class);

                // Check if error object.
                message = error.getError().getMessage();
            } catch (Exception e1) {
                // Maybe it was not an error object.
            }

            // Only these five codes are tracked; any other error code returns clonedResponse
            // without analytics or toasts.
            switch (response.x) {
                case 400:
                    logRequest(request);

                    // Key/value pairs: message under localizeddescription, a fixed label under
                    // usermessage, and the numeric code under status code.
                    Serializable[] values = {"localizeddescription", message, "usermessage", "HTTP_BAD_REQUEST", "status code", response.x};
                    try {
                        // Only for 400 is a tracking failure swallowed.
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

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_UNAUTHORIZED", "status code", response.x};
                    Analytics.getInstance().trackEvent(event, values);

                    // Log
                    if (logErrors) {
                        CoreApplication.showToastText("HTTP_UNAUTHORIZED");
                    }

                    return clonedResponse;
                case 403:
                    logRequest(request);

                    // Codes 1 and 1138 post a ForbiddenErrorEvent; code 17 always shows the server
                    // message, even without logErrors; other codes show it only with logErrors.
                    if (error != null && error.getError() != null && error.getError().getCode() != null) {
                        switch (error.getError().getCode()) {
                            case "1":
                            case "1138":
                                g00.b_2.b().h(new ForbiddenErrorEvent(message));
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

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_UNAUTHORIZED", "status code", response.x};
                    Analytics.getInstance().trackEvent(event, values);

                    if (logErrors) {
                        CoreApplication.showToastText("HTTP_UNAUTHORIZED");
                    }
                    return clonedResponse;
                case 500:
                    logRequest(request);

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_INTERNAL_ERROR", "status code", response.x};
                    Analytics.getInstance().trackEvent(event, values);

                    // A parsed error code shows the server message to every user; otherwise only
                    // logErrors shows the generic label.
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

                    values = new Serializable[]{"localizeddescription", message, "usermessage", "HTTP_UNAVAILABLE", "status code", response.x};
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
     * Does nothing unless logErrors is set; the body may be null, and an IOException while copying
     * it is ignored.
     */
    public final void logRequest(c0_2 request) {
        if (logErrors) {
            f0_2 body = request.e;
            try {
                gw.f_2 buffer = new gw.f_2();
                if (body != null) {
                    body.e(buffer);
                    buffer.S();
                }
            } catch (IOException e) {
            }

            switch (request.c) {
                case "GET":
                    ApiClient.session.getAccessToken();
                    break;
                case "POST":
                    ApiClient.session.getAccessToken();
            }
        }
    }
}
