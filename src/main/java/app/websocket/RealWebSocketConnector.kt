package app.websocket

import java.net.ProtocolException
import java.util.Random
import okhttp3.EventListener
import okhttp3.OkHttpClient
import okhttp3.WebSocketListener
import okhttp3.internal.concurrent.TaskRunner
import okhttp3.internal.connection.RealCall
import okhttp3.internal.ws.RealWebSocket

internal class RealWebSocketConnector(
        private val client: OkHttpClient,
        private val requestFactory: RequestFactory) :
    WebSocketConnector
{
    override fun connect(listener: WebSocketListener) {
        val request = requestFactory.createRequest()
        val webSocket = RealWebSocket(TaskRunner.INSTANCE, request, listener, Random(), client.pingIntervalMillis.toLong(), null, client.minWebSocketMessageToCompress)
        // This header is set below to "permessage-deflate", so one set by the caller is refused.
        // Refusal goes through failWebSocket rather than throwing, and nothing is enqueued.
        if (webSocket.originalRequest.header("Sec-WebSocket-Extensions") != null) {
            webSocket.failWebSocket(ProtocolException("Request header not permitted: 'Sec-WebSocket-Extensions'"), null)
        } else {
            // The upgrade handshake needs HTTP/1.1, and this connection skips the client's event
            // listener.
            val webSocketClient = client.newBuilder()
                .eventListener(EventListener.NONE)
                .protocols(RealWebSocket.ONLY_HTTP1)
                .build()
            val request = webSocket.originalRequest
                .newBuilder()
                .header("Upgrade", "websocket")
                .header("Connection", "Upgrade")
                .header("Sec-WebSocket-Key", webSocket.key)
                .header("Sec-WebSocket-Version", "13")
                .header("Sec-WebSocket-Extensions", "permessage-deflate")
                .build()
            // The third argument marks the call as a web-socket call.
            val call = RealCall(webSocketClient, request, true)
            webSocket.call = call
            call.enqueue(ew.e_2(webSocket, request))
        }
    }
}
