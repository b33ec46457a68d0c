package com.soltator.fragments;

import androidx.fragment.app.Fragment;

/**
 * Base of the pages of the search screen (SearchWineActivity's tabs).
 */
public abstract class BaseSearchFragment extends Fragment {
}
