// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.pagination;

/** Where the chat's message paging is. */
public class Pagination {
}
