package reactive;

/** Receives one batch of results (a list) when it is ready. */
public interface ResultConsumer {
    void applyResults(Object results);
}
