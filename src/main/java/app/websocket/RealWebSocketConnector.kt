/*
 * Opens an OkHttp web socket when Scarlet's OkHttpWebSocket asks for a connection. The factory is
 * asked for a request on every call, and the given listener receives the socket's callbacks.
 */
package app.websocket

import com.tinder.scarlet.websocket.okhttp.OkHttpWebSocket
import com.tinder.scarlet.websocket.okhttp.request.RequestFactory
import okhttp3.OkHttpClient
import okhttp3.WebSocketListener

internal class RealWebSocketConnector(
        private val client: OkHttpClient,
        private val requestFactory: RequestFactory) :
    OkHttpWebSocket.ConnectionEstablisher
{
    override fun establishConnection(listener: WebSocketListener) {
        val request = requestFactory.createRequest()
        client.newWebSocket(request, listener)
    }
}
