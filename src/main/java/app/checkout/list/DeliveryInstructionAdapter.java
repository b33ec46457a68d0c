/*
 * Lists delivery instruction choices, showing each option's name in one text row. The list is
 * given at construction and kept as a final reference. Each holder gets its click listener when it
 * is created, and binding only sets the name text.
 */
package app.checkout.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.OptionBackend;
import com.soltator.views.R;

import java.util.List;

import app.listeners.ActionClickListener3;
import sections.BinderHost;
import sections.SectionAdapter;

public class DeliveryInstructionAdapter extends SectionAdapter {
    public final BinderHost listener;
    public final List<OptionBackend> backends;
    public final AppCompatActivity activity;
    public DeliveryInstructionAdapter(BinderHost listener, AppCompatActivity activity, List<OptionBackend> optionBackends) {
        super(listener);
        this.listener = listener;
        this.activity = activity;
        this.backends = optionBackends;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        DeliveryInstructionHolder viewHolder = (DeliveryInstructionHolder) holder;
        // The position stays in range because getItemCount counts this same list.
        OptionBackend optionBackend = backends.get(position);
        viewHolder.valueText.setText(optionBackend.name);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows, so onBindViewHolder is never called while `backends` is
        // null.
        return backends != null ? backends.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        DeliveryInstructionHolder holder = new DeliveryInstructionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.delivery_instruction_option_item,parent,false));
        // The listener is built once per holder, from this adapter, the holder and the value 9,
        // and stays attached when the holder is recycled.
        holder.itemView.setOnClickListener(new ActionClickListener3(this, holder, 9));
        return holder;
    }

    public static class DeliveryInstructionHolder extends RecyclerView.ViewHolder {
        public TextView valueText;

        /**
         * The constructor is private, so holders are created only inside this adapter's
         * onCreateViewHolder.
         */
        private DeliveryInstructionHolder(View itemView) {
            super(itemView);
            valueText = (TextView) itemView.findViewById(R.id.value);
        }
    }
}
