/*
 * Keeps the list's paging and filter state in activity fields (pageindex, cnm, flagloading). The
 * click and text handlers change those fields, and each getInquiries task reads them when it runs
 * in the background. Every handler that loads data first adjusts pageindex and the page label and
 * then starts a new task. onPostExecute replaces the whole list with the returned page, and it
 * steps pageindex back when a later page comes back empty or a Next request fails, so the label
 * matches the list still on screen. Only the two search paths check flagloading, and every outcome
 * of onPostExecute sets it back to 0.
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
import talronix.matrix.adapter.InquiryAdapter;
import talronix.matrix.model.InquiryClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.inquirypreferance;
import talronix.matrix.util.preferances;

/**
 * Paged inquiry list loaded from the SOAP service ten rows at a time. The FAB starts a new inquiry
 * and a row opens the saved inquiry.
 */
public class InquirylistActivity extends NavigationHeader {

    ListView lv_Inquiry;
    ImageView img_Next,img_Previous;
    /**
     * Zero-based page number sent as PageIndex; the label always shows pageindex + 1.
     */
    int pageindex=0;
    TextView txt_pageindex;
    ImageButton btnSearch;

    ArrayList<InquiryClass> arrayList;
    AutoCompleteTextView at_search;

    /**
     * Filter text sent with every request; the search paths set it, and clearing the search box
     * empties it.
     */
    String cnm="";
    /**
     * Set to 1 only by the search button and the cleared-field watcher before they start a task,
     * and reset to 0 by every branch of onPostExecute; the initial load and Next/Previous neither
     * check nor set it.
     */
    int flagloading=0;
    /**
     * Assigned a new instance in each click handler right before the product tables are cleared.
     */
    OfflineDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_inquirylist, frameLayout);
        // Highlights this screen's entry in the navigation drawer at the inherited position.
        mDrawerList.setItemChecked(position, true);
        ActionBar ab    = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Inquiries");
        ab.setHomeButtonEnabled(true);

        arrayList=new ArrayList<InquiryClass>();

        img_Next=(ImageView) findViewById(R.id.image_Next);
        img_Previous=(ImageView) findViewById(R.id.image_Previous);
        lv_Inquiry=(ListView) findViewById(R.id.list_inquiry);
        at_search=(AutoCompleteTextView)findViewById(R.id.inquiry_search);
        txt_pageindex=(TextView)findViewById(R.id.txt_inl_pageindex);
        btnSearch=(ImageButton)findViewById(R.id.btn_in_search);

        FloatingActionButton fab=(FloatingActionButton)findViewById(R.id.fab_inl);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new inquiry starts from an empty draft: every inquiry preference is reset and
                // the three product tables are emptied, so no earlier inquiry's id or products
                // are sent with the new one.
                Utility.functionpref(getApplicationContext());
                database=new OfflineDatabase(getApplicationContext());
                database.deleteInsertProductInquiry();
                database.deleteUpdateProductInquiry();
                database.deleteDeleteProductInquiry();

                Intent i=new Intent(InquirylistActivity.this,AddInquiryActivity.class);
                startActivity(i);
                finish();
            }
        });

        // The first page loads only when a connection is present; when offline, nothing is
        // requested and no message is shown here, so the list stays empty until a handler loads
        // it.
        if(Utility.isInternetConnected(getApplicationContext())) {
            getInquiries task=new getInquiries();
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

                    // The index and label are reset even while a load is running; only starting
                    // the new request is skipped when flagloading is 1.
                    cnm = "";
                    pageindex=0;
                    txt_pageindex.setText("1");
                    // s is empty in this branch, so cnm stays empty and the reload fetches page 0
                    // without a filter.
                    if(flagloading==0){ cnm=s.toString();
                        if (Utility.isInternetConnected(getApplicationContext())) {
                            flagloading=1;
                            getInquiries task=new getInquiries();
                            task.execute();
                        }
                        else
                            Toast.makeText(InquirylistActivity.this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();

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

                // Next advances before fetching. Example: from index 2 (label "3"), Next sets
                // index 3 and label "4"; if page 3 comes back empty or the call fails,
                // onPostExecute returns to index 2 and label "3".
                pageindex++;

                int tempagingcnt=pageindex+1;
                txt_pageindex.setText(""+tempagingcnt);

                getInquiries task=new getInquiries();
                // Marks that the index was just incremented, which lets the failure branch of
                // onPostExecute roll it back instead of clearing the list.
                task.fromNext=true;
                task.execute();
            }
        });

        img_Previous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // At index 0 there is no earlier page, so only the label is rewritten and no
                // request is sent.
                if(pageindex==0)
                {
                    int tempagingcnt=pageindex+1;
                    txt_pageindex.setText(""+tempagingcnt);
                    Toast.makeText(InquirylistActivity.this,"It's end! You cannot go back.",Toast.LENGTH_SHORT).show();
                }
                else {
                    pageindex--;
                    int tempagingcnt=pageindex+1;
                    txt_pageindex.setText(""+tempagingcnt);
                    // fromNext stays false here, so if this request fails the list is cleared
                    // rather than the index moved.
                    getInquiries task = new getInquiries();
                    task.execute();
                }
            }
        });

        lv_Inquiry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The cast relies on the adapter set in onPostExecute holding InquiryClass items.
                InquiryClass obj=(InquiryClass)parent.getItemAtPosition(position);

                // The view chain reads the inquiry id from inquirypreferance, so the draft is
                // reset first and then the chosen id is saved.
                Utility.functionpref(getApplicationContext());
                database=new OfflineDatabase(getApplicationContext());
                database.deleteInsertProductInquiry();
                database.deleteUpdateProductInquiry();
                database.deleteDeleteProductInquiry();
                inquirypreferance.saveinquiryid(getApplicationContext(),obj.getInquiryID());

                Intent i=new Intent(getApplicationContext(),ViewInquiryDetailsActivity.class);
                startActivity(i);
                finish();

            }
        });
        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An empty box makes the button do nothing; the unfiltered reload on clearing is
                // handled by the text watcher.
                if(!at_search.getText().toString().isEmpty()) {

                    cnm = "";
                    pageindex = 0;
                    txt_pageindex.setText("1");
                    if (flagloading == 0) {
                        // The box text becomes the filter only when no search load is running;
                        // otherwise cnm stays empty and no request starts.
                        cnm = at_search.getText().toString();

                        if (Utility.isInternetConnected(getApplicationContext())) {
                            flagloading = 1;
                            getInquiries task = new getInquiries();
                            task.execute();
                        } else
                            Toast.makeText(InquirylistActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();

                    }
                }
            }
        });


    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started explicitly, so back from this
        // list always lands on the dashboard.
        super.onBackPressed();
        Intent i=new Intent(this,DashboardActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Fetches one page of GetAllInquiry. cnm and pageindex are read when doInBackground
     * runs.
     */
    class getInquiries extends AsyncTask<Void, Void, SoapObject> {
        /**
         * Created and shown in onPreExecute; onPostExecute dismisses it on both the null and the
         * non-null path.
         */
        private ProgressDialog progress;
        /**
         * Stays null when the SOAP call throws before a body is parsed, or when the body cannot be
         * cast to SoapObject.
         */
        SoapObject result;
        /**
         * Set only by the Next handler before execute().
         */
        boolean fromNext;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(InquirylistActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALL_INQUIRY);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);

            // The dotNet flag makes ksoap2 encode the request in the form a .NET web service
            // expects.
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // Filter carries cnm and PageIndex carries pageindex as read at this moment, so a
            // handler that changes them after execute() can alter what this task sends.
            request.addProperty("Filter",cnm);
            request.addProperty("PageIndex",pageindex);
            // Page size goes out as the string "10", not as an int like PageIndex.
            request.addProperty("PageSize","10");
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Transport errors are only logged; bodyIn is still read afterwards. On this fresh
                // envelope it is null when no response was parsed, and onPostExecute treats null
                // as a connection problem.
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALL_INQUIRY,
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
                // A body that is not a SoapObject (for example a fault) fails this cast; the outer
                // catch logs it and result stays null.
                result = (SoapObject) mySoapEnvelop.bodyIn;

                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Expected shape: result[0] holds IsSucceed, ErrorMessage and Data. Data[1][0] has one
         * child per inquiry (ID, CompanyName, InquiryType, LeadChannelName).
         */
        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    // Connectivity is checked again after the call, so a response that arrives
                    // after the connection drops is discarded with a toast.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(),
                                "Please Check your Internet Connection",
                                Toast.LENGTH_LONG).show();
                        flagloading=0;
                    } else {

                        SoapObject obj = (SoapObject) result.getProperty(0);

                        System.out.println(obj.getProperty("IsSucceed"));

                        // Success is judged by the text form of IsSucceed equalling exactly
                        // "true".
                        if (obj.getProperty("IsSucceed").toString().equals("true"))
                        {

                            SoapObject resultData = (SoapObject) obj.getProperty("Data");
                            System.out.println("Result1 is : "+resultData.toString());
                            // If any level of this path is missing or has another type, the
                            // exception is caught below; the current list then stays as it was and
                            // flagloading returns to 0.
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : "+resultData2.toString());

                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : "+resultData3.toString());

                            int count=resultData3.getPropertyCount();

                            System.out.println("Count is : "+count);

                            // A new list is built for every response, so each page replaces the
                            // previous rows instead of being appended to them.
                            arrayList=new ArrayList<InquiryClass>();

                            for(int i=0;i< count;i++) {
                                SoapObject obj2=(SoapObject)resultData3.getProperty(i);

                                // The ID is kept as text here and passed on unparsed; it is what a
                                // row click saves as the inquiry id.
                                String inquiryid=obj2.getPrimitivePropertySafelyAsString("ID");
                                String companyname=obj2.getPrimitivePropertySafelyAsString("CompanyName");
                                String inquirytype=obj2.getPrimitivePropertySafelyAsString("InquiryType");
                                String region=obj2.getPrimitivePropertySafelyAsString("LeadChannelName");
                                // The constructor takes company, channel name, inquiry type and
                                // ID, in that order, which differs from the order the values are
                                // read above.
                                InquiryClass inquiryClass=new InquiryClass(companyname,region,inquirytype,inquiryid);

                                arrayList.add(inquiryClass);
                            }

                            if(arrayList.size()>0) {

                                lv_Inquiry.setAdapter(new InquiryAdapter(getApplicationContext(), arrayList));
                                // Next is re-enabled here because the failure branch disables it.
                                img_Next.setEnabled(true);
                            }
                            else {
                                // An empty page beyond the first rolls the index back and keeps
                                // the previous rows on screen. Example: index 4 returns nothing,
                                // so the index becomes 3 and the label "4". On the first page the
                                // empty list is shown instead.
                                if(pageindex>0) {
                                    pageindex--;
                                    txt_pageindex.setText(""+(pageindex+1));
                                }
                                else
                                    lv_Inquiry.setAdapter(new InquiryAdapter(getApplicationContext(), arrayList));
                                Toast.makeText(InquirylistActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
                            }

                            flagloading=0;
                        }
                        else
                        {
                            Toast.makeText(InquirylistActivity.this, "Its's end! No data found further!", Toast.LENGTH_SHORT).show();
                            // Next stays disabled until a later successful non-empty load enables
                            // it again.
                            img_Next.setEnabled(false);
                            // Only a failed Next rolls the index back. A failed Previous, search
                            // or reload keeps its index and shows an empty list.
                            if(fromNext && pageindex>0) {
                                pageindex--;
                                txt_pageindex.setText(""+(pageindex+1));
                            }
                            else
                                lv_Inquiry.setAdapter(new InquiryAdapter(getApplicationContext(), new ArrayList<InquiryClass>()));
                            flagloading=0;
                            // A second toast shows the server's own ErrorMessage after the generic
                            // one.
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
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
