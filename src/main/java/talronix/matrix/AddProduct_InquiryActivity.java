/*
 * Lets the user view and change the product lines of one inquiry, held in OfflineDatabase as three
 * sets read by getAllUpdateInquiryProduct, getAllInsertInquiryProduct and
 * getAllDeleteInquiryProduct. Tapping a row or the add button opens the same popup. In it, typing
 * at least two characters starts a getProductName lookup that fills the suggestion dropdown,
 * picking a suggestion sets the shared ProductID, Productname and Rate fields, and the quantity
 * watcher computes value as rate times quantity. Done writes that selection into one of the sets
 * after duplicate checks, the row delete button moves a line between sets, and getProductlist then
 * rebuilds the list and total from the database. Save runs getStrings, which flattens the three
 * sets into strings stored through inquirypreferance with the total and then opens the screen
 * chosen by navigatetext. Cancel and back run getProducttask instead, which calls the three
 * delete...Inquiry methods, reloads the update set from the server and then leaves.
 */
package talronix.matrix;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.holder.ProductListHolder;
import talronix.matrix.model.InquiryProductClass;
import talronix.matrix.model.ProductNameClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

public class AddProduct_InquiryActivity extends AppCompatActivity {
    Button btn_api_save, btn_api_cancel, btn_api_addproduct;
    ListView list_api_product;
    TextView txt_api_totalamount;
    LinearLayout ll_root, popuproot;
    AutoCompleteTextView autotxt_apili_name;
    TextView txt_apili_irate, txt_im_cancel, txt_im_done;
    EditText edt_apili_qty, edt_apili_value;

    /**
     * Customer order value as stored in inquirypreferance when the screen opened. The cancel
     * button writes it back so the total from an abandoned session is not kept, while save
     * overwrites it with the shown total.
     */
    String oldcovalue="";

    /**
     * Line total as text for the open popup. It is set from the tapped row, or computed by the
     * quantity watchers as Double(Rate) times Integer(quantity): rate "12.5" and quantity "4" give
     * "50.0". It is cleared whenever a new product is picked, and Done stores it as it stands.
     */
    String value;
    ArrayAdapter<String> adapter;
    /**
     * Selection of the currently open popup, shared by the listeners of both popup kinds because
     * they all write these same fields. Each popup prefills or resets them when it opens. Done
     * parses ProductID with Integer.parseInt, so an empty ProductID makes the save step throw and
     * write nothing.
     */
    String ProductID, Productname, Quantity, Rate;
    Dialog dialog;
    /**
     * Text for the next suggestion lookup. It is read only when a getProductName task is
     * constructed, whose field initializer copies it into requestPrefix, so it must be set before
     * that constructor runs; later changes do not reach a request already started.
     */
    String prefix = "";
    /**
     * Every product returned by suggestion lookups, in reply order. It is created once in onCreate
     * and only appended to, so a product can appear more than once, and the pick handlers'
     * last-match search uses its latest copy.
     */
    ArrayList<ProductNameClass> productnamelist;
    /**
     * Suggestion names of the latest reply, in dropdown order. It is static, so all instances of
     * this activity share it.
     */
    public static ArrayList<String> comtemp = new ArrayList<>();
    /**
     * Strings that getStrings builds from the local sets and hands to inquirypreferance; each
     * record in them ends with "@".
     */
    String insertProductString = "";
    String deleteProductString = "";
    String updateProductString = "";
    /**
     * Lookup gate: 0 when no getProductName task is pending, 1 from the moment one is started
     * until its onPostExecute, which resets it to 0 on every path. While it is 1, typing in the
     * name field starts no second lookup.
     */
    int flagloading = 0;
    /**
     * ID is the row id of the tapped line and is empty in add mode. PreviousProductID is the
     * product the tapped line had when the popup opened; Done compares it with ProductID to tell
     * an unchanged product from a changed one.
     */
    String ID = "", PreviousProductID = "";

    /**
     * Rows shown in the list, update-set rows first and insert-set rows after. getProductlist
     * replaces it on each rebuild and gives this same list to the adapter, so the row tap handler
     * can read it by list position.
     */
    ArrayList<InquiryProductClass> inquiryArraylist;
    ArrayList<InquiryProductClass> deleteinquiryArraylist;
    ArrayList<InquiryProductClass> updateinquiryArraylist;
    ArrayList<InquiryProductClass> insertinquiryArraylist;
    OfflineDatabase databse;

    /**
     * Destination switch: "fromview" when the starting intent carried a "fromview" extra of any
     * value, otherwise "fromadd". getStrings and getProducttask open
     * ViewInquiryDetails3CustomerActivity for the first and AddInquiry3_CustomerActivity for the
     * second.
     */
    String navigatetext = "";


    /**
     * Binds the list screen, records the starting order value and destination, wires cancel, save,
     * row tap and add, then fills the list from the local database. Both popups are built inside
     * their click handlers, so every open gets a fresh Dialog with fresh listeners that overwrite
     * the shared view fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_inquiry);
        setTitle("Add Product");

        btn_api_save = (Button) findViewById(R.id.btn_api_save);
        btn_api_cancel = (Button) findViewById(R.id.btn_api_cancel);
        btn_api_addproduct = (Button) findViewById(R.id.btn_api_addproduct);
        list_api_product = (ListView) findViewById(R.id.list_api_product);
        txt_api_totalamount = (TextView) findViewById(R.id.txt_api_totalamount);
        ll_root = (LinearLayout) findViewById(R.id.ll_api_root);
        // Read before any edit can change it, so cancel has the starting value to restore.
        oldcovalue = inquirypreferance.getCustomerOrderValue(getApplicationContext());
        if(getIntent().hasExtra("fromview")){
            navigatetext = "fromview";
        }
        else{
            navigatetext = "fromadd";
        }
        productnamelist = new ArrayList<>();
        // Cancel restores the starting order value and then reloads the inquiry's lines through
        // getProducttask, which also leaves the screen. Without a connection it only shows a
        // message, and the screen and the local sets stay as they are.
        btn_api_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inquirypreferance.saveCustomerOrderValue(getApplicationContext(), oldcovalue);
                if (Utility.isInternetConnected(getApplicationContext())) {
                    getProducttask task = new getProducttask();
                    task.execute();
                }else{
                    Toast.makeText(AddProduct_InquiryActivity.this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Save keeps the local edits: getStrings stores them and moves on without contacting the
        // server.
        btn_api_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStrings();
            }
        });


        //get db
        databse = new OfflineDatabase(getApplicationContext());
        databse.getWritableDatabase();

        // Fills the list and total from whatever the local sets hold when the screen starts.
        getProductlist();



        // Tapping a row opens the popup in edit mode, prefilled from inquiryArraylist at the
        // tapped position. The position matches because the adapter was built from that same list.
        list_api_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PreviousProductID = "";
                InquiryProductClass lead= inquiryArraylist.get(position);
                ProductID = String.valueOf(lead.getProductid());
                PreviousProductID = String.valueOf(lead.getProductid());
                Productname = lead.getProductname();
                Quantity = String.valueOf(lead.getQty());
                Rate = lead.getRate();
                // value starts as the stored line total, so Done can save the line again without
                // the quantity being retyped.
                value = lead.getTotalamount();
                ID= String.valueOf(lead.getId());
                dialog = new Dialog(AddProduct_InquiryActivity.this);
                dialog.setTitle("Add Product");
                dialog.setContentView(R.layout.popup_addproduct_inquiry);
                // Not cancelable, so the back key and outside taps do not close it; only the
                // cancel and done texts do.
                dialog.setCancelable(false);

                autotxt_apili_name = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_apili_name);
                txt_apili_irate = (TextView) dialog.findViewById(R.id.txt_apili_itype);
                edt_apili_qty = (EditText) dialog.findViewById(R.id.edt_apili_qty);
                edt_apili_value = (EditText) dialog.findViewById(R.id.edt_apili_value);

                txt_im_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);
                txt_im_done = (TextView) dialog.findViewById(R.id.txt_im_done);

                popuproot = (LinearLayout) dialog.findViewById(R.id.llpopuproot);

                // These fields are filled before any watcher is attached below, so prefilling
                // starts no lookup and no recomputation.
                autotxt_apili_name.setText(Productname);
                edt_apili_qty.setText(Quantity);
                edt_apili_value.setText(value);
                // Shown here without the "Rate : " label that a pick adds.
                txt_apili_irate.setText(Rate);

                // Edit-mode name watcher. It fires for typing and also when the pick handler sets
                // the name text.
                autotxt_apili_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        try {
                            // prefix is reset on every change, so it stays set only for a change
                            // that actually starts a lookup.
                            prefix="";
                            // Lookups begin at two characters: typing "bo" with no lookup pending
                            // starts one for "bo". While a lookup is pending, a change instead
                            // clears the rate label, quantity and value texts and the value and
                            // Quantity fields, so Done stops at the quantity check until a new
                            // quantity is typed. Shorter text does nothing.
                            if(s.toString().length()>=2){
                                if(flagloading==0){
                                    prefix= s.toString();
                                    flagloading=1;
                                    getProductName task = new getProductName();
                                    task.execute();
                                }
                                else{
                                    txt_apili_irate.setText("Rate : ");
                                    edt_apili_qty.setText("");
                                    edt_apili_value.setText("");
                                    value="";Quantity="";
                                }
                            }
                            else if(s.toString().length()==0){
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                autotxt_apili_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            // The tapped name is matched against productnamelist ignoring case, and
                            // the last matching entry sets ProductID and Rate. If nothing matches,
                            // both keep their earlier values.
                            String pickedname=  parent.getItemAtPosition(position).toString();
                            System.out.println("***********"+productnamelist.size());
                            for(int i=0;i<productnamelist.size();i++){
                                 ProductNameClass cl= new ProductNameClass(productnamelist.get(i).getProductid(),productnamelist.get(i).getProductname(),productnamelist.get(i).getRate());

                                if(pickedname.equalsIgnoreCase(cl.getProductname())){
                                    ProductID= cl.getProductid();
                                    System.out.println("***********"+ProductID);
                                    Productname= pickedname;
                                    Rate= cl.getRate();
                                }
                            }
                            // Setting the name text fires the name watcher again; with no lookup
                            // pending and at least two characters, that starts a fresh lookup for
                            // the picked name. If no entry matched, Productname still holds the
                            // earlier name and the field shows that instead of the pick.
                            autotxt_apili_name.setText(Productname);
                            txt_apili_irate.setText("Rate : "+Rate);
                            // Quantity and value belonged to the earlier rate, so they are cleared
                            // and the user must enter a quantity again to get a value for the new
                            // product.
                            edt_apili_qty.setText("");
                            edt_apili_value.setText("");
                            value="";Quantity="";
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // Quantity watcher: keeps edt_apili_value and the value field in step with Rate
                // times the typed quantity.
                edt_apili_qty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        // Clears the value text before every change, so if the new quantity yields
                        // no number the field stays empty and Done stops at the value check. The
                        // value field itself is not cleared here.
                        edt_apili_value.setText("");

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String strPass1 = edt_apili_qty.getText().toString();
                        // Empty quantity text, such as after deleting the last digit, computes
                        // nothing and leaves the value text empty from beforeTextChanged.
                        if (!edt_apili_qty.getText().toString().isEmpty()) {
                            // An empty Rate gives a message instead of a value. This check runs in
                            // both onTextChanged and afterTextChanged, so the message comes from
                            // each.
                            if (Rate.equalsIgnoreCase("")) {
                                Toast.makeText(AddProduct_InquiryActivity.this, "No Rate found for selected product", Toast.LENGTH_SHORT).show();
                            } else {

                                // The same value is computed again in afterTextChanged.
                                // Integer.valueOf takes only whole-number text, so a quantity like
                                // "2.5" throws here and the value is left blank.
                                try {
                                    value = String.valueOf(Double.valueOf(Rate) * Integer.valueOf(strPass1));
                                    edt_apili_value.setText(value);
                                } catch (NumberFormatException e) {
                                    value = "";
                                }

                            }
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        String strPass1 = edt_apili_qty.getText().toString();
                        if (!edt_apili_qty.getText().toString().isEmpty()) {
                            if (Rate.equalsIgnoreCase("")) {
                                Toast.makeText(AddProduct_InquiryActivity.this, "No Rate found for selected product", Toast.LENGTH_SHORT).show();
                            } else {

                                try {
                                    // Rate "10" and quantity "3" give 10.0 times 3, shown as
                                    // "30.0", since a Java double always prints with a decimal
                                    // part.
                                    value = String.valueOf(Double.valueOf(Rate) * Integer.valueOf(strPass1));
                                    edt_apili_value.setText(value);
                                } catch (NumberFormatException e) {
                                    value = "";
                                }
                            }
                        }

                    }
                });


                // Done checks, in order, a non-empty name, a quantity that is neither empty nor
                // exactly "0", a non-empty value text and a rate not numerically zero. The first
                // failure shows a snackbar in the popup and leaves the popup open.
                txt_im_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(autotxt_apili_name.getText().toString().isEmpty()){
                            Snackbar.make(popuproot, "Please Insert Product *", Snackbar.LENGTH_SHORT)
                                    .setAction("Action", null).show();
                        }
                        else{
                            if(edt_apili_qty.getText().toString().isEmpty() || edt_apili_qty.getText().toString().equalsIgnoreCase("0")){
                                Snackbar.make(popuproot, "Please Add Quantity *", Snackbar.LENGTH_SHORT)
                                        .setAction("Action", null).show();
                            }
                            else{
                                if(edt_apili_value.getText().toString().isEmpty()){
                                    Snackbar.make(popuproot, "Value not found *", Snackbar.LENGTH_SHORT)
                                            .setAction("Action", null).show();
                                }
                                else{
                                    // Any rate whose numeric value is zero is refused, such as
                                    // "0" or "0.0".
                                    if(Double.valueOf(Rate) == 0){
                                        Snackbar.make(popuproot, "Rate not found for this product*", Snackbar.LENGTH_SHORT)
                                                .setAction("Action", null).show();
                                    }
                                    else{
                                        // Quantity is taken from the text only at this point,
                                        // since the watchers keep only value up to date.
                                        Quantity = edt_apili_qty.getText().toString();
                                        databse = new OfflineDatabase(getApplicationContext());
                                        try{
                                            // Edit save. If the chosen product has a pending entry
                                            // in the delete set, deletedeleteproduct removes it
                                            // first; the rest of the logic is the same in both
                                            // branches. The removal comes before the duplicate
                                            // checks, so it stands even when the edit is then
                                            // refused.
                                            List<InquiryProductClass> lst1= databse.getAllDeleteInquiryProductByProductID(Integer.parseInt(ProductID));
                                            if(lst1.size()>0){
                                                databse.deletedeleteproduct(Integer.parseInt(ProductID));
                                                // Rows of the update set with this row id mean the
                                                // tapped line belongs to the update set; otherwise
                                                // the insert-set branch below handles it.
                                                List<InquiryProductClass> lst2= databse.getAllUpdateInquiryProductByID(Integer.parseInt(ID));
                                                if(lst2.size()>0){
                                                    // A row with both this id and ProductID means the
                                                    // product is unchanged, so the line is rewritten in
                                                    // place. Otherwise another update-set line with
                                                    // ProductID makes the edit a duplicate, and with
                                                    // none the line is rewritten with the new product.
                                                    // For example, row 7 with product 12, changed to
                                                    // product 15 that no update line holds, becomes row
                                                    // 7 with product 15.
                                                    List<InquiryProductClass> lst6= databse.getAllUpdateInquiryProductByProductIDandRowID(Integer.parseInt(ID),Integer.parseInt(ProductID));
                                                    if(lst6.size()>0){
                                                        databse.updateInquiryProductupdate(Integer.parseInt(ID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);
                                                    }
                                                    else{
                                                        List<InquiryProductClass> lst7= databse.getAllUpdateInquiryProductByProductID(Integer.valueOf(ProductID));
                                                        if(lst7.size()>0){
                                                            // On a refused duplicate nothing is written, but the
                                                            // popup still closes below and the list reloads, so
                                                            // what was entered in the popup is discarded.
                                                            Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();

                                                        }
                                                        else{
                                                            databse.updateInquiryProductupdate(Integer.parseInt(ID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);

                                                        }

                                                    }


                                                }
                                                else{
                                                    // Insert-set line: an unchanged product is rewritten
                                                    // directly, and the previous product id is passed
                                                    // alongside the new one.
                                                    if(PreviousProductID.equalsIgnoreCase(ProductID)){
                                                        databse.updateInsertInquiryProduct(Integer.parseInt(ID), Integer.parseInt(PreviousProductID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);
                                                    }
                                                    else{
                                                        // A changed product is refused only when the insert
                                                        // set already has a row with this id and the new
                                                        // ProductID.
                                                        List<InquiryProductClass> lst3= databse.getAllInsertInquiryProductByProductIdandRowId(Integer.parseInt(ID), Integer.parseInt(ProductID));
                                                        if(lst3.size()>0){
                                                            Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();

                                                        }
                                                        else{
                                                            databse.updateInsertInquiryProduct(Integer.parseInt(ID), Integer.parseInt(PreviousProductID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);
                                                        }
                                                    }

                                                }
                                            }
                                            else{
                                                // Same decision tree as the branch above, for a
                                                // product that has no pending delete.
                                                List<InquiryProductClass> lst2= databse.getAllUpdateInquiryProductByID(Integer.parseInt(ID));
                                                if(lst2.size()>0){
                                                    List<InquiryProductClass> lst6= databse.getAllUpdateInquiryProductByProductIDandRowID(Integer.parseInt(ID),Integer.parseInt(ProductID));
                                                    if(lst6.size()>0){
                                                        databse.updateInquiryProductupdate(Integer.parseInt(ID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);
                                                    }
                                                    else{
                                                        List<InquiryProductClass> lst7= databse.getAllUpdateInquiryProductByProductID(Integer.valueOf(ProductID));
                                                        if(lst7.size()>0){
                                                            Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();

                                                        }
                                                        else{
                                                            databse.updateInquiryProductupdate(Integer.parseInt(ID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);

                                                        }

                                                    }


                                                }
                                                else{
                                                    if(PreviousProductID.equalsIgnoreCase(ProductID)){
                                                        databse.updateInsertInquiryProduct(Integer.parseInt(ID), Integer.parseInt(PreviousProductID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);
                                                    }
                                                    else{
                                                        List<InquiryProductClass> lst3= databse.getAllInsertInquiryProductByProductIdandRowId(Integer.parseInt(ID), Integer.parseInt(ProductID));
                                                        if(lst3.size()>0){
                                                            Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();

                                                        }
                                                        else{
                                                            databse.updateInsertInquiryProduct(Integer.parseInt(ID), Integer.parseInt(PreviousProductID),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Rate,Quantity,value);
                                                        }
                                                    }

                                                }
                                            }

                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }

                                        dialog.dismiss();
                                        // Rebuilding from the database makes the list and total
                                        // show what was actually stored, including when nothing
                                        // was written.
                                        getProductlist();
                                    }
                                }
                            }
                        }
                    }
                });

                // Cancel closes the popup and clears the shared selection so the next popup starts
                // empty; the database is left as it is.
                txt_im_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ProductID = "";
                        Productname = "";
                        Quantity = "";
                        Rate = "";
                        value = "";
                        ID = "";
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
        // Add mode uses the same popup, starting blank, with the quantity disabled until a name of
        // at least two characters is typed or a suggestion is picked.
        btn_api_addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(AddProduct_InquiryActivity.this);
                dialog.setTitle("Add Product");
                dialog.setContentView(R.layout.popup_addproduct_inquiry);
                dialog.setCancelable(false);

                autotxt_apili_name = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_apili_name);
                txt_apili_irate = (TextView) dialog.findViewById(R.id.txt_apili_itype);
                edt_apili_qty = (EditText) dialog.findViewById(R.id.edt_apili_qty);
                edt_apili_value = (EditText) dialog.findViewById(R.id.edt_apili_value);

                txt_im_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);
                txt_im_done = (TextView) dialog.findViewById(R.id.txt_im_done);

                popuproot = (LinearLayout) dialog.findViewById(R.id.llpopuproot);

               // Reset so no selection from an earlier popup carries into the new line.
               ProductID = "";
                Productname = "";
                Quantity = "";
                Rate = "";
                value = "";
                ID = "";

                edt_apili_qty.setEnabled(false);

                // Add-mode name watcher. Unlike the edit one, it toggles the quantity field by
                // text length and clears nothing while a lookup is pending.
                autotxt_apili_name.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                        try {
                            prefix="";
                            // Typing "b" keeps the quantity disabled; "bo" enables it and starts a
                            // lookup if none is pending; deleting back to "b" disables it again.
                            if(s.toString().length()>=2){
                                edt_apili_qty.setEnabled(true);
                                if(flagloading==0){
                                    prefix= s.toString();
                                    flagloading=1;
                                    getProductName task = new getProductName();
                                    task.execute();
                                }
                            }
                            else{

                                edt_apili_qty.setEnabled(false);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Pick handler for add mode. Matching works as in edit mode, and the handler also
                // enables the quantity field.
                autotxt_apili_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try{
                            String pickedname=  parent.getItemAtPosition(position).toString();
                            System.out.println("***********"+productnamelist.size());
                            for(int i=0;i<productnamelist.size();i++){
                                ProductNameClass cl= new ProductNameClass(productnamelist.get(i).getProductid(),productnamelist.get(i).getProductname(),productnamelist.get(i).getRate());

                                if(pickedname.equalsIgnoreCase(cl.getProductname())){
                                    ProductID= cl.getProductid();
                                    System.out.println("***********"+ProductID);
                                    Productname= pickedname;
                                    Rate= cl.getRate();
                                }
                            }
                            // Setting the text fires the add-mode name watcher, which may start a
                            // new lookup for the picked name.
                            autotxt_apili_name.setText(Productname);
                            txt_apili_irate.setText("Rate : "+Rate);
                            edt_apili_qty.setEnabled(true);
                            edt_apili_qty.setText("");
                            edt_apili_value.setText("");
                            value="";Quantity="";
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // Same quantity watcher as in edit mode, so the same value rules apply.
                edt_apili_qty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        edt_apili_value.setText("");

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        String strPass1 = edt_apili_qty.getText().toString();
                        if (!edt_apili_qty.getText().toString().isEmpty()) {
                            if (Rate.equalsIgnoreCase("")) {
                                Toast.makeText(AddProduct_InquiryActivity.this, "No Rate found for selected product", Toast.LENGTH_SHORT).show();
                            } else {

                                try {
                                    value = String.valueOf(Double.valueOf(Rate) * Integer.valueOf(strPass1));
                                    edt_apili_value.setText(value);
                                } catch (NumberFormatException e) {
                                    value = "";
                                }

                            }
                        }
                    }
                    @Override
                    public void afterTextChanged(Editable s) {
                        String strPass1 = edt_apili_qty.getText().toString();
                        if (!edt_apili_qty.getText().toString().isEmpty()) {
                            if (Rate.equalsIgnoreCase("")) {
                                Toast.makeText(AddProduct_InquiryActivity.this, "No Rate found for selected product", Toast.LENGTH_SHORT).show();
                            } else {

                                try {
                                    value = String.valueOf(Double.valueOf(Rate) * Integer.valueOf(strPass1));
                                    edt_apili_value.setText(value);
                                } catch (NumberFormatException e) {
                                    value = "";
                                }
                            }
                        }

                    }
                });

                // Done for add mode: the same validation as edit mode, then a write decided by
                // which sets already hold ProductID.
                txt_im_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(autotxt_apili_name.getText().toString().isEmpty()){
                            Snackbar.make(popuproot, "Please Insert Product *", Snackbar.LENGTH_SHORT)
                                    .setAction("Action", null).show();
                        }
                        else{
                            if(edt_apili_qty.getText().toString().isEmpty() || edt_apili_qty.getText().toString().equalsIgnoreCase("0")){
                                Snackbar.make(popuproot, "Please Enter valid Quantity *", Snackbar.LENGTH_SHORT)
                                        .setAction("Action", null).show();
                            }
                            else{
                                if(edt_apili_value.getText().toString().isEmpty()){
                                    Snackbar.make(popuproot, "Value not found *", Snackbar.LENGTH_SHORT)
                                            .setAction("Action", null).show();
                                }
                                else{
                                    if(Double.valueOf(Rate) == 0){
                                        Snackbar.make(popuproot, "Rate not found for this product*", Snackbar.LENGTH_SHORT)
                                                .setAction("Action", null).show();
                                    }
                                    else{
                                        Quantity = edt_apili_qty.getText().toString();
                                        databse = new OfflineDatabase(getApplicationContext());

                                        try{
                                            // A pending delete for ProductID, such as the row
                                            // delete button records for an update-set line, leads
                                            // to restoring that line rather than adding a new one.
                                            // If the update set still holds ProductID as well, the
                                            // delete entry is dropped and the add is refused.
                                            List<InquiryProductClass> lst1= databse.getAllDeleteInquiryProductByProductID(Integer.parseInt(ProductID));
                                            if(lst1.size()>0){
                                                List<InquiryProductClass> lst2= databse.getAllUpdateInquiryProductByProductID(Integer.parseInt(ProductID));
                                                if(lst2.size()>0){
                                                    databse.deletedeleteproduct(Integer.parseInt(ProductID));
                                                    Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    // Otherwise the pending delete is dropped, and the
                                                    // server line is restored in the update table unless
                                                    // the insert table already holds it.
                                                    databse.deletedeleteproduct(Integer.parseInt(ProductID));
                                                    List<InquiryProductClass> lst3= databse.getAllInsertInquiryProductByProductId(Integer.parseInt(ProductID));
                                                    if(lst3.size()>0){
                                                        Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();
                                                    }
                                                    else{
                                                        System.out.println("INSIDE INSERT");
                                                        // The server line is restored under its deleted row id,
                                                        // with the inquiry id from preferences. Quantity is stored as an int,
                                                        // and value is the string the quantity watcher
                                                        // computed.
                                                        databse.insert_UpdateProduct(new InquiryProductClass(lst1.get(0).getId(),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Integer.valueOf(Quantity),Rate,value));

                                                    }

                                                }
                                            }
                                            else{
                                                // With no pending delete, the add is refused if
                                                // either the update set or the insert set already
                                                // holds ProductID.
                                                List<InquiryProductClass> lst2= databse.getAllUpdateInquiryProductByProductID(Integer.parseInt(ProductID));
                                                if(lst2.size()>0){
                                                    Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();
                                                }
                                                else{
                                                    System.out.println("INSIDE INSERT");
                                                    List<InquiryProductClass> lst3= databse.getAllInsertInquiryProductByProductId(Integer.parseInt(ProductID));
                                                    if(lst3.size()>0){
                                                        Toast.makeText(AddProduct_InquiryActivity.this,"Product Already exists",Toast.LENGTH_SHORT).show();
                                                    }
                                                    else{
                                                        System.out.println("INSIDE INSERT");
                                                        // A new line goes to the insert set with row id 0,
                                                        // the inquiry id from preferences and Quantity as an
                                                        // int. Integer.valueOf does not fail here for a
                                                        // quantity that passed the value check, because that
                                                        // value was computed with the same integer parse and
                                                        // the value text is cleared when it fails.
                                                        databse.insert_AddProduct(new InquiryProductClass(0,Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(ProductID),Productname,Integer.valueOf(Quantity),Rate,value));

                                                    }

                                                }
                                            }

                                        }
                                        catch (Exception e){
                                            e.printStackTrace();
                                        }
                                        dialog.dismiss();
                                        // Closes and rebuilds in all cases, including when the add
                                        // was refused or an exception was logged.
                                        getProductlist();}
                                }
                            }
                        }
                    }
                });

                // Same cancel as in edit mode: closes the popup and clears the shared selection.
                txt_im_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        ProductID = "";
                        Productname = "";
                        Quantity = "";
                        Rate = "";
                        value = "";
                        ID = "";
                    }
                });
                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });
    }

    /**
     * Rebuilds inquiryArraylist from the update set and then the insert set, sums their totals
     * with Double.valueOf, and resets the adapter and total text. For example, update totals
     * "50.0" and "20.0" plus an insert total of "30.0" give rows in that order and a total shown
     * as "100.0". With both sets empty it removes the adapter, shows "0.0" and a "No products
     * added yet!" message.
     */
    private void getProductlist(){
        databse= new OfflineDatabase(getApplicationContext());
        inquiryArraylist = new ArrayList<InquiryProductClass>();
        List<InquiryProductClass> lst1= databse.getAllUpdateInquiryProduct();
        List<InquiryProductClass> lst2=databse.getAllInsertInquiryProduct();
        double totalamount=0.00;
        if(lst1.size()>0){
            for(int i=0;i<lst1.size();i++){
                InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                inquiryArraylist.add(eventClass);
                totalamount += Double.valueOf(eventClass.getTotalamount());
            }
            if(lst2.size()>0){
                for(int i=0;i<lst2.size();i++){
                    InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(),lst2.get(i).getInquiryid(),lst2.get(i).getProductid(),lst2.get(i).getProductname(),lst2.get(i).getQty(),lst2.get(i).getRate(),lst2.get(i).getTotalamount());
                    inquiryArraylist.add(eventClass);
                    totalamount += Double.valueOf(eventClass.getTotalamount());
                }
            }
            // The adapter may be set here and again below; the last setAdapter call in this method
            // is the one that stays.
            list_api_product.setAdapter(new InquiryProductAdapter(getApplicationContext(), inquiryArraylist));

        }
        else{
            if(lst2.size()>0){
                for(int i=0;i<lst2.size();i++){
                    InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(),lst2.get(i).getInquiryid(),lst2.get(i).getProductid(),lst2.get(i).getProductname(),lst2.get(i).getQty(),lst2.get(i).getRate(),lst2.get(i).getTotalamount());
                    inquiryArraylist.add(eventClass);
                    totalamount += Double.valueOf(eventClass.getTotalamount());
                }
            }

            list_api_product.setAdapter(new InquiryProductAdapter(getApplicationContext(), inquiryArraylist));
        }
        System.out.println("SIZE"+ inquiryArraylist.size());
        if(inquiryArraylist.size()>0){
            list_api_product.setAdapter(new InquiryProductAdapter(getApplicationContext(), inquiryArraylist));
            txt_api_totalamount.setText(totalamount+"");
        }
        else{
            txt_api_totalamount.setText("0.0");
            list_api_product.setAdapter(null);
            Toast.makeText(AddProduct_InquiryActivity.this,"No products added yet!",Toast.LENGTH_SHORT).show();

        }

    }

    /**
     * Binds inquiryArraylist rows to list items and handles the per-row delete button. It works on
     * the very list it was given, which getProductlist passes directly.
     */
    public class InquiryProductAdapter extends BaseAdapter {
        Context context;
        ArrayList<InquiryProductClass> arrayList;
        LayoutInflater inflator;

        /**
         * Needs a Context that can supply a LayoutInflater; the activity passes the application
         * context.
         */
        public InquiryProductAdapter(Context context, ArrayList<InquiryProductClass> arrayList) {

            this.context = context;
            this.arrayList = arrayList;
            inflator = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return arrayList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are list positions, not database ids.
            return position;
        }


        /**
         * Inflates a row only when no recycled view is given and keeps its views in a
         * ProductListHolder tag. Recycled rows reuse that holder and are refilled from the row at
         * position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ProductListHolder item = null;

            if (convertView == null) {

                convertView = inflator.inflate(R.layout.addproduct_inquirylistitem,
                        null);
                ImageButton imgbtn_delete = (ImageButton) convertView.findViewById(R.id.imgbtn_apili_delete);
                TextView txt_productname = (TextView) convertView.findViewById(R.id.txt_apili_productname);
                TextView txt_rate = (TextView) convertView.findViewById(R.id.txt_apili_rate);
                TextView txt_quantity = (TextView) convertView.findViewById(R.id.txt_apili_qty);
                TextView txt_value = (TextView) convertView.findViewById(R.id.txt_apili_value);


                item = new ProductListHolder(txt_productname, txt_rate, txt_quantity, txt_value, imgbtn_delete);

                convertView.setTag(item);

            } else {
                item = (ProductListHolder) convertView.getTag();

            }
            InquiryProductClass ipc = arrayList.get(position);
            item.getProductname().setText(arrayList.get(position).getProductname().toString());
            // Rate gets a "Rate :" label; the quantity is prefixed with "" to turn the int into
            // text.
            item.getRate().setText("Rate :" + arrayList.get(position).getRate().toString());
            item.getQuantity().setText("" + arrayList.get(position).getQty());
            item.getValue().setText(arrayList.get(position).getTotalamount().toString());

            // A new listener is attached on each bind, so a recycled view acts on the row it now
            // shows, captured through the final position.
            item.getDelete().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AlertDialog alertDialog = new AlertDialog.Builder(
                            AddProduct_InquiryActivity.this).create();
                    alertDialog.setTitle("Confirm");
                    alertDialog.setMessage("\nAre you sure you want to delete this product?");
                    alertDialog.setCancelable(false);
                    alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "YES",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    databse = new OfflineDatabase(getApplicationContext());

                                    // A line whose product is in the update set is removed from it
                                    // and recorded in the delete set with its row id and values,
                                    // so getStrings later lists that id in deleteProductString.
                                    // Any other line is only removed from the insert set and
                                    // leaves no delete entry. Both removals are keyed by product
                                    // id, not row id.
                                    List<InquiryProductClass> lst2 = databse.getAllUpdateInquiryProductByProductID(arrayList.get(position).getProductid());

                                    if(lst2.size()>0){
                                        databse.deleteupdateproduct(arrayList.get(position).getProductid());
                                        databse.insert_DeleteProduct(new InquiryProductClass(arrayList.get(position).getId(),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),Integer.valueOf(arrayList.get(position).getProductid()),arrayList.get(position).getProductname(),Integer.valueOf(arrayList.get(position).getQty()),arrayList.get(position).getRate(),arrayList.get(position).getTotalamount()));

                                    }
                                    else{
                                        databse.deleteinsertproduct(arrayList.get(position).getProductid());

                                    }


                                    // The local removal and notify update the current adapter at
                                    // once; getProductlist then replaces that adapter with one
                                    // built from the database.
                                    arrayList.remove(position);
                                    notifyDataSetChanged();
                                    getProductlist();
                                }
                            });
                    alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "NO",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                    // Showing Alert Message
                    alertDialog.show();
                }
            });


            return convertView;
        }
    }
    /**
     * Flattens the three local sets into the strings saved through inquirypreferance, saves the
     * shown total as the customer order value, then opens the next screen and finishes. Delete
     * records hold only the row id, so ids 4 and 9 give "4@9@". Insert and update records join id,
     * product id, name, quantity, rate and total with "$", as in "0$15$Bolt$3$10$30.0@". An empty
     * set gives an empty string.
     */
    private void getStrings() {
        databse= new OfflineDatabase(getApplicationContext());
        insertinquiryArraylist = new ArrayList<InquiryProductClass>();
        try{
            List<InquiryProductClass> lst1= databse.getAllDeleteInquiryProduct();
            deleteProductString="";
            int Sl1=lst1.size();
            if(lst1.size()>0){
                deleteinquiryArraylist = new ArrayList<InquiryProductClass>();
                for(int i=0;i<lst1.size();i++){
                    InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                    deleteinquiryArraylist.add(eventClass);

                    String po= String.valueOf(eventClass.getId());
                    deleteProductString = deleteProductString + po + "@";
                }
            }
            List<InquiryProductClass> lst2= databse.getAllInsertInquiryProduct();
            insertProductString ="";
            if(lst2.size()>0){
                insertinquiryArraylist = new ArrayList<InquiryProductClass>();
                for(int i=0;i<lst2.size();i++){
                    InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(),lst2.get(i).getInquiryid(),lst2.get(i).getProductid(),lst2.get(i).getProductname(),lst2.get(i).getQty(),lst2.get(i).getRate(),lst2.get(i).getTotalamount());
                    insertinquiryArraylist.add(eventClass);
                    String po= eventClass.getId()+"$" +eventClass.getProductid()+"$" +eventClass.getProductname()+"$" +eventClass.getQty()+"$" +eventClass.getRate()+ "$" +eventClass.getTotalamount();
                    insertProductString = insertProductString + po + "@";
                }
            }
            List<InquiryProductClass> lst3= databse.getAllUpdateInquiryProduct();
            updateProductString ="";
            if(lst3.size()>0){
                updateinquiryArraylist = new ArrayList<InquiryProductClass>();
                for(int i=0;i<lst3.size();i++) {
                    InquiryProductClass eventClass = new InquiryProductClass(lst3.get(i).getId(), lst3.get(i).getInquiryid(), lst3.get(i).getProductid(), lst3.get(i).getProductname(), lst3.get(i).getQty(), lst3.get(i).getRate(), lst3.get(i).getTotalamount());
                    updateinquiryArraylist.add(eventClass);
                    String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$" + eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();
                    updateProductString = updateProductString + po + "@";
                }
            }


        }
        catch (Exception e){
            // A read failure is only logged, and the strings are saved as they stand, so save
            // still moves on.
            e.printStackTrace();
        }
        System.out.println("STRING"+ insertProductString);
        System.out.println("STRING"+ deleteProductString);
        System.out.println("STRING"+ updateProductString);

        inquirypreferance.saveProductString(getApplicationContext(), insertProductString);
        inquirypreferance.saveDeleteProductString(getApplicationContext(), deleteProductString);
        inquirypreferance.saveUpdateProductString(getApplicationContext(), updateProductString);
        // The total comes from the text view, so it is whatever getProductlist last showed.
        inquirypreferance.saveCustomerOrderValue(getApplicationContext(), txt_api_totalamount.getText().toString());
        // Same destination rule as getProducttask; finish removes this screen from the back stack.
        if(navigatetext.equalsIgnoreCase("fromview")){
            Intent i= new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
            startActivity(i);
            finish();
        }
        else{
            Intent i= new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
            startActivity(i);
            finish();
        }

    }

    /**
     * Back does not call the superclass, so it never simply closes this screen. Online it runs the
     * same reload as cancel, but without first writing oldcovalue back; offline it only shows a
     * message.
     */
    @Override
    public void onBackPressed() {
        if (Utility.isInternetConnected(getApplicationContext())) {
            getProducttask task = new getProducttask();
            task.execute();
        }else{
            Toast.makeText(AddProduct_InquiryActivity.this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads the inquiry's product lines from the server into the local update set after calling
     * the three delete...Inquiry methods, then leaves for the screen chosen by navigatetext. Every
     * outcome ends in that navigation except a failed connection check in onPostExecute, which
     * only shows a message; the outcomes differ only in what the local sets hold.
     */
    class getProducttask extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();



            // A non-cancelable progress dialog covers the screen while the request runs; both
            // branches of onPostExecute dismiss it.
            progress = new ProgressDialog(AddProduct_InquiryActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        /**
         * Builds the GETINQUIRY_PRODUCTDETAILS request with the auth token, device id and the
         * inquiry id as LeadID, and returns the reply body or null.
         */
        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/",
                    Utility.GETINQUIRY_PRODUCTDETAILS);

            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way .NET services expect.
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));
            System.out.println(Utility.URL);
            System.out.println(request);
            mySoapEnvelop.setOutputSoapObject(request);
            // Transport errors are only logged and bodyIn is still read. An exception while
            // reading it, such as a failed cast, leaves result null, which onPostExecute treats as
            // no connection.
            try {
                HttpTransportSE myAndroidHttpTransport;
                try {
                    myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/"+Utility.GETINQUIRY_PRODUCTDETAILS, mySoapEnvelop);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("IO Exception 3");
                }
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs on the UI thread. The reply is read as property 0, which holds IsSucceed; its
         * property 1 holds an object whose property 1 has, at property 0, one child per product
         * line.
         */
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    // The connection is checked again once the reply arrives. If that check fails,
                    // only a message is shown: the screen stays and the local sets are untouched.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(
                                getApplicationContext(),
                                "Please Check your Internet Connection",
                                Toast.LENGTH_LONG).show();
                    }
                    else {
                        SoapObject soapObject = (SoapObject) result
                                .getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString()
                                .equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());

                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);
                            //get db
                            databse = new OfflineDatabase(getApplicationContext());
                            // These three calls run before the refill, so the update set ends up
                            // holding only what this reply supplies, and local edits made on this
                            // screen are not kept.
                            databse.getWritableDatabase();
                            databse.deleteDeleteProductInquiry();
                            databse.deleteUpdateProductInquiry();
                            databse.deleteInsertProductInquiry();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                               // A missing LeadID or ProductID defaults to "0". A missing ID
                               // defaults to "", which Integer.valueOf rejects, sending control to
                               // the catch below.
                               int leadid=  Integer.valueOf(soapResult.getPropertySafelyAsString("LeadID", "0"));
                                int  productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
                                String  productname = soapResult.getPropertySafelyAsString("ProductName", "");
                                String  id = soapResult.getPropertySafelyAsString("ID", "");

                                // Quantity is read as a double and truncated to an int, so "2.75"
                                // becomes 2.
                                Double dqt= Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
                                int qty = dqt.intValue();

                                String  rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
                                String   totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");
                                // Each row goes into the update set under its server ID, with the
                                // inquiry id taken from preferences rather than from the reply.
                                databse.insert_UpdateProduct(new InquiryProductClass(Integer.valueOf(id),Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())),productid,productname,Integer.valueOf(qty),rate,totalamount));

                            }
                            // If the update set reads back empty, the total text becomes "0.0" and
                            // is saved as the customer order value; otherwise the stored value is
                            // left as it was.
                            List<InquiryProductClass> lst1= databse.getAllUpdateInquiryProduct();
                            double totalamount=0.00;
                            if(lst1.size()>0){
                                updateinquiryArraylist = new ArrayList<InquiryProductClass>();
                                for(int i=0;i<lst1.size();i++){
                                    InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                                    totalamount += Double.valueOf(eventClass.getTotalamount());
                                }
                            }
                            else{
                                txt_api_totalamount.setText("0.0");
                                inquirypreferance.saveCustomerOrderValue(getApplicationContext(), ""+ txt_api_totalamount.getText().toString());

                            }
                            // Leaves for the screen chosen by navigatetext, as getStrings does.
                            if(navigatetext.equalsIgnoreCase("fromview")){
                                Intent i= new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }
                            else{
                                Intent i= new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                        else{
                            // An IsSucceed other than "true" loads nothing: the same three delete
                            // calls run, then the same total and navigation steps.
                            databse = new OfflineDatabase(getApplicationContext());
                            databse.getWritableDatabase();
                            databse.deleteDeleteProductInquiry();
                            databse.deleteUpdateProductInquiry();
                            databse.deleteInsertProductInquiry();

                            List<InquiryProductClass> lst1= databse.getAllUpdateInquiryProduct();
                            double totalamount=0.00;
                            if(lst1.size()>0){
                                updateinquiryArraylist = new ArrayList<InquiryProductClass>();
                                for(int i=0;i<lst1.size();i++){
                                    InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                                    totalamount += Double.valueOf(eventClass.getTotalamount());
                                }
                            }
                            else{
                                txt_api_totalamount.setText("0.0");
                                inquirypreferance.saveCustomerOrderValue(getApplicationContext(), ""+ txt_api_totalamount.getText().toString());

                            }
                            if(navigatetext.equalsIgnoreCase("fromview")){
                                Intent i= new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }
                            else{
                                Intent i= new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }
                        }
                    }
                }
                  catch (Exception e) {
                    // A reply that cannot be parsed is handled like a refusal. The three delete
                    // calls run again, which also covers rows added before the failure, and then
                    // the screen is left.
                    e.printStackTrace();

                    databse = new OfflineDatabase(getApplicationContext());
                    databse.getWritableDatabase();
                    databse.deleteDeleteProductInquiry();
                    databse.deleteUpdateProductInquiry();
                    databse.deleteInsertProductInquiry();

                    List<InquiryProductClass> lst1= databse.getAllUpdateInquiryProduct();
                    double totalamount=0.00;
                    if(lst1.size()>0){
                        updateinquiryArraylist = new ArrayList<InquiryProductClass>();
                        for(int i=0;i<lst1.size();i++){
                            InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                            totalamount += Double.valueOf(eventClass.getTotalamount());
                        }
                    }
                    else{
                        txt_api_totalamount.setText("0.0");
                        inquirypreferance.saveCustomerOrderValue(getApplicationContext(), ""+ txt_api_totalamount.getText().toString());

                    }
                    if(navigatetext.equalsIgnoreCase("fromview")){
                        Intent i= new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
                        startActivity(i);
                        finish();
                    }
                    else{
                        Intent i= new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
                        startActivity(i);
                        finish();
                    }

                }
            }
            else{
                // No reply at all: the same reset and navigation, plus a connection message.
                progress.dismiss();
                databse = new OfflineDatabase(getApplicationContext());
                databse.getWritableDatabase();
                databse.deleteDeleteProductInquiry();
                databse.deleteUpdateProductInquiry();
                databse.deleteInsertProductInquiry();

                List<InquiryProductClass> lst1= databse.getAllUpdateInquiryProduct();
                double totalamount=0.00;
                if(lst1.size()>0){
                    updateinquiryArraylist = new ArrayList<InquiryProductClass>();
                    for(int i=0;i<lst1.size();i++){
                        InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                        totalamount += Double.valueOf(eventClass.getTotalamount());
                    }
                }
                else{
                    txt_api_totalamount.setText("0.0");
                    inquirypreferance.saveCustomerOrderValue(getApplicationContext(), ""+ txt_api_totalamount.getText().toString());

                }
                if(navigatetext.equalsIgnoreCase("fromview")){
                    Intent i= new Intent(getApplicationContext(), ViewInquiryDetails3CustomerActivity.class);
                    startActivity(i);
                    finish();
                }
                else{
                    Intent i= new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
                    startActivity(i);
                    finish();
                }
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();

            }
        }
    }
    /**
     * Fetches product suggestions for the prefix captured at construction, excluding products
     * already held in the update and insert sets, and on success replaces the dropdown adapter of
     * the current name field. Every onPostExecute path sets flagloading back to 0, which lets the
     * name watchers start the next lookup.
     */
    class getProductName extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        /**
         * Initialized while the task object is built on the UI thread, right after the watcher set
         * prefix, so later changes to prefix do not affect this request.
         */
        String requestPrefix = prefix;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs off the UI thread and also reads the local sets there to build the exclusion list.
         */
        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/",
                    Utility.GET_PRODUCTSBY_PRODUCTDOMAIN_V1);

            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("CurrencyID", inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
            request.addProperty("LevelID", inquirypreferance.getCustomerlevelid(getApplicationContext()));
            request.addProperty("ProductDomainID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));

            databse = new OfflineDatabase(getApplicationContext());

            List<InquiryProductClass> lst1= databse.getAllUpdateInquiryProduct();
            List<InquiryProductClass> lst2=databse.getAllInsertInquiryProduct();
            String productids = "";
            // Product ids of update-set rows, then of insert-set rows, are joined with commas.
            if(lst1.size()>0){
                for(int i=0;i<lst1.size();i++){
                    InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                    String pid= String.valueOf(eventClass.getProductid());
                    productids= productids + pid+",";
                }
                if(lst2.size()>0){
                    for(int i=0;i<lst2.size();i++){
                        InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(),lst2.get(i).getInquiryid(),lst2.get(i).getProductid(),lst2.get(i).getProductname(),lst2.get(i).getQty(),lst2.get(i).getRate(),lst2.get(i).getTotalamount());
                        String pid= String.valueOf(eventClass.getProductid());
                        productids= productids + pid+",";

                    }
                }
            }
            else{
                if(lst2.size()>0){
                    for(int i=0;i<lst2.size();i++){
                        InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(),lst2.get(i).getInquiryid(),lst2.get(i).getProductid(),lst2.get(i).getProductname(),lst2.get(i).getQty(),lst2.get(i).getRate(),lst2.get(i).getTotalamount());
                        String pid= String.valueOf(eventClass.getProductid());
                        productids= productids + pid+",";

                    }
                }
            }
            // With no products listed it sends the integer 0. Otherwise the trailing comma is cut:
            // ids 12, 15 and 20 build "12,15,20," and send "12,15,20".
            if(productids.equalsIgnoreCase("")){
                request.addProperty("PreviousSelectedProductID", 0);
            }
            else{
                if (productids.endsWith(",")) {
                    productids = productids.substring(0, productids.length() - 1);
                }
                request.addProperty("PreviousSelectedProductID",productids);
            }

            // requestPrefix holds the text captured when the lookup started, not the current field text.
            request.addProperty("Prefix", requestPrefix);
            request.addProperty("ProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
            System.out.println(Utility.URL);
            System.out.println(request);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport;
                try {
                    myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/"+Utility.GET_PRODUCTSBY_PRODUCTDOMAIN_V1, mySoapEnvelop);
                } catch (XmlPullParserException e) {
                    e.printStackTrace();
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("IO Exception 3");
                }
                // As in getProducttask, transport errors are only logged, and a failed read leaves
                // result null.
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                try {
                    // The reply arrived but the connection check now fails: no suggestions are
                    // shown, and the gate reopens.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        flagloading=0;
                        Toast.makeText(
                                getApplicationContext(),
                                "Please Check your Internet Connection",
                                Toast.LENGTH_LONG).show();
                    }
                    else {

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if(soapObject.getProperty("IsSucceed").toString().equals("true")){
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);
                            // comtemp is replaced on each reply. productnamelist is only appended
                            // to and keeps entries from earlier replies; the click handlers search
                            // it by name.
                            comtemp = new ArrayList<>();
                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                String productname = soapResult.getPropertySafelyAsString("ProductName").toString();
                                String rate = soapResult.getPropertySafelyAsString("Rate").toString();
                                String id= soapResult.getPropertySafelyAsString("ID").toString();
                                ProductNameClass eventClass = new ProductNameClass(id,productname, rate);
                                productnamelist.add(eventClass);
                                comtemp.add(eventClass.getProductname());
                            }
                            // The adapter goes to whatever field autotxt_apili_name refers to now,
                            // which is the name field of the most recently opened popup.
                            adapter = new ArrayAdapter<String>(AddProduct_InquiryActivity.this, R.layout.citydropdown, comtemp);
                            autotxt_apili_name.setAdapter(adapter);
                            // Clearing prefix and reopening the gate here lets the next qualifying
                            // change in the name field start a new lookup.
                            prefix="";
                            flagloading=0;
                        }
                        else{
                            // A refused lookup leaves the earlier suggestions in place and only
                            // reopens the gate.
                            flagloading=0;

                        }

                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                    flagloading=0;
                }
            }
            else
            {
                // No reply: the gate reopens so the user can retry by typing, and a connection
                // message is shown.
                flagloading=0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();

            }
        }
    }

}
