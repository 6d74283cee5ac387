/*
 * Binds FollowUpClass records to list rows that show customer, contact person, phone, email,
 * inquiry type and date. A new row is inflated only when no recycled view is offered, and its six
 * TextViews are cached in a FollowupHolder kept as the view's tag. Binding cuts the customer text
 * at the first "@". It hides the phone or email line when that value is empty.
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
import talronix.matrix.holder.FollowupHolder;
import talronix.matrix.model.FollowUpClass;

public class FollowUpAdapter extends BaseAdapter
{
    private ArrayList<FollowUpClass> arraylist;
    LayoutInflater inflater;
    Context mContext;


    public FollowUpAdapter(Context context, ArrayList<FollowUpClass> arraylist) {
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
        // Position doubles as the row id.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup)
    {
        FollowupHolder item;
        if (convertView == null)
        {
            // Create a new view into the list.
            convertView = inflater.inflate(R.layout.followups_listitem, null);

            TextView cusname = (TextView) convertView
                    .findViewById(R.id.txt_fli_name);

            TextView contactname = (TextView) convertView
                    .findViewById(R.id.txt_fli_contactname);

            TextView phone = (TextView) convertView
                    .findViewById(R.id.txt_fli_mobileno);

            TextView email = (TextView) convertView
                    .findViewById(R.id.txt_fli_contactemail);

            TextView inquirytypename = (TextView) convertView
                    .findViewById(R.id.txt_fli_itype);

            TextView date = (TextView) convertView
                    .findViewById(R.id.txt_fli_date);


            // Arguments go in the order name, contact, inquiry type, date, email, phone, not the
            // order the views were looked up; this must match FollowupHolder's constructor.
            item = new FollowupHolder(cusname, contactname, inquirytypename, date, email, phone);
            convertView.setTag(item);
        }
        else
        {
            item = (FollowupHolder) convertView.getTag();
        }

        // Keeps only the trimmed text before the first "@": "Acme Traders @ North" gives "Acme
        // Traders", and a name with no "@" is shown whole.
        String customerpartner=arraylist.get(i).getCustomerPartnername().split("@")[0].trim();
        item.getCustomerName().setText(customerpartner);
        item.getInquiryType().setText(arraylist.get(i).getInquiryType());
        item.getDate().setText(arraylist.get(i).getDate());
        item.getContactName().setText(arraylist.get(i).getContactPersonName());
        // Both branches set visibility because a recycled row may arrive with the phone view
        // hidden by an earlier item; an empty phone string sets the view to GONE, so it takes no
        // space.
        if(arraylist.get(i).getContactPhone().isEmpty())
        {
            item.getPhone().setVisibility(View.GONE);
        }else{
            item.getPhone().setVisibility(View.VISIBLE);
            item.getPhone().setText(arraylist.get(i).getContactPhone());
        }

        // Email follows the same rule: GONE when empty, otherwise made VISIBLE again and filled.
        if(arraylist.get(i).getContactEmail().isEmpty())
        {
            item.getEmail().setVisibility(View.GONE);
        }else{
            item.getEmail().setVisibility(View.VISIBLE);
            item.getEmail().setText(arraylist.get(i).getContactEmail());
        }

        return convertView;

    }


}
