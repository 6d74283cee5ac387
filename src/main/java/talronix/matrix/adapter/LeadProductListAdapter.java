/*
 * Lists the products attached to a lead, showing name, rate, quantity, value, siname and supply
 * point, with a delete button on each row. Rows are recycled through a LeadProductListHolder tag,
 * and the button's tag is reset to the current position on every bind. A delete click uses that
 * position to find the product and removes its stored record through OfflineDatabaseLead. It then
 * drops the product from the in-memory list and refreshes the view. Which tables change depends on
 * where the record is found.
 */
package talronix.matrix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.ArrayList;

import talronix.matrix.Database.OfflineDatabaseLead;
import talronix.matrix.Database.ProductClass;
import talronix.matrix.R;
import talronix.matrix.holder.LeadProductListHolder;

public class LeadProductListAdapter extends BaseAdapter
{
    /**
     * A new OfflineDatabaseLead is assigned on each delete click; the field is null until the
     * first click.
     */
    OfflineDatabaseLead database;

    private Context context;
    private ArrayList<ProductClass> toDoItems;
    LayoutInflater mInflater;


    public LeadProductListAdapter(Context context, ArrayList<ProductClass> items)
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
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {


        LeadProductListHolder item;

        if(convertView==null)
        {
            // Create a new view into the list.
            convertView = mInflater.inflate(R.layout.addproduct_leadlistitem, null);

            TextView txt_productname = (TextView) convertView
                    .findViewById(R.id.txt_aplli_productname);

            TextView txt_rate = (TextView) convertView
                    .findViewById(R.id.txt_aplli_rate);

            TextView txt_qty = (TextView) convertView
                    .findViewById(R.id.txt_aplli_qty);

            TextView txt_value=(TextView) convertView
                    .findViewById(R.id.txt_aplli_value);

            TextView txt_siname=(TextView)convertView
                    .findViewById(R.id.txt_aplli_siname);

            TextView txt_supplypoint=(TextView)convertView
                    .findViewById(R.id.txt_aplli_supplypoint);

            ImageButton btn_delete=(ImageButton) convertView
                    .findViewById(R.id.imgbtn_aplli_delete);

            item=new LeadProductListHolder(txt_productname, txt_rate, txt_qty, txt_value, txt_siname, txt_supplypoint, btn_delete);

            convertView.setTag(item);
            // One listener per created row; a recycled row keeps it and reads its target from the
            // button's tag, so the tag set at bind time decides which item is deleted.
            btn_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {

                    final int posdelete=(Integer)view.getTag();

                    database=new OfflineDatabaseLead(context);

                    int idsproduct=toDoItems.get(posdelete).getProductid();
                    int id=toDoItems.get(posdelete).getId();

                    // The update-lead check runs first. A product found there is deleted by
                    // product id, and its ProductClass is passed to insertdeleteleadproduct. Only
                    // when that check fails is the add-lead table checked and its row deleted. If
                    // neither check holds, no table changes, but the item still leaves the list.
                    if(database.isrecorfoundtableupdatelead(id,idsproduct))
                    {
                        database.deletetableupdateleadbyid(idsproduct);
                        ProductClass cls=toDoItems.get(posdelete);
                        database.insertdeleteleadproduct(cls);
                    }
                    else if(database.isrecorfoundtableaddlead(id, idsproduct))
                    {
                        database.deletetableaddleadbyid(idsproduct);
                    }
                    // Removing by index shifts later items down by one; notifyDataSetChanged
                    // rebinds the visible rows, which resets each button tag, e.g. after deleting
                    // position 1, the item formerly at 2 gets tag 1.
                    toDoItems.remove(posdelete);
                    notifyDataSetChanged();
                }
            });

        }else
        {
            item = (LeadProductListHolder) convertView.getTag();
        }

        item.getTxt_productname().setText(toDoItems.get(position).getProductname());
        item.getTxt_rate().setText(toDoItems.get(position).getRate());
        // Concatenating with "" turns qty into text, e.g. 3 becomes "3".
        item.getTxt_qty().setText(""+toDoItems.get(position).getQty());
        item.getTxt_value().setText(toDoItems.get(position).getTotalamount());
        item.getTxt_siname().setText(toDoItems.get(position).getSiname());
        item.getTxt_supplypointname().setText(toDoItems.get(position).getSupplypointname());
        // Keeps the delete button's tag equal to this row's current position, which the click
        // listener reads.
        item.getBtn_delete().setTag(position);

        return convertView;


    }

}
