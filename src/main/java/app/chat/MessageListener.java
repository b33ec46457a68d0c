/*
 * Receives incoming messages and can be given an ImageScorer through setImageScorer.
 */
package app.chat;

import chatdata.IncomingMessage;

public interface MessageListener {
    void setImageScorer(ImageScorer scorer);

    void onMessage(IncomingMessage message);
}
