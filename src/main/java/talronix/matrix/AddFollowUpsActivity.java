/*
 * Runs the form that creates one follow-up and sends it to a SOAP service. Each pick list is
 * filled by an AsyncTask that calls the service with the stored token and device ID, walks the
 * reply down to its rows, and appends each row's name and ID to a pair of lists. Picking an entry
 * saves both the name and the ID to preferances at once. Inquiry types, sources and product
 * domains load when the screen opens. Call types, contacts and product groups load only after
 * their parent (inquiry type, customer/partner, product domain) is chosen, and choosing a new
 * parent clears the child; customer/partner suggestions come from typing. Save checks the stored
 * draft's required keys, then insertfollowup sends the draft and returns to FollowUpsListActivity
 * on success.
 */
package talronix.matrix;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

/**
 * New follow-up form. Its draft is the 17 follow-up keys of preferances, which
 * Utility.followupfunctionpref resets before FollowUpsListActivity opens this screen: every
 * choice is saved to its key as soon as it is made, and the save sends
 * InsertOrUpdateInquiryFollowUp from the keys with FollowUpID 0.
 */
public class AddFollowUpsActivity extends NavigationHeader {

    /**
     * Typed entry for the customer/partner. Its text drives the suggestion lookup, and only a
     * picked suggestion fills the stored customer/partner ID.
     */
    AutoCompleteTextView auto_afu_customerpartner;
    /**
     * Pick-list fields. Each one opens a list dialog when clicked and shows the name chosen there;
     * the matching ID is kept only in preferances.
     */
    EditText edt_afu_inquirytype,edt_afu_calltype,edt_afu_contact,edt_afu_source,edt_afu_productdomain,edt_afu_productgroup;
    /**
     * The visit date field opens a date picker. The other two fields are free text, copied to
     * preferances on every change.
     */
    EditText edt_afu_visitdate,edt_afu_pointdiscussion,edt_afu_followupaction;
    Button btn_afu_save;
    /**
     * Day the visit date picker opens on. It starts as today and then holds the last picked day.
     */
    Calendar c;

    /**
     * Each name list has a matching id list at the same indexes.
     */
    private ArrayList<String> customerpartner = new ArrayList<String>();
    /**
     * IDs are found by looking up the picked name in the name list, so each pair must keep the
     * same order. Every loader below appends a row's name and ID together for this reason.
     */
    private ArrayList<Integer> customerpartnerID = new ArrayList<Integer>();
    private ArrayList<String> inquirytype = new ArrayList<String>();
    private ArrayList<Integer> inquirytypeID = new ArrayList<Integer>();
    private ArrayList<String> calltype = new ArrayList<String>();
    private ArrayList<Integer> calltypeID = new ArrayList<Integer>();
    private ArrayList<String> contact = new ArrayList<String>();
    private ArrayList<Integer> contactID = new ArrayList<Integer>();
    private ArrayList<String> source = new ArrayList<String>();
    private ArrayList<Integer> sourceID = new ArrayList<Integer>();
    private ArrayList<String> productdomain = new ArrayList<String>();
    private ArrayList<Integer> productdomainID = new ArrayList<Integer>();
    private ArrayList<String> productgroup = new ArrayList<String>();
    private ArrayList<Integer> productgroupID = new ArrayList<Integer>();

    /**
     * Built anew from customerpartner after each successful suggestion reply and set on
     * auto_afu_customerpartner.
     */
    ArrayAdapter<String> adapter;
    /**
     * Text for the next getCustomerPartner request. onTextChanged sets it just before creating
     * such a task, and resets it to "" on every keystroke; a successful reply also resets it.
     */
    String prefix="";
    /**
     * 1 while a customer/partner lookup is in flight; keys typed meanwhile start no new lookup.
     */
    int flagloading=0;

    /**
     * Binds the form and starts the lists that need no earlier choice. It then wires each field to
     * its dialog, picker or preference key.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The form is inflated into frameLayout, and the drawer row at position is checked; both
        // come from NavigationHeader.
        getLayoutInflater().inflate(R.layout.activity_addfollowups, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Add Follow Up");
        ab.setHomeButtonEnabled(true);

        auto_afu_customerpartner = (AutoCompleteTextView)findViewById(R.id.auto_afu_customerpartner);
        edt_afu_inquirytype = (EditText)findViewById(R.id.edt_afu_inquirytype);
        edt_afu_calltype = (EditText)findViewById(R.id.edt_afu_calltype);
        edt_afu_contact = (EditText)findViewById(R.id.edt_afu_contact);
        edt_afu_source = (EditText)findViewById(R.id.edt_afu_source);
        edt_afu_productdomain = (EditText)findViewById(R.id.edt_afu_productdomain);
        edt_afu_productgroup = (EditText)findViewById(R.id.edt_afu_productgroup);
        edt_afu_visitdate = (EditText)findViewById(R.id.edt_afu_visitdate);
        edt_afu_pointdiscussion = (EditText)findViewById(R.id.edt_afu_pointdiscussion);
        edt_afu_followupaction = (EditText)findViewById(R.id.edt_afu_followupaction);
        btn_afu_save = (Button)findViewById(R.id.btn_afu_save);

        // Calendar.getInstance() gives the current day, so the first picker shows today.
        c = Calendar.getInstance();

        // Only the three lists that depend on no other choice load here, and each task shows its
        // own non-cancelable progress dialog. Offline, nothing is requested and those lists stay
        // empty, so their dialogs list no items until the screen is opened again.
        if(Utility.isInternetConnected(getApplicationContext())){
            getInquiryType task = new getInquiryType();
            task.execute();
            getSource task1 = new getSource();
            task1.execute();
            getProductDomain task2 = new getProductDomain();
            task2.execute();
        }

        // Watches typing in the customer/partner field both to start suggestion lookups and to
        // drop a stored choice once the text changes.
        auto_afu_customerpartner.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit clears the saved customer/partner. A name typed out in full but never
                // picked from the suggestions therefore leaves the ID at "0", and Save stops with
                // "Please Select Customer/Partner *". onItemClick below sets the ID again when a
                // suggestion is picked.
                preferances.saveCustomerPartnerIDFollowUp(getApplicationContext(), "0");
                preferances.saveCustNameFollowUp(getApplicationContext(), "");
                prefix="";
                // A lookup needs at least two characters and no lookup already running. Example:
                // "a" starts nothing and "ab" sends "ab". Then "abc", typed while that request
                // runs, starts nothing and leaves prefix as "". After the reply, the next change,
                // such as "abcd", sends its full text.
                if(s.toString().length()>=2){
                    if(flagloading==0){
                        prefix = s.toString();
                        // Set before the task starts. Every path of
                        // getCustomerPartner.onPostExecute sets it back to 0, which lets the next
                        // keystroke start a new lookup.
                        flagloading=1;
                        // The task copies prefix into requestPrefix when it is constructed here,
                        // on the UI thread. Later keystrokes that reset prefix therefore do not
                        // change the text this request sends.
                        getCustomerPartner task = new getCustomerPartner();
                        task.execute();
                    }
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        auto_afu_customerpartner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // The ID is found by name in the latest suggestion rows. The loop does not stop at
                // the first match, so with equal names the later row's ID wins, and a name missing
                // from the list gives 0. Example: names [X, Y, X] with IDs [4, 6, 8] give 8 for X.
                String name = parent.getItemAtPosition(position).toString();
                int tempid=0;
                for(int i=0;i<customerpartner.size();i++){
                    if(customerpartner.get(i).equals(name)){
                        tempid=customerpartnerID.get(i);
                    }
                }
                preferances.saveCustomerPartnerIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.saveCustNameFollowUp(getApplicationContext(), name);

                // Contacts belong to one customer/partner, so the chosen contact is cleared and
                // the list is loaded for the new one.
                preferances.savecontactIDFollowUp(getApplicationContext(), "0");
                preferances.savecontactNameFollowUp(getApplicationContext(), "");
                edt_afu_contact.setText("");
                // Offline, no request is made, and the contact list keeps whatever rows it already
                // held.
                if(Utility.isInternetConnected(getApplicationContext())){
                    getContact task = new getContact();
                    task.execute();
                }
            }
        });

        edt_afu_inquirytype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // toArray gives the dialog its own array of the current names, so a later reload
                // of the list does not change the rows of an open dialog.
                String[] items = inquirytype.toArray(new String[inquirytype.size()]);
                alertInquiryType(items,v,edt_afu_inquirytype);
            }
        });

        edt_afu_calltype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Call types are requested per inquiry type, so the dialog stays closed while the
                // stored inquiry type ID is still "0".
                if(preferances.getInquiryIDFollowUp(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddFollowUpsActivity.this, "Select Inquiry Type first !", Toast.LENGTH_SHORT).show();
                }else{
                    String[] items = calltype.toArray(new String[calltype.size()]);
                    alertCallType(items,v,edt_afu_calltype);
                }
            }
        });

        edt_afu_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Contacts are requested per customer/partner, so the dialog stays closed while
                // the stored customer/partner ID is "0". That ID is "0" again after any edit of
                // the customer/partner text.
                if(preferances.getCustomerPartnerIDFollowUp(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddFollowUpsActivity.this, "Select Customer/Partner first !", Toast.LENGTH_SHORT).show();
                }else{
                    String[] items = contact.toArray(new String[contact.size()]);
                    alertContact(items,v,edt_afu_contact);
                }
            }
        });

        edt_afu_source.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sources need no earlier choice; the dialog lists whatever the startup getSource
                // task loaded, or nothing if it did not run or failed.
                String[] items = source.toArray(new String[source.size()]);
                alertSource(items,v,edt_afu_source);
            }
        });

        edt_afu_productdomain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product domains also load at startup. A pick here clears and reloads the product
                // group list in alertProductDomain.
                String[] items = productdomain.toArray(new String[productdomain.size()]);
                alertProductDomain(items,v,edt_afu_productdomain);
            }
        });

        edt_afu_productgroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Product groups are requested per product domain, so the dialog stays closed
                // while the stored product domain ID is "0".
                if(preferances.getProductDomainIDFollowUp(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddFollowUpsActivity.this, "Select Product Domain first !", Toast.LENGTH_SHORT).show();
                }else{
                    String[] items = productgroup.toArray(new String[productgroup.size()]);
                    alertProductGroup(items,v,edt_afu_productgroup);
                }
            }
        });

        edt_afu_visitdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker opens on the day held in c: today at first, then the last day picked.
                new DatePickerDialog(AddFollowUpsActivity.this, gvisitdate, c
                        .get(Calendar.YEAR), c.get(Calendar.MONTH),
                        c.get(Calendar.DAY_OF_MONTH)).show();
            }
        });

        // Points of discussion and follow-up action are written to preferances on each edit.
        // insertfollowup reads them from there, not from the fields, so the draft always holds the
        // current text.
        edt_afu_pointdiscussion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                preferances.savepointdiscussionFollowUp(getApplicationContext(), s.toString());
            }
        });

        edt_afu_followupaction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
            @Override
            public void afterTextChanged(Editable s) {
                preferances.saveFollowUpAction(getApplicationContext(), s.toString());
            }
        });

        // Only customer/partner, inquiry type, call type and visit date are required. They are
        // checked in this order, so the toast names the first one missing. Contact, source,
        // product domain and product group are sent as stored, which is "0" when unset.
        btn_afu_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(preferances.getCustomerPartnerIDFollowUp(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddFollowUpsActivity.this, "Please Select Customer/Partner *", Toast.LENGTH_SHORT).show();
                }
                else if(preferances.getInquiryIDFollowUp(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddFollowUpsActivity.this, "Please Select Inquiry Type *", Toast.LENGTH_SHORT).show();
                }
                else if(preferances.getCallTypeIDFollowUp(getApplicationContext()).equalsIgnoreCase("0")){
                    Toast.makeText(AddFollowUpsActivity.this, "Please Select Call Type *", Toast.LENGTH_SHORT).show();
                }
                else if(preferances.getDateVisitFollowUp(getApplicationContext()).isEmpty()){
                    Toast.makeText(AddFollowUpsActivity.this, "Please Select Visit Date *", Toast.LENGTH_SHORT).show();
                }
                else if(Utility.isInternetConnected(getApplicationContext())){
                    insertfollowup task = new insertfollowup();
                    task.execute();
                }
                else{
                    Toast.makeText(AddFollowUpsActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes the chosen day into c, so the picker opens on it next time, and saves it as
     * dd-MM-yyyy.
     */
    final DatePickerDialog.OnDateSetListener gvisitdate = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker and Calendar both count months from 0, so monthOfYear passes straight
            // through. Example: dayOfMonth 5 with monthOfYear 2 formats as "05-03-" followed by
            // the four-digit year.
            c.set(Calendar.YEAR, year);
            c.set(Calendar.MONTH, monthOfYear);
            c.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String myFormat = "dd-MM-yyyy";
            SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
            // The field and the preference get the same dd-MM-yyyy text. insertfollowup sends the
            // preference value as FollowUpDate.
            edt_afu_visitdate.setText(sdf.format(c.getTime()));
            preferances.saveDateVisitFollowUp(getApplicationContext(), sdf.format(c.getTime()));
        }
    };

    /**
     * Back always leads to a newly started FollowUpsListActivity, whatever lies under this screen
     * in the back stack. super.onBackPressed() already finishes this activity, and the draft in
     * preferances is left as it is.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),FollowUpsListActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Lists the inquiry type names, then stores the picked one's name and ID. Because call types
     * depend on the inquiry type, it then clears the call type and reloads its list.
     */
    private void alertInquiryType(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowUpsActivity.this);
        builder.setTitle("Select Inquiry Type").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int tempid=0;
                // The ID is matched by name, not by the which index. With duplicate names the last
                // row's ID wins, and a name no longer in the list gives 0, which Save then treats
                // as no inquiry type chosen.
                for(int i=0;i<inquirytype.size();i++){
                    if(inquirytype.get(i).toString().equals(items[which])){
                        tempid=inquirytypeID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
                preferances.saveInquiryIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.saveInquiryNameFollowUp(getApplicationContext(), items[which]);
                // Call types belong to one inquiry type, so the chosen one is cleared and the
                // list is loaded again for the new type.
                preferances.saveCallTypeIDFollowUp(getApplicationContext(), "0");
                preferances.saveCallTypeFollowUp(getApplicationContext(), "");
                edt_afu_calltype.setText("");
                // Offline, the previous call types stay in the list even though the stored call
                // type is already "0".
                if(Utility.isInternetConnected(getApplicationContext())){
                    getCallType task = new getCallType();
                    task.execute();
                }
            }
        }).show();
    }

    /**
     * Stores the picked call type's name and ID. The names come from getCallType for the inquiry
     * type stored when that task ran.
     */
    private void alertCallType(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowUpsActivity.this);
        builder.setTitle("Select Call Type").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int tempid=0;
                // Matched by name like the other pickers, so a duplicate name takes the later
                // row's ID and an unknown name gives 0.
                for(int i=0;i<calltype.size();i++){
                    if(calltype.get(i).toString().equals(items[which])){
                        tempid=calltypeID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
                preferances.saveCallTypeIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.saveCallTypeFollowUp(getApplicationContext(), items[which]);
            }
        }).show();
    }

    /**
     * Stores the picked contact's name and ID. The names come from getContact for the
     * customer/partner stored when that task ran.
     */
    private void alertContact(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowUpsActivity.this);
        builder.setTitle("Select Contact").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int tempid=0;
                // A name not found gives ID 0, the same value as no contact, which Save accepts
                // because contact is optional.
                for(int i=0;i<contact.size();i++){
                    if(contact.get(i).toString().equals(items[which])){
                        tempid=contactID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
                preferances.savecontactIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.savecontactNameFollowUp(getApplicationContext(), items[which]);
            }
        }).show();
    }

    /**
     * Stores the picked source's name and ID. The list was filled once by the getSource task
     * started in onCreate.
     */
    private void alertSource(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowUpsActivity.this);
        builder.setTitle("Select Source").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int tempid=0;
                // Matched by name; with duplicate names the last row's ID is stored.
                for(int i=0;i<source.size();i++){
                    if(source.get(i).toString().equals(items[which])){
                        tempid=sourceID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
                preferances.saveSourceIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.saveSourceNameFollowUp(getApplicationContext(), items[which]);
            }
        }).show();
    }

    /**
     * Stores the picked product domain's name and ID. Because product groups depend on the domain,
     * it then resets the product group and reloads its list.
     */
    private void alertProductDomain(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowUpsActivity.this);
        builder.setTitle("Select Product Domain").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int tempid=0;
                for(int i=0;i<productdomain.size();i++){
                    if(productdomain.get(i).toString().equals(items[which])){
                        tempid=productdomainID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
                preferances.saveProductDomainIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.saveProductDomainNameFollowUp(getApplicationContext(), items[which]);
                // Groups are loaded per domain, so the chosen group is cleared.
                preferances.saveProductGroupIDFollowUp(getApplicationContext(), "0");
                preferances.saveProductGroup(getApplicationContext(), "");
                edt_afu_productgroup.setText("");
                // Offline, the previous domain's groups stay in the list while the stored group is
                // already "0".
                if(Utility.isInternetConnected(getApplicationContext())){
                    getProductGroup task = new getProductGroup();
                    task.execute();
                }
            }
        }).show();
    }

    /**
     * Stores the picked product group's name and ID. The list comes from getProductGroup for the
     * domain stored when that task ran.
     */
    private void alertProductGroup(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddFollowUpsActivity.this);
        builder.setTitle("Select Product Group").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                int tempid=0;
                // Matched by name; a group name not found stores ID 0, the same value as no group.
                for(int i=0;i<productgroup.size();i++){
                    if(productgroup.get(i).toString().equals(items[which])){
                        tempid=productgroupID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
                preferances.saveProductGroupIDFollowUp(getApplicationContext(), String.valueOf(tempid));
                preferances.saveProductGroup(getApplicationContext(), items[which]);
            }
        }).show();
    }

    /**
     * Loads every inquiry type, sending only the token and device ID. The request and reply
     * handling here is repeated in the other list loaders, which differ only in method name, extra
     * parameter, target lists and name column.
     */
    class getInquiryType extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // A non-cancelable dialog blocks the form until the reply is handled. Both branches of
            // onPostExecute dismiss it.
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            // Both lists are cleared before the request, so a reload replaces the rows rather than
            // adding to them.
            if(inquirytypeID.size()>0){
                inquirytypeID.clear();
                inquirytype.clear();
            }

            // The namespace is also the prefix of the SOAPAction passed to call(). dotNet = true
            // switches ksoap2 to the encoding .NET services expect.
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_FOLLOWUPINQUIRYTYPE);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            // Every request carries the token and device ID kept in preferances.
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Transport and parse errors are only logged. bodyIn then keeps its starting
                // value, normally null, and onPostExecute reports a connection problem.
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_FOLLOWUPINQUIRYTYPE,
                            mySoapEnvelop);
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
                // Any bodyIn that is not a SoapObject makes this cast throw. The outer catch logs
                // it, and result stays null.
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
                    // Even with a reply in hand, a connection lost by now shows the toast, and the
                    // rows are not read.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        // Property 0 holds IsSucceed, ErrorMessage and the data. The rows are the
                        // children of the data's property 1, then property 0. IsSucceed is
                        // compared as the text "true"; any other value goes to the ErrorMessage
                        // toast.
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // Each row gives a Name and an ID. If an ID does not parse as an int,
                            // the exception ends the loop in the general catch below.
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                inquirytype.add(obj2.getPropertySafelyAsString("Name").toString());
                                inquirytypeID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            // The service's ErrorMessage is shown as sent; the lists stay empty
                            // because they were cleared before the request.
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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
                // A null result means the call failed or the reply was not a SoapObject; the lists
                // were already cleared.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the call types for the stored inquiry type. alertInquiryType starts it right after
     * saving a new inquiry type, and its flow matches getInquiryType.
     */
    class getCallType extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            // Clearing here empties the call type list before the new rows arrive, so the dialog
            // lists nothing until the reply is read.
            if(calltypeID.size()>0){
                calltypeID.clear();
                calltype.clear();
            }

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_FOLLOWUPCALLTYPE);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // The inquiry type ID is read from preferances when the task runs; alertInquiryType
            // saves it before starting the task.
            request.addProperty("InquiryTypeID",preferances.getInquiryIDFollowUp(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_FOLLOWUPCALLTYPE,
                            mySoapEnvelop);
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

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // Rows are read from Name and ID, as for inquiry types.
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                calltype.add(obj2.getPropertySafelyAsString("Name").toString());
                                calltypeID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Loads the contacts of the stored customer/partner. onItemClick starts it after a suggestion
     * is picked, with the same flow as getInquiryType.
     */
    class getContact extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            if(contactID.size()>0){
                contactID.clear();
                contact.clear();
            }

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_FOLLOWUPCONTACT);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // The customer/partner ID was saved by onItemClick just before this task was created.
            request.addProperty("CustomerPartnerID",preferances.getCustomerPartnerIDFollowUp(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_FOLLOWUPCONTACT,
                            mySoapEnvelop);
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

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // Each contact row gives Name and ID; alertContact later matches the
                            // picked name against these.
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                contact.add(obj2.getPropertySafelyAsString("Name").toString());
                                contactID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Loads every source of inquiry, sending only the token and device ID. onCreate starts it, and
     * it follows the flow of getInquiryType.
     */
    class getSource extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            if(sourceID.size()>0){
                sourceID.clear();
                source.clear();
            }

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_SOURCEOFINQUIRYFOLLOWUP);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_SOURCEOFINQUIRYFOLLOWUP,
                            mySoapEnvelop);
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

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // Sources are read from Name and ID.
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                source.add(obj2.getPropertySafelyAsString("Name").toString());
                                sourceID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Loads every product domain, sending only the token and device ID. onCreate starts it, and it
     * follows the flow of getInquiryType.
     */
    class getProductDomain extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            if(productdomainID.size()>0){
                productdomainID.clear();
                productdomain.clear();
            }

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PRODUCT_DOMAIN);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_DOMAIN,
                            mySoapEnvelop);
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

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                // Domain names come from ProductCategoryName, not Name.
                                productdomain.add(obj2.getPropertySafelyAsString("ProductCategoryName").toString());
                                productdomainID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Loads the product groups of the stored product domain. alertProductDomain starts it after a
     * domain is picked, with the same flow as getInquiryType.
     */
    class getProductGroup extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            if(productgroupID.size()>0){
                productgroupID.clear();
                productgroup.clear();
            }

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_PRODUCT_GROUP);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // The service names this parameter ProductCategoryID; the value is the stored product
            // domain ID.
            request.addProperty("ProductCategoryID",preferances.getProductDomainIDFollowUp(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_PRODUCT_GROUP,
                            mySoapEnvelop);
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

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                // Group names come from ProductGroupName, not Name.
                                productgroup.add(obj2.getPropertySafelyAsString("ProductGroupName").toString());
                                productgroupID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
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

    /**
     * Customer and partner suggestions for prefix. It shows no progress dialog, so typing is not
     * blocked while the request runs.
     */
    class getCustomerPartner extends AsyncTask<Void, Void, SoapObject>{
        SoapObject result;
        /**
         * Set once, when the task is constructed in onTextChanged. It keeps the text that call
         * set, because prefix is reset on the next keystroke.
         */
        String requestPrefix = prefix;

        /**
         * Nothing is cleared before the request. The suggestion lists are only replaced in
         * onPostExecute, so the old suggestions stay usable while the request runs or if it fails.
         */
        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_FOLLOWUPCUSTOMERPARTNER);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // The service gets the typed text as Prefix, at least two characters long given the
            // check in onTextChanged.
            request.addProperty("Prefix",requestPrefix);

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_FOLLOWUPCUSTOMERPARTNER,
                            mySoapEnvelop);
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

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);
            // Only a non-null reply is parsed. Every path, including the catch and the null
            // branch, sets flagloading back to 0.
            if (result != null) {
                try {
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        // When IsSucceed is not "true", no toast is shown, and the earlier
                        // suggestions stay.
                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // New lists on each reply, so the suggestions and the id lookup in
                            // onItemClick only see the latest rows.
                            customerpartner = new ArrayList<String>();
                            customerpartnerID = new ArrayList<Integer>();
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                customerpartner.add(obj2.getPropertySafelyAsString("Name").toString());
                                customerpartnerID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }

                            // The row layout is R.layout.citydropdown. The adapter filters these
                            // rows against the field's text to pick what the dropdown shows.
                            adapter = new ArrayAdapter<String>(AddFollowUpsActivity.this,R.layout.citydropdown, customerpartner);
                            auto_afu_customerpartner.setAdapter(adapter);
                            // Cleared as in onTextChanged, so a stale prefix is never sent by a
                            // later task.
                            prefix="";
                        }
                    }
                    // Reached on success and on a refused reply, so the next keystroke can start a
                    // lookup.
                    flagloading=0;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Without this reset, a malformed reply would leave flagloading at 1, and
                    // onTextChanged would start no further lookups.
                    flagloading=0;
                }
            } else {
                // A failed request also clears the flag; old suggestions stay, and the toast
                // reports the connection.
                flagloading=0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Sends the follow-up, taking every value from preferances when the task runs, not from the
     * fields. On success it opens FollowUpsListActivity and finishes this form; otherwise the form
     * and draft stay for another try.
     */
    class insertfollowup extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_UPDATE_FOLLOWUP);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            // Same token and device ID as the loaders, read from preferances.
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // FollowUpID 0 makes the service add a new follow-up. Every other value comes from the
            // draft, where unset ids are "0".
            request.addProperty("FollowUpID", 0);
            // IDs are sent as the stored strings, e.g. "0" for an optional pick left unset, while
            // FollowUpID is sent as an int.
            request.addProperty("CustomerPartnerID", preferances.getCustomerPartnerIDFollowUp(getApplicationContext()));
            request.addProperty("InquiryTypeID", preferances.getInquiryIDFollowUp(getApplicationContext()));
            request.addProperty("CallTypeID", preferances.getCallTypeIDFollowUp(getApplicationContext()));
            request.addProperty("ContactID", preferances.getcontactIDFollowUp(getApplicationContext()));
            request.addProperty("SourceOfInquiryID", preferances.getSourceIDFollowUp(getApplicationContext()));
            request.addProperty("ProductDomainID", preferances.getProductDomainIDFollowUp(getApplicationContext()));
            request.addProperty("ProductGroupID", preferances.getProductGroupIDFollowUp(getApplicationContext()));
            // FollowUpDate is the dd-MM-yyyy text written by gvisitdate; Save refuses to start
            // this task while it is empty.
            request.addProperty("FollowUpDate", preferances.getDateVisitFollowUp(getApplicationContext()));
            // Free text, possibly empty, since neither field is required.
            request.addProperty("PointsOfDiscussion", preferances.getpointdiscussionFollowUp(getApplicationContext()));
            request.addProperty("FollowUpAction", preferances.getFollowUpAction(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_FOLLOWUP,
                            mySoapEnvelop);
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
                // As in the loaders, a failed call leaves result null, and onPostExecute reports
                // the connection.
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
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        // finish() after starting the list keeps this form off the back stack.
                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            Toast.makeText(getApplicationContext(), "Follow Up Inserted Successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(),FollowUpsListActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            // A refused save shows the service's ErrorMessage and leaves the draft
                            // unchanged, so pressing Save again resends the same values.
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (NullPointerException e) {
                    // Errors while reading the reply are only logged. The progress dialog is
                    // already dismissed above, and no toast is shown.
                    e.printStackTrace();
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // A null result means no usable reply; the draft stays for another try.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
