// Stand-in for Open Camera's SaveItem (camera library not served by any registry): one image of a
// capture waiting to be saved.
package cameracontroller;

public class SaveItem {
    public byte[] data;
}
