package logging;

/** Receives finished log lines. */
public interface LogSink {
    void log(String message);
}
