// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.paging;

/** Loads pages of chat messages. */
public class PageLoader {
    /** Builds the loader. */
    public static class Builder {
        public PageLoader build() {
            return new PageLoader();
        }
    }
}
