// Stand-in for the support SDK (Salesforce Service SDK, not served by any registry): called members only.
package async;

/** A task of the support SDK whose result comes later. */
public interface ListenableTask<T> {
}
