/*
 * Binds PartnerClass entries to partner_listitem rows that show partner type, name and region.
 * Rows are inflated only when the list view offers none to reuse. The three TextViews live in a
 * PartnerListHolder attached as the row's tag, and each bind overwrites all three texts.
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
import talronix.matrix.holder.PartnerListHolder;
import talronix.matrix.model.PartnerClass;

public class PartnerListAdapter extends BaseAdapter
{


    private Context context;
    private ArrayList<PartnerClass> toDoItems;
    LayoutInflater mInflater;


    public PartnerListAdapter(Context context, ArrayList<PartnerClass> items)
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
        // The id is the position, so it changes whenever the list is reordered or shortened.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        PartnerListHolder item;

        if(convertView==null)
        {
            // Create a new view into the list.
            convertView = mInflater.inflate(R.layout.partner_listitem, null);

            // The view found by txt_pli_pc is filled from getPartnertype at bind time.
            TextView txt_code = (TextView) convertView
                    .findViewById(R.id.txt_pli_pc);

            TextView txt_name = (TextView) convertView
                    .findViewById(R.id.txt_pli_name);

            TextView txt_region = (TextView) convertView
                    .findViewById(R.id.txt_pli_region);

            // The holder takes the name view first, then the code view, then region.
            item=new PartnerListHolder(txt_name, txt_code, txt_region);

            convertView.setTag(item);

        }else
        {
            item = (PartnerListHolder) convertView.getTag();
        }

        // All three texts are replaced on each bind, so a recycled row shows nothing from its
        // previous partner.
        item.getTxt_code().setText(toDoItems.get(position).getPartnertype());
        item.getTxt_name().setText(toDoItems.get(position).getParnername());
        item.getTxt_region().setText(toDoItems.get(position).getRegion());

        return convertView;


    }

}
