/*
 * Binds a list of customer_class records to rows that show customer name, customer type and
 * region. A new row is inflated once, and its three text views are found and kept in a
 * customer_viewholder set as the row tag. Reused rows therefore skip the lookups and only get new
 * text. The list is held by reference, so the adapter always reads the caller's current list.
 */
package talronix.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import talronix.matrix.R;
import talronix.matrix.holder.customer_viewholder;
import talronix.matrix.model.customer_class;

public class customer_adapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	private ArrayList<customer_class> arraylist;

	public customer_adapter(Context context,
			ArrayList<customer_class> cust_class_list) {
		mContext = context;
		arraylist = cust_class_list;
		inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return arraylist.size();
	}

	@Override
	public Object getItem(int position) {
		return arraylist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it does not follow an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		customer_viewholder item;
		// The view lookups happen only for a newly inflated row; a reused row gets its holder back
		// from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.customer_listitem, null);

			TextView txt_cnm = (TextView) convertView
					.findViewById(R.id.txt_culi_name);
			TextView txt_ctype = (TextView) convertView
					.findViewById(R.id.txt_culi_ctype);
			TextView txt_region = (TextView) convertView
					.findViewById(R.id.txt_culi_region);

			item = new customer_viewholder(txt_cnm, txt_ctype, txt_region);

			convertView.setTag(item);
		} else {
			item = (customer_viewholder) convertView.getTag();
		}

		// Prefixing "" turns any value into text; a null field shows as the word "null" instead of
		// throwing.
		item.getTv_CustName().setText("" + arraylist.get(position).getCustomername());
		item.getTv_CustType().setText("" + arraylist.get(position).getCustomerType());
		item.getTv_Region().setText("" + arraylist.get(position).getRegion());
		return convertView;
	}

}
