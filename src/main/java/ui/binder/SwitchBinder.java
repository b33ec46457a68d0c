/*
 * Contributes one row with a label and a SwitchCompat to the sectioned list. The label and
 * starting position come from the constructor and are applied once, when the view holder is
 * created, together with a SwitchToggleListener2 built from this binder. onBindViewHolder changes
 * nothing afterwards.
 */
package ui.binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.SwitchToggleListener2;

import sections.BinderHost;
import sections.SectionAdapter;

import soltator.web.app.R;

/**
 * Binder showing a labelled switch
 */
public class SwitchBinder extends SectionAdapter
{
    public final String label;
    public final CheckListener listener;
    /**
     * Starting state handed to the switch at creation; the code here never changes it after the
     * constructor.
     */
    public boolean checked;

    // Constructor
    public SwitchBinder(BinderHost owner, String title, boolean checked, CheckListener listener)
    {
        super(owner);
        this.label = title;
        this.checked = checked;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent)
    {
        SwitchViewHolder holder = new SwitchViewHolder(android.view.LayoutInflater.from(parent.getContext()).inflate(R.layout.binder_switch, parent, false));
        holder.label.setText(label);
        holder.toggle.setChecked(checked);
        // The toggle listener receives the whole binder, so it can reach its label, checked and
        // listener fields.
        holder.toggle.setOnCheckedChangeListener(new SwitchToggleListener2(this, 1));
        return holder;
    }

    @Override
    public int getItemCount()
    {
        return 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
    {
        SwitchBinder.SwitchViewHolder holder = (SwitchBinder.SwitchViewHolder) viewHolder;
    }

    // View holder
    public static class SwitchViewHolder extends RecyclerView.ViewHolder
    {
        public final TextView label;
        public final SwitchCompat toggle;

        public SwitchViewHolder(View itemView)
        {
            super(itemView);
            label = itemView.findViewById(android.R.id.text1);
            // Both ids must exist in the binder_switch layout: the platform text1 for the label
            // and binder_switch for the toggle.
            toggle = itemView.findViewById(R.id.binder_switch);
        }
    }

    public interface CheckListener
    {
    }
}
