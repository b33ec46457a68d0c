package tagging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Vintage;

import database.DaoProvider;

/**
 * Shows the vintage the user tagged (argument "vintage_id", or the one picked later through
 * ResultListener): its name and year once the vintage is stored on the device.
 */
public class TaggedVintageFragment extends Fragment {
    /** Told when a picked vintage has been checked: fetched true when it had to be loaded. */
    public interface ResultListener {
        void notifyResult(boolean fetched);
    }

    public long vintageId;
    public TextView nameView;
    /** Shows the picked vintage (setVintageId) once it has been checked. */
    public final ResultListener resultListener = fetched -> showVintage();

    public static TaggedVintageFragment newInstance(long vintageId) {
        TaggedVintageFragment fragment = new TaggedVintageFragment();
        Bundle args = new Bundle();
        args.putLong("vintage_id", vintageId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            vintageId = getArguments().getLong("vintage_id", vintageId);
        }
        nameView = new TextView(inflater.getContext());
        showVintage();
        return nameView;
    }

    /** The vintage to show next (before notifyResult). */
    public void setVintageId(long vintageId) {
        this.vintageId = vintageId;
    }

    public void showVintage() {
        if (nameView == null) {
            return;
        }
        Vintage vintage = vintageId != 0L ? DaoProvider.getVintageDao().load(vintageId) : null;
        nameView.setText(vintage != null ? vintage.getName() + (vintage.getYear() != null ? " " + vintage.getYear() : "") : "");
    }
}
