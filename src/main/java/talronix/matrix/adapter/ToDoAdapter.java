package talronix.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import talronix.matrix.R;
import talronix.matrix.model.ToDoItem;

public class ToDoAdapter extends BaseAdapter {

	/**
	 * This empty list is replaced by the constructor argument.
	 */
	private List<ToDoItem> toDoItems = new ArrayList<ToDoItem>();
	private Context context;
	LayoutInflater mInflater;

	public ToDoAdapter(Context context, List<ToDoItem> toDoItems) {
		this.context = context;
		this.toDoItems = toDoItems;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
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
		return position;
	}



	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so a new one is inflated.
		if (convertView == null)
			convertView = ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.list_item_todo, null);

		TextView txtEventName = (TextView) convertView
				.findViewById(R.id.text_EventName);
		TextView startdate = (TextView) convertView
				.findViewById(R.id.text_EventStartDate);

		// An empty name still sets the text to empty, so a reused row does not keep the previous
		// item's name. getEventname must not return null, since equals is called on it.
		if (!toDoItems.get(position).getEventname().equals("")) {
			txtEventName.setText(toDoItems.get(position).getEventname());
		} else {
			txtEventName.setText("");
		}

		// The event time is parsed only when a start date is present; Long.parseLong throws
		// NumberFormatException on text that is not a whole number.
		if (!toDoItems.get(position).getEventstrtdate().equals("")) {

			// Event time is stored as epoch milliseconds
			long time = Long.parseLong(toDoItems.get(position).getEventtime());
			// SimpleDateFormat uses the device's default time zone. For example, 3600000 ms shows
			// as 01:00 on a device set to UTC but as a different hour elsewhere.
			String tm = new SimpleDateFormat("HH:mm").format(new Date(time));
			startdate.setText(toDoItems.get(position).getEventstrtdate() + " "
					+ tm);
		} else {
			// The start line is cleared so a reused row does not show a stale date.
			startdate.setText("");
		}

		return convertView;
	}

}
