// Stand-in for an internal class of the Salesforce chat core (com.salesforce.android.chat.core.internal.chatbot.
// response.message, obfuscated there as a_2; the SDK is not served by any registry reached here): the chat bot's menu
// items of a session configuration, read from JSON.
package com.salesforce.android.chat.core.internal.chatbot.response.message;

/**
 * The chat bot menu items of a chat session.
 */
public class a_2 {
}
