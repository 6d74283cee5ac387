/*
 * Runs the customer status stage of the inquiry form. Pick lists come from OfflineDatabase
 * (interest level, currency) and from SOAP calls (activities, product domains, product groups,
 * levels, quotation statuses), and each choice is stored in inquirypreferance as an id and name
 * pair. Submit checks those saved ids, packs the locally stored product rows into insert, update
 * and delete strings, and sends the inquiry through insertinquiry. A successful upload chains
 * getProducttask, which rewrites the local product tables, and then getAlertMessage, which opens
 * InquirylistActivity. Levels depend on the saved currency and product groups on the saved
 * customer product domain, while domain, currency and level lock once products give an order
 * value.
 */
package talronix.matrix;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import java.util.Arrays;
import java.util.List;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.adapter.ProductGroupAdapter;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.InquiryProductClass;
import talronix.matrix.model.ProductGroupClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * Choices on this screen persist in inquirypreferance, not in the views, so they survive when the
 * activity is finished by the stage buttons or the add product button and later opened again. Most
 * checks read the saved id strings, where "0" means nothing chosen, and the views mostly mirror
 * the saved names.
 */
public class AddInquiry3_CustomerActivity extends NavigationHeader {
    /**
     * Most of these fields act as pickers: a click opens a list dialog and the choice is written
     * to preferences. edt_aci3_ordervalue and edt_aci3_solutionrequired have no click listener.
     * Their typed text is copied into preferences by the submit handler, and solution required is
     * also copied by the add product and focus handlers.
     */
    EditText edt_aci3_activities, edt_aci3_solutionrequired, edt_aci3_productdomain, edt_aci3_interestlevel, edt_aci3_level, edt_aci3_ordervalue, edt_aci3_currency,
            edt_aci3_quotationstatus,edt_productgroup;
    LinearLayout ll_root;
    Dialog dialog;
    ListView list_productgroup,listviewproductgroup;
    TextView txt_done,txt_cancel;
    Button addproduct, submit;
    ImageButton stage1, stage2,stage3;
    TextView stage1txt, stage2txt,stage3txt;
    /**
     * Each holds the id of the latest choice in its pick dialog, found by matching the chosen name
     * in the name list. They start at 0. Only templevelID is reset, to 0 on a currency change, and
     * tempquotationstatusID is also seeded from the saved quotation id in onCreate.
     */
    public int templevelID, tempcurrencyID, tempproductdomainID, tempinterestlevelID, tempactivitiesID, tempquotationstatusID;
    OfflineDatabase database;
    /**
     * Product groups for the current customer product domain, rebuilt by getProductgroup with the
     * selection flag already set for saved ids. The group dialog's adapter gets this list when the
     * dialog opens, and the done handler reads the flags from whatever list this field holds when
     * done is pressed.
     */
    private ArrayList<ProductGroupClass> productgrouplist = new ArrayList<>();
    String productgroupids="";
    private ArrayList<String> productgroup = new ArrayList<>();
    private ArrayList<Integer> productgroupID = new ArrayList<>();
    /**
     * From here down the lists come in pairs: index i in a name list and index i in the ID list
     * after it describe the same entry. Every place that fills a pair replaces both lists together
     * and adds to both in the same loop iteration, which keeps the indexes aligned.
     */
    private ArrayList<String> activities = new ArrayList<>();
    private ArrayList<Integer> activitiesID = new ArrayList<>();
    private ArrayList<String> interestlevel = new ArrayList<>();
    private ArrayList<Integer> interestlevelID = new ArrayList<>();
    private ArrayList<String> currency = new ArrayList<>();
    private ArrayList<Integer> currencyID = new ArrayList<>();
    private ArrayList<String> level = new ArrayList<>();
    private ArrayList<Integer> levelID = new ArrayList<>();
    private ArrayList<String> productdomain = new ArrayList<>();
    private ArrayList<Integer> productdomainID = new ArrayList<>();
    private ArrayList<String> quotationstatus = new ArrayList<>();
    private ArrayList<Integer> quotationstatusID = new ArrayList<>();
    /**
     * Product change strings built by getStrings from the local product tables and saved to
     * preferences, from which insertinquiry sends them. getStrings resets each one to "" right
     * after its table is read, so an empty table gives an empty string rather than the value left
     * from an earlier submit.
     */
    String insertProductString = "";
    String deleteProductString = "";
    String updateProductString = "";
    /**
     * listproduct is set to a new empty list by getProducttask. The other three hold copies of the
     * rows read by getStrings and are reassigned only when their table has rows.
     */
    ArrayList<InquiryProductClass> listproduct, insertinquiryArraylist, deleteinquiryArraylist, updateinquiryArraylist;

    /**
     * Builds the stage header, loads the local pick lists, starts the online lookups, restores
     * every field from preferences and wires the handlers. The annotation covers
     * View.setBackground, which requires API level 16.
     */
    @TargetApi (Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated into frameLayout inherited from NavigationHeader, and the drawer
        // entry at the inherited position is marked checked.
        getLayoutInflater().inflate(R.layout.activity_addinquiry3_customer, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Inquiry");
        ab.setHomeButtonEnabled(true);

        stage1 = (ImageButton) findViewById(R.id.imgbtn1);
        stage2 = (ImageButton) findViewById(R.id.imgbtn2);
        stage3 = (ImageButton) findViewById(R.id.imgbtn3);

        stage1txt = (TextView) findViewById(R.id.txt1);
        stage2txt = (TextView) findViewById(R.id.txt2);
        stage3txt = (TextView) findViewById(R.id.txt3);

        // Stage 3 is the current stage, so only its button gets the blue oval and only its label
        // is bold and blue. The other two keep their default look but still work as navigation.
        stage3.setBackground(getResources().getDrawable(R.drawable.blueoval));

        stage1txt.setText("Raw Data");
        stage3txt.setTypeface(Typeface.DEFAULT_BOLD);
        stage3txt.setTextColor(getResources().getColor(R.color.blue));
        stage2txt.setText("Qualified Data");
        stage3txt.setText("Customer Status");




        edt_aci3_activities = (EditText) findViewById(R.id.edt_aci3_activities);
        edt_aci3_solutionrequired = (EditText) findViewById(R.id.edt_aci3_solutionrequired);
        edt_aci3_interestlevel = (EditText) findViewById(R.id.edt_aci3_interestlevel);

        edt_aci3_productdomain = (EditText) findViewById(R.id.edt_aci3_productdomain);


        edt_aci3_ordervalue = (EditText) findViewById(R.id.edt_aci3_ordervalue);
        edt_aci3_level = (EditText) findViewById(R.id.edt_aci3_level);
        edt_aci3_currency = (EditText) findViewById(R.id.edt_aci3_currency);
        edt_aci3_quotationstatus = (EditText) findViewById(R.id.edt_aci3_quotation_status);
        edt_productgroup = (EditText) findViewById(R.id.edt_vid3_productgroup);
        list_productgroup = (ListView) findViewById(R.id.list_vid3_productgroup);
        addproduct = (Button) findViewById(R.id.btn_aci3_addproduct);

        submit = (Button) findViewById(R.id.btn__aci3_save);


        ll_root = (LinearLayout) findViewById(R.id.ll_ai3c_root);
        // Interest levels and currencies come only from the local database, so they are available
        // offline. On an exception the stack trace is printed and the list keeps whatever was
        // added before the failure, possibly nothing, in which case the picker dialog shows no
        // items.
        interestlevel = new ArrayList<>();
        interestlevelID = new ArrayList<>();
        try {
            database = new OfflineDatabase(getApplicationContext());
            List<DropDownClassForOffline> list2 = database.getInterestLevel();
            if (list2.size() > 0) {
                for (int i = 0; i < list2.size(); i++) {
                    interestlevel.add(list2.get(i).getName());
                    interestlevelID.add(list2.get(i).getID());
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        currency = new ArrayList<>();
        currencyID = new ArrayList<>();
        try {
            // A second OfflineDatabase object is created for the currency read and replaces the
            // first in the field. getStrings and getProducttask each create their own as well.
            database = new OfflineDatabase(getApplicationContext());
            List<DropDownClassForOffline> list = database.getCurrency();
            if (list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    currency.add(list.get(i).getName());
                    currencyID.add(list.get(i).getID());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Activities, product domains and quotation statuses are fetched only when online. Offline
        // those lists stay empty and their pickers open with no items. Each task shows its own
        // non-cancelable progress dialog, so several may be stacked until the replies arrive.
        // getProductDomain then starts getProductgroup.
        if (Utility.isInternetConnected(getApplicationContext())) {
            AddInquiry3_CustomerActivity.getActivities task = new AddInquiry3_CustomerActivity.getActivities();
            task.execute();

            getProductDomain task3 = new getProductDomain();
            task3.execute();

            getQuotationstatus task4 = new getQuotationstatus();
            task4.execute();
        }
        System.out.println(")000000000000000" + inquirypreferance.getCustomerOrderValue(getApplicationContext()));
        // Fields are filled from the saved names. The ids behind them stay in preferences, and
        // those ids are what the click, add product and submit handlers check.
        edt_aci3_activities.setText(inquirypreferance.getCustomerActivityName(getApplicationContext()));
        edt_aci3_interestlevel.setText(inquirypreferance.getCustomerInterestLevelname(getApplicationContext()));

        // With no customer product domain saved, the required product domain from an earlier stage
        // is shown here. It is also copied into the customer domain name and id, so the upload has
        // a value to send.
        if(inquirypreferance.getCustomerProductDomainname(getApplicationContext()).equalsIgnoreCase(""))
        {
            edt_aci3_productdomain.setText(inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
            inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
            inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

        }
        else
        {
            edt_aci3_productdomain.setText(inquirypreferance.getCustomerProductDomainname(getApplicationContext()));
        }
        edt_aci3_level.setText(inquirypreferance.getCustomerlevelname(getApplicationContext()));
        edt_aci3_currency.setText(inquirypreferance.getCustomerCurrencyname(getApplicationContext()));
        edt_aci3_ordervalue.setText(inquirypreferance.getCustomerOrderValue(getApplicationContext()));
        edt_aci3_solutionrequired.setText(inquirypreferance.getCustomerSolutionRequired(getApplicationContext()));
        edt_aci3_quotationstatus.setText(inquirypreferance.getquotationname(getApplicationContext()));
        // The saved quotation id string must parse as an int, because this parseInt sits outside
        // any try block. The value seeds tempquotationstatusID before any pick in the quotation
        // dialog.
        tempquotationstatusID = Integer.parseInt(inquirypreferance.getquotationid(getApplicationContext()));
        // Levels are fetched per currency, so the request is made only when a currency id other
        // than "0" is saved. No connectivity check comes before this call. Offline, the call
        // yields a null result, and getLevel's onPostExecute shows the connection toast.
        if (!(inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0"))) {
            AddInquiry3_CustomerActivity.getLevel task = new AddInquiry3_CustomerActivity.getLevel();
            task.execute();
        }

        edt_aci3_activities.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The items array is a snapshot of the list at click time. A click before
                // getActivities has replied therefore shows an empty dialog, and the user must
                // click again after the reply.
                String items[] = activities.toArray(new String[activities.size()]);
                alertActivity(items, v, edt_aci3_activities);

            }
        });
        edt_aci3_interestlevel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String items[] = interestlevel.toArray(new String[interestlevel.size()]);
                alertInterestLevel(items, v, edt_aci3_interestlevel);

            }
        });
        edt_aci3_currency.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Currency is locked once the saved order value is neither "" nor "0.0". For
                // example "" or "0.0" opens the picker, while "250.0" shows the refusal toast.
                // Because this is a string comparison, a value such as "0" also counts as locked.
                if(!inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("")) {
                    if (!inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("0.0")) {
                        Toast.makeText(AddInquiry3_CustomerActivity.this, "Sorry, You cannot edit currency once product is added!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String items[] = currency.toArray(new String[currency.size()]);
                        alertCurrency(items, v, edt_aci3_currency);
                    }
                }
                else
                {
                    String items[] = currency.toArray(new String[currency.size()]);
                    alertCurrency(items, v, edt_aci3_currency);
                }

            }
        });

        edt_aci3_productdomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The product group field and its preferences are cleared only when the domain
                // may still be changed, so a refused change keeps the group selection.
                String ordervalue = inquirypreferance.getCustomerOrderValue(getApplicationContext());
                if (ordervalue.equalsIgnoreCase("") || ordervalue.equalsIgnoreCase("0.0")) {
                    edt_productgroup.setText("");
                    inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), "0");
                    inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), "");
                }

                // This is the same lock test as for currency. An order value of "" or "0.0" opens
                // the domain picker, and any other value shows the refusal toast while the group
                // selection stays as it was.
                if(!inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase(""))
                {

                    if(!inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("0.0"))
                    {
                        Toast.makeText(AddInquiry3_CustomerActivity.this, "Sorry, You cannot edit product domain once product is added!", Toast.LENGTH_SHORT).show();
                    }
                    else
                    {
                        String items[] = productdomain.toArray(new String[productdomain.size()]);
                        alertProductDomain(items, v, edt_aci3_productdomain);
                    }
                }
                else
                {
                    String items[] = productdomain.toArray(new String[productdomain.size()]);
                    alertProductDomain(items, v, edt_aci3_productdomain);
                }

            }
        });
        edt_aci3_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Levels are loaded per currency, so a saved currency id is required first. After
                // that the same order value lock as for currency and domain applies.
                if (inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Please select Currency first !", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(!inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("")) {
                        if (!inquirypreferance.getCustomerOrderValue(getApplicationContext()).equalsIgnoreCase("0.0")) {
                            Toast.makeText(AddInquiry3_CustomerActivity.this, "Sorry, You cannot edit level once product is added!", Toast.LENGTH_SHORT).show();
                        }
                        else
                        {
                            String items[] = level.toArray(new String[level.size()]);
                            alertLevel(items, v, edt_aci3_level);
                        }
                    }
                    else
                    {
                        String items[] = level.toArray(new String[level.size()]);
                        alertLevel(items, v, edt_aci3_level);
                    }
                }

            }
        });

        addproduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in this order and only the first failing one is reported: product
                // domain, currency, level, then product group. Each check tests whether its saved
                // id string is "0".
                if (inquirypreferance.getCustomerProductDomainid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Please select Product Domain first !", Toast.LENGTH_SHORT).show();
                } else if (inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Please select Currency first!", Toast.LENGTH_SHORT).show();
                }
                else if (inquirypreferance.getCustomerlevelid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Please select Level first !", Toast.LENGTH_SHORT).show();
                }
                else if (inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Please select Product Group !", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Solution required is saved before leaving because this activity finishes,
                    // and onCreate fills the field from preferences when the screen is opened
                    // again. The order value field is not saved on this path.
                    inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), edt_aci3_solutionrequired.getText().toString());
                    Intent i = new Intent(getApplicationContext(), AddProduct_InquiryActivity.class);
                    i.putExtra("fromadd","fromadd");
                    startActivity(i);
                    finish();
                }
            }
        });
        // The quotation picker has no lock and no prerequisite. It opens whenever clicked, with
        // whatever getQuotationstatus has loaded so far.
        edt_aci3_quotationstatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String items[] = quotationstatus.toArray(new String[quotationstatus.size()]);
                alertQuotationstatus(items, v, edt_aci3_quotationstatus);

            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validation runs top to bottom and stops at the first id still saved as "0":
                // activity, interest level, product domain, currency, level, quotation status,
                // product group. The first six report through a Snackbar on ll_root and the last
                // through a Toast.
                if (inquirypreferance.getCustomerActivityId(getApplicationContext()).equalsIgnoreCase("0")) {

                    Snackbar.make(ll_root, "Please Select Activities *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();

                } else if (inquirypreferance.getCustomerInterestLevelid(getApplicationContext()).equalsIgnoreCase("0")) {
                    Snackbar.make(ll_root, "Please Select Interest Level *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();

                } else if (inquirypreferance.getCustomerProductDomainid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Snackbar.make(ll_root, "Please Select Product Domain *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
                } else if (inquirypreferance.getCustomerCurrencyid(getApplicationContext()).equalsIgnoreCase("0")) {
                    Snackbar.make(ll_root, "Please Select Currency *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();

                } else if (inquirypreferance.getCustomerlevelid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Snackbar.make(ll_root, "Please Select Level *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();


                }
                else if (inquirypreferance.getquotationid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Snackbar.make(ll_root, "Please Select Quotation Status *", Snackbar.LENGTH_SHORT).setAction("Action", null).show();

                }

                else if (inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Please select Product Group !", Toast.LENGTH_SHORT).show();
                }
                else {
                    // Typed values are saved first because insertinquiry reads every field from
                    // preferences, not from the views. getStrings then builds the product strings
                    // and starts the upload.
                    inquirypreferance.saveCustomerOrderValue(getApplicationContext(), edt_aci3_ordervalue.getText().toString());
                    inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), edt_aci3_solutionrequired.getText().toString());

                    getStrings();

                }
            }
        });
        edt_aci3_solutionrequired.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus is one of three points where solution required is saved, so typed
                // text survives even if the user leaves through a stage button without pressing
                // submit or add product.
                if (!hasFocus) {
                    // code to execute when EditText loses focus
                    inquirypreferance.saveCustomerSolutionRequired(getApplicationContext(), edt_aci3_solutionrequired.getText().toString());
                }
            }
        });
        stage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stage buttons open the earlier stage with the extra "fromabove3" and finish this
                // activity. Choices made here stay in preferences and are restored when this stage
                // opens again.
                Intent i = new Intent(getApplicationContext(), AddInquiryActivity.class);
                i.putExtra("fromabove3","fromabove3");
                startActivity(i);
                finish();


            }
        });
        stage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AddInquiry2Activity.class);
                i.putExtra("fromabove3","fromabove3");
                startActivity(i);
                finish();



            }
        });

        edt_productgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group list is loaded for the customer product domain id, so that is the
                // domain that must be chosen first.
                if (inquirypreferance.getCustomerProductDomainid(getApplicationContext()).equalsIgnoreCase("0")) {

                    Toast.makeText(AddInquiry3_CustomerActivity.this, "Select Product Domain first !", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // A new dialog is built on each click and cannot be closed by back or an
                    // outside touch. Only done or cancel dismiss it.
                    dialog = new Dialog(AddInquiry3_CustomerActivity.this);
                    dialog.setTitle("Select Product Group");
                    dialog.setContentView(R.layout.industry_multiple);
                    dialog.setCancelable(false);

                    listviewproductgroup = (ListView) dialog.findViewById(R.id.list_im_industry);
                    txt_done = (TextView) dialog.findViewById(R.id.txt_im_done);
                    txt_cancel = (TextView) dialog.findViewById(R.id.txt_im_cancel);
                    // The adapter receives the product group list current at this moment. If
                    // getProductgroup has not replied yet, the list is empty and so is the dialog.
                    listviewproductgroup.setAdapter(new ProductGroupAdapter(getApplicationContext(), productgrouplist));

                    txt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String ids = "";
                            String names = "";
                            int checkcnt = 0;

                            // Checked groups are joined in list order. For example, with groups 4
                            // Pumps and 9 Valves checked, the first match gives ids "4" and names
                            // "Pumps", and the second gives "4,9" and "Pumps,Valves".
                            for (int i = 0; i < productgrouplist.size(); i++) {
                                boolean checked = productgrouplist.get(i).isselected();

                                if (checked) {


                                    // checkcnt tells the first checked group apart from later
                                    // ones, so only later ones are preceded by a comma.
                                    checkcnt = checkcnt + 1;
                                    int inid = productgrouplist.get(i).getId();
                                    String inname = productgrouplist.get(i).getName();


                                    if(checkcnt==1) {
                                        ids = ids + inid;
                                        names = names + inname;

                                        edt_productgroup.setText(names);
                                        // The field and both preferences are rewritten after every
                                        // checked group, so after the loop they hold the full
                                        // joined list.
                                        inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), ids);
                                        inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), names);

                                    }
                                    else
                                    {
                                        ids = ids + "," + inid;
                                        names = names + "," + inname;

                                        edt_productgroup.setText(names);
                                        inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), ids);
                                        inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), names);
                                    }


                                }
                            }

                            // With nothing checked in a loaded list, productgroupids becomes ""
                            // and the saved preferences and the field are cleared as well.
                            if (checkcnt == 0 && productgrouplist.size() > 0) {
                                edt_productgroup.setText("");
                                inquirypreferance.saverequiredproductgroupidcus(getApplicationContext(), "0");
                                inquirypreferance.saverequiredproductgroupnamecus(getApplicationContext(), "");
                            }
                            // productgroupids gets the joined ids, or "" when nothing was checked.
                            // If the list itself is empty, nothing was checked and the saved
                            // preferences and the field are left unchanged.
                            productgroupids = ids;

                            dialog.dismiss();

                        }
                    });
                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only dismisses the dialog. The saved group ids and names and
                            // the field text are not touched here.
                            dialog.dismiss();
                        }
                    });
                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }


            }
        });
        try {
            // The saved customer group names are shown last. An exception here is ignored and
            // leaves the field as it was.
            edt_productgroup.setText(inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));

        } catch (Exception ex) {

        }

    }
    /**
     * Turns the three local product tables into the delete, insert and update strings, saves them
     * to preferences and, when online, starts insertinquiry. If a table read throws, the catch
     * prints it. The strings not yet reached keep their values from an earlier call, and the
     * strings are still trimmed, saved and sent.
     */
    private void getStrings() {
        database = new OfflineDatabase(getApplicationContext());
        insertinquiryArraylist = new ArrayList<InquiryProductClass>();
        try {


            // Rows waiting for deletion are sent by id only, as "id@" per row. For example ids 3
            // and 7 give "3@7@", which is trimmed to "3@7" below.
            List<InquiryProductClass> lst1 = database.getAllDeleteInquiryProduct();
            deleteProductString = "";
            int size = lst1.size();
            if (lst1.size() > 0) {
                deleteinquiryArraylist = new ArrayList<InquiryProductClass>();
                for (int i = 0; i < lst1.size(); i++) {
                    InquiryProductClass eventClass = new InquiryProductClass(lst1.get(i).getId(), lst1.get(i).getInquiryid(),
                            lst1.get(i).getProductid(), lst1.get(i).getProductname(), lst1.get(i).getQty(), lst1.get(i).getRate(), lst1.get(i).getTotalamount());
                    deleteinquiryArraylist.add(eventClass);
                    String po = String.valueOf(eventClass.getId());
                    deleteProductString = deleteProductString + po + "@";
                }
            }


            // each product as id$productid$name$qty$rate$total, products separated by @
            List<InquiryProductClass> lst2 = database.getAllInsertInquiryProduct();
            insertProductString = "";
            int size1 = lst2.size();
            if (lst2.size() > 0) {
                insertinquiryArraylist = new ArrayList<InquiryProductClass>();
                for (int i = 0; i < lst2.size(); i++) {
                    InquiryProductClass eventClass = new InquiryProductClass(lst2.get(i).getId(), lst2.get(i).getInquiryid(),
                            lst2.get(i).getProductid(), lst2.get(i).getProductname(), lst2.get(i).getQty(), lst2.get(i).getRate(), lst2.get(i).getTotalamount());
                    insertinquiryArraylist.add(eventClass);
                    // For example, a row with id 5, product 12, name Pump, qty 2, rate 10.0 and
                    // total 20.0 gives "5$12$Pump$2$10.0$20.0". A second row is appended after the
                    // "@" that follows it.
                    String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$" + eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();
                    insertProductString = insertProductString + po + "@";
                }
            }
            // Update rows use the same six-part id$productid$name$qty$rate$total format as insert
            // rows and are joined the same way.
            List<InquiryProductClass> lst3 = database.getAllUpdateInquiryProduct();
            updateProductString = "";

            int size3 = lst3.size();
            if (lst3.size() > 0) {
                updateinquiryArraylist = new ArrayList<InquiryProductClass>();
                for (int i = 0; i < lst3.size(); i++) {
                    InquiryProductClass eventClass = new InquiryProductClass(lst3.get(i).getId(), lst3.get(i).getInquiryid(),
                            lst3.get(i).getProductid(), lst3.get(i).getProductname(), lst3.get(i).getQty(), lst3.get(i).getRate(), lst3.get(i).getTotalamount());
                    updateinquiryArraylist.add(eventClass);
                    String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$" + eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();
                    updateProductString = updateProductString + po + "@";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        System.out.println("STRING" + insertProductString);
        System.out.println("STRING" + deleteProductString);
        System.out.println("STRING" + updateProductString);
        // Each loop leaves a trailing "@", which is cut here. An empty string has no "@" and stays
        // "". For example "3@7@" becomes "3@7".
        if (insertProductString.endsWith("@")) {
            insertProductString = insertProductString.substring(0, insertProductString.length() - 1);
        }
        if (updateProductString.endsWith("@")) {
            updateProductString = updateProductString.substring(0, updateProductString.length() - 1);
        }
        if (deleteProductString.endsWith("@")) {
            deleteProductString = deleteProductString.substring(0, deleteProductString.length() - 1);
        }

        // insertinquiry reads these preferences rather than the fields, so they must be saved
        // before the task is started just below.
        inquirypreferance.saveProductString(getApplicationContext(), insertProductString);
        inquirypreferance.saveDeleteProductString(getApplicationContext(), deleteProductString);
        inquirypreferance.saveUpdateProductString(getApplicationContext(), updateProductString);
        // Offline the strings are still saved, but nothing is sent and the user stays on the
        // screen with a toast.
        if (Utility.isInternetConnected(getApplicationContext())) {
            AddInquiry3_CustomerActivity.insertinquiry task = new AddInquiry3_CustomerActivity.insertinquiry();
            task.execute();
        } else {
            Toast.makeText(this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Shows the activity names. On a pick it finds the id whose name equals the chosen item, shows
     * the name and saves both id and name. With duplicate names the loop keeps the id of the last
     * match.
     */
    private void alertActivity(final String[] items, View v, final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Activities")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < activities.size(); i++) {
                            if (activities.get(i).toString().equals(items[which])) {
                                tempactivitiesID = activitiesID.get(i);

                            }
                        }
                        field.setText(items[which]);
                        dialog.dismiss();

                        // Both id and name are saved: the id drives validation and the upload, and
                        // the name fills the field again in onCreate.
                        inquirypreferance.saveCustomerActivityID(getApplicationContext(), String.valueOf(tempactivitiesID));
                        inquirypreferance.saveCustomerActivityname(getApplicationContext(), items[which]);


                    }
                });
        builder.show();
    }
    /**
     * Uses the same name-to-id lookup as alertActivity for interest levels. The id and name are
     * saved as the customer interest level, which submit checks and which insertinquiry and
     * getAlertMessage send as the customer rating.
     */
    private void alertInterestLevel(final String[] items, View v, final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Interest Level")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < interestlevel.size(); i++) {
                            if (interestlevel.get(i).toString().equals(items[which])) {
                                tempinterestlevelID = interestlevelID.get(i);

                            }
                        }
                        field.setText(items[which]);
                        dialog.dismiss();

                        inquirypreferance.saveCustomerinterestlevelid(getApplicationContext(), String.valueOf(tempinterestlevelID));
                        inquirypreferance.saveCustomerinterestlevelname(getApplicationContext(), items[which]);

                    }
                });
        builder.show();
    }



    /**
     * Saves the chosen currency and then clears the level, because the level list is fetched per
     * currency and an old level may not belong to the new one.
     */
    private void alertCurrency(final String[] items, View v, final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Currency")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < currency.size(); i++) {
                            if (currency.get(i).toString().equals(items[which])) {
                                tempcurrencyID = currencyID.get(i);

                            }
                        }
                        field.setText(items[which]);
                        dialog.dismiss();

                        // The currency id is saved before getLevel is started below, because
                        // getLevel sends the saved currency id as CurrencyID.
                        inquirypreferance.saveCustomerCurrencyid(getApplicationContext(), String.valueOf(tempcurrencyID));
                        inquirypreferance.saveCustomerCurrencyname(getApplicationContext(), items[which]);

                        // A new currency invalidates the level. The level field, templevelID, the
                        // saved level id and the level lists are cleared, and the levels are
                        // fetched again while online.
                        templevelID = 0;
                        level = new ArrayList<String>();
                        levelID = new ArrayList<Integer>();
                        edt_aci3_level.setText("");
                        inquirypreferance.saveCustomerlevelid(getApplicationContext(), "0");
                        // Offline the level list stays empty after the reset, so the level picker
                        // shows no items until levels are fetched again.
                        if (Utility.isInternetConnected(AddInquiry3_CustomerActivity.this)) {
                            AddInquiry3_CustomerActivity.getLevel task3 = new AddInquiry3_CustomerActivity.getLevel();
                            task3.execute();
                        }

                    }
                });
        builder.show();
    }
    /**
     * Saves the chosen level's id and name. The level and levelID lists come from getLevel for the
     * currently saved currency.
     */
    private void alertLevel(final String[] items, View v, final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Level")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < level.size(); i++) {
                            if (level.get(i).toString().equals(items[which])) {
                                templevelID = levelID.get(i);

                            }
                        }
                        field.setText(items[which]);
                        dialog.dismiss();

                        inquirypreferance.saveCustomerlevelid(getApplicationContext(), String.valueOf(templevelID));
                        inquirypreferance.savecustomerlevelname(getApplicationContext(), items[which]);


                    }
                });
        builder.show();
    }

    /**
     * Saves the chosen product domain as the customer domain and, when online, fetches its product
     * groups. The click handler has already reset the saved group id to "0", so no group of the
     * new domain starts checked.
     */
    private void alertProductDomain(final String[] items, View v, final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Product Domain")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < productdomain.size(); i++) {
                            if (productdomain.get(i).toString().equals(items[which])) {
                                tempproductdomainID = productdomainID.get(i);

                            }
                        }
                        field.setText(items[which]);
                        dialog.dismiss();

                        inquirypreferance.saveCustomerproductDomainid(getApplicationContext(), String.valueOf(tempproductdomainID));
                        inquirypreferance.saveCustomerproductDomainname(getApplicationContext(), items[which]);

                        if (Utility.isInternetConnected(getApplicationContext())) {
                             new getProductgroup().execute();
                        }


                    }
                });
        builder.show();
    }

    /**
     * Saves the chosen quotation status id and name. Submit requires this id to be other than "0",
     * and insertinquiry sends it as QuotationStatusID.
     */
    private void alertQuotationstatus(final String[] items, View v, final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select Quotation Status*")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        for (int i = 0; i < quotationstatus.size(); i++) {
                            if (quotationstatus.get(i).toString().equals(items[which])) {
                                tempquotationstatusID = quotationstatusID.get(i);

                            }
                        }
                        field.setText(items[which]);
                        dialog.dismiss();

                        inquirypreferance.savequotationid(getApplicationContext(), String.valueOf(tempquotationstatusID));
                        inquirypreferance.savequotationname(getApplicationContext(), items[which]);


                    }
                });
        builder.show();
    }

    /**
     * Fetches the price levels for the saved customer currency and replaces level and levelID.
     * When exactly one level comes back, it is chosen and saved at once, so the user need not open
     * the level picker.
     */
    class getLevel extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is not cancelable, so the screen is blocked until onPostExecute
            // dismisses it, which happens on both the null and the non-null result paths.
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            // The request carries the auth token and device code from preferances plus the saved
            // currency id. The SOAP action is the method name prefixed with the same namespace
            // string used for the request object.
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_LEVEL);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("CurrencyID", inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            // Parse, socket and I/O errors are only printed, and the code still goes on to read
            // bodyIn below. Any other exception returns result, which is still null at that point.
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_LEVEL, mySoapEnvelop);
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
            // bodyIn holds the parsed reply body. If it is null the result stays null. If it is
            // not a SoapObject the cast throws and is printed, which also leaves result null.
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
            // Connectivity is checked again after the reply. If the device is offline at this
            // point, the reply is dropped and only a toast is shown.
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        // The reply is read by position. The first property holds IsSucceed, and
                        // the row list is the first property of the second property of its second
                        // property. Each row carries Name and ID. A reply of another shape throws
                        // during these steps and is caught below, before the lists are replaced.
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            level = new ArrayList<String>();
                            levelID = new ArrayList<Integer>();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                level.add(soapResult.getPropertySafelyAsString("Name").toString());
                                // An ID that does not parse as an int throws here. The lists are
                                // then left filled only up to the row before it.
                                levelID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
                                // a single level is selected automatically
                                if(count==1)
                                {
                                    // With count 1 the single row fills templevelID, the level
                                    // field and both saved level preferences, just as a pick in
                                    // alertLevel would.
                                    templevelID=Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());
                                    edt_aci3_level.setText(soapResult.getPropertySafelyAsString("Name").toString());
                                    inquirypreferance.saveCustomerlevelid(getApplicationContext(), String.valueOf(templevelID));
                                    inquirypreferance.savecustomerlevelname(getApplicationContext(),  soapResult.getPropertySafelyAsString("Name").toString());

                                }

                            }


                        } else {
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }


                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else {
                // A null result means no usable reply. The dialog is still dismissed so the screen
                // is not left blocked, and a toast reports the connection.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the customer activity list with only the token and device code. It replaces
     * activities and activitiesID using the same nested reply layout and error handling as
     * getLevel.
     */
    class getActivities extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CUSTOMER_ACTIVITIES);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CUSTOMER_ACTIVITIES, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // Both lists are replaced only after the reply has been walked down to
                            // the row list, so a failed reply leaves the earlier activities in
                            // place.
                            activities = new ArrayList<String>();
                            activitiesID = new ArrayList<Integer>();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                activities.add(soapResult.getPropertySafelyAsString("Name").toString());
                                activitiesID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));
                            }


                        } else {
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }


                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the quotation statuses and replaces quotationstatus and quotationstatusID. An
     * unsuccessful reply shows the server's ErrorMessage instead.
     */
    class getQuotationstatus extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_QUOTATION_STATUS);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_QUOTATION_STATUS, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // New lists are created for each successful reply, so a second fetch
                            // replaces the earlier entries instead of adding to them.
                            quotationstatus = new ArrayList<String>();
                            quotationstatusID = new ArrayList<Integer>();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                quotationstatus.add(soapResult.getPropertySafelyAsString("Name").toString());
                                quotationstatusID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));

                            }


                        } else {
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }


                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Runs after a successful insertinquiry. It fetches the product rows stored on the server for
     * the saved inquiry id, rewrites the local tables, and then starts getAlertMessage.
     * getAlertMessage is skipped only when the post-reply connectivity check fails or when an
     * exception occurs while offline.
     */
    class getProducttask extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GETINQUIRY_PRODUCTDETAILS);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            // LeadID is the inquiry id that insertinquiry has just saved from the server reply.
            request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GETINQUIRY_PRODUCTDETAILS, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            listproduct = new ArrayList<InquiryProductClass>();
                            database = new OfflineDatabase(getApplicationContext());
                            // The three tables are emptied before the loop, so after a successful
                            // reply the update table holds exactly the server's products and the
                            // lines just sent are not sent again. If the loop then throws, the
                            // table is left only partly filled.
                            database.deleteUpdateProductInquiry();
                            database.deleteInsertProductInquiry();
                            database.deleteDeleteProductInquiry();

                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                // Missing fields fall back to defaults: LeadID and ProductID to 0,
                                // the name to "", and rate and total to "0.0". ID defaults to "",
                                // which Integer.valueOf rejects, so a row without ID throws into
                                // the catch below.
                                int leadid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadID", "0"));
                                int productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
                                String productname = soapResult.getPropertySafelyAsString("ProductName", "");
                                String id = soapResult.getPropertySafelyAsString("ID", "");
                                // Quantity is parsed as a double and truncated to int, so "2.0"
                                // gives 2 and "2.5" also gives 2.
                                Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
                                int qty = dqt.intValue();
                                String rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
                                String totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");

                                // Each row goes into the update table with the inquiry id from
                                // preferences rather than the row's LeadID. On the next submit
                                // getStrings therefore sends it as update data.
                                database.insert_UpdateProduct(new InquiryProductClass(Integer.valueOf(id).intValue(), Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext())).intValue(), productid, productname, Integer.valueOf(qty).intValue(), rate, totalamount));
                            }
                            getAlertMessage task = new getAlertMessage();
                            task.execute();

                        } else {
                            getAlertMessage task = new getAlertMessage();
                            task.execute();
                        }
                    }
                } catch (Exception ex) {
                    if (Utility.isInternetConnected(getApplicationContext())) {
                        getAlertMessage task = new getAlertMessage();
                        task.execute();
                    }
                    ex.printStackTrace();


                }
            } else {
                // Even with no reply the alert call still runs, so the flow can still reach
                // InquirylistActivity.
                progress.dismiss();
                getAlertMessage task = new getAlertMessage();
                task.execute();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the partner and customer rating, domain and activity values for the saved inquiry,
     * then leaves for InquirylistActivity whether or not the server reports success. Only a null
     * reply, an exception or the offline check keep the user on this screen.
     */
    class getAlertMessage extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALERT_INQUIRY);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));
            // The partner values are read from preferences and are not set anywhere on this
            // screen. The customer values are the domain and interest level chosen here.
            request.addProperty("PartnerRatingID", inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
            request.addProperty("PartnerProductDomainID",inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
            request.addProperty("PartnerActivityName", inquirypreferance.getPartnerActivityName(getApplicationContext()));
            request.addProperty("CustomerProductDomainID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
            request.addProperty("CustomerRatingID", inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALERT_INQUIRY, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        // Success and failure both open InquirylistActivity and finish. The
                        // failure branch also shows ErrorMessage when the reply has one, using the
                        // application context so the toast can appear after finish.
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            Intent i = new Intent(getApplicationContext(), InquirylistActivity.class);
                            startActivity(i);
                            finish();

                        } else {
                            Intent i = new Intent(getApplicationContext(), InquirylistActivity.class);
                            startActivity(i);
                            finish();
                            if(soapObject.hasProperty("ErrorMessage")) {
                                Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Uploads the full inquiry built from the saved preferences together with the product strings
     * from getStrings. On success the server's inquiry id replaces the saved one and
     * getProducttask runs. On failure the server's LeadActiveViewIndex decides which stage screen
     * opens.
     */
    class insertinquiry extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_UPDATE_INQUIRY_V2);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            // Every value comes from preferences, not from views, and is added in this order.
            // Fields typed on this screen are saved by the submit handler before getStrings starts
            // this task.
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("LeadID", inquirypreferance.getInquiryid(getApplicationContext()));
            request.addProperty("CompanyName", inquirypreferance.getCompanyname(getApplicationContext()));
            request.addProperty("EmailID", inquirypreferance.getemail(getApplicationContext()));
            // Some properties are sent as fixed values: an empty phone, website, purchase budget
            // and quotation filename, and 0 for the designation and the old assign ids.
            request.addProperty("PhoneNo", "");
            request.addProperty("ChannelID", inquirypreferance.getRegionId(getApplicationContext()));
            request.addProperty("IndustryID", inquirypreferance.getindustryid(getApplicationContext()));
            request.addProperty("IndustryClassificationID", inquirypreferance.getIndustryClassiId(getApplicationContext()));
            request.addProperty("Website", "");
            request.addProperty("LeadSourceID", inquirypreferance.getLeadSourceid(getApplicationContext()));
            request.addProperty("LeadSourceName", inquirypreferance.getLeadSourcename(getApplicationContext()));
            request.addProperty("CampaignTypeID", inquirypreferance.getCampaignTypeid(getApplicationContext()));
            request.addProperty("CampaignID", inquirypreferance.getCampaignid(getApplicationContext()));
            request.addProperty("LeadSourceWebsiteID", inquirypreferance.getDigitalmediaid(getApplicationContext()));
            request.addProperty("LeadSourceBDOBMID", inquirypreferance.getBDOId(getApplicationContext()));

            request.addProperty("PrefixID", inquirypreferance.getprefixid(getApplicationContext()));
            request.addProperty("FirstName", inquirypreferance.getFirstname(getApplicationContext()));
            request.addProperty("LastName", inquirypreferance.getLastName(getApplicationContext()));
            request.addProperty("ContactPersonNumber", inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
            request.addProperty("ContactPersonEmailID", inquirypreferance.getContactPersonEmail(getApplicationContext()));
            request.addProperty("DesignationID", 0);
            request.addProperty("Street", inquirypreferance.getStreet(getApplicationContext()));
            request.addProperty("CityName", inquirypreferance.getCityname(getApplicationContext()));
            request.addProperty("StateName", inquirypreferance.getStatename(getApplicationContext()));
            request.addProperty("CountryName", inquirypreferance.getCountryname(getApplicationContext()));
            request.addProperty("PostalCode", inquirypreferance.getZipcode(getApplicationContext()));

            request.addProperty("InquiryTypeID", inquirypreferance.gettypecustomerid(getApplicationContext()));
            request.addProperty("InquiryTypeName", inquirypreferance.gettypecustomername(getApplicationContext()));
            // The required product domain and group are separate preferences from the customer
            // ones chosen on this screen. They are linked only when onCreate copies the required
            // domain into an empty customer domain.
            request.addProperty("RequiredProductDomainID", inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
            request.addProperty("RequiredProductGroupID", inquirypreferance.getrequiredproductgroupid(getApplicationContext()));
            request.addProperty("Requirement", inquirypreferance.getRequirements(getApplicationContext()));

            request.addProperty("OldAssignUserID1", 0);
            request.addProperty("ReAssignUserID1", inquirypreferance.getAssignUser1Id(getApplicationContext()));
            request.addProperty("AssignUserName1", inquirypreferance.getAssignUser1Name(getApplicationContext()));
            request.addProperty("OldAssignUserID2", 0);
            request.addProperty("ReAssignUserID2", inquirypreferance.getAssignUser2Id(getApplicationContext()));
            request.addProperty("AssignUserName2", inquirypreferance.getAssignUser2Name(getApplicationContext()));
            request.addProperty("OldAssignPartnerID", 0);
            request.addProperty("ReAssignPartnerID", inquirypreferance.getAssignPartnerId(getApplicationContext()));

            request.addProperty("PartnerActivityID", inquirypreferance.getPartnerActivityId(getApplicationContext()));
            request.addProperty("PartnerInvoiceNo", inquirypreferance.getPartnerinvoiceno(getApplicationContext()));
            request.addProperty("PartnerProductDomainID", inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
            request.addProperty("PartnerProductDomainName", inquirypreferance.getPartnerProductDomainName(getApplicationContext()));
            request.addProperty("PartnerProductGroupID", inquirypreferance.getPartnerProductGroupID(getApplicationContext()));
            request.addProperty("PartnerProductGroupName", inquirypreferance.getPartnerProductGroupName(getApplicationContext()));

            request.addProperty("PartnerRatingID", inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
            request.addProperty("PartnerRatingName", inquirypreferance.getPartnerInterestLevelname(getApplicationContext()));
            request.addProperty("PartnerTypeOfProspectID", inquirypreferance.getPartnerprospecttypeid(getApplicationContext()));
            request.addProperty("PartnerIndirectPartnerID", inquirypreferance.getPartnerSupplypointid(getApplicationContext()));
            request.addProperty("CustomerActivityID", inquirypreferance.getCustomerActivityId(getApplicationContext()));
            request.addProperty("CustomerSolutionRequired", inquirypreferance.getCustomerSolutionRequired(getApplicationContext()));
            request.addProperty("CustomerPurchaseBudget", "");

            request.addProperty("CustomerRatingID", inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
            request.addProperty("CustomerRatingName", inquirypreferance.getCustomerInterestLevelname(getApplicationContext()));
            request.addProperty("CustomerCurrencyID", inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
            request.addProperty("CustomerProductDomainID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
            request.addProperty("CustomerProductDomainName", inquirypreferance.getCustomerProductDomainname(getApplicationContext()));
            request.addProperty("CustomerPricebookLevelID", inquirypreferance.getCustomerlevelid(getApplicationContext()));
            request.addProperty("CustomerOrderValue", inquirypreferance.getCustomerOrderValue(getApplicationContext()));

            // Product changes travel as the three strings getStrings saved. Insert and update rows
            // use id$productid$name$qty$rate$total joined by @, and deletions are ids joined by @.
            request.addProperty("InsertProductData", inquirypreferance.getProductString(getApplicationContext()));
            request.addProperty("UpdateProductData", inquirypreferance.getUpdateProductString(getApplicationContext()));
            request.addProperty("DeleteProductData", inquirypreferance.getDeleteProductString(getApplicationContext()));
            // The command name and the three stage flags are fixed for this screen and are sent as
            // the same values on every upload.
            request.addProperty("CommandName", "CustomerProspect");
            request.addProperty("IsRawData", 1);
            request.addProperty("IsQualifiedData", 1);
            request.addProperty("IsProspectData", 1);

            request.addProperty("CustomerQuotationFilename", "");

            request.addProperty("QuotationStatusID", inquirypreferance.getquotationid(getApplicationContext()));

            request.addProperty("RequiredProductGroupName", inquirypreferance.getrequiredproductgroupname(getApplicationContext()));

            // The customer group ids are the comma-joined list from the group dialog, for example
            // "4,9", or "0" when none is saved.
            request.addProperty("CustomerStatusProductGroupName", inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
            request.addProperty("CustomerStatusProductGroupID", inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_INQUIRY_V2, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        // On success the reply's first property carries IsSucceed and ID. On
                        // failure it carries LeadActiveViewIndex and, optionally, ErrorMessage.
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            Toast.makeText(AddInquiry3_CustomerActivity.this, "Customer Status Inserted Successfully", Toast.LENGTH_SHORT).show();
                            // The saved inquiry id is replaced with the server's ID before
                            // getProducttask and getAlertMessage send it as LeadID. If the
                            // connectivity check right after fails, only the success toast appears
                            // and the flow stops on this screen.
                            inquirypreferance.saveinquiryid(getApplicationContext(), soapObject.getProperty("ID").toString());
                            if(Utility.isInternetConnected(getApplicationContext())) {
                                getProducttask task5 = new getProducttask();
                                task5.execute();
                            }

                        } else {

                            // the server reports which inquiry stage still has to be completed
                            String activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();
                            // LeadActiveViewIndex is read before this check, so a reply without it
                            // throws into the catch below and shows neither the error nor a new
                            // screen.
                            if(soapObject.hasProperty("ErrorMessage")) {
                                Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                            }

                            // The index chooses the screen: "1" opens AddInquiryActivity, "2"
                            // AddInquiry2Activity and "4" AddInquiry3_PartnerActivity, each
                            // finishing this activity. Any other value, such as "3", leaves the
                            // user here with only the error toast.
                            if(activeviewindex.equalsIgnoreCase("2"))
                            {
                                Intent i = new Intent(getApplicationContext(), AddInquiry2Activity.class);
                                startActivity(i);
                                finish();

                            }
                            else if(activeviewindex.equalsIgnoreCase("1"))
                            {
                                Intent i = new Intent(getApplicationContext(), AddInquiryActivity.class);
                                startActivity(i);
                                finish();

                            }
                            else if(activeviewindex.equalsIgnoreCase("4"))
                            {
                                Intent i = new Intent(getApplicationContext(), AddInquiry3_PartnerActivity.class);
                                startActivity(i);
                                finish();

                            }
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();

                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();

                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Back finishes this screen and opens InquirylistActivity rather than an earlier stage. The
     * choices stay in preferences.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), InquirylistActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Fetches the product domains, named by ProductCategoryName, and then starts getProductgroup
     * so the group list follows. The group fetch is chained on success, on an unsuccessful or null
     * reply and on every exception. Only the offline check after the reply skips it.
     */
    class getProductDomain extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PRODUCT_DOMAIN);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_DOMAIN, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);


                            productdomain = new ArrayList<String>();
                            productdomainID = new ArrayList<Integer>();


                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                // Domain names are read from ProductCategoryName, not Name, and
                                // each keeps its ID at the same index in productdomainID.
                                productdomain.add(soapResult.getPropertySafelyAsString("ProductCategoryName").toString());
                                productdomainID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));

                            }
                            // By the time this chain runs, onCreate has already copied the
                            // required domain id into an empty customer domain id. getProductgroup
                            // therefore asks for the groups of the domain shown in the field.
                            new getProductgroup().execute();

                        } else {
                            // An unsuccessful reply still starts the group fetch before the
                            // ErrorMessage toast, so groups for the saved domain load even when
                            // the domain list does not.
                            new getProductgroup().execute();
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (NullPointerException ex) {
                    new getProductgroup().execute();
                    ex.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException ex) {
                    new getProductgroup().execute();
                ex.printStackTrace();
                } catch (Exception ex) {
                    new getProductgroup().execute();
                    ex.printStackTrace();
                }
            } else {
                progress.dismiss();
                new getProductgroup().execute();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Fetches the product groups of the saved customer product domain and rebuilds
     * productgrouplist. A group is marked selected when its id is among the saved comma-separated
     * customer group ids.
     */
    class getProductgroup extends AsyncTask<Void, Void, SoapObject> {
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry3_CustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PRODUCT_GROUP);
            SoapSerializationEnvelope mySoapEnvelop =
                    new SoapSerializationEnvelope(110);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            // ProductCategoryID is the saved customer domain id. The request is sent with whatever
            // value is saved, including "0".
            request.addProperty("ProductCategoryID", inquirypreferance.getCustomerProductDomainid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_GROUP, mySoapEnvelop);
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
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {

                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());
                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());
                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);


                            // The lists are rebuilt from scratch for each successful reply. An
                            // unsuccessful or malformed reply leaves the earlier productgrouplist
                            // in place.
                            productgroup = new ArrayList<String>();
                            productgroupID = new ArrayList<Integer>();

                            productgrouplist = new ArrayList<ProductGroupClass>();


                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                String name = soapResult.getPropertySafelyAsString("ProductGroupName").toString();
                                int id =Integer.parseInt( soapResult.getPropertySafelyAsString("ID").toString());

                                // groups already chosen are stored as comma separated ids
                                if (Arrays.asList(inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()).split(",")).contains(String.valueOf(id))) {
                                    // For example, saved ids "4,9" split into "4" and "9", so
                                    // groups 4 and 9 start checked. A saved "0" matches no group
                                    // unless one has id 0.
                                    productgrouplist.add(new ProductGroupClass(id, name, true));
                                } else {
                                    productgrouplist.add(new ProductGroupClass(id, name, false));
                                }

                            }

                        } else {
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException ex) {
                    ex.printStackTrace();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
