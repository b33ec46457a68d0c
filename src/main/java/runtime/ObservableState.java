package runtime;

/** A state whose value readers observe while it is active. */
public interface ObservableState extends ClientState {
    boolean isActive();

    Object getValue();
}
