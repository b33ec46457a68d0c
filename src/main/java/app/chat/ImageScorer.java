/*
 * Scores image bytes of a given content type and returns the score as a Float through a Deferred.
 */
package app.chat;

import async.Deferred;

public interface ImageScorer {
    Deferred<Float> computeScore(byte[] image, String contentType);
}
