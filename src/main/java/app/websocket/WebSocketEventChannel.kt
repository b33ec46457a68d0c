/*
 * Turns OkHttp web socket listener callbacks into Scarlet WebSocket events on one relay, so
 * subscribers see opening, messages, closing, closure and failure as a single stream.
 */
package app.websocket

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import com.tinder.scarlet.Message
import com.tinder.scarlet.ShutdownReason
import com.tinder.scarlet.WebSocket.Event
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketEventChannel: WebSocketListener() {
    /**
     * toSerialized lets accept be called from several threads without overlapping emissions. A
     * PublishRelay keeps no history and never terminates, so subscribers get only events sent
     * after they subscribe.
     */
    val events : Relay<Event> = PublishRelay.create<Event>().toSerialized()

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        events.accept(Event.OnConnectionClosing(ShutdownReason(code, reason)))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        events.accept(Event.OnConnectionClosed(ShutdownReason(code, reason)))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        // Any failure response is dropped, and only the throwable reaches subscribers.
        events.accept(Event.OnConnectionFailed(t))
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        events.accept(Event.OnMessageReceived(Message.Bytes(bytes.toByteArray())))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        events.accept(Event.OnMessageReceived(Message.Text(text)))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        // The event carries the socket itself rather than the HTTP response.
        events.accept(Event.OnConnectionOpened(webSocket))
    }
}
