/*
 * Shows one customer's account, contact and address details fetched from the SOAP service.
 * onCreate binds eleven text boxes, takes the customer id from the intent, and starts
 * getCustomerByID only when a connection is present. The task blocks the screen with a progress
 * dialog and sends the token, machine code and id from a background thread. onPostExecute then
 * walks the reply down to its first row and copies named values into the boxes. Back leads to the
 * customer list.
 */
package talronix.matrix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.EditText;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

/**
 * Read-only detail screen for one customer, loaded with GetCustomerByID for the "customerid"
 * extra sent by CustomerlistActivity.
 */
public class ViewCustomerDetailActivity extends NavigationHeader {

    EditText edt_vcd_accountname,edt_vcd_customertype,edt_vcd_region,edt_vcd_industry,edt_vcd_email,edt_vcd_phone;
    EditText edt_vcd_street,edt_vcd_city,edt_vcd_state,edt_vcd_country,edt_vcd_zipcode;

    /**
     * Sent as the ID when the intent has no customerid extra.
     */
    String customerid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_view_customer_detail, frameLayout);
        mDrawerList.setItemChecked(position, true);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Customer Details");
        ab.setHomeButtonEnabled(true);

        edt_vcd_accountname = (EditText) findViewById(R.id.edt_vcd_accountname);
        edt_vcd_customertype = (EditText) findViewById(R.id.edt_vcd_customertype);
        edt_vcd_region = (EditText) findViewById(R.id.edt_vcd_region);
        edt_vcd_industry = (EditText) findViewById(R.id.edt_vcd_industry);
        edt_vcd_email = (EditText) findViewById(R.id.edt_vcd_email);
        edt_vcd_phone = (EditText) findViewById(R.id.edt_vcd_phone);
        edt_vcd_street = (EditText) findViewById(R.id.edt_vcd_street);
        edt_vcd_city = (EditText) findViewById(R.id.edt_vcd_city);
        edt_vcd_state = (EditText) findViewById(R.id.edt_vcd_state);
        edt_vcd_country = (EditText) findViewById(R.id.edt_vcd_country);
        edt_vcd_zipcode = (EditText) findViewById(R.id.edt_vcd_zipcode);

        if(getIntent().hasExtra("customerid")){
            customerid = getIntent().getStringExtra("customerid");
        }

        // Offline, no request is made and the boxes stay empty; nothing retries later.
        if(Utility.isInternetConnected(getApplicationContext())) {
            getCustomerByID task = new getCustomerByID();
            task.execute();
        }
        else
            Toast.makeText(ViewCustomerDetailActivity.this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always leads to the customer list and finishes this screen, whichever screen opened
        // it.
        Intent i = new Intent(getApplicationContext(),CustomerlistActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Runs one GetCustomerByID call. onPreExecute and onPostExecute run on the UI thread, and
     * doInBackground runs off it between them.
     */
    class getCustomerByID extends AsyncTask<Void, Void, SoapObject> {
        private ProgressDialog progress;
        SoapObject result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(ViewCustomerDetailActivity.this);
            progress.setMessage("Please wait...");
            // The dialog is not cancelable, so the screen cannot be used until onPostExecute
            // dismisses it, which both of its branches do.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_CUSTOMERBYID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize the request in the form a .NET web service expects.
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // The id is sent as the string from the intent, or "0" by default.
            request.addProperty("ID",customerid);
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Transport and parse errors are caught and printed here, and bodyIn is still read
                // below. After a failed call it is normally still null, which onPostExecute treats
                // as no connection.
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_CUSTOMERBYID,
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
                // A body that is not a SoapObject makes this cast throw; the outer catch then
                // leaves result null.
                result = (SoapObject) mySoapEnvelop.bodyIn;

                System.out.println("exec in try");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Only the first row of the dataset is read.
         */
        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);
            if (result != null) {
                progress.dismiss();
                try {
                    // The connection is checked again when the reply is handled. If it has
                    // dropped, a reply that did arrive is ignored and the boxes stay empty.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(),
                                "Please Check your Internet Connection",
                                Toast.LENGTH_LONG).show();
                    } else {

                        // The first child of the reply body carries IsSucceed, ErrorMessage and
                        // the data.
                        SoapObject obj = (SoapObject) result.getProperty(0);

                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true"))
                        {
                            // The rows sit three levels down: the second child of the result, then
                            // its second child, then its first child, whose own children are the
                            // rows. Only row 0 is used.
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : "+resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : "+resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : "+resultData3.toString());

                            SoapObject obj2=(SoapObject)resultData3.getProperty(0);

                            // getPrimitivePropertySafelyAsString gives an empty string for a
                            // missing column, so an absent value leaves its box empty instead of
                            // throwing.
                            edt_vcd_accountname.setText(obj2.getPrimitivePropertySafelyAsString("AccountName"));
                            edt_vcd_customertype.setText(obj2.getPrimitivePropertySafelyAsString("CustomerType"));
                            // The region box is filled from ChannelName.
                            edt_vcd_region.setText(obj2.getPrimitivePropertySafelyAsString("ChannelName"));
                            edt_vcd_industry.setText(obj2.getPrimitivePropertySafelyAsString("IndustryName"));
                            edt_vcd_email.setText(obj2.getPrimitivePropertySafelyAsString("EmailID"));
                            edt_vcd_phone.setText(obj2.getPrimitivePropertySafelyAsString("PhoneNo"));
                            edt_vcd_street.setText(obj2.getPrimitivePropertySafelyAsString("Street"));
                            edt_vcd_city.setText(obj2.getPrimitivePropertySafelyAsString("CityName"));
                            edt_vcd_state.setText(obj2.getPrimitivePropertySafelyAsString("StateName"));
                            edt_vcd_country.setText(obj2.getPrimitivePropertySafelyAsString("CountryName"));
                            edt_vcd_zipcode.setText(obj2.getPrimitivePropertySafelyAsString("PostalCode"));
                        }
                        else
                        {
                            // When IsSucceed is anything other than "true", the server's
                            // ErrorMessage is shown and no box is filled.
                            Toast.makeText(getApplicationContext(), obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any cast or lookup failure above ends here. Boxes filled before the failure
                    // keep their text.
                    Toast.makeText(getApplicationContext(),
                            "Unable to load customer details", Toast.LENGTH_SHORT)
                            .show();
                }
            } else {
                // A null result covers both a failed transport call and an unreadable body.
                progress.dismiss();
                Toast.makeText(getApplicationContext(),
                        "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
