package cache;

/**
 * A clock the event uploader reads its times from (wall time or uptime, in milliseconds).
 */
public interface Cache {
    long getTime();
}
