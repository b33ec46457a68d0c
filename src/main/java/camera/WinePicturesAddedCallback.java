package camera;

/**
 * Told when the camera that onboarding opened has captured a wine label.
 */
public interface WinePicturesAddedCallback {
    void onWinePicturesAdded();
}
