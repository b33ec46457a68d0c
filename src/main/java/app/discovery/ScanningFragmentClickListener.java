/*
 * Routes a click on any view it is set on to the held ScanningFragment's onViewClicked, regardless
 * of which view was clicked.
 */
package app.discovery;

import android.view.View;

import com.soltator.fragments.ScanningFragment;

/**
 * Click listener that forwards clicks to the ScanningFragment.
 */
public class ScanningFragmentClickListener implements View.OnClickListener {
  public final ScanningFragment fragment;

  public ScanningFragmentClickListener(ScanningFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    fragment.onViewClicked();
  }
}
