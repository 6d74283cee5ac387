/*
 * Shows a paged, searchable list of follow-ups fetched from a SOAP web service, ten rows per
 * request, and links each row to its detail screen. The shared fields prefix, pageindex and
 * pagesize are set by the buttons and the search box on the UI thread and read by FetchFollowUps
 * in the background when it builds the request. onPostExecute then rebuilds the list, moves
 * pageindex back when the server reports no further data, and clears flagloading. The floating
 * button, a row tap and Back each start another screen and finish this one.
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

import talronix.matrix.adapter.FollowUpAdapter;
import talronix.matrix.model.FollowUpClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

/**
 * Lays the follow-up list out inside the frameLayout, with the drawer and action bar supplied by
 * NavigationHeader.
 */
public class FollowUpsListActivity extends NavigationHeader {
    ListView lst_followup;
    ArrayList<FollowUpClass> followUpArrayList;
    ImageView prev, next;
    /**
     * pageindex is zero-based and sent as PageIndex, while the label always shows pageindex + 1.
     * pagesize is the number of rows asked for per request.
     */
    int pageindex = 0, pagesize = 10;
    TextView txt_pageindex;
    AutoCompleteTextView autotxt_followup_search;
    /**
     * Sent as the Filter property, so an empty prefix asks for the unfiltered list.
     */
    String prefix = "";
    ImageButton btnSearch;
    /**
     * Set to 1 only by the search button and the search watcher before they start a fetch, and put
     * back to 0 in every branch of onPostExecute. While it is 1, a new search is skipped instead
     * of queued.
     */
    int flagloading = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity layout is inflated into the frame supplied by NavigationHeader, so the
        // views looked up below come from it.
        getLayoutInflater().inflate(R.layout.activity_followupslist, frameLayout);

        mDrawerList.setItemChecked(position, true);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Follow Ups");
        ab.setHomeButtonEnabled(true);

        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_ful);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Utility.followupfunctionpref runs before the add screen opens. This screen is
                // then finished, so returning needs a new launch.
                Utility.followupfunctionpref(getApplicationContext());
                Intent i = new Intent(getApplicationContext(), AddFollowUpsActivity.class);
                startActivity(i);
                finish();
            }
        });

        lst_followup = (ListView) findViewById(R.id.list_followup);
        prev = (ImageView) findViewById(R.id.image_followUp_Previous);
        next = (ImageView) findViewById(R.id.image_followUp_Next);
        autotxt_followup_search = (AutoCompleteTextView) findViewById(R.id.autotxt_fl_search);
        txt_pageindex = (TextView) findViewById(R.id.txt_fl_pageindex);
        btnSearch = (ImageButton) findViewById(R.id.btn_fo_search);

        followUpArrayList = new ArrayList<>();

        // The first page is loaded only when connected. Otherwise the list stays empty and no
        // message is shown.
        if (Utility.isInternetConnected(getApplicationContext())) {
            FetchFollowUps task = new FetchFollowUps();
            task.execute();
        }

        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On the first page the index is left at 0 and the label is rewritten as "1"
                // before the toast, so nothing is fetched.
                if (pageindex == 0) {
                    int tempagingcnt = pageindex + 1;
                    txt_pageindex.setText(tempagingcnt + "");
                    Toast.makeText(FollowUpsListActivity.this, "It's end! You cannot go back.", Toast.LENGTH_SHORT).show();
                } else {
                    // Step back one page and refetch. For example, pageindex 3 (label "4") becomes
                    // 2 (label "3").
                    pageindex = pageindex - 1;
                    int tempagingcnt = pageindex + 1;
                    txt_pageindex.setText(tempagingcnt + "");
                    FetchFollowUps task = new FetchFollowUps();
                    task.execute();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Next has no upper limit here. The index is raised and the label updated before
                // the reply arrives, and onPostExecute steps it back if the server reports no data
                // for that page.
                pageindex = pageindex + 1;
                int tempagingcnt = pageindex + 1;
                txt_pageindex.setText(tempagingcnt + "");
                FetchFollowUps task = new FetchFollowUps();
                task.execute();
            }
        });

        // Shows "1" at start, matching pageindex 0.
        int tempagingcnt = pageindex + 1;
        txt_pageindex.setText(tempagingcnt + "");

        // The watcher reacts only when the box is emptied, restoring the unfiltered first page.
        autotxt_followup_search.addTextChangedListener(new SearchTextWatcher());

        lst_followup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows are FollowUpClass objects from the adapter, and only the ID travels to the
                // detail screen under the "followupid" key.
                FollowUpClass obj = (FollowUpClass) parent.getItemAtPosition(position);
                String followUpID = obj.getFollowUpID();

                Intent i = new Intent(getApplicationContext(), ViewFollowUpsActivity.class);
                i.putExtra("followupid", followUpID);
                startActivity(i);
                finish();
            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty text is ignored here; clearing the field is handled by SearchTextWatcher.
                if(!autotxt_followup_search.getText().toString().isEmpty()) {
                    // A new search always starts again from the first page, whatever page was
                    // showing.
                    prefix = "";
                    pageindex = 0;
                    txt_pageindex.setText("1");
                    if(flagloading == 0) {
                        // The filter is taken only when no search fetch is in flight. If one is,
                        // the reset page label stays but the old prefix is kept.
                        prefix = autotxt_followup_search.getText().toString();

                        if (Utility.isInternetConnected(getApplicationContext())) {
                            flagloading = 1;
                            FetchFollowUps task = new FetchFollowUps();
                            task.execute();
                        } else {
                            Toast.makeText(FollowUpsListActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this screen, and the dashboard is then started explicitly
        // in its place.
        super.onBackPressed();

        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * One instance per request, because an AsyncTask can run only once. Each page change or search
     * therefore creates a new FetchFollowUps.
     */
    class FetchFollowUps extends AsyncTask<Void, Void, SoapObject> {

        private ProgressDialog progress;
        SoapObject result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it,
            // which happens on both the null and the non-null result path.
            progress = new ProgressDialog(FollowUpsListActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... params) {
            // The SOAP action used below is this namespace joined to the same method name. The
            // request must keep the two in step for the .NET service.
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_ALLFOLLOWUPS);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // dotNet makes ksoap2 encode the request the way ASP.NET services expect.
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("Filter", prefix);
            // Reads the shared fields at the moment the background work runs, not when the task
            // was created.
            request.addProperty("PageIndex", pageindex);
            request.addProperty("PageSize", pagesize);
            System.out.println(Utility.URL);
            System.out.println(request);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Checked call failures are only logged; the envelope body is read afterwards anyway
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_ALLFOLLOWUPS, mySoapEnvelop);
                } catch (XmlPullParserException ex) {
                    ex.printStackTrace();
                } catch (SocketTimeoutException t) {
                    t.printStackTrace();
                } catch (SocketException ex) {
                    ex.printStackTrace();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    System.out.println("IO Exception 3");
                }
                // A reply body that is not a SoapObject makes this cast throw. The outer catch
                // then logs it, and result keeps its default null, which onPostExecute reports as
                // a connection problem.
                result = ((SoapObject) mySoapEnvelop.bodyIn);
                System.out.println("exec in try");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(SoapObject result) {
            super.onPostExecute(result);

            if (result != null) {
                progress.dismiss();

                try {

                    // Connectivity is checked again after the reply; if it is now down, the rows
                    // are dropped and the loading flag is reset.
                    if (Utility.isInternetConnected(getApplicationContext())) {

                        // Expected shape: the first child carries IsSucceed and ErrorMessage. Its
                        // property 1, then that object's property 1, then property 0 holds one
                        // child per follow-up row. Any other shape throws ClassCastException,
                        // which the outer catch logs before resetting flagloading.
                        SoapObject soapObject = (SoapObject) result.getProperty(0);

                        System.out.println(soapObject.getProperty("IsSucceed"));

                        // Success is decided by comparing the text of IsSucceed with "true"; any
                        // other value, including "True", takes the failure branch.
                        if (soapObject.getProperty("IsSucceed").toString().equals("true")) {

                            SoapObject result1 = (SoapObject) soapObject.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());

                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);

                            SoapObject soapResult;
                            // A fresh list per reply, so rows from an earlier page are never mixed
                            // in.
                            followUpArrayList = new ArrayList<>();

                            for (int i = 0; i < count; i++) {
                                soapResult = (SoapObject) result4.getProperty(i);

                                // The safe getter gives an empty string rather than throwing when
                                // a field is absent.
                                String Date = soapResult.getPrimitivePropertySafelyAsString("FollowUpDate").toString();
                                String InquiryTypeName = soapResult.getPrimitivePropertySafelyAsString("InquiryType").toString();
                                String CustomerPartnerName = soapResult.getPrimitivePropertySafelyAsString("CompanyName").toString();
                                String FollowUpID = soapResult.getPrimitivePropertySafelyAsString("ID").toString();
                                String Email = soapResult.getPrimitivePropertySafelyAsString("EmailID").toString();
                                String ContactPersonName = soapResult.getPrimitivePropertySafelyAsString("ContactPersonName").toString();
                                String MobileNo = soapResult.getPrimitivePropertySafelyAsString("MobileNo").toString();

                                String valid = "";
                                try {
                                    // Turns a value shaped like yyyy-MM-ddThh:mm:ss into
                                    // dd-MMM-yyyy, with month "03" becoming "Mar". A value without
                                    // a "T" or without two dashes throws on the array index. The
                                    // catch then leaves valid empty, and the row is still added.
                                    String[] apprvldt1 = Date.split("T");
                                    String date1 = apprvldt1[0];
                                    String s = apprvldt1[1];
                                    String[] fdt1 = date1.split("-");
                                    String year1 = fdt1[0];
                                    String month1 = fdt1[1];
                                    String day1 = fdt1[2];
                                    // A month text outside "01" to "12" matches no case and is
                                    // kept as the number.
                                    switch (month1) {
                                        case "01":
                                            month1 = "Jan";
                                            break;
                                        case "02":
                                            month1 = "Feb";
                                            break;
                                        case "03":
                                            month1 = "Mar";
                                            break;
                                        case "04":
                                            month1 = "Apr";
                                            break;
                                        case "05":
                                            month1 = "May";
                                            break;
                                        case "06":
                                            month1 = "Jun";
                                            break;
                                        case "07":
                                            month1 = "Jul";
                                            break;
                                        case "08":
                                            month1 = "Aug";
                                            break;
                                        case "09":
                                            month1 = "Sep";
                                            break;
                                        case "10":
                                            month1 = "Oct";
                                            break;
                                        case "11":
                                            month1 = "Nov";
                                            break;
                                        case "12":
                                            month1 = "Dec";
                                            break;
                                    }
                                    valid = day1 + "-" + month1 + "-" + year1;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                followUpArrayList.add(new FollowUpClass(FollowUpID, CustomerPartnerName, InquiryTypeName, valid, ContactPersonName, Email, MobileNo));
                            }

                            // An empty page shows an empty list and does not touch next.
                            if (followUpArrayList.size() > 0) {
                                // A new adapter replaces the old one instead of updating it, so
                                // the list always shows exactly this reply.
                                lst_followup.setAdapter(new FollowUpAdapter(getApplicationContext(), followUpArrayList));
                                next.setEnabled(true);
                            } else {
                                // An empty page clears the list but leaves pageindex where it is.
                                lst_followup.setAdapter(new FollowUpAdapter(getApplicationContext(), followUpArrayList));
                                Toast.makeText(FollowUpsListActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
                            }

                            flagloading = 0;
                        } else {
                            Toast.makeText(FollowUpsListActivity.this, "Its's end! No data found further!", Toast.LENGTH_SHORT).show();
                            // Server-side failure is treated as having paged past the end. Next is
                            // disabled, and only a later non-empty reply enables it again.
                            next.setEnabled(false);
                            // Undoes the Next step. For example, after moving from pageindex 2 to
                            // 3 the index returns to 2 and the label to "3". On the first page the
                            // list is cleared instead, which is the outcome of a search with no
                            // match.
                            if (pageindex > 0) {
                                pageindex = pageindex - 1;
                                txt_pageindex.setText((pageindex + 1) + "");
                            } else {
                                lst_followup.setAdapter(new FollowUpAdapter(getApplicationContext(), new ArrayList<FollowUpClass>()));
                            }
                            flagloading =0;
                            // The server's own ErrorMessage is shown after the generic toast.
                            Toast.makeText(getApplicationContext(), soapObject.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        flagloading = 0;
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    flagloading = 0;
                }
            } else {
                progress.dismiss();
                flagloading = 0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only onTextChanged does work. The other two callbacks are required by TextWatcher and left
     * empty.
     */
    class SearchTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // Runs only when the box becomes empty, whether by deleting or by clearing. Typed text
            // fetches nothing until the search button is pressed.
            if (s.toString().length() == 0) {
                prefix = "";

                pageindex = 0;
                txt_pageindex.setText("1");
                if (flagloading == 0) {
                    // s is empty here, so the request goes out with no filter.
                    prefix = s.toString();

                    if (Utility.isInternetConnected(getApplicationContext())) {
                        flagloading = 1;
                        FetchFollowUps task = new FetchFollowUps();
                        task.execute();
                    } else {
                        Toast.makeText(FollowUpsListActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

}
