package fragments;

import android.content.Context;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.soltator.winedetails.WineActionsFragment;

import dagger.hilt.android.EntryPointAccessors;
import di.JobManagerEntryPoint;

/**
 * Base of the wine actions bottom sheet: a bottom sheet dialog fragment that, once attached,
 * receives its injected field (the job manager WineActionsFragment queues its jobs with).
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment {
    public boolean injected;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        inject(context);
    }

    public void inject(Context context) {
        if (injected) {
            return;
        }
        injected = true;
        if (this instanceof WineActionsFragment) {
            ((WineActionsFragment) this).extraHelper = EntryPointAccessors
                    .fromApplication(context.getApplicationContext(), JobManagerEntryPoint.class).jobManager();
        }
    }
}
