// Stand-in for the Salesforce chat UI's com.salesforce.android.chat.ui.internal.chatfeed.ChatFeedActivity (the Salesforce SDK is not
// served by any registry reached here).
package com.salesforce.android.chat.ui.internal.chatfeed;

import android.app.Activity;

/**
 * A screen of the support chat.
 */
public class ChatFeedActivity extends Activity {
}
