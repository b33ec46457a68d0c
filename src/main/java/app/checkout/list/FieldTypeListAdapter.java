/*
 * Shows a list of selectable values for one field type, where each row is a map from key to
 * display text. When the type is "country", each row also shows a flag looked up by its key. A row
 * whose key matches `highlightKey` gets a different background. Row clicks use a listener attached
 * once per holder at creation.
 */
package app.checkout.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import colors.ThemeColors;

import com.soltator.views.R;
import com.soltator.views.ViewUtils;

import java.util.List;
import java.util.Map;

import sections.BinderHost;
import sections.SectionAdapter;

public class FieldTypeListAdapter extends SectionAdapter {
	public final BinderHost listener;
	public final FragmentActivity activity;
	public final String type;
	public final String highlightKey;
	public List<Map<String, String>> rows;

	public FieldTypeListAdapter(BinderHost listener, FragmentActivity activity, String type, List<Map<String, String>> rows, String highlightKey) {
		super(listener);
		this.listener = listener;
		this.activity = activity;
		this.type = type;
		this.rows = rows;
		this.highlightKey = highlightKey;
	}

	// region RecyclerView.Adapter

	@Override
	public int getItemCount() {
		// A null `rows` list gives zero rows, so binding never reads a null list.
		return rows != null ? rows.size() : 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
		FieldTypeHolder holder = new FieldTypeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.field_type_list_item, parent, false));
		// The listener is created once per holder, with this adapter, the holder and the value 17.
		holder.itemView.setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(this, holder, 17));
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		FieldTypeHolder fieldTypeHolder = (FieldTypeHolder) holder;
		Map<String, String> row = rows.get(position);
		// The default background is reset first because holders are recycled, and a highlight from
		// an earlier row would otherwise carry over.
		fieldTypeHolder.itemView.setBackgroundColor(ThemeColors.ColorResolver.getColor(fieldTypeHolder.itemView.getContext(), R.color.glass_bright));
		// Each entry overwrites the flag and the text, so a map with several keys shows its last
		// iterated entry, in whatever order the map iterates. The highlight is applied if any key
		// matches. For example, a row {"FR"→"France"} with highlightKey "FR" shows the FR flag,
		// the text "France" and the backdrop color.
		for(String key : row.keySet()) {
			// The type check gives the same result for every key in the loop; it only controls
			// whether the flag is shown or hidden.
			if ("country".equals(type)) {
				fieldTypeHolder.flagImage.setVisibility(View.VISIBLE);
				fieldTypeHolder.flagImage.setImageDrawable(ViewUtils.getCountryFlagDrawable(activity, key));
			} else {
				fieldTypeHolder.flagImage.setVisibility(View.GONE);
			}
			fieldTypeHolder.valueText.setText(row.get(key));
			if (key.equals(highlightKey)) {
				fieldTypeHolder.itemView.setBackgroundColor(ThemeColors.ColorResolver.getColor(fieldTypeHolder.itemView.getContext(), R.color.glass_backdrop));
			}
		}
	}

	// endregion

	// region ViewHolders

	public static class FieldTypeHolder extends RecyclerView.ViewHolder {
		public ImageView flagImage;
		public TextView valueText;

		private FieldTypeHolder(View itemView) {
			super(itemView);
			flagImage = (ImageView) itemView.findViewById(R.id.image_view);
			valueText = (TextView) itemView.findViewById(R.id.value);
		}
	}

	// endregion
}
