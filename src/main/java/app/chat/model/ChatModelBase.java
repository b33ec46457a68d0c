/*
 * Self-typed base, so that Options.Builder is typed with the concrete subclass.
 */
package app.chat.model;

import options.Options;

public abstract class ChatModelBase<T extends ChatModelBase<T>> extends Options.Builder<T> {
}
