package relations;

/**
 * Relations between users (following, follow requests) as the friend lists show them.
 */
public class Relations {

    /** One user in a relation list; its id is the user's backend id. */
    public interface Entry {
        long getId();
    }
}
