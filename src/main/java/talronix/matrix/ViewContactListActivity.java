/*
 * Lists contacts from a SOAP service ten per page, with a text filter, and lets the user open a
 * contact's details, email it or dial it. The paging arrows, the search button and clearing the
 * search box all change the shared fields pageindex and prefix and then start a FetchContact task,
 * which sends those fields in its request. FetchContact parses the reply into ViewContactClass
 * rows and binds them through ViewContactAdapter, stepping pageindex back when a later page comes
 * back empty. flagloading is set before search-started fetches and cleared on every path of
 * onPostExecute. CALL_PHONE is requested at start and again before dialing.
 */
package talronix.matrix;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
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

import talronix.matrix.holder.ViewContactListHolder;
import talronix.matrix.model.ViewContactClass;
import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

public class ViewContactListActivity extends NavigationHeader {
    ImageButton btnSearch;
    ImageView next, prev;
    ListView list_contact;
    AutoCompleteTextView autotxt_contact_search;
    TextView txt_pageindex;
    /**
     * Holds the rows of the page on screen; FetchContact replaces it with a new list for each
     * reply, and the adapter reads that list.
     */
    ArrayList<ViewContactClass> contactArrayList;
    /**
     * Zero-based page number sent as PageIndex, while the label shows pageindex + 1, so page 0
     * reads "1"; pagesize is sent as PageSize with every request.
     */
    int pageindex = 0, pagesize = 10;
    /**
     * Filter text sent as Filter with every request; only the search button and the cleared search
     * box change it.
     */
    String prefix = "";
    /**
     * Set to 1 when the search button or a cleared search box starts a fetch, and back to 0 when a
     * fetch finishes; while it is 1 those two triggers start no other fetch, but paging and the
     * first load do not check it.
     */
    int flagloading = 0;
    /**
     * Request code for CALL_PHONE requests; onRequestPermissionsResult only acts on this value.
     */
    public static final int MY_PERMISSIONS_ALL = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen's layout is inflated into the inherited frameLayout container rather than
        // passed to setContentView.
        getLayoutInflater().inflate(R.layout.activity_view_contact_list, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab = getSupportActionBar();

        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("View Contacts");
        ab.setHomeButtonEnabled(true);
        list_contact = (ListView) findViewById(R.id.list_contacts);
        prev = (ImageView) findViewById(R.id.image_Previous);
        next = (ImageView) findViewById(R.id.image_Next);
        autotxt_contact_search = (AutoCompleteTextView) findViewById(R.id.autotxt_cl_search);
        txt_pageindex = (TextView) findViewById(R.id.txt_cl_pageindex);
        btnSearch = (ImageButton) findViewById(R.id.btn_viewcontact_search);

        // Starts empty so there is a backing list before the first reply; without a connection no
        // fetch runs here and no message is shown.
        contactArrayList = new ArrayList<>();
        if (Utility.isInternetConnected(getApplicationContext())) {
            FetchContact task = new FetchContact();
            task.execute();
        }

        list_contact.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's ViewContactClass for the tapped row, and
                // its fields are passed to the details screen as extras under the keys below.
                ViewContactClass obj = (ViewContactClass) parent.getItemAtPosition(position);

                Intent i = new Intent(getApplicationContext(), ViewContactListUsersDetailsActivity.class);
                i.putExtra("fullName", obj.getFullName());
                i.putExtra("channelName", obj.getChannelName());
                i.putExtra("customerPartnerName", obj.getCustomerPartnerName());
                i.putExtra("email", obj.getEmail());
                i.putExtra("phone", obj.getPhoneNumber());
                i.putExtra("mobile", obj.getMobileNumber());
                i.putExtra("inquiryTypeName", obj.getInquiryTypeName());
                i.putExtra("street", obj.getStreet());
                i.putExtra("city", obj.getCity());
                i.putExtra("state", obj.getState());
                i.putExtra("country", obj.getCountry());
                i.putExtra("zipcode", obj.getPostalCode());
                startActivity(i);
                // Finishing here means this list, with its page and filter, is not kept behind the
                // details screen.
                finish();
            }
        });
        prev.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page the index stays at 0 and only the label is rewritten to "1"
                // with a notice; no fetch is made.
                if (pageindex == 0) {
                    int tempagingcnt = pageindex + 1;
                    txt_pageindex.setText(tempagingcnt + "");
                    Toast.makeText(ViewContactListActivity.this, "It's end! You cannot go back.", Toast.LENGTH_SHORT).show();
                } else {
                    // Example: with label "3" (pageindex 2) a tap sets pageindex to 1, shows "2"
                    // and fetches that page.
                    pageindex = pageindex - 1;
                    int tempagingcnt = pageindex + 1;
                    txt_pageindex.setText(tempagingcnt + "");
                    FetchContact task = new FetchContact();
                    task.execute();
                }
            }
        });

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // There is no upper bound here: the index moves forward first and FetchContact
                // steps it back if the new page is empty, e.g. pageindex 2 becomes 3 with label
                // "4", then returns to 2 with label "3" when no rows come back.
                pageindex = pageindex + 1;
                int tempagingcnt = pageindex + 1;
                txt_pageindex.setText(tempagingcnt + "");
                FetchContact task = new FetchContact();
                task.execute();

            }
        });
        // Sets the initial label "1" for page 0; the first fetch may already be running at this
        // point.
        int tempagingcnt = pageindex + 1;
        txt_pageindex.setText(tempagingcnt + "");


        autotxt_contact_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Clearing the search box reloads the unfiltered list from the first page
                if (s.toString().length() == 0) {
                    prefix = "";
                    pageindex = 0;
                    txt_pageindex.setText("1");
                    // While flagloading is 1 the page and filter are reset here but no new fetch
                    // starts.
                    if (flagloading == 0) {
                        prefix = s.toString();

                        if (Utility.isInternetConnected(getApplicationContext())) {
                            // Set before execute so further triggers are ignored until
                            // onPostExecute clears the flag.
                            flagloading = 1;
                            FetchContact task = new FetchContact();
                            task.execute();
                        } else {
                            Toast.makeText(ViewContactListActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only non-empty text starts a search; an emptied box is handled by the text
                // watcher above, which reloads when the text becomes empty.
                if (!autotxt_contact_search.getText().toString().isEmpty()) {
                    prefix = "";
                    pageindex = 0;
                    txt_pageindex.setText("1");
                    if (flagloading == 0) {
                        // The filter is read from the box only when no search fetch is running, so
                        // it is the one the task below sends; with a fetch running, prefix is left
                        // empty.
                        prefix = autotxt_contact_search.getText().toString();

                        if (Utility.isInternetConnected(getApplicationContext())) {
                            flagloading = 1;
                            FetchContact task = new FetchContact();
                            task.execute();
                        } else {
                            Toast.makeText(ViewContactListActivity.this, "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });

        // Installs a thread policy that permits everything, so StrictMode does not flag disk or
        // network work done on the main thread.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        // Request the call permission if it has not been granted yet
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CALL_PHONE);
        // Asked once at start; if refused, onRequestPermissionsResult sends the user to the
        // settings page, and the dial actions in each row ask again when tapped.
        if (permission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{Manifest.permission.CALL_PHONE},
                    MY_PERMISSIONS_ALL);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_ALL: {
                // An empty grantResults, which Android delivers when the request is interrupted,
                // counts as a refusal here.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Permission granted, nothing else to do
                } else {
                    // Otherwise explain and open the app's settings page
                    Toast.makeText(this,
                            "You'll need to grant the permissions to use all features of app !", Toast.LENGTH_LONG).show();

                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // The package URI opens the settings screen on this app's own details page,
                    // where permissions can be granted; NEW_TASK starts it as a separate task.
                    Uri uri = Uri.fromParts("package", this.getPackageName(), null);
                    intent.setData(uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
                return;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the dashboard is started as a new screen and this one
        // is closed.
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
        startActivity(i);
        finish();

    }

    /**
     * Binds one page of ViewContactClass rows to list items, hiding empty fields and wiring the
     * email, dial and mobile taps to the row's contact.
     */
    public class ViewContactAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        /**
         * Same value as the activity's constant, so permission requests made from rows reach the
         * MY_PERMISSIONS_ALL case of onRequestPermissionsResult.
         */
        public static final int MY_PERMISSIONS_ALL = 1;
        /**
         * Shares the list built by FetchContact; each new page gets a new adapter rather than a
         * change to this list.
         */
        private ArrayList<ViewContactClass> arraylist;

        public ViewContactAdapter(Context context, ArrayList<ViewContactClass> arraylist) {
            mContext = context;
            this.arraylist = arraylist;
            inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return arraylist.size();
        }

        @Override
        public Object getItem(int position) {
            return arraylist.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as id; the list's click listener reads the item, not the
            // id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewContactListHolder item;
            // A new row view is inflated and its child views are looked up once and kept in a
            // ViewContactListHolder tag; recycled views reuse that holder, so each visibility
            // below is set both ways for every row.
            if (convertView == null) {
                view = inflater.inflate(R.layout.listitem_viewcontact, null);
                TextView contactname = (TextView) view.findViewById(R.id.txt_coli_name);
                TextView customername = (TextView) view.findViewById(R.id.txt_coli_pc);
                TextView region = (TextView) view.findViewById(R.id.txt_coli_region);
                TextView inquirytypename = (TextView) view.findViewById(R.id.txt_coli_inquirytype);
                TextView email = (TextView) view.findViewById(R.id.txt_coli_email);
                TextView mobile = (TextView) view.findViewById(R.id.txt_coli_mobile);
                TextView phone = (TextView) view.findViewById(R.id.txt_coli_phone);
                ImageButton imgEmail = (ImageButton) view.findViewById(R.id.imgbtn_coli_email);
                ImageButton imgPhone = (ImageButton) view.findViewById(R.id.imgbtn_coli_phone);

                item = new ViewContactListHolder(contactname, phone, mobile, email, region, inquirytypename, customername, imgEmail, imgPhone);
                view.setTag(item);

            } else {
                view = convertView;
                item = (ViewContactListHolder) view.getTag();
            }

            item.getFullName().setText(arraylist.get(position).getFullName());
            // Empty strings decide visibility throughout; FetchContact fills missing fields with
            // "" through getPrimitivePropertySafelyAsString, so isEmpty is used instead of null
            // checks.
            if (arraylist.get(position).getChannelName().isEmpty()) {
                item.getChannelName().setVisibility(View.GONE);

            } else {
                item.getChannelName().setVisibility(View.VISIBLE);
                item.getChannelName().setText(arraylist.get(position).getChannelName());

            }
            if (arraylist.get(position).getCustomerPartnerName().isEmpty()) {
                // The name line carries the partner too: full name "Name" with partner "Partner"
                // becomes "Name - Partner", while an empty partner leaves just "Name".
                item.getFullName().setText(arraylist.get(position).getFullName());

            } else {
                item.getFullName().setText(arraylist.get(position).getFullName() + " - " + arraylist.get(position).getCustomerPartnerName());

            }
            // Hidden for every row because its text is already merged into the name line above.
            item.getCustomerPartnerName().setVisibility(View.GONE);
            if (arraylist.get(position).getEmail().isEmpty()) {
                item.getEmail().setVisibility(View.GONE);
                // The email button hides together with the address, so it is only shown when there
                // is an address to send to.
                item.getBtnEmail().setVisibility(View.GONE);

            } else {
                item.getEmail().setVisibility(View.VISIBLE);
                item.getBtnEmail().setVisibility(View.VISIBLE);

                item.getEmail().setText(arraylist.get(position).getEmail());

            }
            if (arraylist.get(position).getPhoneNumber().isEmpty()) {
                item.getPhoneNumber().setVisibility(View.GONE);

            } else {
                item.getPhoneNumber().setVisibility(View.VISIBLE);
                item.getPhoneNumber().setText(arraylist.get(position).getPhoneNumber());

            }
            if (arraylist.get(position).getMobileNumber().isEmpty()) {
                item.getMobileNumber().setVisibility(View.GONE);

            } else {
                item.getMobileNumber().setVisibility(View.VISIBLE);
                item.getMobileNumber().setText(arraylist.get(position).getMobileNumber());

            }
            // The dial button stays shown when either number is present, e.g. an empty phone with
            // a mobile set still shows it.
            if (arraylist.get(position).getPhoneNumber().isEmpty() && arraylist.get(position).getMobileNumber().isEmpty()) {

                item.getBtnPhone().setVisibility(View.GONE);

            } else {
                item.getBtnPhone().setVisibility(View.VISIBLE);


            }
            if (arraylist.get(position).getInquiryTypeName().isEmpty()) {
                // INVISIBLE rather than GONE keeps the inquiry type's space in the row, so rows
                // without it keep the same layout.
                item.getInquiryTypeName().setVisibility(View.INVISIBLE);

            } else {
                item.getInquiryTypeName().setVisibility(View.VISIBLE);
                item.getInquiryTypeName().setText(arraylist.get(position).getInquiryTypeName());
            }
            // Listeners are reset on every bind so a recycled row uses its current position
            // instead of the previous one.
            item.getBtnEmail().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {

                        // The position captured at bind time indexes this adapter's list when the
                        // tap happens, and the empty check repeats the one made while binding.
                        if (arraylist.get(position).getEmail().isEmpty()) {

                            Toast.makeText(ViewContactListActivity.this, "Company Email Not Found!", Toast.LENGTH_SHORT).show();
                        } else {
                            try {
                                final Intent iemail = new Intent(Intent.ACTION_SEND);
                                // Apps are matched by this type, and the address goes in a
                                // one-element EXTRA_EMAIL array with empty subject and body; if no
                                // app takes the intent, startActivity throws and the catch shows a
                                // notice.
                                iemail.setType("plain/text");

                                iemail.putExtra(Intent.EXTRA_EMAIL, new String[]{arraylist.get(position).getEmail()});
                                iemail.putExtra(Intent.EXTRA_SUBJECT, "");
                                iemail.putExtra(Intent.EXTRA_TEXT, "");
                                startActivity(iemail);
                            } catch (Exception ex) {
                                Toast.makeText(ViewContactListActivity.this, "Please Login Into Email Client!",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
            });

            item.getBtnPhone().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Same rule as the button's visibility: only both numbers empty counts as
                        // missing.
                        if (arraylist.get(position).getPhoneNumber().isEmpty() && arraylist.get(position).getMobileNumber().isEmpty()) {
                            Toast.makeText(ViewContactListActivity.this, "Phone Number Not Found!", Toast.LENGTH_SHORT).show();

                        } else {
                            try {
                                // Without CALL_PHONE this tap only requests the permission and
                                // dials nothing; the user must tap again once it is granted.
                                if (ContextCompat.checkSelfPermission(ViewContactListActivity.this,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ViewContactListActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            MY_PERMISSIONS_ALL);
                                } else {
                                    // The phone number wins over the mobile: an empty phone with
                                    // mobile "555" dials "tel:555", and with both set the phone is
                                    // used; ACTION_DIAL opens the dialer with the number filled in
                                    // rather than placing the call.
                                    final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                                            "tel:" + (arraylist.get(position).getPhoneNumber().isEmpty() ? arraylist.get(position).getMobileNumber() : arraylist.get(position).getPhoneNumber())));
                                    if (ActivityCompat.checkSelfPermission(ViewContactListActivity.this,
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });
            // Tapping the mobile text dials that number alone, with the same permission step as
            // the dial button.
            item.getMobileNumber().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (arraylist.get(position).getMobileNumber().isEmpty()) {

                            Toast.makeText(ViewContactListActivity.this, "Phone Number Not Found!", Toast.LENGTH_SHORT).show();

                        } else {
                            try {
                                if (ContextCompat.checkSelfPermission(ViewContactListActivity.this,
                                        Manifest.permission.CALL_PHONE)
                                        != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions(ViewContactListActivity.this,
                                            new String[]{Manifest.permission.CALL_PHONE},
                                            MY_PERMISSIONS_ALL);
                                } else {
                                    final Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                                            "tel:" + arraylist.get(position).getMobileNumber()));
                                    if (ActivityCompat.checkSelfPermission(ViewContactListActivity.this,
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    }
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            });


            return view;
        }

    }

    /**
     * Runs one page request: a blocking dialog is shown while the SOAP call runs in the
     * background, then the reply replaces the list on the main thread; each trigger creates a new
     * instance, since an AsyncTask can execute only once.
     */
    class FetchContact extends AsyncTask<Void, Void, SoapObject> {
        /**
         * Stays null unless the reply body could be read, and null makes onPostExecute show the
         * connection notice.
         */
        SoapObject result;
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(ViewContactListActivity.this);
            progress.setMessage("Please wait...");
            // Not cancelable, so paging and search cannot be tapped until the reply is handled;
            // onPostExecute dismisses it on both of its branches.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            // The namespace and method name also form the SOAPAction used in the call below, so
            // they must change together.
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CONTACT_BYUSERID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            // Turns on ksoap2's .NET-style encoding of the request.
            mySoapEnvelop.dotNet = true;
            // Token and machine code come from stored preferences; pageindex, prefix and pagesize
            // are read here on the background thread, so they carry their values at the moment the
            // task runs.
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            request.addProperty("Filter", prefix);
            request.addProperty("PageIndex", pageindex);
            request.addProperty("PageSize", pagesize);

            System.out.println(Utility.URL);
            System.out.println(request);
            mySoapEnvelop.setOutputSoapObject(request);

            // Transport errors are printed and swallowed, so execution goes on to read bodyIn,
            // which may then be null and give a null result; if the body is not a SoapObject, the
            // cast throws and the outer catch leaves result null.
            try {
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CONTACT_BYUSERID, mySoapEnvelop);

                } catch (XmlPullParserException ex) {
                    ex.printStackTrace();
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

            // A null result skips parsing and goes to the final else.
            if (result != null) {
                progress.dismiss();

                try {
                    // The connection is checked again after the reply has arrived; without one the
                    // reply is dropped and the list is left as it was.
                    if (Utility.isInternetConnected(getApplicationContext())) {

                        // The reply is read by position: body property 0 holds IsSucceed and the
                        // data, and its property 1, then property 1, then property 0 is the row
                        // container; any other layout breaks these casts and lands in the catch.
                        SoapObject objVal = (SoapObject) result.getProperty(0);
                        System.out.println(objVal.getProperty("IsSucceed"));
                        // IsSucceed is compared as text, so only the exact string "true" counts as
                        // success.
                        if (objVal.getProperty("IsSucceed").toString().equals("true")) {
                            SoapObject result1 = (SoapObject) objVal.getProperty(1);
                            System.out.println("Result1 is : " + result1.toString());
                            SoapObject result3 = (SoapObject) result1.getProperty(1);
                            System.out.println("Result3 is : " + result3.toString());

                            SoapObject result4 = (SoapObject) result3.getProperty(0);
                            System.out.println("Result4 is : " + result4.toString());

                            int count = result4.getPropertyCount();
                            System.out.println("Count is : " + count);
                            // A fresh list replaces the previous page. An empty page steps the
                            // page back to the rows still on screen; an empty first page clears them.
                            contactArrayList = new ArrayList<>();
                            // Each child of result4 is one contact; the strings are passed to
                            // ViewContactClass in its constructor's order, with RowID as
                            // ContactID.
                            for (int i = 0; i < count; i++) {
                                SoapObject soapResult = (SoapObject) result4.getProperty(i);
                                String Fullname = soapResult.getPrimitivePropertySafelyAsString("FullName").toString();
                                String Email = soapResult.getPrimitivePropertySafelyAsString("Email").toString();
                                String Phone = soapResult.getPrimitivePropertySafelyAsString("Phone").toString();
                                String Mobile = soapResult.getPrimitivePropertySafelyAsString("Mobile").toString();
                                String InquiryTypeName = soapResult.getPrimitivePropertySafelyAsString("InquiryTypeName").toString();
                                String ChannelName = soapResult.getPrimitivePropertySafelyAsString("ChannelName").toString();
                                String CustomerPartnerName = soapResult.getPrimitivePropertySafelyAsString("CustomerPartnerName").toString();
                                String UserName = soapResult.getPrimitivePropertySafelyAsString("UserName").toString();
                                String ContactID = soapResult.getPrimitivePropertySafelyAsString("RowID").toString();
                                String Street = soapResult.getPrimitivePropertySafelyAsString("Street").toString();
                                String City = soapResult.getPrimitivePropertySafelyAsString("City").toString();
                                String State = soapResult.getPrimitivePropertySafelyAsString("State").toString();
                                String Country = soapResult.getPrimitivePropertySafelyAsString("Country").toString();
                                String PostalCode = soapResult.getPrimitivePropertySafelyAsString("PostalCode").toString();

                                contactArrayList.add(new ViewContactClass(ContactID, Fullname, Phone, Mobile, UserName, Email, ChannelName, InquiryTypeName, CustomerPartnerName, Street, City, State, Country, PostalCode));


                            }
                            // A page with rows re-enables the next arrow, which an earlier empty
                            // page may have turned off.
                            if (contactArrayList.size() > 0) {
                                next.setEnabled(true);
                                list_contact.setAdapter(new ViewContactAdapter(getApplicationContext(), contactArrayList));
                            } else {
                                Toast.makeText(ViewContactListActivity.this, "No data found !", Toast.LENGTH_SHORT).show();
                                next.setEnabled(false);
                                // Example: next from label "3" sets pageindex 3 and label "4";
                                // with no rows, pageindex returns to 2 and the label to "3".
                                if (pageindex > 0) {
                                    pageindex = pageindex - 1;
                                    txt_pageindex.setText((pageindex + 1) + "");
                                } else {
                                    list_contact.setAdapter(new ViewContactAdapter(getApplicationContext(), contactArrayList));
                                }
                            }
                            flagloading = 0;
                        } else {
                            // When IsSucceed is not "true", the same step-back rule as for an
                            // empty page applies, and the service's ErrorMessage is shown after
                            // the notice.
                            Toast.makeText(ViewContactListActivity.this, "Its's end! No data found further!", Toast.LENGTH_SHORT).show();
                            next.setEnabled(false);
                            if (pageindex > 0) {
                                pageindex = pageindex - 1;
                                txt_pageindex.setText((pageindex + 1) + "");
                            } else {
                                list_contact.setAdapter(new ViewContactAdapter(getApplicationContext(), new ArrayList<ViewContactClass>()));
                            }
                            flagloading = 0;
                            Toast.makeText(getApplicationContext(), objVal.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();

                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                        flagloading = 0;

                    }
                } catch (Exception e) {
                    // A parse or cast failure leaves the list, page and label unchanged and only
                    // clears the loading flag; the dialog was already dismissed above.
                    e.printStackTrace();
                    flagloading = 0;
                }
            } else {
                // The dialog is dismissed here as well, since only the non-null branch dismisses
                // it before parsing.
                progress.dismiss();
                flagloading = 0;
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
            }

        }
    }
}
