// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

/**
 * Something about a case shown with it in the list (its latest post).
 */
public class ItemMeta {
}
