/*
 * Collects a new customer's details and sends them to the server in one SOAP call. The form offers
 * pick lists for customer type, region and industries, and the city field suggests names as the
 * user types. onCreate loads customer types from the offline database and, when a connection is
 * present, starts the region and industry tasks. It then wires a listener on each field. Each pick
 * stores a name in the field and an id in a screen field, and insertcustomer reads both when it
 * builds its request. The city watcher and getCity share prefix and flagloading so that only one
 * suggestion request is in flight, and picking a suggestion starts getStateCountry to fill state
 * and country.
 */
package talronix.matrix;

import android.app.Dialog;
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
import android.widget.EditText;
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
import talronix.matrix.adapter.IndustryAdapter;
import talronix.matrix.model.CityClass;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.model.IndustryClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

/**
 * New customer form. The chosen ids are kept in fields of this screen (there is no draft in the
 * preferences) and sent with InsertOrUpdateCustomer and CustomerID 0.
 */
public class AddCustomerActivity extends NavigationHeader {

    /**
     * insertcustomer reads these views' text at send time, so whatever a field shows, typed or
     * picked, is what gets sent.
     */
    EditText edt_acu_accountname,edt_acu_email,edt_acu_phone,edt_acu_customertype,edt_acu_region,edt_acu_industry;
    EditText edt_acu_street,edt_acu_state,edt_acu_country,edt_acu_zipcode;
    AutoCompleteTextView auto_acu_city;
    Button btn_acu_save;

    /**
     * Opened in onCreate and used here only to read the customer types.
     */
    OfflineDatabase database;
    /**
     * Collects every city row from every getCity response. It is only appended to and never
     * cleared in this class, so the item click can match a name from any earlier lookup.
     */
    ArrayList<CityClass> citylist;
    /**
     * Holds only the names from the latest getCity response. It is replaced on each response and
     * backs the suggestion adapter.
     */
    ArrayList<String> comtemp = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * CityID stays "" until a picked suggestion matches a row in citylist. If a later pick matches
     * nothing, CityID keeps its previous value. Statename and Countryname are written only by
     * getStateCountry.
     */
    String Cityname="",Statename="",Countryname="",CityID="";

    /**
     * Name lists with matching id lists at the same indexes, as in AddInquiryActivity.
     */
    private ArrayList<String> customertype = new ArrayList<String>();
    private ArrayList<Integer> customertypeID = new ArrayList<Integer>();
    private ArrayList<String> region = new ArrayList<String>();
    private ArrayList<Integer> regionID = new ArrayList<Integer>();
    /**
     * Each IndustryClass carries its own selected flag, which the Done handler reads. getIndustry
     * creates every entry with the flag false.
     */
    private ArrayList<IndustryClass> industrylist = new ArrayList<IndustryClass>();

    /**
     * These stay at the int default 0 until a pick is made. insertcustomer sends them as
     * CustomerTypeID and ChannelID, so an unpicked type or region goes out as 0.
     */
    public int tempCustomerTypeID, tempRegionID;
    /**
     * Comma-separated industry ids written by the Done button. It stays "" if Done is never
     * pressed or nothing is checked.
     */
    String industryids="";
    /**
     * The text getCity sends as Prefix. It is set just before a lookup starts and reset to ""
     * after a successful response.
     */
    String prefix="";
    /**
     * 1 while a getCity request is outstanding and 0 otherwise. Every branch of getCity's
     * onPostExecute sets it back to 0; without that, no later keystroke could start a lookup.
     */
    int flagloading=0;

    /**
     * A new Dialog is built on every click of the industry field, and these fields point at the
     * latest one.
     */
    Dialog dialog;
    ListView listviewindustry;
    TextView txt_done,txt_cancel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout goes into the inherited frameLayout instead of replacing the content view, so
        // the navigation drawer set up by NavigationHeader stays around the form.
        getLayoutInflater().inflate(R.layout.activity_addcustomer, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Add Customer");
        ab.setHomeButtonEnabled(true);

        edt_acu_accountname = (EditText)findViewById(R.id.edt_acu_accountname);
        edt_acu_email = (EditText)findViewById(R.id.edt_acu_email);
        edt_acu_phone = (EditText)findViewById(R.id.edt_acu_phone);
        edt_acu_customertype = (EditText)findViewById(R.id.edt_acu_customertype);
        edt_acu_region = (EditText)findViewById(R.id.edt_acu_region);
        edt_acu_industry = (EditText)findViewById(R.id.edt_acu_industry);
        edt_acu_street = (EditText)findViewById(R.id.edt_acu_street);
        auto_acu_city = (AutoCompleteTextView)findViewById(R.id.auto_acu_city);
        edt_acu_state = (EditText)findViewById(R.id.edt_acu_state);
        edt_acu_country = (EditText)findViewById(R.id.edt_acu_country);
        edt_acu_zipcode = (EditText)findViewById(R.id.edt_acu_zipcode);
        btn_acu_save = (Button)findViewById(R.id.btn_acu_save);

        // Created before any listener is attached, so getCity's add and the item click never see a
        // null list.
        citylist = new ArrayList<CityClass>();

        // Customer types come from the offline table filled at sign-in, so this list is there even
        // without a connection.
        database = new OfflineDatabase(getApplicationContext());
        List<DropDownClassForOffline> list1 = database.getCustomerType();
        if(list1.size()>0){
            for(int i=0; i<list1.size();i++){
                customertype.add(list1.get(i).getName());
                customertypeID.add(Integer.valueOf(list1.get(i).getID()));
            }
        }

        // Regions and industries are fetched only here and only if the device is online at
        // creation. Offline, both pickers open with empty lists and nothing on this screen fills
        // them later.
        if(Utility.isInternetConnected(getApplicationContext())){
            getRegion task = new getRegion();
            // Both tasks start at once, and each shows its own non-cancelable progress dialog
            // until its response arrives.
            task.execute();
            getIndustry task1 = new getIndustry();
            task1.execute();
        }

        edt_acu_customertype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The array is built at click time, so it shows whatever the list holds now. It is
                // empty if the offline table had no rows.
                String[] items = customertype.toArray(new String[customertype.size()]);
                alertCustomerType(items,v,edt_acu_customertype);
            }
        });

        edt_acu_region.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If getRegion has not finished or failed, region is empty and the dialog shows no
                // items.
                String[] items = region.toArray(new String[region.size()]);
                alertRegion(items,v,edt_acu_region);
            }
        });

        edt_acu_industry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is rebuilt on each click, but the selected flags live on the
                // IndustryClass objects. The adapter therefore receives the same items, with their
                // flags, unless getIndustry has replaced the list in between.
                dialog = new Dialog(AddCustomerActivity.this);
                dialog.setTitle("Select Industry");
                dialog.setContentView(R.layout.industry_multiple);
                // Not cancelable, so the back key does not close it and only Done or Cancel
                // dismisses it.
                dialog.setCancelable(false);
                listviewindustry = (ListView)dialog.findViewById(R.id.list_im_industry);
                txt_done=(TextView)dialog.findViewById(R.id.txt_im_done);
                txt_cancel = (TextView)dialog.findViewById(R.id.txt_im_cancel);

                listviewindustry.setAdapter(new IndustryAdapter(getApplicationContext(), industrylist));

                txt_done.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Joins the checked industries in list order: ids 4 and 9 named X and Y
                        // give "4,9" and "X,Y".
                        String ids="";
                        String names="";
                        // Counts the checked items seen so far. The first one is written with no
                        // leading comma and each later one with a comma in front.
                        int checkcnt = 0;
                        for(int i=0;i<industrylist.size();i++)
                        {
                            if(industrylist.get(i).isselected())
                            {
                                checkcnt = checkcnt + 1;
                                if(checkcnt == 1){
                                    ids = ids + industrylist.get(i).getId();
                                    names = names + industrylist.get(i).getName();
                                }else{
                                    ids = ids + "," + industrylist.get(i).getId();
                                    names = names + "," + industrylist.get(i).getName();
                                }
                            }
                        }
                        // Done overwrites the ids and the field text even when nothing is checked,
                        // which leaves both as "".
                        industryids = ids;
                        edt_acu_industry.setText(names);
                        dialog.dismiss();
                    }
                });

                txt_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel leaves industryids and the field text as they were and does not
                        // reset any flag already set on the items.
                        dialog.dismiss();
                    }
                });

                if (!dialog.isShowing()) {
                    dialog.show();
                }
            }
        });

        // A lookup starts from the third character, one request at a time, as in
        // AddInquiryActivity. Clearing the city clears state and country.
        auto_acu_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While no request is running, prefix is cleared on each change. While one is
                // running, prefix keeps the text that request was started with. Example: typing
                // "abc" starts a lookup with "abc"; typing "d" before it returns starts nothing
                // because flagloading is still 1.
                if(flagloading==0){
                    prefix="";
                }
                // With one or two characters nothing is requested and the current suggestions
                // stay.
                if(s.toString().length()>=3){
                    if(flagloading==0){
                        prefix = s.toString();
                        flagloading=1;
                        getCity task = new getCity();
                        task.execute();
                    }
                }
                else if(s.toString().length()==0) {
                    // Only state and country are cleared here; CityID and Cityname keep their last
                    // values.
                    edt_acu_state.setText("");
                    edt_acu_country.setText("");
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        auto_acu_city.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // The picked suggestion is looked up in every row received so far to find its
                // CityID; state and country then come from GetStateAndCountryByCityID.
                String pickedname = parent.getItemAtPosition(position).toString();
                // equalsIgnoreCase lets "abc" match a row named "ABC". The loop does not stop at a
                // match, so when the same name sits in several rows of the growing citylist, the
                // last one added supplies CityID.
                for(int i=0;i<citylist.size();i++){
                    if(pickedname.equalsIgnoreCase(citylist.get(i).getCityName())){
                        CityID=citylist.get(i).getCityID();
                    }
                }
                // Keeps the text before the first "@", trimmed. "Name @ Extra" becomes "Name", and
                // a name with no "@" is kept whole.
                Cityname = pickedname.split("@")[0].trim();
                // false: no new filtering, so the suggestion list does not open again.
                auto_acu_city.setText(Cityname, false);

                // Offline, CityID is still updated, but state and country are not fetched and keep
                // their current text.
                if(Utility.isInternetConnected(getApplicationContext())){
                    getStateCountry task = new getStateCountry();
                    task.execute();
                }
            }
        });

        btn_acu_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Account name is the only required field. The others may be empty and are sent as
                // "".
                if(edt_acu_accountname.getText().toString().trim().isEmpty()){
                    Toast.makeText(AddCustomerActivity.this, "Please Enter Account Name *", Toast.LENGTH_SHORT).show();
                }
                else if(Utility.isInternetConnected(getApplicationContext())){
                    // The task's non-cancelable progress dialog covers the screen while the
                    // request runs, so the button cannot be pressed again until it closes.
                    insertcustomer task = new insertcustomer();
                    task.execute();
                }
                else{
                    Toast.makeText(AddCustomerActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * The tapped index `which` points into items. The name is matched back against customertype to
     * find the id at the same index; with duplicate names, the last match wins.
     */
    private void alertCustomerType(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomerActivity.this);
        builder.setTitle("Select Customer Type").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                for(int i=0;i<customertype.size();i++){
                    // The comparison is by text, so the id comes from the position of the name in
                    // customertype, not from the dialog's index.
                    if(customertype.get(i).toString().equals(items[which])){
                        tempCustomerTypeID=customertypeID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
            }
        }).show();
    }

    /**
     * Works like the customer-type dialog, matching the tapped name against region to copy the
     * paired id from regionID.
     */
    private void alertRegion(final String[] items,View v,final TextView field) {
        AlertDialog.Builder builder = new AlertDialog.Builder(AddCustomerActivity.this);
        builder.setTitle("Select Region").setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                for(int i=0;i<region.size();i++){
                    if(region.get(i).toString().equals(items[which])){
                        tempRegionID=regionID.get(i);
                    }
                }
                field.setText(items[which]);
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed ends this screen. A fresh CustomerlistActivity is then started
        // explicitly, so the list screen opens whether or not it is on the back stack.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),CustomerlistActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Loads the region names and ids shown in the region picker. It runs on a background thread
     * and fills the lists in onPostExecute.
     */
    class getRegion extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddCustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            // Earlier entries are dropped first, so running the task again does not duplicate the
            // lists.
            if(regionID.size()>0){
                regionID.clear();
                region.clear();
            }

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_REGION);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way .NET web services expect.
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Transport and parse errors are only logged, and bodyIn is read anyway. If no
                // response was parsed it is normally null, and a fault body that is not a
                // SoapObject fails the cast in the outer catch. Either way the task returns null.
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_REGION,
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
            // A null result means no usable body came back, so only the connection toast is shown.
            if (result != null) {
                progress.dismiss();
                try {
                    // Connectivity is checked again after the response. If it has dropped, a toast
                    // is shown and the body is not read.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    } else {
                        // Property 0 holds IsSucceed and ErrorMessage. The rows are reached
                        // through property 1, then its property 1, then that object's property 0,
                        // and each child of that object is one row.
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

                            // Each row adds its ChannelName and its ID parsed as an int. A
                            // non-numeric ID throws NumberFormatException, which the generic catch
                            // below logs, and rows read before it stay in the lists.
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                region.add(obj2.getPropertySafelyAsString("ChannelName").toString());
                                regionID.add(Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString()));
                            }
                        } else {
                            // On IsSucceed other than "true", the server's ErrorMessage is shown
                            // as is and the lists stay empty.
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
                // The progress dialog is dismissed on both branches, so a failed call does not
                // leave the screen blocked.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Loads the industries for the multi-select dialog. The request and reply are handled the same
     * way as in getRegion, except that rows become IndustryClass items.
     */
    class getIndustry extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddCustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            // The method name comes from Utility.GET_INDUSTRY_CUSTOMER, used both here and in the
            // SOAPAction below.
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_INDUSTRY_CUSTOMER);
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
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_INDUSTRY_CUSTOMER,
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
                // As in getRegion, a failed call leaves this null or fails the cast, and
                // onPostExecute then shows the connection toast.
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

                            // Replaced rather than cleared, as in AddInquiry2Activity; a dialog
                            // opened after this sees the new list.
                            industrylist = new ArrayList<IndustryClass>();
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                String name = obj2.getPropertySafelyAsString("Name").toString();
                                // A non-numeric ID throws here and the catch below logs it. Items
                                // added before it stay in the new list.
                                int id = Integer.parseInt(obj2.getPropertySafelyAsString("ID").toString());
                                industrylist.add(new IndustryClass(id, name, false));
                            }
                        } else {
                            // On failure industrylist keeps its previous contents, because the
                            // list is only replaced on success.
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
     * City suggestions for prefix; no progress dialog, so typing is not blocked.
     */
    class getCity extends AsyncTask<Void, Void, SoapObject>{
        /**
         * Holds the body read in doInBackground. No onPreExecute is overridden, so nothing blocks
         * the screen while this runs.
         */
        SoapObject result;

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CITY);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // Reads the shared prefix field on the background thread. The watcher sets it before
            // calling execute, so it holds the text that started this lookup.
            request.addProperty("Prefix",prefix);

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CITY,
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
                // A failed call gives null here, and onPostExecute then clears flagloading so the
                // next keystroke can try again.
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
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        // flagloading is reset here and again after the if/else. A response that
                        // arrives while offline is dropped, and typing can start a new lookup.
                        flagloading=0;
                    } else {
                        SoapObject obj = (SoapObject) result.getProperty(0);
                        System.out.println(obj.getProperty("IsSucceed"));

                        // When IsSucceed is not "true", no toast is shown and the old suggestions
                        // stay.
                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : " + resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : " + resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : " + resultData3.toString());
                            int count = resultData3.getPropertyCount();
                            System.out.println("Count is : " + count);

                            // comtemp starts fresh per response so the dropdown shows only the
                            // latest matches, while citylist keeps every row for the CityID
                            // lookup.
                            comtemp = new ArrayList<String>();
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                String cityname = obj2.getPropertySafelyAsString("CityName").toString();
                                String cityid = obj2.getPropertySafelyAsString("ID").toString();
                                CityClass eventClass = new CityClass(cityname,cityid);
                                citylist.add(eventClass);
                                comtemp.add(eventClass.getCityName());
                            }

                            // A new adapter per response replaces the dropdown's data. The field
                            // then filters these names against its current text with
                            // ArrayAdapter's own filter.
                            adapter = new ArrayAdapter<String>(AddCustomerActivity.this,R.layout.citydropdown, comtemp);
                            auto_acu_city.setAdapter(adapter);
                            // Reset only after a successful response. On the other paths the
                            // watcher clears prefix on the next change anyway, because flagloading
                            // is 0 again.
                            prefix="";
                        }
                    }
                    flagloading=0;
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any parse error still clears the flag, so a bad response cannot block later
                    // lookups.
                    flagloading=0;
                }
            } else {
                flagloading=0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches the state and country for the picked city and writes them into the two form fields.
     */
    class getStateCountry extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddCustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_STATECOUNTRY);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // CityID is sent as the String found by the item click. It is "" if no row matched and
            // no earlier pick had set it.
            request.addProperty("CityID", CityID);

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_STATECOUNTRY,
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
                // As in the other tasks, failure leaves result null and the state and country
                // fields unchanged.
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

                            // Each row overwrites both fields, so the last row's state and country
                            // are the ones kept. With zero rows the fields keep their current
                            // text.
                            for (int i = 0; i < count; i++) {
                                SoapObject obj2 = (SoapObject) resultData3.getProperty(i);
                                Statename = obj2.getPropertySafelyAsString("StateName").toString();
                                Countryname = obj2.getPropertySafelyAsString("CountryName").toString();
                                edt_acu_state.setText(Statename);
                                edt_acu_country.setText(Countryname);
                            }
                        } else {
                            // On failure the server's ErrorMessage is shown, and state and country
                            // keep whatever they held.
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
     * Sends the whole form as a new customer. On success it opens the customer list and closes
     * this screen; otherwise the form stays for another try.
     */
    class insertcustomer extends AsyncTask<Void, Void, SoapObject>{
        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress=new ProgressDialog(AddCustomerActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.INSERT_UPDATE_CUSTOMER);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            mySoapEnvelop.dotNet = true;
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // CustomerID 0 makes the service add a new customer.
            request.addProperty("CustomerID", 0);
            request.addProperty("AccountName", edt_acu_accountname.getText().toString());
            // Both ids are 0 when the matching picker was never used.
            request.addProperty("CustomerTypeID", tempCustomerTypeID);
            request.addProperty("CustomerType", edt_acu_customertype.getText().toString());
            request.addProperty("ChannelID", tempRegionID);
            // The comma-separated ids go as a single string property, for example "4,9", or ""
            // when none are chosen.
            request.addProperty("IndustryID", industryids);
            request.addProperty("EmailID", edt_acu_email.getText().toString());
            request.addProperty("PhoneNo", edt_acu_phone.getText().toString());
            request.addProperty("Street", edt_acu_street.getText().toString());
            // City, state and country are sent as the text now in their fields, whether picked or
            // typed. The city goes by name only.
            request.addProperty("CityName", auto_acu_city.getText().toString());
            request.addProperty("StateName", edt_acu_state.getText().toString());
            request.addProperty("CountryName", edt_acu_country.getText().toString());
            request.addProperty("PostalCode", edt_acu_zipcode.getText().toString());

            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.INSERT_UPDATE_CUSTOMER,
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
                // A null or non-SoapObject body ends in the connection toast in onPostExecute, and
                // the form stays as it was.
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

                        // On success the new customer list is opened and finish closes this form,
                        // so back does not return to it.
                        if (obj.getProperty("IsSucceed").toString().equals("true")) {
                            Toast.makeText(getApplicationContext(), "Customer Inserted Successfully", Toast.LENGTH_SHORT).show();
                            Intent i = new Intent(getApplicationContext(),CustomerlistActivity.class);
                            startActivity(i);
                            finish();
                        } else {
                            // On failure the form and all its chosen ids stay, so pressing save
                            // again resends the same data.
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
                // No body came back, so the progress dialog is closed and the form is left for
                // another attempt.
                progress.dismiss();
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
