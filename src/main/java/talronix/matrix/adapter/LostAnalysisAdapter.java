/*
 * Shows LostAnaylsisClass entries as a list of checkboxes, reusing the industry_multiplelistitem
 * layout. Each box's checked state is stored back into its entry, so choices persist while rows
 * are recycled. Each created row gets one listener, which finds its entry through the position
 * held in the checkbox tag. getView refreshes that tag before restoring the checked state from the
 * entry.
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

import talronix.matrix.Database.LostAnaylsisClass;
import talronix.matrix.R;
import talronix.matrix.holder.LostAnaylsisHolder;

public class LostAnalysisAdapter extends BaseAdapter
{

    private Context context;
    private ArrayList<LostAnaylsisClass> toDoItems;
    LayoutInflater mInflater;


    public LostAnalysisAdapter(Context context, ArrayList<LostAnaylsisClass> items) {
        this.context = context;
        toDoItems = items;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return toDoItems.size();
    }

    @Override
    public Object getItem(int i) {
        return toDoItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LostAnaylsisHolder item;

        if (convertView == null) {


            // Create a new view into the list.
            convertView = mInflater.inflate(
                    R.layout.industry_multiplelistitem, null);


            CheckBox chk_addinductry = (CheckBox) convertView.findViewById(R.id.chk_addindustry);

            item=new LostAnaylsisHolder(chk_addinductry);

            convertView.setTag(item);
            // The listener is bound once per new row and travels with it, so it cannot rely on a
            // captured position; the tag tells it which entry the row shows now.
            item.getCv().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int getPosition = (Integer) compoundButton.getTag();  // Here we get the position that we have set for the checkbox using setTag.
                    toDoItems.get(getPosition).setIsselected(compoundButton.isChecked()); // Set the value of checkbox to maintain its state.
                }
            });

        }else
        {
            item = (LostAnaylsisHolder) convertView.getTag();

        }

        item.getCv().setText(toDoItems.get(position).getName());
        // The tag must be set before setChecked, because setChecked calls the listener when the
        // state flips. With a stale tag of 4 on a row now showing position 11, entry 4 would be
        // given entry 11's state.
        item.getCv().setTag(position); // This line is important.
        // Restores the saved choice, so a reused box does not show the previous entry's state.
        item.getCv().setChecked(toDoItems.get(position).isselected());

        return convertView;


    }

}
