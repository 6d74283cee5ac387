/*
 * Binds InquiryClass records to list rows that show customer partner, inquiry type and region. A
 * row is inflated only when no recycled view is offered, and its three TextViews are then cached
 * in an InquiryHolder tag. Every bind overwrites all three texts from the item at the given
 * position.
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
import talronix.matrix.holder.InquiryHolder;
import talronix.matrix.model.InquiryClass;

public class InquiryAdapter extends BaseAdapter
{
    private ArrayList<InquiryClass> arraylist;

    LayoutInflater inflater;
    Context mContext;


    public InquiryAdapter(Context context, ArrayList<InquiryClass> arraylist) {
        this.mContext=context;
        this.arraylist=arraylist;
        inflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount()
    {

        return arraylist.size();
    }

    @Override
    public Object getItem(int i)
    {
        return arraylist.get(i);
    }

    @Override
    public long getItemId(int i)
    {
        // The position serves as the row id, so ids are not stable across list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup)
    {
        InquiryHolder item;
        if (convertView == null)
        {
            // Create a new view into the list.
            convertView = inflater.inflate(R.layout.inquiry_listitem, null);

            TextView customerpartner = (TextView) convertView
                    .findViewById(R.id.txt_ili_name);

            TextView inquirytypename = (TextView) convertView
                    .findViewById(R.id.txt_ili_type);

            TextView region = (TextView) convertView
                    .findViewById(R.id.txt_ili_region);

            // The constructor receives region second and inquiry type third, the reverse of the
            // lookup order above.
            item = new InquiryHolder(customerpartner, region, inquirytypename);
            convertView.setTag(item);
        }
        else
        {
            item = (InquiryHolder) convertView.getTag();
        }

        // All three fields are rewritten on every call, so no text from a previous item stays on a
        // reused row.
        item.getCustomerpartner().setText(arraylist.get(i).getCustomerPartner());
        item.getInquirytype().setText(arraylist.get(i).getInquiryType());
        item.getRegion().setText(arraylist.get(i).getRegion());


        return convertView;

    }


}
