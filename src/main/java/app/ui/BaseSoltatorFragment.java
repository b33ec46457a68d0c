package app.ui;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's plain list fragments; its name tags the lists' log lines.
 */
public abstract class BaseSoltatorFragment extends Fragment {
}
