/*
 * Shows a paged, filterable customer list fetched from a SOAP web service, asking for ten rows per
 * request. The fields pageindex (zero-based) and cnm (filter text) are shared state: the listeners
 * set in onCreate change them and then start a getCustomers task. That task reads both into its
 * request in doInBackground, then in onPostExecute either rebuilds the ListView adapter or steps
 * pageindex back after an empty or unsuccessful page. The flagloading field keeps the search field
 * and search button from starting a second search while one they started is running, and every
 * path through onPostExecute clears it. Tapping a row, the add button or Back opens another screen
 * and finishes this one.
 */
package talronix.matrix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.adapter.customer_adapter;
import talronix.matrix.model.customer_class;
import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

public class CustomerlistActivity extends NavigationHeader {

    ListView lv_Customer;
    ImageView img_Next,img_Previous;
    /**
     * Zero-based page sent as PageIndex; the label always shows pageindex+1, so index 0 reads "1"
     * and index 2 reads "3".
     */
    int pageindex=0;
    TextView txt_pageindex;
    ImageButton btnSearch;

    ArrayList<customer_class> arrayList;
    AutoCompleteTextView at_search;

    /**
     * Filter text sent with each request; empty means no filter. Only the search button and a
     * cleared search field change it.
     */
    String cnm="";
    /**
     * 1 while a search started from the search field or button is in flight, 0 otherwise; the
     * paging arrows neither check nor set it.
     */
    int flagloading=0;
    OfflineDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates this screen's layout into the container inherited from NavigationHeader and
        // marks the current drawer entry as checked.
        getLayoutInflater().inflate(R.layout.activity_customerlist, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab    = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Customers");
        ab.setHomeButtonEnabled(true);

        arrayList=new ArrayList<customer_class>();

        img_Next=(ImageView) findViewById(R.id.image_Next);
        img_Previous=(ImageView) findViewById(R.id.image_Previous);
        lv_Customer=(ListView) findViewById(R.id.list_customers);
        at_search=(AutoCompleteTextView)findViewById(R.id.customer_search);
        txt_pageindex=(TextView)findViewById(R.id.txt_cul_pageindex);
        btnSearch=(ImageButton)findViewById(R.id.btn_cu_search);

        FloatingActionButton fab=(FloatingActionButton)findViewById(R.id.fab_cul);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i=new Intent(CustomerlistActivity.this,AddCustomerActivity.class);
                startActivity(i);
                finish();
            }
        });



        // Loads page 0 with an empty filter at start-up; without a connection the list stays empty
        // and no message is shown.
        if(Utility.isInternetConnected(getApplicationContext())) {
            getCustomers task=new getCustomers();
            task.execute();
        }
        int tempagingcnt=pageindex+1;
        txt_pageindex.setText(""+tempagingcnt);

        at_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the search field reloads the unfiltered list
                if(s.toString().length()==0) {

                    // Filter and page are reset even when flagloading blocks the reload below.
                    cnm = "";
                    pageindex=0;
                    txt_pageindex.setText("1");
                    // s is empty on this branch, so cnm stays empty and the reload is unfiltered.
                    if(flagloading==0){ cnm=s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())) {
                            flagloading=1;
                            getCustomers task=new getCustomers();
                            task.execute();
                        }
                        else
                            Toast.makeText(CustomerlistActivity.this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();

                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        img_Next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No upper bound is checked here; onPostExecute steps back when the next page is
                // empty or unsuccessful. Example: on index 2 (label "3"), Next sends PageIndex 3
                // and shows "4"; an empty reply returns the index to 2 and the label to "3".
                pageindex++;

                int tempagingcnt=pageindex+1;
                txt_pageindex.setText(""+tempagingcnt);

                getCustomers task=new getCustomers();
                task.execute();
            }
        });

        img_Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Index 0 is the lower bound: the label is rewritten as "1" and no request is
                // sent.
                if(pageindex==0)
                {
                    int tempagingcnt=pageindex+1;
                    txt_pageindex.setText(""+tempagingcnt);
                    Toast.makeText(CustomerlistActivity.this,"It's end! You cannot go back.",Toast.LENGTH_SHORT).show();
                }
                else {
                    pageindex--;
                    int tempagingcnt=pageindex+1;
                    txt_pageindex.setText(""+tempagingcnt);
                    getCustomers task = new getCustomers();
                    task.execute();
                }
            }
        });

        lv_Customer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Items are the customer_class objects built in onPostExecute; the numeric id is
                // passed on as the string extra "customerid".
                customer_class obj=(customer_class)parent.getItemAtPosition(position);

                String customerid=String.valueOf(obj.getId());

                Intent i=new Intent(getApplicationContext(),ViewCustomerDetailActivity.class);
                i.putExtra("customerid",customerid);
                startActivity(i);
                finish();

            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty field does nothing here; clearing the field already reloads through the
                // text watcher.
                if(!at_search.getText().toString().isEmpty()) {

                    cnm = "";
                    pageindex = 0;
                    txt_pageindex.setText("1");
                    if (flagloading == 0) {
                        // The filter is read after the reset, so every new search starts at page
                        // 0.
                        cnm = at_search.getText().toString();

                        if (Utility.isInternetConnected(getApplicationContext())) {
                            flagloading = 1;
                            getCustomers task = new getCustomers();
                            task.execute();
                        } else
                            Toast.makeText(CustomerlistActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The dashboard is started anew because it finishes itself when it opens this list, so
        // plain Back would not return to it.
        Intent i=new Intent(this,DashboardActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Runs one page request off the UI thread and applies the reply on it; a modal, non-cancelable
     * progress dialog covers the screen from onPreExecute until onPostExecute dismisses it.
     */
    class getCustomers extends AsyncTask<Void, Void, SoapObject> {
        private ProgressDialog progress;
        /**
         * Stays null unless bodyIn is read and cast successfully; a null value is reported as a
         * connection problem.
         */
        SoapObject result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(CustomerlistActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALLCUSTOMERS);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            // Makes ksoap2 encode the request the way .NET web services expect.
            mySoapEnvelop.dotNet = true;

            // Credentials come from stored preferences; PageIndex goes as an int and PageSize as
            // the string "10", asking for ten rows per page.
            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            request.addProperty("Filter",cnm);
            request.addProperty("PageIndex",pageindex);
            request.addProperty("PageSize","10");
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Transport and parse errors are only logged and execution goes on to read bodyIn;
                // if bodyIn is not a SoapObject the cast throws and the outer catch leaves result
                // null.
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALLCUSTOMERS,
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

        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    // Connectivity is checked again after the call; if it has dropped, the reply
                    // is ignored and the list is left unchanged.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(),
                                "Please Check your Internet Connection",
                                Toast.LENGTH_LONG).show();
                        flagloading=0;
                    } else {

                        // Expected reply: the first property holds IsSucceed, ErrorMessage and
                        // Data, with rows under Data, then its property 1, then that one's
                        // property 0, one child per customer. Any other shape throws and is caught
                        // below, leaving the list unchanged.
                        SoapObject obj = (SoapObject) result.getProperty(0);

                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true"))
                        {

                            SoapObject resultData = (SoapObject) obj.getProperty("Data");
                            System.out.println("Result1 is : "+resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : "+resultData2.toString());

                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : "+resultData3.toString());

                            int count=resultData3.getPropertyCount();

                            System.out.println("Count is : "+count);

                            // A new list replaces the previous page's; the old rows stay on screen
                            // only when a later page comes back empty.
                            arrayList=new ArrayList<customer_class>();

                            for(int i=0;i< count;i++) {
                                String customername = "", customertype = "";
                                int id = 0;

                                SoapObject obj2=(SoapObject)resultData3.getProperty(i);

                                // A non-numeric or missing ID makes Integer.valueOf throw, which
                                // drops the whole page through the catch below.
                                id=Integer.valueOf(obj2.getPrimitivePropertySafelyAsString("ID"));

                                int customertypeid=0;
                                if(obj2.hasProperty("CustomerTypeID")) {
                                    customertypeid = Integer.valueOf(obj2.getPrimitivePropertySafelyAsString("CustomerTypeID"));
                                }
                                customertype=obj2.getPrimitivePropertySafelyAsString("CustomerType");
                                customername=obj2.getPrimitivePropertySafelyAsString("AccountName");
                                String region=obj2.getPrimitivePropertySafelyAsString("ChannelName");
                                customer_class customer_class=new customer_class(customername,id,customertype,region);

                                arrayList.add(customer_class);
                            }

                            // An empty page after the first steps the index back and keeps the
                            // previous rows. An empty first page clears the list. A toast is shown.
                            if(arrayList.size()>0) {

                                lv_Customer.setAdapter(new customer_adapter(getApplicationContext(), arrayList));
                                // Re-enables Next after an unsuccessful reply disabled it.
                                img_Next.setEnabled(true);
                            }
                            else {
                                if(pageindex>0) {
                                    pageindex--;
                                    txt_pageindex.setText(""+(pageindex+1));
                                }
                                else
                                    lv_Customer.setAdapter(new customer_adapter(getApplicationContext(), arrayList));
                                Toast.makeText(CustomerlistActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
                            }

                            flagloading=0;
                        }
                        else
                        {
                            Toast.makeText(CustomerlistActivity.this, "Its's end! No data found further!", Toast.LENGTH_SHORT).show();
                            // Next stays disabled until a later page succeeds; Previous and search
                            // remain usable. Example: on index 4 the index drops to 3 and the
                            // label shows "4", with the rows of index 4 still shown.
                            img_Next.setEnabled(false);
                            if(pageindex>0) {
                                pageindex--;
                                txt_pageindex.setText(""+(pageindex+1));
                            }
                            else
                                lv_Customer.setAdapter(new customer_adapter(getApplicationContext(), new ArrayList<customer_class>()));
                            flagloading=0;
                            // The server's ErrorMessage is shown after the fixed end-of-data
                            // toast.
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // A parse failure clears flagloading so searching works again; the dialog was
                    // already dismissed above.
                    e.printStackTrace();
                    flagloading=0;
                }
            } else {
                progress.dismiss();
                flagloading=0;
                Toast.makeText(getApplicationContext(),
                        "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();

            }
        }
    }
}
