package runtime;

/** A piece of state that a screen reads while it is built. */
public interface ClientState {
}
