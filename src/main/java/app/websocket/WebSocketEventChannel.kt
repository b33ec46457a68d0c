package app.websocket

import com.jakewharton.rxrelay2.PublishRelay
import com.jakewharton.rxrelay2.Relay
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString

class WebSocketEventChannel: WebSocketListener() {
    /**
     * OkHttp can call these methods from more than one thread, and the serialized relay keeps
     * accept calls in order. A PublishRelay keeps nothing, so subscribers miss events sent before
     * they subscribe.
     */
    val events : Relay<PolicyViolation.Event> = PublishRelay.create<PolicyViolation.Event>().toSerialized()

    override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
        events.accept(PolicyViolation.Event.Closing(CloseReason(code, reason)))
    }

    override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
        events.accept(PolicyViolation.Event.Closed(CloseReason(code, reason)))
    }

    override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
        events.accept(PolicyViolation.Event.Failure(t))
    }

    override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
        // The bytes are copied into a plain array.
        events.accept(PolicyViolation.Event.Message(Message.Binary(bytes.toByteArray())))
    }

    override fun onMessage(webSocket: WebSocket, text: String) {
        events.accept(PolicyViolation.Event.Message(Message.Text(text)))
    }

    override fun onOpen(webSocket: WebSocket, response: Response) {
        events.accept(PolicyViolation.Event.Open(webSocket))
    }
}
