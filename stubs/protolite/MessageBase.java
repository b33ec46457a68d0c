// Stand-in for protobuf-lite's GeneratedMessageLite as Firebase Performance's metric messages use
// it: a message and its builder, which copies a built message before writing into it again.
package protolite;

/** Base of the lite messages. */
public abstract class MessageBase<M extends MessageBase<M>> implements Cloneable {
    /** A copy of this message. */
    @SuppressWarnings("unchecked")
    public M copy() {
        try {
            return (M) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    /** Writes into its message; after build() the next write goes into a fresh copy. */
    public static class Builder<M extends MessageBase<M>> {
        public M instance;
        public boolean built;

        public Builder(M instance) {
            this.instance = instance;
        }

        public void copyOnWrite() {
            if (built) {
                instance = instance.copy();
                built = false;
            }
        }

        public M build() {
            built = true;
            return instance;
        }
    }
}
