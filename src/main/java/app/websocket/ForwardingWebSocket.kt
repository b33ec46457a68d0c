package app.websocket

import okhttp3.Request
import okhttp3.WebSocket
import okio.ByteString

 class ForwardingWebSocket : WebSocket
{
    // Until a delegate is set, calls are dropped: cancel does nothing, queueSize is 0, request
    // throws and the other methods return false.
    var delegate : WebSocket? = null

    override fun cancel() {
        delegate?.cancel()
    }

    override fun close(code: Int, reason: String?): Boolean {
        return delegate?.close(code, reason) ?: return false
    }

    override fun send(bytes: ByteString): Boolean {
        return delegate?.send(bytes) ?: return false
    }

    override fun send(text: String): Boolean {
        return delegate?.send(text) ?: return false
    }

    override fun queueSize(): Long = delegate?.queueSize() ?: 0L

    override fun request(): Request = delegate?.request() ?: throw IllegalStateException("No web socket yet")
}
