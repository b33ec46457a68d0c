/*
 * Callback interface that receives a ScanningFragment through onScanningFragmentReady.
 */
package app.discovery;

import com.soltator.fragments.ScanningFragment;

public interface ScanningFragmentListener {

    void onScanningFragmentReady(ScanningFragment scanningFragment);
}
