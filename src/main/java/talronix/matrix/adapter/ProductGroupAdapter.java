/*
 * Supplies a list view with one checkbox row for each ProductGroupClass item, showing the item's
 * name and its selected flag. When the user toggles a box, the new state is written back into the
 * same item. The list is held by reference, so selections land in the caller's own objects. A row
 * is inflated once, wrapped in an InductryHolder stored as the view tag, and given one listener.
 * Each later bind only refreshes the text, the checkbox tag (the row position) and the checked
 * state.
 */
package talronix.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import java.util.ArrayList;

import talronix.matrix.R;
import talronix.matrix.holder.InductryHolder;
import talronix.matrix.model.ProductGroupClass;

public class ProductGroupAdapter extends BaseAdapter {
	LayoutInflater mInflater;
	private Context context;
	private ArrayList<ProductGroupClass> toDoItems;

	public ProductGroupAdapter(Context context,
			ArrayList<ProductGroupClass> toDoItems) {
		this.context = context;
		this.toDoItems = toDoItems;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return toDoItems.size();
	}

	@Override
	public Object getItem(int position) {
		return toDoItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids shift when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InductryHolder item;
		// Only a newly inflated row gets a holder and a listener; a recycled row finds both again
		// through its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.industry_multiplelistitem, null);

			CheckBox chk_addinductry = (CheckBox) convertView
					.findViewById(R.id.chk_addindustry);
			item = new InductryHolder(chk_addinductry);
			convertView.setTag(item);

			// The checkbox tag holds the row position of the item it shows
			item.getCv().setOnCheckedChangeListener(
					new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							// The position is read from the tag when the box is toggled rather
							// than captured here, because the same checkbox is later reused for
							// other rows.
							int getPosition = (Integer) buttonView.getTag();
							toDoItems.get(getPosition).setIsselected(
									buttonView.isChecked());
						}
					});
		} else {
			item = (InductryHolder) convertView.getTag();
		}

		item.getCv().setText(toDoItems.get(position).getName());
		// The tag must be updated before setChecked, because setChecked fires the listener when
		// the state changes and the listener picks its item by the tag. For example, a view that
		// showed checked row 0 and now shows unchecked row 5 must write false into item 5, not
		// into item 0.
		item.getCv().setTag(position);
		item.getCv().setChecked(toDoItems.get(position).isselected());

		return convertView;
	}

}
