// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package params;

/**
 * The arguments of a case request.
 */
public class Context {
}
