package io;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import state.LoadingState;

/**
 * ViewModel holding a loading status that observers can watch.
 */
public class LoadStatusViewModel extends ViewModel {

    /**
     * Holds no value until a state is posted.
     */
    public final MutableLiveData<LoadingState> status = new MutableLiveData<>();

}
