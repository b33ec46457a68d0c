package synchronization;

/**
 * Runs work on the event store one piece at a time (the transport runtime's synchronization
 * guard); a section that throws SyncException has not changed anything.
 */
public interface Guard {
    <T> T runCriticalSection(CriticalSection<T> section);

    /** One piece of work on the store. */
    interface CriticalSection<T> {
        T execute();
    }
}
