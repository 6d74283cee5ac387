/*
 * Runs the second step of an inquiry wizard. It collects contact details, customer type, required
 * product domain and groups, assigned users and partner, and remarks, and saves most values into
 * inquirypreferance as the user edits or picks them. Prefix and customer type choices come from
 * the local OfflineDatabase, while product domains, product groups, users and partners come from
 * SOAP AsyncTasks that fill parallel name and id lists. Pressing save checks the form, turns the
 * local product tables into three strings, and runs insertinquiry, getProducttask and
 * getAlertMessage in turn, each started from the previous one's onPostExecute. The last reply's
 * LeadActiveViewIndex picks the next screen. Preferences are the shared state between this screen,
 * the other stage screens and the tasks, which read values from there when they run rather than
 * from the views.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.adapter.ProductGroupAdapter;
import talronix.matrix.model.AssignPartnerClass;
import talronix.matrix.model.AssignUserClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.InquiryProductClass;
import talronix.matrix.model.ProductGroupClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * Activity shown inside the NavigationHeader frame. onCreate binds the views and all listeners,
 * and the inner AsyncTask classes do the network work, writing results back into this activity's
 * fields and views from onPostExecute on the UI thread.
 */
public class AddInquiry2Activity extends NavigationHeader {

    /**
     * Three-stage progress header. stage1 goes back to the first step and stage3 moves on to the
     * third, while the labels, the second connector line and stage3's visibility show which stages
     * are already saved.
     */
    ImageButton stage1,stage2,stage3;
    ImageView line1,line2;
    TextView stage1txt,stage2txt,stage3txt;
    Button savenext;

    /**
     * Form fields. Prefix, customer type, required product domain and required product group are
     * not typed into: a click opens a picker or a checklist, and the pick is saved to preferences.
     */
    EditText edt_ai2_prefix,edt_ai2_firstname,edt_ai2_lastname,edt_ai2_phonenumber,edt_ai2_email,edt_ai2_ctype,
            edt_ai2_RequiredProductDomain,edt_ai2_requiredproductgroup,edt_ai2_remarks;
    /**
     * Autocomplete fields for two users and a partner. Each starts a server search once its text
     * reaches three characters and saves an id only when a suggestion is tapped.
     */
    AutoCompleteTextView autotxt_ai2_assignuser1,autotxt_ai2_assignuser2,autotxt_ai2_assignPartner;

    ListView listviewproductgroup;
    TextView txt_done,txt_cancel;
    Dialog dialog;
    /**
     * Of these, tempnameprefixID, tempCustomerID and tempProductDomainID receive the id found for
     * a picked name in alertPrefix, alertCustomer and alertProductDomain, and that id is then
     * saved to preferences as a string. As ints they start at 0.
     */
    public int tempProductDomainID,tempProductGroupID,tempDigitalMediaID,tempCampaignTypeID,tempSubCampaignID,tempBDOID,
            tempnameprefixID,tempCustomerID,tempsourceID;

    /**
     * Parallel lists: index i of a name list matches index i of its id list. This is how a picked
     * name is turned back into an id. Prefix and customer lists are read from the local database,
     * and domain lists from the server.
     */
    private ArrayList<String> nameprefix = new ArrayList<>();
    private ArrayList<Integer> nameprefixID = new ArrayList<>();
    private ArrayList<String> customer = new ArrayList<>();
    private ArrayList<Integer> customerID = new ArrayList<>();
    private ArrayList<String> productdomain = new ArrayList<>();
    private ArrayList<Integer> productdomainID = new ArrayList<>();
    private ArrayList<String> productgroup = new ArrayList<>();
    private ArrayList<Integer> productgroupID = new ArrayList<>();
    /**
     * Region id read from preferences in onCreate. It is sent as ChannelID by the user and partner
     * searches, so both autocompletes only suggest entries of that region.
     */
    public int tempRegionID = 0;
    /**
     * Rows for the product group checklist. Each getProductGroup success replaces the whole list.
     * Each row carries its own checked flag, which the Done handler reads to build the selection.
     */
    private ArrayList<ProductGroupClass> productgrouplist;
    /**
     * Comma-joined ids from the last Done press. It is only written by the Done handler.
     */
    String productgroupids = "";
    /**
     * Search results collected across searches. Rows are appended on each result and never
     * removed, so a tapped name is matched against every earlier search as well as the latest one.
     */
    ArrayList<AssignUserClass> userlist1,userlist2;
    ArrayList<AssignPartnerClass> partnerlist;
    /**
     * Names shown by the current drop-downs, rebuilt by each search result. Because they are
     * static, all instances of this activity share them.
     */
    public static ArrayList<String> usertemp1 = new ArrayList<>();
    public static ArrayList<String> usertemp2 = new ArrayList<>();
    public static ArrayList<String> partnertemp = new ArrayList<>();
    /**
     * Adapters for the three drop-downs. A new one is created for each search result.
     */
    ArrayAdapter<String> adapteruser1,adapteruser2,adapterpartner;
    public int tempindustryclassi,tempIndustryID;
    /**
     * Id and name of the last matched suggestion per autocomplete. They stay null until a tap
     * matches a row, and a later tap without a match leaves them unchanged.
     */
    String User1ID,User2ID;
    String User1Name,User2Name;
    String PartnerID,PartnerName;
    /**
     * Text sent as Prefix by getUser1 and getUser2. The watcher sets it just before starting the
     * task, and a successful load clears it again.
     */
    String filteruser1 = "",filteruser2 = "";
    /**
     * Partner search text for getPartner. It is unrelated to the name prefix that alertPrefix
     * saves.
     */
    String prefix = "";
    String FirstName,LastName,remarks,prefixname,typecustomername,LeadSourceWebsite,CampaignType,CampaignName,LeadSourceBDOBMName,productdomainname;
    /**
     * Local database handle. It is created again before each use in this class instead of being
     * reused.
     */
    OfflineDatabase database;
    String abovenavigate="";
    LinearLayout ll_root;
    /**
     * In-flight guards, one per autocomplete: 1 while that field's search task runs, 0 otherwise.
     * Every exit of the matching onPostExecute sets it back to 0. If any path skipped that, the
     * field would never start another search.
     */
    int flagloading1 = 0,flagloading2 = 0,flagloadingp = 0;
    /**
     * Product changes serialized by getStrings and saved to preferences. insertinquiry reads them
     * from there and sends them as InsertProductData, DeleteProductData and UpdateProductData.
     */
    String insertProductString = "";
    String deleteProductString = "";
    String updateProductString = "";
    /**
     * Copies of the local product rows read in getStrings. Each list is only created when its
     * table has rows, so an empty table leaves the field as it was.
     */
    ArrayList<InquiryProductClass> insertinquiryArraylist,deleteinquiryArraylist,updateinquiryArraylist;


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stage layout is inflated into frameLayout instead of being passed to setContentView,
        // and the drawer entry at position is marked as checked.
        getLayoutInflater().inflate(R.layout.activity_addinquiry2, frameLayout);
        mDrawerList.setItemChecked(position, true);

        // getSupportActionBar is used without a null check, so the activity's theme must supply an
        // action bar.
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Inquiry");
        ab.setHomeButtonEnabled(true);

        stage1 = (ImageButton) findViewById(R.id.imgbtn1);
        stage2 = (ImageButton) findViewById(R.id.imgbtn2);
        stage3 = (ImageButton) findViewById(R.id.imgbtn3);

        line1 = (ImageView) findViewById(R.id.imgv_line1);
        line2 = (ImageView) findViewById(R.id.imgv_line2);
        stage1txt = (TextView) findViewById(R.id.txt1);
        stage2txt = (TextView) findViewById(R.id.txt2);
        stage3txt = (TextView) findViewById(R.id.txt3);
        savenext = (Button) findViewById(R.id.btn_ai2_savenext);

        edt_ai2_prefix = (EditText) findViewById(R.id.edt_ai2_prefix);
        edt_ai2_firstname = (EditText) findViewById(R.id.edt_ai2_firstname);
        edt_ai2_lastname = (EditText) findViewById(R.id.edt_ai2_lastname);
        edt_ai2_phonenumber = (EditText) findViewById(R.id.edt_ai2_phonenumber);
        edt_ai2_email = (EditText) findViewById(R.id.edt_ai2_email);
        edt_ai2_ctype = (EditText) findViewById(R.id.edt_ai2_ctype);
        autotxt_ai2_assignuser1 = (AutoCompleteTextView) findViewById(R.id.edt_ai2_assignuser1);
        autotxt_ai2_assignuser2 = (AutoCompleteTextView) findViewById(R.id.edt_ai2_assignUser2);

        edt_ai2_RequiredProductDomain = (EditText) findViewById(R.id.edt_ai2_RequiredProductDomain);
        edt_ai2_requiredproductgroup= (EditText) findViewById(R.id.edt_ai2_requiredproductgroup);
        edt_ai2_remarks = (EditText) findViewById(R.id.edt_ai2_remarks);

        autotxt_ai2_assignPartner = (AutoCompleteTextView) findViewById(R.id.autotxt_ai2_assignPartner);

        ll_root = (LinearLayout) findViewById(R.id.ll_ai2_root);

        // Stage 2 is always drawn as the current stage, with a blue oval and a bold blue label.
        // The branches below only decide how stage 3 and the second line look.
        stage2.setBackground(getResources().getDrawable(R.drawable.blueoval));
        stage1txt.setText("Raw Data");
        stage2txt.setTypeface(Typeface.DEFAULT_BOLD);
        stage2txt.setTextColor(getResources().getColor(R.color.blue));
        stage2txt.setText("Qualified Data");

        // Header state depends on the extra the screen was opened with and on two saved flags.
        // With stage 2 saved, stage 3 is shown, labelled by the customer type id, where "1" gives
        // the partner label. With only stage 1 saved, stage 3, its label and the line before it
        // are hidden.
        if(getIntent().hasExtra("fromabove1"))
        {
            abovenavigate = "fromabove1";
            if(inquirypreferance.getinquirystage2saved(getApplicationContext()).equalsIgnoreCase("1")){
                stage2txt.setText("Qualified Data");
                if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
                    stage3txt.setText("Partner Prospect Data");
                }else{
                    stage3txt.setText("Customer Status");
                }
                // The customer type is locked once stage 2 is saved, because its id chooses which
                // stage 3 screen the header opens. Black text keeps the disabled value as dark as
                // the editable fields.
                edt_ai2_ctype.setEnabled(false);
                edt_ai2_ctype.setTextColor(getResources().getColor(R.color.black));
            }else if(inquirypreferance.getinquirystage1saved(getApplicationContext()).equalsIgnoreCase("1")){

                line2.setVisibility(View.GONE);
                stage2txt.setText("Qualified Data");
                stage3.setVisibility(View.GONE);
                stage3txt.setVisibility(View.GONE);
            }
        }else if(getIntent().hasExtra("fromabove3"))
        {
            abovenavigate = "fromabove3";
            stage2txt.setText("Qualified Data");
            if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
                stage3txt.setText("Partner Prospect Data");
            }else{
                stage3txt.setText("Customer Status");
            }

            if(inquirypreferance.getinquirystage2saved(getApplicationContext()).equalsIgnoreCase("1")){
                edt_ai2_ctype.setEnabled(false);
                edt_ai2_ctype.setTextColor(getResources().getColor(R.color.black));
            }
        }else{
            abovenavigate = "";
            if(inquirypreferance.getinquirystage2saved(getApplicationContext()).equalsIgnoreCase("1")){
                stage2txt.setText("Qualified Data");
                if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1")){
                    stage3txt.setText("Partner Prospect Data");
                }else{
                    stage3txt.setText("Customer Status");
                }

                edt_ai2_ctype.setEnabled(false);
                edt_ai2_ctype.setTextColor(getResources().getColor(R.color.black));
            }else if(inquirypreferance.getinquirystage1saved(getApplicationContext()).equalsIgnoreCase("1")){

                line2.setVisibility(View.GONE);
                stage2txt.setText("Qualified Data");
                stage3.setVisibility(View.GONE);
                stage3txt.setVisibility(View.GONE);
            }else{
                line2.setVisibility(View.GONE);
                stage3.setVisibility(View.GONE);
                stage3txt.setVisibility(View.GONE);
            }

        }

        // parseInt throws NumberFormatException for a non-numeric string, which would end onCreate
        // here. The saved region id must therefore be a plain integer string.
        tempRegionID = Integer.parseInt(inquirypreferance.getRegionId(getApplicationContext()));

        userlist1 = new ArrayList<>();
        userlist2 = new ArrayList<>();
        partnerlist = new ArrayList<>();
        productgrouplist = new ArrayList<>();
        nameprefix = new ArrayList<>();
        nameprefixID= new ArrayList<>();

        // Prefix names and ids come from the local database, so this picker has items even without
        // a network. An empty table gives an empty picker.
        database = new OfflineDatabase(getApplicationContext());
        List<DropDownClassForOffline> list1 = database.getPrefix();
        if (list1.size() > 0) {
            for (int i = 0; i < list1.size(); i++) {
                nameprefix.add(list1.get(i).getName());
                nameprefixID.add(Integer.valueOf(list1.get(i).getID()));
            }
        }

        // Customer types are loaded the same way into customer and customerID, which keep the same
        // index order.
        customer = new ArrayList<>();
        customerID= new ArrayList<>();
        database = new OfflineDatabase(getApplicationContext());
        List<DropDownClassForOffline> list2 = database.getCustomerType();
        if (list2.size() > 0) {
            for (int i = 0; i < list2.size(); i++) {
                customer.add(list2.get(i).getName());
                customerID.add(Integer.valueOf(list2.get(i).getID()));
            }
        }

        // Product domains only come from the server. Offline, productdomain stays the empty list
        // it started as, and the domain picker opens with no items.
        if (Utility.isInternetConnected(getApplicationContext())) {
            getProductDomain task4 = new getProductDomain();
            task4.execute();
        }

        // Every field is refilled from preferences, so values entered earlier in the wizard, or
        // kept from a previous visit, reappear when this screen is recreated.
        edt_ai2_prefix.setText(inquirypreferance.getprefixname(getApplicationContext()));
        edt_ai2_firstname.setText(inquirypreferance.getFirstname(getApplicationContext()));
        edt_ai2_lastname.setText(inquirypreferance.getLastName(getApplicationContext()));
        edt_ai2_phonenumber.setText(inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
        // Fall back to the company e-mail when no contact person e-mail is saved yet
        if(inquirypreferance.getContactPersonEmail(getApplicationContext()).equalsIgnoreCase("")){
            edt_ai2_email.setText(inquirypreferance.getemail(getApplicationContext()));
        }else{
            edt_ai2_email.setText(inquirypreferance.getContactPersonEmail(getApplicationContext()));
        }

        edt_ai2_ctype.setText(inquirypreferance.gettypecustomername(getApplicationContext()));
        edt_ai2_RequiredProductDomain.setText(inquirypreferance.getrequiredproductdomainname(getApplicationContext()));
        edt_ai2_requiredproductgroup.setText(inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
        edt_ai2_remarks.setText(inquirypreferance.getRequirements(getApplicationContext()));
        autotxt_ai2_assignuser1.setText(inquirypreferance.getAssignUser1Name(getApplicationContext()));
        autotxt_ai2_assignuser2.setText(inquirypreferance.getAssignUser2Name(getApplicationContext()));
        autotxt_ai2_assignPartner.setText(inquirypreferance.getAssignPartnername(getApplicationContext()));

        // Only a saved domain id other than "0" loads groups here. The saved group ids then decide
        // which rows start checked. With "0", the group checklist is refused until a domain is
        // picked.
        if(!inquirypreferance.getrequiredproductdomainid(getApplicationContext()).equalsIgnoreCase("0")){
            getProductGroup task1 = new getProductGroup();
            task1.execute();
        }


        // The format check only warns, and only when focus leaves the field. The text watcher
        // below already saves every edit, so an invalid address still reaches preferences and is
        // sent if the save button is pressed.
        edt_ai2_email.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    String email = edt_ai2_email.getText().toString();
                    boolean chk = isEmailValid(edt_ai2_email.getText().toString());
                    if(!chk)
                    {
                        Snackbar.make(ll_root, "Please Enter valid email address", Snackbar.LENGTH_SHORT).setAction("Action", null).show();
                    }else{
                        inquirypreferance.saveContactPersonEmail(getApplicationContext(), edt_ai2_email.getText().toString());
                    }
                }
            }
        });

        edt_ai2_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Saving on every change keeps the preference equal to the field text, including
                // "" when the field is cleared. Because of this, the company e-mail fallback in
                // onCreate is not used again once the field has been cleared.
                inquirypreferance.saveContactPersonEmail(getApplicationContext(), s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
                inquirypreferance.saveContactPersonEmail(getApplicationContext(), s.toString());
            }
        });

        edt_ai2_prefix.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The names are copied when clicked, so the picker always shows the list as it is
                // at that moment.
                String[] items = nameprefix.toArray(new String[nameprefix.size()]);

                alertPrefix(items, v, edt_ai2_prefix);

            }
        });

        edt_ai2_ctype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String[] items = customer.toArray(new String[customer.size()]);

                alertCustomer(items, v, edt_ai2_ctype);

            }
        });

        edt_ai2_RequiredProductDomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Copied when clicked, so domains that getProductDomain loads after onCreate show
                // up the next time the picker opens.
                String[] items = productdomain.toArray(new String[productdomain.size()]);

                alertProductDomain(items, v, edt_ai2_RequiredProductDomain);
            }
        });

        edt_ai2_requiredproductgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Group ids depend on the chosen domain, so the checklist is refused while the
                // saved domain id is still "0".
                if(inquirypreferance.getrequiredproductdomainid(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddInquiry2Activity.this,"Select Product Domain first !",Toast.LENGTH_SHORT).show();
                }else{

                    // A new Dialog is built on each click and bound to the current
                    // productgrouplist. Because it is not cancelable, Done and Cancel are the only
                    // ways to close it.
                    dialog = new Dialog(AddInquiry2Activity.this);
                    dialog.setTitle("Select Product Group");
                    dialog.setContentView(R.layout.industry_multiple);
                    dialog.setCancelable(false);
                    listviewproductgroup = (ListView)dialog.findViewById(R.id.list_im_industry);
                    txt_done=(TextView)dialog.findViewById(R.id.txt_im_done);
                    txt_cancel = (TextView)dialog.findViewById(R.id.txt_im_cancel);

                    listviewproductgroup.setAdapter(new ProductGroupAdapter(getApplicationContext(), productgrouplist));

                    txt_done.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Walks every row and joins the checked ids and names with commas, in
                            // list order. Example: rows 4 named Laptops and 9 named Servers
                            // checked give ids "4,9" and names "Laptops,Servers". The preferences
                            // are rewritten on each checked row and end up holding the full
                            // strings.
                            String ids="";
                            String names="";
                            int checkcnt = 0;

                            for(int i=0;i<productgrouplist.size();i++)
                            {
                                boolean checked = productgrouplist.get(i).isselected();
                                if(checked)
                                {
                                    checkcnt = checkcnt + 1;
                                    int inid = productgrouplist.get(i).getId();
                                    String inname = productgrouplist.get(i).getName();

                                    if(checkcnt == 1)
                                    {
                                        ids = ids + inid;
                                        names = names + inname;
                                        edt_ai2_requiredproductgroup.setText(names);
                                        inquirypreferance.saverequiredproductgroupid(getApplicationContext(), ids);
                                        inquirypreferance.saverequiredproductgroupname(getApplicationContext(), names);
                                    }else{
                                        ids = ids + "," + inid;
                                        names = names + "," + inname;
                                        edt_ai2_requiredproductgroup.setText(names);
                                        inquirypreferance.saverequiredproductgroupid(getApplicationContext(), ids);
                                        inquirypreferance.saverequiredproductgroupname(getApplicationContext(), names);
                                    }
                                }
                            }

                            // When nothing is checked, ids stays "", the field is cleared and the
                            // preferences go back to "0" and "", so no previous selection remains.
                            if(checkcnt == 0)
                            {
                                edt_ai2_requiredproductgroup.setText("");
                                inquirypreferance.saverequiredproductgroupid(getApplicationContext(), "0");
                                inquirypreferance.saverequiredproductgroupname(getApplicationContext(), "");
                            }
                            productgroupids = ids;
                            dialog.dismiss();
                        }
                    });

                    txt_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Cancel only closes the dialog. The saved group ids, names and the
                            // field text are left as they were.
                            dialog.dismiss();
                        }
                    });

                    if (!dialog.isShowing()) {
                        dialog.show();
                    }
                }

            }
        });


        stage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Goes back to the first step with the fromabove2 extra and finishes this screen,
                // so back from there does not return here.
                Intent i = new Intent(getApplicationContext(),AddInquiryActivity.class);
                i.putExtra("fromabove2", "fromabove2");
                startActivity(i);
                finish();
            }
        });

        stage3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A saved customer type id of "1" opens the partner stage 3 screen, and any other
                // value opens the customer one. Both are started with the fromabove2 extra, and
                // this screen is finished.
                if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("1"))
                {
                    Intent i = new Intent(getApplicationContext(),AddInquiry3_PartnerActivity.class);
                    i.putExtra("fromabove2", "fromabove2");
                    startActivity(i);
                    finish();
                }else{
                    Intent i = new Intent(getApplicationContext(),AddInquiry3_CustomerActivity.class);
                    i.putExtra("fromabove2", "fromabove2");
                    startActivity(i);
                    finish();
                }

            }
        });


        autotxt_ai2_assignuser1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While no search runs, each keystroke clears the filter. Once the text has three
                // or more characters, that text becomes the Prefix and one getUser1 starts.
                // Keystrokes during the request start nothing. Example: typing "a", "ab", "abc"
                // starts one search for "abc". Typing "abcd" before it returns is ignored, and the
                // next search waits for a keystroke after the reply.
                if(flagloading1 == 0) filteruser1 = "";
                if(s.toString().length() >= 3 && flagloading1 == 0 ){
                    filteruser1 = s.toString();
                    flagloading1 = 1;
                    getUser1 task = new getUser1();
                    task.execute();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autotxt_ai2_assignuser1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // The tapped name is matched case-insensitively against userlist1 to find
                    // the id, and with duplicate names the last match wins.
                    String pickedname = parent.getItemAtPosition(position).toString();
                    // Each result row is copied into a fresh AssignUserClass before comparing.
                    // Only its name and id are read back from the copy.
                    for(int i=0;i<userlist1.size();i++)
                    {
                        AssignUserClass cl = new AssignUserClass(userlist1.get(i).getUserName(),userlist1.get(i).getUserID());
                        if(pickedname.equalsIgnoreCase(cl.getUserName()))
                        {
                            User1ID = cl.getUserID();

                            System.out.println("***********" + User1ID);

                            User1Name=pickedname;

                        }
                    }
                    // The field shows the tapped text, and the id and name are saved even when no
                    // row matched. In that case they are the values of an earlier matched tap, or
                    // null if there was none.
                    autotxt_ai2_assignuser1.setText(pickedname);
                    inquirypreferance.saveAssignUser1Id(getApplicationContext(), User1ID);
                    inquirypreferance.saveAssignUser1Name(getApplicationContext(),User1Name);

                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }

        });


        // Same rule as the first user field, but with its own flag and filter, so both user
        // searches can run at the same time.
        autotxt_ai2_assignuser2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(flagloading2 == 0) filteruser2 = "";
                if(s.toString().length() >= 3 && flagloading2 == 0 ){
                    filteruser2 = s.toString();
                    flagloading2 = 1;
                    getUser2 task = new getUser2();
                    task.execute();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autotxt_ai2_assignuser2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String pickedname = parent.getItemAtPosition(position).toString();

                    // Matches the tapped name case-insensitively against every earlier second-user
                    // result. With duplicate names the last match's id wins.
                    for(int i=0;i<userlist2.size();i++)
                    {
                        AssignUserClass cl = new AssignUserClass(userlist2.get(i).getUserName(),userlist2.get(i).getUserID());
                        if(pickedname.equalsIgnoreCase(cl.getUserName()))
                        {
                            User2ID = cl.getUserID();

                            System.out.println("***********"+User2ID);

                            User2Name=pickedname;

                        }
                    }
                    // As for user 1, the id and name saved here are from the last matched row. If
                    // none matched, they are the earlier values.
                    autotxt_ai2_assignuser2.setText(pickedname);
                    inquirypreferance.saveAssignUser2Id(getApplicationContext(), User2ID);
                    inquirypreferance.saveAssignUser2Name(getApplicationContext(),User2Name);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });

        //PARTNER AUTOTEXTVIEW
        autotxt_ai2_assignPartner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same three-character, one-request-at-a-time rule as the user fields, guarded by
                // flagloadingp and using prefix as the search text.
                if(flagloadingp == 0) prefix = "";
                if(s.toString().length() >= 3 && flagloadingp == 0 )
                {
                    prefix = s.toString();
                    flagloadingp = 1;
                    getPartner task = new getPartner();
                    task.execute();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autotxt_ai2_assignPartner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    String pickedname = parent.getItemAtPosition(position).toString();
                    // The field shows only the part before the first "@", while matching and the
                    // saved name use the full tapped text. Example: tapping "North@East" shows
                    // "North", matches a row named "North@East", and saves that full name. Text
                    // without "@" is shown whole.
                    String cpname = pickedname.split("@")[0];
                    System.out.println("***********" + partnerlist.size());

                    // Case-insensitive match against all partner rows collected so far. With
                    // duplicate names the last match's id is kept.
                    for(int i=0;i<partnerlist.size();i++)
                    {
                        AssignPartnerClass cl = new AssignPartnerClass(partnerlist.get(i).getPartnerName(),partnerlist.get(i).getPartnerID());
                        if(pickedname.equalsIgnoreCase(cl.getPartnerName()))
                        {
                            PartnerID = cl.getPartnerID();

                            System.out.println("***********"+PartnerID);

                            PartnerName=pickedname;
                        }
                    }
                    autotxt_ai2_assignPartner.setText(cpname);
                    inquirypreferance.saveAssignPartnerId(getApplicationContext(), PartnerID);
                    inquirypreferance.saveAssignPartnerName(getApplicationContext(),PartnerName);
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });


        savenext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The checks run in this order and stop at the first failure, each with its own
                // message. Picked values are read from preferences, where "0" means nothing
                // picked, and typed values are read from the fields. The e-mail is only checked
                // for being non-empty here. Its format is only checked by the focus listener.
                if(inquirypreferance.getprefixid(getApplicationContext()).equalsIgnoreCase("0")){

                    Snackbar.make(ll_root,"Please Select Prefix *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else if(inquirypreferance.gettypecustomerid(getApplicationContext()).equalsIgnoreCase("0")){

                    Snackbar.make(ll_root,"Please Select Type of Customer *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else if(inquirypreferance.getrequiredproductdomainid(getApplicationContext()).equalsIgnoreCase("0")){

                    Snackbar.make(ll_root,"Please Select Product Domain *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else if(edt_ai2_firstname.getText().toString().isEmpty()){

                    Snackbar.make(ll_root,"Please Enter First Name *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else if(edt_ai2_phonenumber.getText().toString().isEmpty()){

                    Snackbar.make(ll_root,"Please Enter Phone Number *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else if(edt_ai2_email.getText().toString().isEmpty()){

                    Snackbar.make(ll_root,"Please Enter Email *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else if(inquirypreferance.getAssignUser1Id(getApplicationContext()).equalsIgnoreCase("0")){

                    Snackbar.make(ll_root,"Please Assign User 1 *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();
                    autotxt_ai2_assignuser1.setText("");
                    inquirypreferance.saveAssignUser1Name(getApplicationContext(),"");

                }else if(!autotxt_ai2_assignuser2.getText().toString().isEmpty() && inquirypreferance.getAssignUser2Id(getApplicationContext()).equalsIgnoreCase("0")){

                    Snackbar.make(ll_root,"Please Assign User 2 *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();
                    autotxt_ai2_assignuser2.setText("");
                    inquirypreferance.saveAssignUser2Name(getApplicationContext(),"");

                }else if(!autotxt_ai2_assignPartner.getText().toString().isEmpty() && inquirypreferance.getAssignPartnerId(getApplicationContext()).equalsIgnoreCase("0")){

                    Snackbar.make(ll_root,"Please Assign Partner *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();
                    autotxt_ai2_assignPartner.setText("");
                    inquirypreferance.saveAssignPartnerName(getApplicationContext(),"");

                }else if(edt_ai2_remarks.getText().toString().isEmpty()){

                    Snackbar.make(ll_root,"Please Enter Remarks/Requirements *",Snackbar.LENGTH_SHORT).setAction("Action",null).show();

                }else{

                    // Typed fields are saved again because their focus listeners only fire when
                    // focus leaves them, and the field being edited can still hold focus when the
                    // button is tapped.
                    inquirypreferance.saveFirstname(getApplicationContext(),edt_ai2_firstname.getText().toString());
                    inquirypreferance.saveLastname(getApplicationContext(),edt_ai2_lastname.getText().toString());
                    inquirypreferance.saveContactPersonEmail(getApplicationContext(), edt_ai2_email.getText().toString());
                    inquirypreferance.saveContactPersonPhonenumber(getApplicationContext(),edt_ai2_phonenumber.getText().toString()); //ContactPersonPhonenumber
                    inquirypreferance.saverequirements(getApplicationContext(),edt_ai2_remarks.getText().toString());


                    // Builds and saves the product strings, then starts the save chain if the
                    // device is online.
                    getStrings();

                }
            }
        });

        edt_ai2_firstname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    inquirypreferance.saveFirstname(getApplicationContext(),edt_ai2_firstname.getText().toString());
                }
            }
        });

        edt_ai2_lastname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    inquirypreferance.saveLastname(getApplicationContext(),edt_ai2_lastname.getText().toString());
                }
            }
        });

        edt_ai2_phonenumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    inquirypreferance.saveContactPersonPhonenumber(getApplicationContext(), edt_ai2_phonenumber.getText().toString()); //ContactPersonPhonenumber
                }
            }
        });



        edt_ai2_remarks.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    inquirypreferance.saverequirements(getApplicationContext(),edt_ai2_remarks.getText().toString());
                }
            }
        });

    }


    /**
     * Reads the three local product tables into strings for insertinquiry. Deleted rows give only
     * their ids joined by "@". Inserted and updated rows give six fields joined by "$", with rows
     * joined by "@". Example: insert rows (3, product 7, Pen, 2, 10, 20) and (4, product 8, Ink,
     * 1, 5, 5) give "3$7$Pen$2$10$20@4$8$Ink$1$5$5". Product names must contain neither "$" nor
     * "@", since nothing escapes them.
     */
    private void getStrings() {

        database = new OfflineDatabase(getApplicationContext());

        insertinquiryArraylist = new ArrayList<>();

        try {

            //all delete productlist
            List<InquiryProductClass> lst1 = database.getAllDeleteInquiryProduct();
            // Reset before reading, so a second press of save does not append to the string from
            // the first one.
            deleteProductString = "";
            int k = lst1.size();
            if (lst1.size() > 0) {
                deleteinquiryArraylist = new ArrayList<>();
                for (int i = 0; i < lst1.size(); i++) {

                    InquiryProductClass eventClass;
                    eventClass = new InquiryProductClass(lst1.get(i).getId(),lst1.get(i).getInquiryid(),
                            lst1.get(i).getProductid(),lst1.get(i).getProductname(),lst1.get(i).getQty(),
                            lst1.get(i).getRate(),lst1.get(i).getTotalamount());
                    deleteinquiryArraylist.add(eventClass);

                    String po = String.valueOf(eventClass.getId());

                    // Every id is followed by "@". The last one is removed after all three tables
                    // are read.
                    deleteProductString = deleteProductString + po + "@";

                }

            }
            //all delete productlist


            //all insert productlist
            List<InquiryProductClass> lst2 = database.getAllInsertInquiryProduct();
            insertProductString = "";
            k = lst2.size();
            if (lst2.size() > 0) {
                insertinquiryArraylist = new ArrayList<>();
                for (int i = 0; i < lst2.size(); i++) {

                    InquiryProductClass eventClass;
                    eventClass = new InquiryProductClass(lst2.get(i).getId(),lst2.get(i).getInquiryid(),
                            lst2.get(i).getProductid(),lst2.get(i).getProductname(),lst2.get(i).getQty(),
                            lst2.get(i).getRate(),lst2.get(i).getTotalamount());
                    insertinquiryArraylist.add(eventClass);

                    // Field order is id, product id, name, quantity, rate, total. The inquiry id
                    // of the row is not included.
                    String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$" +
                            eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();

                    insertProductString = insertProductString + po + "@";
                }

            }
            //all insert productlist


            //all update productlist
            List<InquiryProductClass> lst3 = database.getAllUpdateInquiryProduct();
            updateProductString = "";
            k = lst3.size();
            if (lst3.size() > 0) {
                updateinquiryArraylist = new ArrayList<>();
                for (int i = 0; i < lst3.size(); i++) {

                    InquiryProductClass eventClass;
                    eventClass = new InquiryProductClass(lst3.get(i).getId(),lst3.get(i).getInquiryid(),
                            lst3.get(i).getProductid(),lst3.get(i).getProductname(),lst3.get(i).getQty(),
                            lst3.get(i).getRate(),lst3.get(i).getTotalamount());
                    updateinquiryArraylist.add(eventClass);

                    // Update rows use exactly the same six-field layout as insert rows.
                    String po = eventClass.getId() + "$" + eventClass.getProductid() + "$" + eventClass.getProductname() + "$" +
                            eventClass.getQty() + "$" + eventClass.getRate() + "$" + eventClass.getTotalamount();

                    updateProductString = updateProductString + po + "@";
                }

            }
            //all update productlist


        }catch (Exception e)
        {
            // A failure stops reading the remaining tables. Strings built up to that point are
            // still trimmed, saved and sent.
            e.printStackTrace();
        }

        System.out.println("STRING" + insertProductString);
        System.out.println("STRING" + deleteProductString);
        System.out.println("STRING" + updateProductString);

        // Removes only the final separator. Example: "5@9@" becomes "5@9". An empty string has no
        // "@" and stays "", which is what is sent when a table is empty.
        if(insertProductString.endsWith("@"))
        {
            insertProductString = insertProductString.substring(0, insertProductString.length()-1);
        }

        if(updateProductString.endsWith("@"))
        {
            updateProductString = updateProductString.substring(0, updateProductString.length()-1);
        }

        if(deleteProductString.endsWith("@"))
        {
            deleteProductString = deleteProductString.substring(0, deleteProductString.length()-1);
        }


        // Stored in preferences because insertinquiry reads every value it sends from there, not
        // from this method.
        inquirypreferance.saveProductString(getApplicationContext(),insertProductString);
        inquirypreferance.saveDeleteProductString(getApplicationContext(), deleteProductString);
        inquirypreferance.saveUpdateProductString(getApplicationContext(),updateProductString);


        // Offline, only a toast is shown. The strings stay in preferences and are rebuilt on the
        // next press.
        if (Utility.isInternetConnected(getApplicationContext())) {
            insertinquiry task = new insertinquiry();
            task.execute();
        } else {
            Toast.makeText(AddInquiry2Activity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }





    public static boolean isEmailValid(String email) {
        boolean isValid = false;

        String expression = "^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$";
        CharSequence inputStr = email;

        Pattern pattern = Pattern.compile(expression, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(inputStr);

        if (matcher.matches()) {
            isValid = true;
        }
        return isValid;
    }

    /**
     * Alert dialog for Prefix
     **/
    private void alertPrefix(final String items[], View v, final TextView field) {

        // Lists the given prefix names. The tap saves both the id and the name, and the field
        // shows the name.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiry2Activity.this);
        builder.setTitle("Select Prefix")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item

                        for (int i = 0; i < nameprefix.size(); i++) {
                            // items is a copy of nameprefix, so which indexes both lists. The name
                            // is still looked up by text, which picks the last index when names
                            // repeat. If nothing matches, the id from the previous pick, or 0 on a
                            // fresh screen, is kept.
                            if (nameprefix.get(i).toString().equals(items[which])) {
                                tempnameprefixID = nameprefixID.get(i);
                            }
                        }

                        field.setText(items[which]);
                        dialog.dismiss();

                        // Saved as a string. savenext treats "0" as no prefix picked, so a pick
                        // whose id is 0 would not pass.
                        inquirypreferance.saveprefixid(getApplicationContext(),String.valueOf(tempnameprefixID));
                        inquirypreferance.saveprefixname(getApplicationContext(),items[which]);


                    }
                });
        builder.show();

    }

    /**
     * Alert dialog for Customer Type
     **/
    private void alertCustomer(final String items[], View v, final TextView field) {

        // Lists customer types. The picked type's id later chooses between the partner and
        // customer stage 3 screens.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiry2Activity.this);
        builder.setTitle("Select Customer Type")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item

                        for (int i = 0; i < customer.size(); i++) {
                            // Same text lookup as the prefix picker. With repeated names the last
                            // matching id wins.
                            if (customer.get(i).toString().equals(items[which])) {
                                tempCustomerID = customerID.get(i);
                            }
                        }

                        field.setText(items[which]);
                        dialog.dismiss();

                        // From now on stage3, getAlertMessage routing and the header label read
                        // this id, where "1" means the partner screen and label.
                        inquirypreferance.savetypecustomerid(getApplicationContext(),String.valueOf(tempCustomerID));
                        inquirypreferance.savetypecustomername(getApplicationContext(),items[which]);

                    }
                });
        builder.show();

    }

    /**
     * Alert dialog for Required Product Domain
     **/
    private void alertProductDomain(final String items[], View v, final TextView field) {

        // Lists the product domains loaded by getProductDomain. A pick saves the domain and
        // reloads its groups.
        AlertDialog.Builder builder = new AlertDialog.Builder(AddInquiry2Activity.this);
        builder.setTitle("Select Required Product Domain")
                .setItems(items, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item

                        for (int i = 0; i < productdomain.size(); i++) {
                            // Looks up the domain id by name in the parallel list. If nothing
                            // matches, tempProductDomainID keeps its earlier value.
                            if (productdomain.get(i).toString().equals(items[which])) {
                                tempProductDomainID = productdomainID.get(i);
                            }
                        }

                        field.setText(items[which]);
                        // The id is saved first, because getProductGroup, started next, reads it to
                        // load the domain's groups. Changing the domain here does not clear the
                        // saved product groups.
                        inquirypreferance.saverequiredproductdomainid(getApplicationContext(),String.valueOf(tempProductDomainID));
                        inquirypreferance.saverequiredproductdomainname(getApplicationContext(),items[which]);
                        getProductGroup task1 = new getProductGroup();
                        task1.execute();
                        // The picker closes after the task has started. The task's own progress
                        // dialog then blocks input until the groups arrive.
                        dialog.dismiss();
                    }
                });
        builder.show();

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the inquiry list is opened and this screen finished, so
        // back leads to the list rather than to the previous stage.
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(),InquirylistActivity.class);
        startActivity(i);
        finish();
    }


    /*********************************** GET REQUIRED PRODUCT CATEGORY ADAPTER  ****************************************************/
    class getProductDomain extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Loads product domains into productdomain and productdomainID for the domain picker. A
         * non-cancelable progress dialog blocks the screen while the task runs.
         */
        private ProgressDialog progress;
        /**
         * Stays null when no response body was read. onPostExecute treats null as a connection
         * problem.
         */
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry2Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }


        @Override
        protected SoapObject doInBackground(Void... params) {
            // A SOAP 1.1 request. dotNet = true makes ksoap2 encode it the way .NET services
            // expect. Every request in this class also carries the saved Token and MachineCode.
            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_REQUIREDPRODUCT_CATEGORY);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            // Network and parsing errors are only printed, and bodyIn is still read below, which
            // leaves result null if no body was parsed. Only an exception outside the listed types
            // returns at once.
            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_REQUIREDPRODUCT_CATEGORY, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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
            // The progress dialog is dismissed on both the null and non-null paths before anything
            // else happens.
            if (result != null) {
                progress.dismiss();
                try {
                    // Connectivity is checked again after the reply. If it dropped meanwhile, the
                    // reply is ignored and only a toast is shown.
                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }else{

                        // Reply layout: property 0 holds IsSucceed. On success, its property 1,
                        // then that object's property 1, then its property 0 hold one child per
                        // row. The same walk is used by every task here that reads rows.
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

                            // The lists are replaced rather than appended, so a reload does not
                            // duplicate domains. A non-numeric ID stops the loop in the catch
                            // below, and the lists stay partly filled.
                            productdomain = new ArrayList<String>();
                            productdomainID= new ArrayList<Integer>();

                            for (int i = 0; i < count; i++) {

                                SoapObject soapResult = (SoapObject) result4.getProperty(i);

                                productdomain.add(soapResult.getPropertySafelyAsString("ProductCategoryName").toString());
                                productdomainID.add(Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString()));

                            }

                        } else {
                            // On failure the server's ErrorMessage is shown, and the earlier
                            // domain lists stay as they were.
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }






    /*********************************** GET USER1 ADAPTER  ****************************************************/
    class getUser1 extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Searches users of region tempRegionID whose names match filteruser1, and binds the names
         * to the first user field. It shows no progress dialog, so typing goes on while it runs.
         */
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_USERSBYREGION);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // ChannelID is the region id parsed in onCreate. Prefix is the text captured when the
            // search started, not the current field text.
            request.addProperty("ChannelID",tempRegionID);
            request.addProperty("Prefix",filteruser1);

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_USERSBYREGION, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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
                try {
                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        // Every exit path of this method resets flagloading1, which lets the
                        // watcher start the next search.
                        flagloading1 = 0;
                    }else{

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

                            // usertemp1 is replaced, so the drop-down shows only this search's
                            // names, while userlist1 keeps growing for the tap lookup.
                            usertemp1 = new ArrayList<String>();

                            for (int i = 0; i < count; i++) {

                                String username,userID;

                                SoapObject soapResult = (SoapObject) result4.getProperty(i);

                                username = soapResult.getPropertySafelyAsString("UserName").toString();
                                userID= soapResult.getPropertySafelyAsString("UserID").toString();

                                AssignUserClass userClass = new AssignUserClass(username,userID);

                                userlist1.add(userClass);
                                usertemp1.add(userClass.getUserName());

                            }

                            // A new adapter is set each time. The AutoCompleteTextView then
                            // filters these names against whatever text the field holds now.
                            adapteruser1 = new ArrayAdapter<>(AddInquiry2Activity.this,
                                    R.layout.citydropdown, usertemp1) ;

                            autotxt_ai2_assignuser1.setAdapter(adapteruser1);
                            flagloading1 = 0;
                            // Clearing the filter and flag here ends the in-flight state. The next
                            // keystroke with three or more characters starts a fresh search.
                            filteruser1 = "";


                        } else {
                            flagloading1 = 0;
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    flagloading1 = 0;
                }
            } else {
                flagloading1 = 0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }//GetUser1End



    /*********************************** GET PARTNER ADAPTER  ****************************************************/
    class getPartner extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Same flow as getUser1 but for partners. It uses flagloadingp and prefix, reads rows with
         * ChannelPartnerName and ID, and fills partnerlist and partnertemp.
         */
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_PARTNERBYREGION);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            request.addProperty("ChannelID",tempRegionID);
            // prefix is the partner search text set by the partner watcher.
            request.addProperty("Prefix",prefix);

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PARTNERBYREGION, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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
                try {
                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        flagloadingp = 0;
                    }else{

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

                            // Only this search's names are shown, while partnerlist keeps every
                            // row for matching a tapped name.
                            partnertemp = new ArrayList<String>();

                            for (int i = 0; i < count; i++) {

                                String partnername, partnerID;

                                SoapObject soapResult = (SoapObject) result4.getProperty(i);

                                partnername = soapResult.getPropertySafelyAsString("ChannelPartnerName").toString();
                                partnerID= soapResult.getPropertySafelyAsString("ID").toString();

                                AssignPartnerClass userClass = new AssignPartnerClass(partnername,partnerID);

                                partnerlist.add(userClass);
                                partnertemp.add(userClass.getPartnerName());


                            }
                            adapterpartner = new ArrayAdapter<>(AddInquiry2Activity.this,
                                    R.layout.citydropdown, partnertemp) ;

                            // The partner flag and search text are cleared only after the adapter
                            // is in place, so a new search cannot start against a half-built list.
                            autotxt_ai2_assignPartner.setAdapter(adapterpartner);
                            flagloadingp = 0;
                            prefix = "";

                        }else{
                            flagloadingp = 0;
                        }



                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    flagloadingp = 0;
                }
            } else {
                flagloadingp = 0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }//GetPartnerEnd




    /*********************************** GET USER2 ADAPTER  ****************************************************/
    class getUser2 extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Same as getUser1 for the second user field, with its own flag, filter and lists. The
         * static usertemp2 is still shared across instances.
         */
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_USERSBYREGION);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            request.addProperty("ChannelID",tempRegionID);
            // Prefix is filteruser2 as it was when the watcher started this task.
            request.addProperty("Prefix",filteruser2);

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_USERSBYREGION, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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
                try {
                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        flagloading2 = 0;
                    }else{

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

                            // Replacing usertemp2 limits suggestions to this result, while
                            // userlist2 keeps growing for the tap lookup.
                            usertemp2 = new ArrayList<String>();

                            for (int i = 0; i < count; i++) {

                                String username,userID;

                                SoapObject soapResult = (SoapObject) result4.getProperty(i);

                                username = soapResult.getPropertySafelyAsString("UserName").toString();
                                userID= soapResult.getPropertySafelyAsString("UserID").toString();

                                AssignUserClass userClass = new AssignUserClass(username,userID);

                                userlist2.add(userClass);
                                usertemp2.add(userClass.getUserName());

                            }

                            adapteruser2 = new ArrayAdapter<>(AddInquiry2Activity.this,
                                    R.layout.citydropdown, usertemp2) ;

                            autotxt_ai2_assignuser2.setAdapter(adapteruser2);
                            // Reset on success as in every other exit path, so the second field
                            // can search again.
                            flagloading2 = 0;
                            filteruser2 = "";
                        }else{
                            flagloading2 = 0;
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    flagloading2 = 0;
                }
            } else {
                flagloading2 = 0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }//GetUser2End

    /*********************************** GET REQUIREDPRODUCTGROUPBYID ADAPTER  ****************************************************/
    class getProductGroup extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Loads the groups of the saved domain and rebuilds productgrouplist, marking rows whose
         * id is among the saved group ids as checked.
         */
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry2Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }


        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/",Utility.GET_REQUIREDPRODUCT_GROUPBYID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // Read from preferences when the request is built on the background thread, so the id
            // saved at that moment is sent.
            request.addProperty("ProductCategoryID",inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_REQUIREDPRODUCT_GROUPBYID, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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
                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }else{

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

                            // Replaced only after a successful reply. After a failed load, the
                            // checklist still shows whatever list was there before.
                            productgrouplist = new ArrayList<>();

                            for (int i = 0; i < count; i++) {

                                String name;
                                int id;

                                SoapObject soapResult = (SoapObject) result4.getProperty(i);

                                name = soapResult.getPropertySafelyAsString("ProductGroupName").toString();
                                // parseInt throws for a non-numeric ID, which ends the loop in the
                                // catch below with a partly filled list.
                                id = Integer.parseInt(soapResult.getPropertySafelyAsString("ID").toString());

                                // A row whose id is one of the saved comma-separated ids starts
                                // checked, so reopening the dialog shows the earlier choice.
                                if(Arrays.asList(inquirypreferance.getrequiredproductgroupid(getApplicationContext()).split(",")).contains(String.valueOf(id))){
                                    // The comparison uses whole split tokens. With "5,19" saved,
                                    // row 9 starts unchecked and row 19 checked. With "0" saved,
                                    // no row with a positive id starts checked.
                                    productgrouplist.add(new ProductGroupClass(id, name, true));
                                }else{
                                    productgrouplist.add(new ProductGroupClass(id, name, false));
                                }


                            }

                        }else{
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }//GetProductGroupEnd



    /*********************************** INSERT INQUIRY  ****************************************************/

    class insertinquiry extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Sends the whole inquiry as a QualifiedData command. Values are read from preferences,
         * not the views. On success it stores the returned ID and starts getProducttask.
         */
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry2Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }


        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/",Utility.INSERT_UPDATE_INQUIRY_V2);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // LeadID is the saved inquiry id. On success it is replaced by the ID in the reply,
            // which later tasks then send.
            request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
            request.addProperty("CompanyName",inquirypreferance.getCompanyname(getApplicationContext()));
            request.addProperty("EmailID",inquirypreferance.getemail(getApplicationContext()));
            // Some values are fixed here: PhoneNo and Website are sent as "", and DesignationID is
            // 0.
            request.addProperty("PhoneNo","");
            request.addProperty("ChannelID",inquirypreferance.getRegionId(getApplicationContext()));
            request.addProperty("IndustryID",inquirypreferance.getindustryid(getApplicationContext()));
            request.addProperty("IndustryClassificationID",inquirypreferance.getIndustryClassiId(getApplicationContext()));
            request.addProperty("Website","");
            request.addProperty("LeadSourceID",inquirypreferance.getLeadSourceid(getApplicationContext()));
            request.addProperty("LeadSourceName",inquirypreferance.getLeadSourcename(getApplicationContext()));
            request.addProperty("CampaignTypeID",inquirypreferance.getCampaignTypeid(getApplicationContext()));
            request.addProperty("CampaignID",inquirypreferance.getCampaignid(getApplicationContext()));
            request.addProperty("LeadSourceWebsiteID",inquirypreferance.getDigitalmediaid(getApplicationContext()));
            request.addProperty("LeadSourceBDOBMID",inquirypreferance.getBDOId(getApplicationContext()));
            request.addProperty("PrefixID",inquirypreferance.getprefixid(getApplicationContext()));
            request.addProperty("FirstName",inquirypreferance.getFirstname(getApplicationContext()));
            request.addProperty("LastName",inquirypreferance.getLastName(getApplicationContext()));
            request.addProperty("ContactPersonNumber",inquirypreferance.getContactPersonPhonenumber(getApplicationContext()));
            request.addProperty("ContactPersonEmailID",inquirypreferance.getContactPersonEmail(getApplicationContext()));
            request.addProperty("DesignationID",0);
            request.addProperty("Street",inquirypreferance.getStreet(getApplicationContext()));
            request.addProperty("CityName",inquirypreferance.getCityname(getApplicationContext()));
            request.addProperty("StateName",inquirypreferance.getStatename(getApplicationContext()));
            request.addProperty("CountryName",inquirypreferance.getCountryname(getApplicationContext()));
            request.addProperty("PostalCode",inquirypreferance.getZipcode(getApplicationContext()));
            request.addProperty("InquiryTypeID",inquirypreferance.gettypecustomerid(getApplicationContext()));
            request.addProperty("InquiryTypeName",inquirypreferance.gettypecustomername(getApplicationContext()));
            request.addProperty("RequiredProductDomainID",inquirypreferance.getrequiredproductdomainid(getApplicationContext()));
            request.addProperty("RequiredProductGroupID",inquirypreferance.getrequiredproductgroupid(getApplicationContext()));
            request.addProperty("Requirement",inquirypreferance.getRequirements(getApplicationContext()));
            // The old assignee and partner ids are always sent as 0, and the Re* ids carry the
            // current picks from preferences.
            request.addProperty("OldAssignUserID1",0);
            request.addProperty("ReAssignUserID1",inquirypreferance.getAssignUser1Id(getApplicationContext()));
            request.addProperty("AssignUserName1",inquirypreferance.getAssignUser1Name(getApplicationContext()));
            request.addProperty("OldAssignUserID2",0);
            request.addProperty("ReAssignUserID2",inquirypreferance.getAssignUser2Id(getApplicationContext()));
            request.addProperty("AssignUserName2",inquirypreferance.getAssignUser2Name(getApplicationContext()));
            request.addProperty("OldAssignPartnerID",0);
            request.addProperty("ReAssignPartnerID",inquirypreferance.getAssignPartnerId(getApplicationContext()));
            request.addProperty("PartnerActivityID",inquirypreferance.getPartnerActivityId(getApplicationContext()));
            request.addProperty("PartnerInvoiceNo",inquirypreferance.getPartnerinvoiceno(getApplicationContext()));
            request.addProperty("PartnerProductDomainID",inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
            request.addProperty("PartnerProductDomainName",inquirypreferance.getPartnerProductDomainName(getApplicationContext()));
            request.addProperty("PartnerProductGroupID",inquirypreferance.getPartnerProductGroupID(getApplicationContext()));
            request.addProperty("PartnerProductGroupName",inquirypreferance.getPartnerProductGroupName(getApplicationContext()));
            request.addProperty("PartnerRatingID",inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
            request.addProperty("PartnerRatingName",inquirypreferance.getPartnerInterestLevelname(getApplicationContext()));
            request.addProperty("PartnerTypeOfProspectID",inquirypreferance.getPartnerprospecttypeid(getApplicationContext()));
            request.addProperty("PartnerIndirectPartnerID",inquirypreferance.getPartnerSupplypointid(getApplicationContext()));
            request.addProperty("CustomerActivityID",inquirypreferance.getCustomerActivityId(getApplicationContext()));
            request.addProperty("CustomerSolutionRequired",inquirypreferance.getCustomerSolutionRequired(getApplicationContext()));
            request.addProperty("CustomerPurchaseBudget","");
            request.addProperty("CustomerRatingID",inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));
            request.addProperty("CustomerRatingName",inquirypreferance.getCustomerInterestLevelname(getApplicationContext()));
            request.addProperty("CustomerCurrencyID",inquirypreferance.getCustomerCurrencyid(getApplicationContext()));
            request.addProperty("CustomerProductDomainID",inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
            request.addProperty("CustomerProductDomainName",inquirypreferance.getCustomerProductDomainname(getApplicationContext()));
            request.addProperty("CustomerPricebookLevelID",inquirypreferance.getCustomerlevelid(getApplicationContext()));
            request.addProperty("CustomerOrderValue",inquirypreferance.getCustomerOrderValue(getApplicationContext()));

            // Built by getStrings, which saves these strings just before starting this task.
            request.addProperty("InsertProductData",inquirypreferance.getProductString(getApplicationContext()));
            request.addProperty("UpdateProductData",inquirypreferance.getUpdateProductString(getApplicationContext()));
            request.addProperty("DeleteProductData",inquirypreferance.getDeleteProductString(getApplicationContext()));

            // Fixed command and stage values for this screen: raw and qualified flags 1, prospect
            // flag 0. Stage 3 values are sent as they currently stand in preferences.
            request.addProperty("CommandName","QualifiedData");
            request.addProperty("IsRawData",1);
            request.addProperty("IsQualifiedData",1);
            request.addProperty("IsProspectData",0);
            request.addProperty("CustomerQuotationFilename","");
            request.addProperty("QuotationStatusID",inquirypreferance.getquotationid(getApplicationContext()));
            request.addProperty("RequiredProductGroupName",inquirypreferance.getrequiredproductgroupname(getApplicationContext()));
            request.addProperty("CustomerStatusProductGroupName",inquirypreferance.getrequiredproductgroupnamecus(getApplicationContext()));
            request.addProperty("CustomerStatusProductGroupID",inquirypreferance.getrequiredproductgroupidcus(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_INQUIRY_V2, mySoapEnvelop);

            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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

                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }else{

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

                            Toast.makeText(AddInquiry2Activity.this, "Qualified Data Inserted Successfully", Toast.LENGTH_SHORT).show();
                            // The returned ID is saved before getProducttask starts, because that
                            // task sends it as LeadID.
                            inquirypreferance.saveinquiryid(getApplicationContext(), soapObject.getProperty("ID").toString());

                            if (Utility.isInternetConnected(getApplicationContext())) {
                                getProducttask task = new getProducttask();
                                task.execute();
                            }


                        } else {

                            // On failure, LeadActiveViewIndex is read without a hasProperty check,
                            // and ErrorMessage is shown if present. "1" opens the first step, "3"
                            // the customer stage 3 screen and "4" the partner one. Any other value
                            // keeps this screen.
                            String  activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();

                            if(soapObject.hasProperty("ErrorMessage"))
                                Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();

                            if(activeviewindex.equalsIgnoreCase("1")){
                                Intent i= new Intent(getApplicationContext(),AddInquiryActivity.class);
                                startActivity(i);
                                finish();
                            }else if(activeviewindex.equalsIgnoreCase("3"))
                            {
                                Intent i= new Intent(getApplicationContext(),AddInquiry3_CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }else if(activeviewindex.equalsIgnoreCase("4"))
                            {
                                Intent i= new Intent(getApplicationContext(),AddInquiry3_PartnerActivity.class);
                                startActivity(i);
                                finish();
                            }

                        }
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /************************************ Fetch Product List  ***********************************/
    class getProducttask extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Reloads the inquiry's product lines from the server into the local update table, then
         * starts getAlertMessage. This always happens unless the connectivity recheck fails, or an
         * exception occurs while offline.
         */
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry2Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GETINQUIRY_PRODUCTDETAILS);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // After a successful insert, this is the ID from the server's reply.
            request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GETINQUIRY_PRODUCTDETAILS, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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

                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }else{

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


                            database = new OfflineDatabase(getApplicationContext());
                            // Empties the three local product tables before refilling the update
                            // table from the server, so it mirrors the server's product list for
                            // this inquiry and the lines just sent are not sent again.
                            database.deleteUpdateProductInquiry();
                            database.deleteInsertProductInquiry();
                            database.deleteDeleteProductInquiry();


                            // Each server row becomes a local update row, so the product screens
                            // next see these lines as existing rather than new.
                            for (int i = 0; i < count; i++) {

                                SoapObject soapResult = (SoapObject) result4.getProperty(i);

                                int id,inquiryid,productid;
                                String productname;
                                int qty;
                                String rate,totalamount;

                                // Missing fields use the defaults shown. A missing ID gives "",
                                // which Integer.valueOf rejects, so the catch below ends the loop
                                // and leaves the rows inserted so far.
                                inquiryid = Integer.valueOf(soapResult.getPropertySafelyAsString("LeadID", "0"));
                                productid = Integer.valueOf(soapResult.getPropertySafelyAsString("ProductID", "0"));
                                productname = soapResult.getPropertySafelyAsString("ProductName", "");
                                id = Integer.valueOf(soapResult.getPropertySafelyAsString("ID", ""));
                                // Quantity is read as a decimal and cut to int. Example: "2.75"
                                // becomes 2. Rate and total are kept as the strings received.
                                Double dqt = Double.valueOf(soapResult.getPropertySafelyAsString("Quantity", "0.0"));
                                qty = dqt.intValue();
                                rate = soapResult.getPropertySafelyAsString("Rate", "0.0");
                                totalamount = soapResult.getPropertySafelyAsString("TotalAmount", "0.0");


                                // The inquiry id of the stored row comes from preferences, not
                                // from the row's LeadID field.
                                database.insert_UpdateProduct( new InquiryProductClass(id, Integer.valueOf(inquirypreferance.getInquiryid(getApplicationContext()))
                                        , productid, productname, qty, rate, totalamount));
                            }


                            getAlertMessage task = new getAlertMessage();
                            task.execute();


                        }else{
                            // A reply with IsSucceed false also moves on, so the alert step and
                            // its navigation still run.
                            getAlertMessage task = new getAlertMessage();
                            task.execute();
                        }



                    }

                } catch (Exception e) {
                    // A parsing failure still moves on to the alert step, but only when online.
                    if (Utility.isInternetConnected(getApplicationContext())) {
                        getAlertMessage task = new getAlertMessage();
                        task.execute();
                    }
                    e.printStackTrace();
                }
            } else {
                progress.dismiss();
                // With no reply at all, the chain also continues to the alert step, and a
                // connection toast is shown.
                getAlertMessage task = new getAlertMessage();
                task.execute();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }//GetProductTaskEnd


    /************************************ UPDATE ALERT MESSAGE ***********************************/


    class getAlertMessage extends AsyncTask<Void, Void, SoapObject> {

        /**
         * Last call of the save chain. It sends the inquiry id with the saved partner and customer
         * values, then opens the screen named by LeadActiveViewIndex.
         */
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(AddInquiry2Activity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALERT_INQUIRY);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            request.addProperty("LeadID",inquirypreferance.getInquiryid(getApplicationContext()));
            request.addProperty("PartnerRatingID",inquirypreferance.getPartnerInterestLevelid(getApplicationContext()));
            request.addProperty("PartnerProductDomainID",inquirypreferance.getPartnerProductDomainID(getApplicationContext()));
            request.addProperty("PartnerActivityName",inquirypreferance.getPartnerActivityName(getApplicationContext()));
            request.addProperty("CustomerProductDomainID",inquirypreferance.getCustomerProductDomainid(getApplicationContext()));
            request.addProperty("CustomerRatingID",inquirypreferance.getCustomerInterestLevelid(getApplicationContext()));

            System.out.println(Utility.URL);

            mySoapEnvelop.setOutputSoapObject(request);

            try {

                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALERT_INQUIRY, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (java.net.SocketTimeoutException e) {
                e.printStackTrace();
            } catch (java.net.SocketException e) {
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

                    if(!Utility.isInternetConnected(getApplicationContext())){
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }else{

                        SoapObject soapObject = (SoapObject) result.getProperty(0);
                        System.out.println(soapObject.getProperty("IsSucceed"));

                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

                            // Routing on LeadActiveViewIndex. "2" and "3" mark stages 1 and 2 as
                            // saved and copy the required domain into the customer domain, then
                            // open this screen or the customer stage 3 screen. "4" opens the
                            // partner screen and leaves the flags alone. Other values stay here.
                            String activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();

                            if(soapObject.hasProperty("ErrorMessage"))
                            {
                                Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                            }


                            if(activeviewindex.equalsIgnoreCase("2")){

                                inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
                                inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");

                                // The customer stage starts from the domain chosen on this screen.
                                // It is saved under the customer domain keys that the alert
                                // request sends.
                                inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

                                inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainname(getApplicationContext()));

                                // Reopening this activity runs onCreate again with stage 2 saved,
                                // so the header now shows stage 3 and the customer type is locked.
                                Intent i = new Intent(getApplicationContext(), AddInquiry2Activity.class);
                                startActivity(i);
                                finish();

                            }else if(activeviewindex.equalsIgnoreCase("3")){
                                inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
                                inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");

                                inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

                                inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainname(getApplicationContext()));


                                Intent i = new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }else if(activeviewindex.equalsIgnoreCase("4")){
                                // Unlike "2" and "3", this route neither sets the stage flags nor
                                // copies the domain.
                                Intent i = new Intent(getApplicationContext(), AddInquiry3_PartnerActivity.class);
                                startActivity(i);
                                finish();
                            }

                        }else{
                            // A failed reply takes the same routes as a successful one. Here the
                            // error message is shown after the new screen is started rather than
                            // before.
                            String activeviewindex = soapObject.getProperty("LeadActiveViewIndex").toString();

                            if(activeviewindex.equalsIgnoreCase("2")){

                                inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
                                inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");

                                inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

                                inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainname(getApplicationContext()));

                                Intent i = new Intent(getApplicationContext(), AddInquiry2Activity.class);
                                startActivity(i);
                                finish();

                            }else if(activeviewindex.equalsIgnoreCase("3")){
                                inquirypreferance.saveinquirystage1saved(getApplicationContext(), "1");
                                inquirypreferance.saveinquirystage2saved(getApplicationContext(), "1");

                                inquirypreferance.saveCustomerproductDomainid(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainid(getApplicationContext()));

                                inquirypreferance.saveCustomerproductDomainname(getApplicationContext(),
                                        inquirypreferance.getrequiredproductdomainname(getApplicationContext()));

                                Intent i = new Intent(getApplicationContext(), AddInquiry3_CustomerActivity.class);
                                startActivity(i);
                                finish();
                            }else if(activeviewindex.equalsIgnoreCase("4")){
                                Intent i = new Intent(getApplicationContext(), AddInquiry3_PartnerActivity.class);
                                startActivity(i);
                                finish();
                            }

                            if(soapObject.hasProperty("ErrorMessage"))
                            {
                                Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                            }

                        }

                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no reply, only the progress dialog is closed and a toast is shown. The
                // stage flags stay unchanged, and the user stays on this screen.
                progress.dismiss();

                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }



}
