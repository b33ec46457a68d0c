// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package models;

/**
 * A community (site) where cases are kept.
 */
public class Community {
    public String id;
    public String name;
    public String url;
}
