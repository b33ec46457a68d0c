// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package tasks;

/**
 * The result of an asynchronous step of a case request, delivered once.
 */
public interface Task<T> {
}
