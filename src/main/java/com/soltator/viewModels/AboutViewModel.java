package com.soltator.viewModels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.io.File;

/**
 * State of the about screen: the debug report built on request (LoadAboutDataBlock), or null when
 * it could not be written.
 */
public class AboutViewModel extends ViewModel {
    public final MutableLiveData<File> reportResult = new MutableLiveData<>();
}
