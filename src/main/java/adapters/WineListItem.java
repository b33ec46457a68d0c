package adapters;

/**
 * A row of the user's own wine list: the local user vintage it shows.
 */
public class WineListItem {
    public final long localUserVintageId;

    public WineListItem(long localUserVintageId) {
        this.localUserVintageId = localUserVintageId;
    }
}
