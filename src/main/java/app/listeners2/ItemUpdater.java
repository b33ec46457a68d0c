/*
 * Lets callers add or update posted item records at an index.
 */
package app.listeners2;

import transport.PostedItemRecord;

public interface ItemUpdater {
    void addItem(PostedItemRecord record, int index);
    void updateItem(PostedItemRecord record, int index, boolean changed);
}
