/*
 * Adapts a Kotlin lambda to an RxJava Consumer, passing each value straight through.
 */
package app.websocket

import io.reactivex.functions.Consumer

class FunctionConsumer(
    private val callback: (Any?) -> Unit
) : Consumer<Any?> {
    override fun accept(t: Any?) = callback(t)
}
