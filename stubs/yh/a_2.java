// Stand-in for the Salesforce chat SDK's session listener (obfuscated yh.a_2); the SDK is not served
// by any registry reached here.
package yh;

/** Listens to a chat session's state. */
public interface a_2 {
}
