// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.threading;

/** The threads chat work runs on. */
public class ThreadPool {
}
