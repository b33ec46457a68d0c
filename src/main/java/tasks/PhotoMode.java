package tasks;

/** Passes a message on under a key (the search screen hands search messages to its host). */
public interface PhotoMode {
    void forwardMessage(String key, String message);
}
