package share;

/** Told when a share (Facebook dialog, share sheet) went through. */
public interface ShareResultHandler {
    void onShared();
}
