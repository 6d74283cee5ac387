/*
 * Shows the products attached to the current opportunity, lets the user add, edit and delete them
 * in a popup, and keeps a running total. Rows come from two local tables in OfflineDatabaseLead,
 * rows already on the server (the update table) followed by locally added rows (the add table),
 * and are held in listproduct, which the list adapter shares. The popup's autocomplete fields fire
 * SOAP AsyncTasks whose results fill parallel name, id and rate lists that the item-click handlers
 * index into. The chosen SI, supply point and total value persist in preferanceslead, so the next
 * dialog and the next screen can read them. Save leaves the local tables as they are, while Cancel
 * and Back run getProducttask, which replaces the local tables with the server's products and then
 * opens ViewLeads3Activity.
 */
package talronix.matrix;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabaseLead;
import talronix.matrix.Database.ProductClass;
import talronix.matrix.holder.LeadProductListHolder;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;
import talronix.matrix.util.preferanceslead;

public class AddProduct_LeadActivity extends AppCompatActivity{

    Button btn_addmore,btn_save,btn_cancel;
    TextView txt_totalamnt;
    ListView listview_product;

    /**
     * Popup widgets are reassigned each time the add or edit dialog is built, so the date listener
     * and the AsyncTask callbacks work on whichever dialog was opened last.
     */
    Dialog dialog;
    EditText edt_pop_instalationdate,edt_pop_qty,edt_pop_value;
    AutoCompleteTextView autotxt_pop_productname,autotxt_pop_siname,autotxt_pop_supplypointname;
    TextView txt_pop_rate,txt_pop_done,txt_pop_cancel;

    /**
     * database is reassigned by several handlers before each use; offlinedatabse is used by
     * getProducttask and getsinameofopportuniy's sibling download path for clearing and refilling
     * the tables.
     */
    OfflineDatabaseLead database,offlinedatabse;
    double totalamt = 0;

    /**
     * Rows on screen, update-table rows first and add-table rows after them. Each
     * LeadProductListAdapter is built on this same list object, so a delete in the adapter removes
     * the row here as well, as long as this field has not been reassigned since.
     */
    ArrayList<ProductClass> listproduct;

    /**
     * Three parallel lists filled from one getProductname response: index i in each describes the
     * same product, so a name's position in productnamelist gives its id and rate. All three are
     * replaced together on each successful response.
     */
    private ArrayList<String> productnamelist = new ArrayList<String>();
    private ArrayList<Integer> productnamelistid =  new ArrayList<Integer>();
    private ArrayList<Double> productratelist = new ArrayList<Double>();
    ArrayAdapter<String> adapterproductname;

    /**
     * Parallel SI name and id lists, replaced together by each getSiname response and read by the
     * SI item-click handlers through indexOf on the name.
     */
    private ArrayList<String> sinamelist = new ArrayList<String>();
    private ArrayList<Integer> sinamelistid = new ArrayList<Integer>();
    ArrayAdapter<String> adaptersiname;

    /**
     * Parallel supply point name and id lists, replaced together by each getSupplypointname
     * response.
     */
    private ArrayList<String> supplypointnamelist = new ArrayList<String>();
    private ArrayList<Integer> supplypointnamelistid = new ArrayList<Integer>();
    ArrayAdapter<String> adaptersupplypointname;

    /**
     * progress is shown by getProducttask while the server product list downloads, and is
     * dismissed in its onPostExecute.
     */
    private ProgressDialog progress,progress2;
    /**
     * Text typed into the three autocomplete fields. The tasks read these fields in
     * doInBackground, so a request sends whatever text the field holds when its background step
     * runs.
     */
    String prefix = "",prefixsi = "",prefixsupp = "";

    /**
     * Id of the product picked in the popup; 0 means none picked, and both the quantity watcher
     * and the Done handlers refuse to proceed while it is 0.
     */
    int productid = 0;
    /**
     * Product id of the row opened for editing, captured before the user can change the product,
     * so the database row can still be found by its old product id after a new product is chosen.
     */
    int oldproductid = 0;
    double productrate = 0.0;
    /**
     * SI and supply point ids for the popup, set from preferences or the edited row and
     * overwritten when the user picks a suggestion.
     */
    int siid = 0,supplypointid = 0;
    int tempproductnameid = 0;
    /**
     * Index of the row whose delete button was tapped, read later by the confirm dialog's YES
     * handler.
     */
    int posdelete = 0;

    /**
     * Shared by both popups' date pickers. It starts at the current time and keeps the last picked
     * date, so the next picker opens on that date.
     */
    Calendar c;

    /**
     * Builds the screen from local data, starts the SI lookup when online, computes the total and
     * wires the Save, Cancel and Add buttons and the row-click editor.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product_lead);

        setTitle("Add Product");

        database = new OfflineDatabaseLead(getApplicationContext());

        btn_addmore = (Button) findViewById(R.id.btn_apl_addproduct);
        btn_save = (Button) findViewById(R.id.btn_apl_save);
        btn_cancel = (Button) findViewById(R.id.btn_apl_cancel);

        txt_totalamnt = (TextView) findViewById(R.id.txt_apl_totalamount);

        listview_product = (ListView) findViewById(R.id.list_apl_product);

        // Both tables are read before listproduct is built; the update table holds rows that came
        // from the server, the add table rows created here.
        List<ProductClass> lstupdateproduct = database.getAllUpdateleadproduct();
        List<ProductClass> lstaddproduct = database.getAllAddLeadproduct();

        c = Calendar.getInstance();

        // Runs in the background and later writes the opportunity's SI into preferences and both
        // tables. An add dialog opened before it finishes pre-fills the SI stored earlier.
        if (Utility.isInternetConnected(getApplicationContext())){
            getsinameofopportuniy task = new getsinameofopportuniy();
            task.execute();
        }

        listproduct = new ArrayList<ProductClass>();

        // Each row overwrites the stored supply point, so the last row read wins: with two update
        // rows and one add row, the add row's supply point is what the next add dialog pre-fills.
        for(int i = 0 ;i < lstupdateproduct.size() ; i++){
            ProductClass cls = lstupdateproduct.get(i);
            listproduct.add(cls);
            preferanceslead.savesupplypintid(getApplicationContext(),cls.getSupplypointid());
            preferanceslead.savesupplypointopp(getApplicationContext(),cls.getSupplypointname());
        }

        for(int i = 0 ;i < lstaddproduct.size() ; i++){
            ProductClass cls = lstaddproduct.get(i);
            listproduct.add(cls);
            preferanceslead.savesupplypintid(getApplicationContext(),cls.getSupplypointid());
            preferanceslead.savesupplypointopp(getApplicationContext(),cls.getSupplypointname());
        }

        // With no rows the list view gets no adapter here; the first Done in the add dialog sets
        // one.
        if(listproduct.size() > 0){
            listview_product.setAdapter(new LeadProductListAdapter(getApplicationContext(),listproduct));
        }

        // The sum is written to preferences as text and then shown from there, so the label and
        // the stored value match; rows "100.0" and "250.5" give "350.5". A total that is not a
        // number makes parseDouble throw, and the catch leaves the label as the layout defines it.
        try{
            if(listproduct.size() > 0){
                double totalamt = 0.0;
                for(int i = 0 ;i < listproduct.size() ; i++){
                    double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                    totalamt = totalamt + price;
                }
                preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                txt_totalamnt.setText(preferanceslead.getvalueofopp(getApplicationContext()));
            }else{
                double totalamt = 0.0;
                preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                txt_totalamnt.setText(preferanceslead.getvalueofopp(getApplicationContext()));
            }
        }catch (Exception e){}

        // Save and Add are usable only when the stored task status is 4 or 0; otherwise the screen
        // is read-only and the popups hide Done as well.
        if ((preferanceslead.getstatustask(getApplicationContext()) == 4) || (preferanceslead.getstatustask(getApplicationContext()) == 0)){
            btn_save.setVisibility(View.VISIBLE);
            btn_addmore.setVisibility(View.VISIBLE);
        }else{
            btn_save.setVisibility(View.INVISIBLE);
            btn_addmore.setVisibility(View.INVISIBLE);
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Save sends nothing to the server: edits are already in the local tables, and the
                // shown total is stored as the opportunity value before moving on.
                preferanceslead.savefromwhichbtnlead(getApplicationContext(),0);
                preferanceslead.savevalueofopp(getApplicationContext(),txt_totalamnt.getText().toString());

                Intent i = new Intent(getApplicationContext(),ViewLeads3Activity.class);
                startActivity(i);
                finish();
            }
        });

        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                preferanceslead.savefromwhichbtnlead(getApplicationContext(),0);

                // Same reset as onBackPressed: the list is emptied and the server copy reloaded.
                // Without a connection the list is kept, as the view still shows it.
                if (Utility.isInternetConnected(getApplicationContext())){
                    // A fresh empty list means that if the download fails, getProducttask computes
                    // and stores a total of 0.0 from it.
                    listproduct = new ArrayList<ProductClass>();
                    getProducttask task  = new getProducttask();
                    task.execute();
                }else{
                    Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                }
            }
        });
        // Each tap builds a new dialog and rebinds the shared popup fields and listeners to its
        // widgets.
        btn_addmore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog = new Dialog(AddProduct_LeadActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_addproduct_lead);
                dialog.setCancelable(false);

                autotxt_pop_productname = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_aplli_productname);
                txt_pop_rate = (TextView) dialog.findViewById(R.id.txt_aplli_rate);
                edt_pop_qty = (EditText) dialog.findViewById(R.id.edt_aplli_qty);
                edt_pop_value = (EditText) dialog.findViewById(R.id.edt_aplli_value);
                edt_pop_instalationdate = (EditText) dialog.findViewById(R.id.edt_aplli_instalationdate);
                autotxt_pop_siname = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_aplli_siname);
                autotxt_pop_supplypointname = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_aplli_supplypoint);

                txt_pop_done = (TextView) dialog.findViewById(R.id.txt_im_done);
                txt_pop_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);

                // A new product starts with the SI and supply point last stored, either by
                // getsinameofopportuniy, by onCreate's row loop, or by the previous Done.
                String tempsiname = preferanceslead.getsiopp(getApplicationContext());
                siid = preferanceslead.getsioppid(getApplicationContext());
                autotxt_pop_siname.setText(tempsiname);

                supplypointid = preferanceslead.getsupplypointid(getApplicationContext());
                String suppypointame = preferanceslead.getsupplypointopp(getApplicationContext());
                autotxt_pop_supplypointname.setText(suppypointame);
                preferanceslead.savesupplypointopp(getApplicationContext(),suppypointame);

                // Same status rule as the main buttons: Done is hidden when the screen is
                // read-only, leaving only Cancel.
                if ((preferanceslead.getstatustask(getApplicationContext()) == 4) || (preferanceslead.getstatustask(getApplicationContext()) == 0)){
                    txt_pop_done.setVisibility(View.VISIBLE);
                }else{
                    txt_pop_done.setVisibility(View.INVISIBLE);
                }

                // The field opens a date picker rather than taking typed input; gstartdate writes
                // the chosen date back into it.
                edt_pop_instalationdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(AddProduct_LeadActivity.this, gstartdate, c
                                .get(Calendar.YEAR), c.get(Calendar.MONTH),
                                c.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                // Recomputes the line value as rate × quantity on every change, for example rate
                // "120.5" and quantity "3" give "361.5".
                edt_pop_qty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        try{
                            // A product must have been picked first, since productid stays 0 until
                            // a suggestion is chosen. A rate of 0.0 comes from products the server
                            // sent without a rate.
                            if (!txt_pop_rate.getText().toString().isEmpty() && productid != 0){
                                double singlevalue  = Double.valueOf(txt_pop_rate.getText().toString());
                                if (singlevalue == 0.0){
                                    Toast.makeText(getApplicationContext(),"Product rate does not mapped..please select other product",Toast.LENGTH_SHORT).show();
                                }else{
                                    try {
                                        // An empty or non-integer quantity such as "2.5" throws
                                        // here and is swallowed, leaving the value field
                                        // unchanged.
                                        int qty  = Integer.valueOf(edt_pop_qty.getText().toString());
                                        double total_amnt = singlevalue * qty;
                                        edt_pop_value.setText(total_amnt+"");
                                    }catch (Exception e){}
                                }
                            }else{
                                Toast.makeText(getApplicationContext(),"Please select product first",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){

                        }

                    }
                });

                // Every keystroke starts a new getProductname request when online; choosing a
                // suggestion also sets the text and so starts one more request.
                autotxt_pop_productname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        prefix = s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())){
                            getProductname task = new getProductname();
                            task.execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Maps the chosen suggestion back to its id and rate through its position in
                // productnamelist, which is the first match when two products share a name.
                autotxt_pop_productname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        try{

                            // A name missing from the current list gives index -1, the get throws,
                            // and the catch leaves the previous product, rate and value in place.
                            int index = productnamelist.indexOf(parent.getItemAtPosition(position).toString());
                            productid = productnamelistid.get(index);
                            productrate = productratelist.get(index);

                            // Without a readable quantity the value is computed with 0, so picking
                            // a product at rate 50.0 before entering a quantity shows "0.0" as the
                            // value and "50.0" as the rate.
                            int qty = 0;

                            try {
                                qty = Integer.valueOf(edt_pop_qty.getText().toString());

                            }catch (Exception e){

                            }

                            double total_amnt = productrate * qty;
                            edt_pop_value.setText(total_amnt+"");

                            txt_pop_rate.setText(productrate+"");


                        }catch (Exception e){

                        }

                    }

                });

                // SI suggestions are fetched the same way as product names, one request per change
                // while online.
                autotxt_pop_siname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        prefixsi = s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())){
                            getSiname task = new getSiname();
                            task.execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                autotxt_pop_siname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // The id comes from the name's position in sinamelist, found with indexOf
                        // on the chosen text.
                        siid  = sinamelistid.get(sinamelist.indexOf(parent.getItemAtPosition(position).toString()));
                        String sinamee = sinamelist.get(position);

                    }

                });

                // Supply point suggestions are fetched per change while online, using prefixsupp.
                autotxt_pop_supplypointname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        prefixsupp = s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())){
                            getSupplypointname task = new getSupplypointname();
                            task.execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                autotxt_pop_supplypointname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        // Resolves the supply point id through the name's position in
                        // supplypointnamelist.
                        supplypointid = supplypointnamelistid.get(supplypointnamelist.indexOf(parent.getItemAtPosition(position).toString()));
                        String suppyointame = supplypointnamelist.get(position);

                    }

                });

                // Listeners set after show still apply, since they are attached on the UI thread
                // before any click on the dialog can be handled.
                dialog.show();

                // Validates in order: product name non-empty with a picked product id, then a
                // non-zero quantity, then a rate text. Each failure shows a toast and keeps the
                // dialog open.
                txt_pop_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{

                            double total_amnt = 0;
                            double rate = 0;
                            // The new row belongs to the opportunity id held in preferences; new
                            // rows carry id 0.
                            int leadid = preferanceslead.getopportunityid(getApplicationContext());

                            int id = 0;
                            int productidtemp = productid;
                            String productname = autotxt_pop_productname.getText().toString();
                            int siidtemp = siid;
                            String siname = autotxt_pop_siname.getText().toString();
                            int supplypointidtemp = supplypointid;
                            String supplypointname = autotxt_pop_supplypointname.getText().toString();

                            // Empty fields keep their 0 defaults; a non-numeric entry throws and
                            // the outer catch ends the handler with no message and the dialog
                            // still open.
                            int qty = 0;
                            if (!edt_pop_qty.getText().toString().isEmpty()){
                                qty = Integer.valueOf(edt_pop_qty.getText().toString());
                            }
                            if (!txt_pop_rate.getText().toString().isEmpty()){
                                rate = Double.valueOf(txt_pop_rate.getText().toString());
                            }
                            if (!edt_pop_value.getText().toString().isEmpty()){
                                total_amnt = Double.valueOf(edt_pop_value.getText().toString());
                            }
                            String installationdate = edt_pop_instalationdate.getText().toString();

                            if ((!productname.isEmpty()) && (productidtemp != 0)){
                                if ((qty != 0) && (!edt_pop_qty.getText().toString().isEmpty())){
                                    if (txt_pop_rate.getText().toString().isEmpty()){
                                        Toast.makeText(getApplicationContext(),"Rate is not valid",Toast.LENGTH_SHORT).show();
                                    }else{
                                        // A product id already present in either table is refused,
                                        // so each product appears once per opportunity. In that
                                        // case the dialog is still dismissed after the toast.
                                        database = new OfflineDatabaseLead(getApplicationContext());

                                        if (database.isrecorfoundtableupdatelead(productidtemp)){
                                            Toast.makeText(getApplicationContext(),"Product is already added",Toast.LENGTH_SHORT).show();
                                        }else if (database.isrecorfoundtableaddlead(productidtemp)){
                                            Toast.makeText(getApplicationContext(),"Product is already added",Toast.LENGTH_SHORT).show();
                                        }else{
                                            // The row goes into the add table, which marks it as
                                            // local until the server copy is fetched again.
                                            ProductClass cls = new ProductClass(id,leadid,productidtemp,productname,installationdate,siidtemp,siname,supplypointidtemp,supplypointname,qty,rate+"",total_amnt+"");
                                            database.insertaddleadproduct(cls);

                                            // The chosen SI and supply point are passed, name with
                                            // id, to the update calls of both tables.
                                            database.updateaddsiname(siname,siidtemp);
                                            database.updateaupdatesiname(siname,siidtemp);
                                            database.updateaddsupplypointname(supplypointname,supplypointidtemp);
                                            database.updateaupdatesupplypointname(supplypointname,supplypointidtemp);

                                            // Stored so the next add dialog pre-fills the same SI
                                            // and supply point.
                                            preferanceslead.savesioppid(getApplicationContext(),siidtemp);
                                            preferanceslead.savesiopp(getApplicationContext(),siname);
                                            preferanceslead.savesupplypintid(getApplicationContext(),supplypointidtemp);
                                            preferanceslead.savesupplypointopp(getApplicationContext(),supplypointname);

                                            // Added to the in-memory list as a separate object
                                            // with the same values as the stored row.
                                            listproduct.add(new ProductClass(id,leadid,productidtemp,productname,installationdate,siidtemp,siname,supplypointidtemp,supplypointname,qty,rate+"",total_amnt+""));

                                            // Every listed row takes the SI and supply point just
                                            // chosen, and the total is summed in the same pass:
                                            // rows "361.5" and "100.0" give "461.5".
                                            double totalamt = 0;
                                            for(int i = 0 ;i < listproduct.size() ; i++){
                                                listproduct.get(i).setSiname(siname);
                                                listproduct.get(i).setSiid(siidtemp);
                                                listproduct.get(i).setSupplypointid(supplypointidtemp);
                                                listproduct.get(i).setSupplypointname(supplypointname);
                                                double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                                                totalamt = totalamt + price;
                                            }
                                            txt_totalamnt.setText(totalamt+"");

                                        }
                                        // The dialog closes here whether the product was added or
                                        // refused as a duplicate.
                                        dialog.dismiss();
                                        // A new adapter over the same list replaces the old one,
                                        // which also covers the first add when onCreate set no
                                        // adapter.
                                        listview_product.setAdapter(new LeadProductListAdapter(getApplicationContext(),listproduct));
                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(),"Please Enter quantity",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getApplicationContext(),"Please Enter Productname",Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){

                        }

                    }
                });

                // Closes the popup without saving; the picked ids stay in the fields until the
                // next dialog overwrites them.
                txt_pop_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });

        // Opens the same popup layout filled from the tapped row, to edit it in place.
        listview_product.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                final int position = i;

                // oldproductid keeps this row's product id for the database lookup in Done, since
                // productid changes if the user picks another product.
                ProductClass cls = listproduct.get(i);
                oldproductid = cls.getProductid();

                dialog = new Dialog(AddProduct_LeadActivity.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.popup_addproduct_lead);
                dialog.setCancelable(false);

                autotxt_pop_productname = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_aplli_productname);
                txt_pop_rate = (TextView) dialog.findViewById(R.id.txt_aplli_rate);
                edt_pop_qty = (EditText) dialog.findViewById(R.id.edt_aplli_qty);
                edt_pop_value = (EditText) dialog.findViewById(R.id.edt_aplli_value);
                autotxt_pop_siname = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_aplli_siname);
                autotxt_pop_supplypointname = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_aplli_supplypoint);

                txt_pop_done = (TextView) dialog.findViewById(R.id.txt_im_done);
                txt_pop_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);

                edt_pop_instalationdate = (EditText) dialog.findViewById(R.id.edt_aplli_instalationdate);

                // The fields are filled before the watchers are attached, so pre-filling starts no
                // suggestion request and no quantity toast.
                autotxt_pop_productname.setText(cls.getProductname());
                txt_pop_rate.setText(cls.getRate());
                autotxt_pop_siname.setText(cls.getSiname());
                autotxt_pop_supplypointname.setText(cls.getSupplypointname());

                edt_pop_qty.setText(cls.getQty()+"");
                edt_pop_value.setText(cls.getTotalamount());

                // Restores the selection state from the row so that pressing Done without picking
                // anything keeps the row's ids.
                siid = cls.getSiid();
                productid = cls.getProductid();
                supplypointid = cls.getSupplypointid();


                edt_pop_instalationdate.setText(cls.getInstallationdate());

                if ((preferanceslead.getstatustask(getApplicationContext()) == 4) || (preferanceslead.getstatustask(getApplicationContext()) == 0)){
                    txt_pop_done.setVisibility(View.VISIBLE);
                }else{
                    txt_pop_done.setVisibility(View.INVISIBLE);
                }

                edt_pop_instalationdate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new DatePickerDialog(AddProduct_LeadActivity.this, gstartdate, c
                                .get(Calendar.YEAR), c.get(Calendar.MONTH),
                                c.get(Calendar.DAY_OF_MONTH)).show();
                    }
                });

                // Unlike the add dialog's watcher, this one has no zero-rate warning; a rate of
                // "0.0" just gives a value of "0.0".
                edt_pop_qty.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        try{
                            if (!txt_pop_rate.getText().toString().isEmpty() && productid != 0){
                                double singlevalue  = Double.valueOf(txt_pop_rate.getText().toString());
                                int qty  = Integer.valueOf(edt_pop_qty.getText().toString());
                                double total_amnt = singlevalue * qty;
                                edt_pop_value.setText(total_amnt+"");
                            }else{
                                Toast.makeText(getApplicationContext(),"Please select product first",Toast.LENGTH_SHORT).show();
                            }
                        }catch (Exception e){

                        }

                    }
                });

                // Product suggestions load as in the add dialog, now for changes made after the
                // row was loaded.
                autotxt_pop_productname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        prefix = s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())){
                            getProductname task = new getProductname();
                            task.execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Picking a new product replaces productid and the rate and recomputes the value;
                // oldproductid still holds the original product.
                autotxt_pop_productname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        try{

                            int index = productnamelist.indexOf(parent.getItemAtPosition(position).toString());
                            productid = productnamelistid.get(index);
                            productrate = productratelist.get(index);

                            int qty = 0;

                            try {
                                qty = Integer.valueOf(edt_pop_qty.getText().toString());

                            }catch (Exception e){

                            }

                            double total_amnt = productrate * qty;
                            edt_pop_value.setText(total_amnt+"");

                            txt_pop_rate.setText(productrate+"");


                        }catch (Exception e){

                        }

                    }

                });

                // SI suggestions load per change, as in the add dialog.
                autotxt_pop_siname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        prefixsi = s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())){
                            getSiname task = new getSiname();
                            task.execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Resolves the SI id by the chosen name's position in sinamelist.
                autotxt_pop_siname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        siid  = sinamelistid.get(sinamelist.indexOf(parent.getItemAtPosition(position).toString()));
                        String sinamee = sinamelist.get(position);

                    }

                });

                // Supply point suggestions load per change, as in the add dialog.
                autotxt_pop_supplypointname.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        prefixsupp = s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())){
                            getSupplypointname task = new getSupplypointname();
                            task.execute();
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Resolves the supply point id by the chosen name's position in
                // supplypointnamelist.
                autotxt_pop_supplypointname.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        supplypointid = supplypointnamelistid.get(supplypointnamelist.indexOf(parent.getItemAtPosition(position).toString()));
                        String suppyointame = supplypointnamelist.get(position);

                    }

                });

                // The dialog is shown before Done is wired; the listener still applies as it is
                // set before any click is handled.
                dialog.show();

                // Writes the edited values to whichever table holds the row, identified by its id
                // and the product id it had before editing.
                txt_pop_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try{

                            // The row is taken by the position captured when it was tapped and
                            // edited in place.
                            ProductClass cls = listproduct.get(position);

                            double total_amnt = 0;
                            double rate = 0;
                            int id = cls.getId();
                            int leadid = cls.getLeadid();

                            int productidtemp = productid;
                            String productname = autotxt_pop_productname.getText().toString();
                            int siidtemp = siid;
                            String siname = autotxt_pop_siname.getText().toString();
                            int supplypointidtemp = supplypointid;
                            String supplypointname = autotxt_pop_supplypointname.getText().toString();

                            // Parsing stops at the first failure and leaves later values at 0; an
                            // unreadable quantity leaves qty at 0 and leads to the quantity toast.
                            int qty = 0;
                            try {
                                qty = Integer.valueOf(edt_pop_qty.getText().toString());
                                rate = Double.valueOf(txt_pop_rate.getText().toString());
                                total_amnt = Double.valueOf(edt_pop_value.getText().toString());
                            }catch (Exception e){}

                            String installationdate = edt_pop_instalationdate.getText().toString();

                            database = new OfflineDatabaseLead(getApplicationContext());

                            database.getAllAddLeadproduct();
                            database.getAllUpdateleadproduct();

                            // Same validation order as the add dialog: product, then quantity,
                            // then rate text.
                            if ((!productname.isEmpty()) && (productidtemp != 0)){
                                if ((qty != 0) && (!edt_pop_qty.getText().toString().isEmpty())){
                                    if (txt_pop_rate.getText().toString().isEmpty()){
                                        Toast.makeText(getApplicationContext(),"Rate is not valid",Toast.LENGTH_SHORT).show();
                                    }else{
                                        // The update table is checked first, then the add table.
                                        // If neither holds the row, nothing is saved and the
                                        // dialog stays open.
                                        if (database.isrecorfoundtableupdatelead(id,oldproductid)){
                                            ProductClass clsupdate = new ProductClass(id,leadid,productidtemp,productname,installationdate,siidtemp,siname,supplypointidtemp,supplypointname,qty,rate+"",total_amnt+"");
                                            // oldproductid selects the stored row, so a product
                                            // change rewrites that row instead of creating a new
                                            // one.
                                            database.updateupdateleadproduct(clsupdate,oldproductid);

                                            database.updateaddsiname(siname,siidtemp);
                                            database.updateaupdatesiname(siname,siidtemp);
                                            database.updateaddsupplypointname(supplypointname,supplypointidtemp);
                                            database.updateaupdatesupplypointname(supplypointname,supplypointidtemp);

                                            // Stored so later add dialogs pre-fill the SI and
                                            // supply point chosen here.
                                            preferanceslead.savesioppid(getApplicationContext(),siidtemp);
                                            preferanceslead.savesiopp(getApplicationContext(),siname);
                                            preferanceslead.savesupplypintid(getApplicationContext(),supplypointidtemp);
                                            preferanceslead.savesupplypointopp(getApplicationContext(),supplypointname);

                                            // cls is the element held in listproduct, so these
                                            // setters change the row the adapter displays.
                                            cls.setId(id);
                                            cls.setLeadid(leadid);
                                            cls.setProductid(productidtemp);
                                            cls.setProductname(productname);
                                            cls.setInstallationdate(installationdate);
                                            cls.setSiid(siidtemp);
                                            cls.setSiname(siname);
                                            cls.setSupplypointid(supplypointidtemp);
                                            cls.setSupplypointname(supplypointname);
                                            cls.setQty(qty);
                                            cls.setRate(rate+"");
                                            cls.setTotalamount(total_amnt+"");


                                            // All rows take the edited row's SI and supply point,
                                            // and the total is summed again from every row.
                                            double totalamt = 0;
                                            for(int i = 0 ;i < listproduct.size() ; i++){
                                                listproduct.get(i).setSiname(siname);
                                                listproduct.get(i).setSiid(siidtemp);
                                                listproduct.get(i).setSupplypointname(supplypointname);
                                                listproduct.get(i).setSupplypointid(supplypointidtemp);
                                                double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                                                totalamt = totalamt + price;
                                            }
                                            txt_totalamnt.setText(totalamt+"");

                                            dialog.dismiss();
                                        }else if(database.isrecorfoundtableaddlead(id,oldproductid)) {
                                            ProductClass clsupdate = new ProductClass(id,leadid,productidtemp,productname,installationdate,siidtemp,siname,supplypointidtemp,supplypointname,qty,rate+"",total_amnt+"");
                                            database.updateaddleadproduct(clsupdate,oldproductid);

                                            database.updateaddsiname(siname,siidtemp);
                                            database.updateaupdatesiname(siname,siidtemp);
                                            database.updateaddsupplypointname(supplypointname,supplypointidtemp);
                                            database.updateaupdatesupplypointname(supplypointname,supplypointidtemp);

                                            preferanceslead.savesioppid(getApplicationContext(),siidtemp);
                                            preferanceslead.savesiopp(getApplicationContext(),siname);
                                            preferanceslead.savesupplypintid(getApplicationContext(),supplypointidtemp);
                                            preferanceslead.savesupplypointopp(getApplicationContext(),supplypointname);

                                            cls.setId(id);
                                            cls.setLeadid(leadid);
                                            cls.setProductid(productidtemp);
                                            cls.setProductname(productname);
                                            cls.setInstallationdate(installationdate);
                                            cls.setSiid(siidtemp);
                                            cls.setSiname(siname);
                                            cls.setSupplypointid(supplypointidtemp);
                                            cls.setSupplypointname(supplypointname);
                                            cls.setQty(qty);
                                            cls.setRate(rate+"");
                                            cls.setTotalamount(total_amnt+"");


                                            double totalamt = 0;
                                            for(int i = 0 ;i < listproduct.size() ; i++){
                                                listproduct.get(i).setSiname(siname);
                                                listproduct.get(i).setSiid(siidtemp);
                                                listproduct.get(i).setSupplypointname(supplypointname);
                                                listproduct.get(i).setSupplypointid(supplypointidtemp);
                                                double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                                                totalamt = totalamt + price;
                                            }
                                            txt_totalamnt.setText(totalamt+"");

                                            dialog.dismiss();
                                        }

                                        // Cleared after each attempt, whether or not a matching
                                        // row was found.
                                        oldproductid = 0;

                                    }
                                }else{
                                    Toast.makeText(getApplicationContext(),"Please Enter quantity",Toast.LENGTH_SHORT).show();
                                }
                            }else{
                                Toast.makeText(getApplicationContext(),"Please Enter Productname",Toast.LENGTH_SHORT).show();
                            }

                        }catch (Exception e){

                        }

                    }
                });

                txt_pop_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // With a connection the download's onPostExecute opens ViewLeads3Activity and finishes
        // this screen, which holds its progress dialog until then. Without one the super call
        // finishes it and the toast shows.
        preferanceslead.savefromwhichbtnlead(getApplicationContext(),0);

        // An empty list makes the download's failure paths store a total of 0.0; on success the
        // task builds its own list from the server rows.
        listproduct = new ArrayList<ProductClass>();

        if (Utility.isInternetConnected(getApplicationContext())){
            getProducttask task  = new getProducttask();
            task.execute();
        }else{
            super.onBackPressed();
            Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Renders listproduct rows and handles per-row deletion, keeping the database, the list and
     * the total label in step.
     */
    public class LeadProductListAdapter extends BaseAdapter {
        OfflineDatabaseLead database;
        private Context context;
        private ArrayList<ProductClass> toDoItems;
        LayoutInflater mInflater;

        /**
         * items is kept by reference, not copied, so removals here show in the activity's list.
         */
        public LeadProductListAdapter(Context context, ArrayList<ProductClass> items) {
            this.context = context;
            toDoItems = items;
            mInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return toDoItems.size();
        }

        @Override
        public Object getItem(int position) {
            return toDoItems.get(position);
        }

        /**
         * Row ids are positions, so they change when a row above is deleted.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses recycled row views through the holder kept in the view's tag, and rebinds the
         * texts and the delete tag for each position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LeadProductListHolder item = null;

            // Views are inflated and the delete listener attached only when no recycled view is
            // given; recycled views keep their listener.
            if (convertView == null) {

                convertView = mInflater.inflate(R.layout.addproduct_leadlistitem, null);

                TextView txt_productname = (TextView)convertView.findViewById(R.id.txt_aplli_productname);
                TextView txt_rate = (TextView)convertView.findViewById(R.id.txt_aplli_rate);
                TextView txt_qty = (TextView)convertView.findViewById(R.id.txt_aplli_qty);
                TextView txt_value = (TextView)convertView.findViewById(R.id.txt_aplli_value);
                TextView txt_siname = (TextView)convertView.findViewById(R.id.txt_aplli_siname);
                TextView txt_supplypoint = (TextView)convertView.findViewById(R.id.txt_aplli_supplypoint);

                ImageButton btn_delete = (ImageButton) convertView.findViewById(R.id.imgbtn_aplli_delete);

                item = new LeadProductListHolder(txt_productname,txt_rate,txt_qty,txt_value,txt_siname,txt_supplypoint,btn_delete);
                convertView.setTag(item);

                // One listener serves every position the recycled view later shows, so it must
                // read the position at click time rather than capture it.
                btn_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // the row position is stored in the button's tag by getView
                        posdelete = (Integer) view.getTag();

                        // Not cancelable, so the user must answer YES or NO.
                        AlertDialog alertDialog = new AlertDialog.Builder(
                                AddProduct_LeadActivity.this).create();
                        alertDialog.setTitle("Confirm");
                        alertDialog.setMessage("\nAre you sure you want to delete this product?");
                        alertDialog.setCancelable(false);

                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "YES",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();

                                        // The database is opened with the adapter's context and
                                        // assigned to the adapter's own field.
                                        database = new OfflineDatabaseLead(context);

                                        // Both keys are read before the row is removed from the
                                        // list.
                                        int idsproduct = toDoItems.get(posdelete).getProductid();
                                        int id = toDoItems.get(posdelete).getId();

                                        // A row from the update table is removed there and
                                        // recorded in the delete table, so the server-side removal
                                        // is kept locally until the list is fetched again.
                                        if (database.isrecorfoundtableupdatelead(id,idsproduct)){
                                            database.deletetableupdateleadbyid(idsproduct);
                                            ProductClass cls = toDoItems.get(posdelete);
                                            database.insertdeleteleadproduct(cls);
                                        }else if(database.isrecorfoundtableaddlead(id,idsproduct)) {
                                            database.deletetableaddleadbyid(idsproduct);
                                        }

                                        // The list changes before notifyDataSetChanged, so the
                                        // view redraws without the row.
                                        toDoItems.remove(posdelete);
                                        notifyDataSetChanged();

                                        // Only the label is updated; the stored opportunity value
                                        // changes when Save is pressed or the server list is
                                        // fetched again.
                                        double totalamt = 0;
                                        for(int i = 0 ;i < toDoItems.size() ; i++){
                                            double price = Double.parseDouble(toDoItems.get(i).getTotalamount());
                                            totalamt = totalamt + price;
                                        }

                                        txt_totalamnt.setText(totalamt+"");

                                    }
                                });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "NO",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });

                        alertDialog.show();

                    }
                });

            } else {
                // A recycled view already has its holder and delete listener, so only the binding
                // below runs.
                item = (LeadProductListHolder) convertView.getTag();
            }

            // Rate and total are stored as text and shown as they are; quantity is an int and is
            // turned into text.
            item.getTxt_productname().setText(toDoItems.get(position).getProductname());
            item.getTxt_rate().setText(toDoItems.get(position).getRate());
            item.getTxt_qty().setText(toDoItems.get(position).getQty()+"");
            item.getTxt_value().setText(toDoItems.get(position).getTotalamount());
            item.getTxt_siname().setText(toDoItems.get(position).getSiname());
            item.getTxt_supplypointname().setText(toDoItems.get(position).getSupplypointname());

            // Every bind refreshes the tag, so a recycled button reports the row it now shows.
            item.getBtn_delete().setTag(position);

            return convertView;
        }

    }

    /**
     * Writes the picked date into the shared calendar and shows it in the installation date field
     * of the dialog open last.
     */
    final DatePickerDialog.OnDateSetListener gstartdate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // monthOfYear is zero-based, as Calendar.MONTH expects, so it is set without
            // adjustment.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            // Shown as two-digit day, two-digit month and four-digit year separated by dashes, the
            // same form getProducttask produces from server dates.
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
            new SimpleDateFormat(myFormat, Locale.getDefault());
            edt_pop_instalationdate.setText(sdf.format(c.getTime()));
        }
    };

    /**
     * Fetches product names, ids and rates matching prefix for the product autocomplete of the
     * open popup.
     */
    class getProductname extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Builds and sends the SOAP request; returns the response body, or null when the call or
         * the body cannot be read.
         */
        @Override
        protected SoapObject doInBackground(Void... params) {

            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_PRODUCTNAMES_V1);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet switches ksoap2's serialization to the form used by .NET web services.
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("CurrencyID", preferanceslead.getcurrencyid(getApplicationContext()));
            request.addProperty("LevelID", preferanceslead.getlevelid(getApplicationContext()));
            request.addProperty("ProductDomainID", preferanceslead.getproductdomainid(getApplicationContext()));
            // Always sends 0 as the previously selected product, whatever was picked before.
            request.addProperty("PreviousSelectedProductID", 0);
            // prefix is read here on the background thread, so it holds the latest keystroke at
            // the time this step runs.
            request.addProperty("Prefix", prefix);
            request.addProperty("ProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            HttpTransportSE myAndroidHttpTransport = null;
            // The four listed exception types are logged and the code goes on to read bodyIn,
            // which may be null; any other exception returns result, still null.
            try {
                myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCTNAMES_V1, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            // A body that is not a SoapObject makes the cast throw; the catch leaves result null
            // and the caller shows the connection toast.
            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Runs on the UI thread: checks the connection again, walks the response and attaches a
         * new suggestion adapter to the product field.
         */
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null){
                try{
                    // A response that arrived after the connection dropped is ignored with a
                    // toast.
                    if (!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                    }else{

                        // Property 0 carries IsSucceed; the rows sit at property 1, then its
                        // property 1, then its property 0. When IsSucceed is not "true" nothing is
                        // shown.
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());

                            // Each child of result4 is one product row.
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);

                            // The lists are replaced, not appended to, so indexes always refer to
                            // the latest response.
                            productnamelistid  = new ArrayList<Integer>();
                            productnamelist = new ArrayList<String>();
                            productratelist = new ArrayList<Double>();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                productnamelist.add(soapResult.getPropertySafelyAsString("ProductName").toString());
                                // A row without an ID gets 0, which the popups treat as no
                                // product; a row without a Rate gets 0.0.
                                productnamelistid.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID","0").toString()));
                                productratelist.add(Double.parseDouble(soapResult.getPropertySafelyAsString("Rate","0.0").toString()));
                            }

                            // The adapter is replaced only when at least one name came back.
                            if (productnamelist.size() > 0){
                                adapterproductname = new ArrayAdapter<String>(AddProduct_LeadActivity.this, R.layout.citydropdown,productnamelist);
                                autotxt_pop_productname.setAdapter(adapterproductname);
                                // Suggestions appear after one typed character.
                                autotxt_pop_productname.setThreshold(1);
                            }

                        }
                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(getApplicationContext(),"Check your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches SI names and ids matching prefixsi for the SI autocomplete.
     */
    class getSiname extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {

            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_SINAME);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            // The channel id sent is the region id stored in preferanceslead.
            request.addProperty("ChannelID",preferanceslead.getregionid(getApplicationContext()));
            request.addProperty("Prefix", prefixsi);

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            HttpTransportSE myAndroidHttpTransport = null;
            try {
                myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_SINAME, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Same response walk as getProductname, filling the SI lists; a failed call shows the
         * server's ErrorMessage.
         */
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null){
                try{
                    if (!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                    }else{

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);

                            sinamelist  = new ArrayList<String>();
                            sinamelistid = new ArrayList<Integer>();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                sinamelist.add(soapResult.getPropertySafelyAsString("ChannelPartnerName").toString());
                                // No default is given for ID, so a row without a readable ID makes
                                // parseInt throw, the catch logs it and no adapter is set.
                                sinamelistid.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
                            }

                            if (sinamelist.size() > 0){
                                adaptersiname = new ArrayAdapter<String>(AddProduct_LeadActivity.this, R.layout.citydropdown,sinamelist);
                                autotxt_pop_siname.setAdapter(adaptersiname);
                                autotxt_pop_siname.setThreshold(1);
                            }

                        }else{
                            // The server's own ErrorMessage text is shown when IsSucceed is not
                            // "true".
                            Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(getApplicationContext(),"Check your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches supply point names and ids matching prefixsupp for the supply point autocomplete,
     * using the same fields as the SI lookup but a different service method.
     */
    class getSupplypointname extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {

            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_SUPPLYPOINTNAME);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            // Sends the same region id as the SI lookup.
            request.addProperty("ChannelID",preferanceslead.getregionid(getApplicationContext()));
            request.addProperty("Prefix", prefixsupp);

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            HttpTransportSE myAndroidHttpTransport = null;
            try {
                myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_SUPPLYPOINTNAME, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            try {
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
            if (result != null){
                try{
                    if (!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                    }else{

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);

                            supplypointnamelist  = new ArrayList<String>();
                            supplypointnamelistid = new ArrayList<Integer>();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                // Supply point rows are read from the same ChannelPartnerName and
                                // ID fields as SI rows.
                                supplypointnamelist.add(soapResult.getPropertySafelyAsString("ChannelPartnerName").toString());
                                supplypointnamelistid.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
                            }

                            if (supplypointnamelist.size() > 0){
                                adaptersupplypointname = new ArrayAdapter<String>(AddProduct_LeadActivity.this, R.layout.citydropdown,supplypointnamelist);
                                autotxt_pop_supplypointname.setAdapter(adaptersupplypointname);
                                autotxt_pop_supplypointname.setThreshold(1);
                            }

                        }else{
                            Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(getApplicationContext(),"Check your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Downloads the opportunity's products, replaces the local tables with them, stores the total
     * and moves on to ViewLeads3Activity on every path in onPostExecute.
     */
    class getProducttask extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;


        /**
         * The progress dialog cannot be cancelled, so the screen is blocked until onPostExecute
         * dismisses it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            progress = new ProgressDialog(AddProduct_LeadActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();

        }

        @Override
        protected SoapObject doInBackground(Void... params) {

            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_OPPPRODUCTBYPRODUCTID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            // The request is keyed by the opportunity id held in preferences.
            request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            HttpTransportSE myAndroidHttpTransport = null;
            try {
                myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_OPPPRODUCTBYPRODUCTID, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Every branch below clears the three local tables, stores a total and finishes this
         * screen; they differ only in which rows survive.
         */
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // A non-null result dismisses the dialog before parsing; the null branch dismisses it
            // there.
            if (result != null){
                try{
                    progress.dismiss();
                }catch (Exception e){

                }

                try{
                    // If the connection dropped after the response arrived, only a toast is shown
                    // and the screen stays open.
                    if (!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                    }else{

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);

                            // listproduct is rebuilt from the server rows only, so rows added or
                            // edited locally are dropped from memory.
                            listproduct = new ArrayList<ProductClass>();

                            int id,leadid,productid,siid,supplypointid,qty;
                            String productname,installationdate,siname,supplypointname,rate,totalamount;

                            // All three local tables are cleared before refilling, so pending
                            // local adds, edits and deletions are discarded.
                            offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
                            offlinedatabse.deletetabledeletelead();
                            offlinedatabse.deletetableinsertlead();
                            offlinedatabse.deletetableupdaelead();

                            // Each server row goes both into the update table and into
                            // listproduct.
                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID","0"));
                                leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("OpportunityID","0"));
                                productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID","0"));
                                productname = soapResult.getPropertySafelyAsString("ProductName","");
                                installationdate = soapResult.getPropertySafelyAsString("InstallationDate","");

                                // server sends yyyy-MM-dd..., shown as dd-MM-yyyy
                                if (!installationdate.equalsIgnoreCase("")){
                                    try{

                                        String arrtmpdt[] = installationdate.split("-");
                                        String year = arrtmpdt[0];
                                        String month = arrtmpdt[1];
                                        // substring(0, 2) keeps the day and drops any time part
                                        // that follows it; fewer than three parts makes this
                                        // throw, and the catch keeps the raw text.
                                        String day = arrtmpdt[2].substring(0,2);

                                        String finaldate = day+"-"+month+"-"+year;

                                        installationdate = finaldate;

                                    }catch (Exception e){

                                    }
                                }

                                // SIID and SupplyPointID default to 0 and their names to empty
                                // text when missing.
                                siid = Integer.valueOf(soapResult.getPropertySafelyAsString("SIID","0"));
                                siname = soapResult.getPropertySafelyAsString("SIName","");

                                supplypointid = Integer.valueOf(soapResult.getPropertySafelyAsString("SupplyPointID","0"));
                                supplypointname = soapResult.getPropertySafelyAsString("SupplyPointName","");

                                // Quantity arrives as a decimal and is truncated: "2.0" and "2.7"
                                // both give 2.
                                Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity","0.0"));
                                qty = dqt.intValue();

                                rate = soapResult.getPropertySafelyAsString("Rate","0.0");
                                totalamount = soapResult.getPropertySafelyAsString("TotalAmount","0.0");

                                // The table was just cleared, so this only matters for a product
                                // id repeated in the response: the later row replaces the earlier
                                // one.
                                offlinedatabse.deletetableupdateleadbyid(productid);

                                // Rate and total are stored as the server sent them, or "0.0" when
                                // missing.
                                offlinedatabse.insertupdateleadproduct(new ProductClass(id,leadid,productid,productname,installationdate,siid,siname,supplypointid,supplypointname,qty,rate,totalamount));
                                listproduct.add(new ProductClass(id,leadid,productid,productname,installationdate,siid,siname,supplypointid,supplypointname,qty,rate+"",totalamount+""));
                            }

                            // The total is summed from the server rows and stored as the
                            // opportunity value before the next screen opens.
                            if (listproduct.size() > 0){
                                double totalamt = 0.0;
                                for(int i = 0 ;i < listproduct.size() ; i++){
                                    double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                                    totalamt = totalamt + price;
                                }
                                txt_totalamnt.setText(totalamt+"");

                                preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                            }else{
                                double totalamt = 0.0;
                                txt_totalamnt.setText(totalamt+"");

                                preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                            }

                            // Finishing here returns from Back or Cancel once the reload is done.
                            Intent i = new Intent(getApplicationContext(),ViewLeads3Activity.class);
                            startActivity(i);
                            finish();

                        }else{
                            // IsSucceed other than "true": tables are cleared, and the total comes
                            // from listproduct, which Back and Cancel emptied, so 0.0 is stored.
                            offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
                            offlinedatabse.deletetabledeletelead();
                            offlinedatabse.deletetableinsertlead();
                            offlinedatabse.deletetableupdaelead();

                            // A list still holding rows gives their sum instead, for example
                            // "100.0" and "250.5" give "350.5".
                            if (listproduct.size() > 0){
                                double totalamt = 0.0;
                                for(int i = 0 ;i < listproduct.size() ; i++){
                                    double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                                    totalamt = totalamt + price;
                                }
                                txt_totalamnt.setText(totalamt+"");

                                preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                            }else{
                                double totalamt = 0.0;
                                txt_totalamnt.setText(totalamt+"");

                                preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                            }

                            Intent i = new Intent(getApplicationContext(),ViewLeads3Activity.class);
                            startActivity(i);
                            finish();
                        }

                    }

                }catch (Exception e) {

                    e.printStackTrace();

                    // A parse error anywhere above lands here: tables are cleared and the total is
                    // summed from whatever listproduct holds, which may be a partly filled list
                    // from the loop.
                    offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
                    offlinedatabse.deletetabledeletelead();
                    offlinedatabse.deletetableinsertlead();
                    offlinedatabse.deletetableupdaelead();


                    // A row total that is not a number throws again here, inside the catch, and
                    // stops the handler before navigation.
                    if (listproduct.size() > 0){
                        double totalamt = 0.0;
                        for(int i = 0 ;i < listproduct.size() ; i++){
                            double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                            totalamt = totalamt + price;
                        }
                        txt_totalamnt.setText(totalamt+"");

                        preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                    }else{
                        double totalamt = 0.0;
                        txt_totalamnt.setText(totalamt+"");

                        preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                    }

                    Intent i = new Intent(getApplicationContext(),ViewLeads3Activity.class);
                    startActivity(i);
                    finish();

                }
            }else {

                // A null response means the call or body read failed; the same cleanup and
                // navigation run, then the toast is shown.
                progress.dismiss();

                offlinedatabse = new OfflineDatabaseLead(getApplicationContext());
                offlinedatabse.deletetabledeletelead();
                offlinedatabse.deletetableinsertlead();
                offlinedatabse.deletetableupdaelead();


                if (listproduct.size() > 0){
                    double totalamt = 0.0;
                    for(int i = 0 ;i < listproduct.size() ; i++){
                        double price = Double.parseDouble(listproduct.get(i).getTotalamount());
                        totalamt = totalamt + price;
                    }
                    txt_totalamnt.setText(totalamt+"");

                    preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                }else{
                    double totalamt = 0.0;
                    txt_totalamnt.setText(totalamt+"");

                    preferanceslead.savevalueofopp(getApplicationContext(),totalamt+"");
                }

                Intent i = new Intent(getApplicationContext(),ViewLeads3Activity.class);
                startActivity(i);
                finish();

                // The toast uses the application context, so it still shows after the activity
                // finishes.
                Toast.makeText(getApplicationContext(),"Check your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Looks up the SI linked to the current opportunity when the screen opens, stores it in
     * preferences for pre-filling and passes it to both local tables.
     */
    class getsinameofopportuniy extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        /**
         * Sends token, machine code and the opportunity id, with the same transport handling as
         * the other tasks.
         */
        @Override
        protected SoapObject doInBackground(Void... params) {

            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_SINAMEOPP);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("OpportunityID", preferanceslead.getopportunityid(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            HttpTransportSE myAndroidHttpTransport = null;
            try {
                myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_SINAMEOPP, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("IO Exception 3");
            } catch (Exception e) {
                e.printStackTrace();
                return result;
            }

            try {
                result = (SoapObject) mySoapEnvelop.bodyIn;
                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Uses the same response walk as the other tasks; a failed call shows the server's
         * ErrorMessage.
         */
        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null){
                try{
                    if (!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(),"Please Check your Internet Connection",Toast.LENGTH_LONG).show();
                    }else{

                        // Property 0 carries IsSucceed; the rows are at property 1, then its
                        // property 1, then its property 0.
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : "+result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : "+result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : "+result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : "+count);

                            // The SI lists are reset to empty here and not refilled, so SI
                            // suggestions stay empty until the next getSiname response.
                            sinamelist  = new ArrayList<String>();
                            sinamelistid = new ArrayList<Integer>();

                            // Only the first row is read, and its id comes from UserID, not ID.
                            // With no rows the SI is cleared: id 0 and an empty name.
                            int id = 0;
                            String name = "";
                            if (count > 0) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(0);
                                id = Integer.valueOf(soapResult.getPropertySafelyAsString("UserID","0"));
                                name = soapResult.getPropertySafelyAsString("ChannelPartnerName","");
                            }

                            // These values pre-fill the SI field of the next add dialog.
                            preferanceslead.savesioppid(getApplicationContext(),id);
                            preferanceslead.savesiopp(getApplicationContext(),name);

                            // The name and id are passed to the SI update calls of both tables,
                            // update table first.
                            database = new OfflineDatabaseLead(getApplicationContext());
                            database.updateaupdatesiname(name,id);
                            database.updateaddsiname(name,id);

                        }else{
                            Toast.makeText(getApplicationContext(),soapObject.getProperty("ErrorMessage").toString(),Toast.LENGTH_SHORT).show();
                        }
                    }

                }catch (NullPointerException e) {
                    e.printStackTrace();
                }
                catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                Toast.makeText(getApplicationContext(),"Check your Internet Connection",Toast.LENGTH_SHORT).show();
            }
        }
    }
}
