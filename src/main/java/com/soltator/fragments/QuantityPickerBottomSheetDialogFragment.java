/*
 * Empty subclass whose behavior comes entirely from HiltBaseFragment.
 */
package com.soltator.fragments;

import app.discovery.HiltBaseFragment;

public class QuantityPickerBottomSheetDialogFragment extends HiltBaseFragment {

}
