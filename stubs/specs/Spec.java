// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package specs;

/**
 * What a case request runs against.
 */
public interface Spec {
}
