/*
 * Shows IndustryClass items as a list of checkboxes and writes each box's checked state back into
 * the matching item. That way the selection survives scrolling and can be read from the list. The
 * position travels through the checkbox tag: getView sets the tag to the current position before
 * setting the checked state. The listener, attached once per new row, reads that tag to find which
 * item to update.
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
import talronix.matrix.model.IndustryClass;

public class IndustryAdapter extends BaseAdapter
{


    private Context context;
    private ArrayList<IndustryClass> toDoItems;
    LayoutInflater mInflater;


    public IndustryAdapter(Context context, ArrayList<IndustryClass> items) {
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

        InductryHolder item;

        if (convertView == null) {


            // Create a new view into the list.
            convertView = mInflater.inflate(
                    R.layout.industry_multiplelistitem, null);


            CheckBox chk_addinductry = (CheckBox) convertView.findViewById(R.id.chk_addindustry);

            item=new InductryHolder(chk_addinductry);

            convertView.setTag(item);
            // Attached only when the row is created; a recycled row keeps this listener, which is
            // why it finds its item through the tag and not through a captured position.
            item.getCv().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    int getPosition = (Integer) compoundButton.getTag();  // Here we get the position that we have set for the checkbox using setTag.
                    toDoItems.get(getPosition).setIsselected(compoundButton.isChecked()); // Set the value of checkbox to maintain its state.
                }
            });

        }else
        {
            item = (InductryHolder) convertView.getTag();

        }

        item.getCv().setText(toDoItems.get(position).getName());
        // This must come before setChecked, because setChecked fires the listener when the state
        // changes and the listener reads this tag. If a row reused from position 2 were bound to
        // position 9 without this step, the new state would be written into item 2.
        item.getCv().setTag(position); // This line is important.
        // Restores the box from the model, so a recycled row shows the stored choice of its new
        // item, not the one it last displayed.
        item.getCv().setChecked(toDoItems.get(position).isselected());

        return convertView;


    }

}
