// Stand-in for the Salesforce Service SDK's cases library (not served by any registry): called members only.
package functions;

/**
 * One step of a case request: turns a value into another (or into a task giving it).
 */
public interface Mapper {
    Object apply(Object object);
}
