/*
 * Shows LeadListClass entries as rows with a customer partner name, an inquiry type and a region.
 * Rows come from lead_listitem and are recycled, with the three TextViews held in a LeadListHolder
 * stored as the view's tag. The adapter reads the list passed to its constructor on each call, so
 * additions or removals appear once the list view refreshes.
 */
package talronix.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import talronix.matrix.Database.LeadListClass;
import talronix.matrix.R;
import talronix.matrix.holder.LeadListHolder;

public class LeadListAdapter extends BaseAdapter
{


    private Context context;
    private ArrayList<LeadListClass> toDoItems;
    LayoutInflater mInflater;


    public LeadListAdapter(Context context, ArrayList<LeadListClass> items)
    {
        this.context=context;
        toDoItems=items;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {
        return toDoItems.size();
    }

    @Override
    public Object getItem(int i)
    {
            return toDoItems.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // Returns the position as the id; ids move when entries are inserted or removed.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        LeadListHolder item;

        if(convertView==null)
        {
            // Create a new view into the list.
            convertView = mInflater.inflate(R.layout.lead_listitem, null);

            TextView txt_customerpartnername = (TextView) convertView
                    .findViewById(R.id.txt_lli_name);
            TextView txt_inquirytype = (TextView) convertView
                    .findViewById(R.id.txt_lli_itype);

            TextView txt_region = (TextView) convertView
                    .findViewById(R.id.txt_lli_region);

            // Holder order is name, inquiry type, region, matching the getters used at bind time.
            item=new LeadListHolder(txt_customerpartnername, txt_inquirytype, txt_region);

            convertView.setTag(item);

        }else
        {
            item = (LeadListHolder) convertView.getTag();
        }

        // All three views are set on every bind, so a recycled row shows only the current lead.
        item.getTxt_customerpartner().setText(toDoItems.get(position).getCustomerpartnername());
        item.getTxt_region().setText(toDoItems.get(position).getRegion());
        item.getTxt_inquirytype().setText(toDoItems.get(position).getInquirytype());

        return convertView;


    }

}
