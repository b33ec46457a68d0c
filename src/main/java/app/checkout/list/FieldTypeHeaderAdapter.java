/*
 * Renders one header row with a title and an optional sub header. Both strings are final and fixed
 * at construction, so all text is set when the holder is created and binding does nothing.
 */
package app.checkout.list;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltator.views.R;

import sections.BinderHost;
import sections.SectionAdapter;

public class FieldTypeHeaderAdapter extends SectionAdapter {
	public final String header;
	public final String subHeader;

	public FieldTypeHeaderAdapter(BinderHost binderHost, String header, String subHeader) {
		super(binderHost);
		this.header = header;
		this.subHeader = subHeader;
	}

	// region RecyclerView.Adapter

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Nothing is bound here because the header text was already applied in onCreateViewHolder
		// and cannot change afterwards.
		FieldTypeHeaderHolder headerHolder = (FieldTypeHeaderHolder) holder;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		FieldTypeHeaderHolder holder = new FieldTypeHeaderHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_list_header_item,parent,false));
		holder.headerText.setText(header);
		// TextUtils.isEmpty treats both null and zero-length text as empty, and in those cases the
		// sub header line is removed from the layout with GONE.
		if (!TextUtils.isEmpty(subHeader)) {
			holder.subHeaderText.setVisibility(View.VISIBLE);
			holder.subHeaderText.setText(subHeader);
		}
		else {
			holder.subHeaderText.setVisibility(View.GONE);
		}
		return holder;
	}

	@Override
	public int getItemCount() {
		// The header section always has exactly one row.
		return 1;
	}

	// endregion

	// region ViewHolders

	public static class FieldTypeHeaderHolder extends RecyclerView.ViewHolder {
		public final TextView headerText;
		public final TextView subHeaderText;

		public FieldTypeHeaderHolder(View itemView) {
			super(itemView);
			headerText = (TextView) itemView.findViewById(R.id.header);
			subHeaderText = (TextView) itemView.findViewById(R.id.sub_header);
		}
	}
	// endregion
}
