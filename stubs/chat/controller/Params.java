// Stand-in for the Salesforce Chat UI SDK (not served by any registry): called members only.
package chat.controller;

/** Options of the chat's lifecycle controller. */
public class Params {
}
