/*
 * Binds a list of ContactClass records to list rows that show a full name, an inquiry type and a
 * region. Rows are recycled: a new row is inflated only when the list view offers none to reuse.
 * Its three TextViews are cached in a ContactHolder stored as the view's tag, so later binds skip
 * findViewById. The adapter reads the list it was given directly, so changes to that list appear
 * once the list view refreshes.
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
import talronix.matrix.holder.ContactHolder;
import talronix.matrix.model.ContactClass;

public class ContactAdapter extends BaseAdapter
{
    private ArrayList<ContactClass> arraylist;

    LayoutInflater inflater;
    Context mContext;


    public ContactAdapter(Context context, ArrayList<ContactClass> arraylist) {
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
        // The row id is just the position, so ids shift when items are added or removed.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewgroup)
    {
        ContactHolder item;
        // The cast in the else branch holds because every row this adapter inflates gets a
        // ContactHolder tag.
        if (convertView == null)
        {
            // Create a new view into the list.
            convertView = inflater.inflate(R.layout.contact_listitem, null);

            TextView contactname = (TextView) convertView
                    .findViewById(R.id.txt_coli_name);

            // The view with id txt_coli_pc goes into the holder's second slot and later shows
            // getInquiryType.
            TextView inquirytypename = (TextView) convertView
                    .findViewById(R.id.txt_coli_pc);

            TextView region = (TextView) convertView
                    .findViewById(R.id.txt_coli_region);



            item = new ContactHolder(contactname, inquirytypename, region);
            convertView.setTag(item);
        }
        else
        {
            item = (ContactHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a recycled row never keeps text from the
        // contact it showed before.
        item.getContactName().setText(arraylist.get(i).getFullname());
        item.getInquiryType().setText(arraylist.get(i).getInquiryType());
        item.getRegion().setText(arraylist.get(i).getRegion());

        return convertView;

    }


}
