/*
 * Shows one follow-up's company, contact, product and discussion details fetched from the SOAP
 * service. onCreate binds twelve text boxes, takes the follow-up id from the intent, and starts
 * getFollowUpByID only when a connection is present. The task blocks the screen with a progress
 * dialog and sends the token, machine code and id from a background thread. onPostExecute walks
 * the reply to its first row, copies named values into the boxes and rebuilds the date as
 * day-month-year. Back leads to the follow-up list.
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
 * Read-only detail screen for one follow-up, loaded with GetInquiryFollowUpByID for the
 * "followupid" extra sent by FollowUpsListActivity.
 */
public class ViewFollowUpsActivity extends NavigationHeader {

    EditText edt_vfu_date,edt_vfu_companyname,edt_vfu_inquirytype,edt_vfu_calltype,edt_vfu_contactperson,edt_vfu_email,edt_vfu_mobile;
    EditText edt_vfu_source,edt_vfu_productdomain,edt_vfu_productgroup,edt_vfu_pointdiscussion,edt_vfu_followupaction;

    /**
     * Sent as the ID when the intent has no followupid extra.
     */
    String followupid="0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_view_followups, frameLayout);
        mDrawerList.setItemChecked(position, true);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Follow Up Details");
        ab.setHomeButtonEnabled(true);

        edt_vfu_date = (EditText) findViewById(R.id.edt_vfu_date);
        edt_vfu_companyname = (EditText) findViewById(R.id.edt_vfu_companyname);
        edt_vfu_inquirytype = (EditText) findViewById(R.id.edt_vfu_inquirytype);
        edt_vfu_calltype = (EditText) findViewById(R.id.edt_vfu_calltype);
        edt_vfu_contactperson = (EditText) findViewById(R.id.edt_vfu_contactperson);
        edt_vfu_email = (EditText) findViewById(R.id.edt_vfu_email);
        edt_vfu_mobile = (EditText) findViewById(R.id.edt_vfu_mobile);
        edt_vfu_source = (EditText) findViewById(R.id.edt_vfu_source);
        edt_vfu_productdomain = (EditText) findViewById(R.id.edt_vfu_productdomain);
        edt_vfu_productgroup = (EditText) findViewById(R.id.edt_vfu_productgroup);
        edt_vfu_pointdiscussion = (EditText) findViewById(R.id.edt_vfu_pointdiscussion);
        edt_vfu_followupaction = (EditText) findViewById(R.id.edt_vfu_followupaction);

        if(getIntent().hasExtra("followupid")){
            followupid = getIntent().getStringExtra("followupid");
        }

        // Offline, no request is made and the boxes stay empty until the screen is opened again.
        if(Utility.isInternetConnected(getApplicationContext())) {
            getFollowUpByID task = new getFollowUpByID();
            task.execute();
        }
        else
            Toast.makeText(ViewFollowUpsActivity.this,"Please Check your Internet Connection",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back always returns to the follow-up list and finishes this screen.
        Intent i = new Intent(getApplicationContext(),FollowUpsListActivity.class);
        startActivity(i);
        finish();
    }

    /**
     * Runs one GetInquiryFollowUpByID call; the two UI-thread callbacks wrap the background
     * request.
     */
    class getFollowUpByID extends AsyncTask<Void, Void, SoapObject> {
        private ProgressDialog progress;
        SoapObject result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progress = new ProgressDialog(ViewFollowUpsActivity.this);
            progress.setMessage("Please wait...");
            // The dialog is not cancelable, so input is blocked until onPostExecute dismisses it,
            // which both of its branches do.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {

            SoapObject request = new SoapObject("http://tempuri.org/", Utility.GET_INQUIRYFOLLOWUPBYID);
            SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            // dotNet makes ksoap2 serialize the request in the form a .NET web service expects.
            mySoapEnvelop.dotNet = true;

            request.addProperty("Token",preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode",preferances.getdeviceid(getApplicationContext()));
            // The id is the string from the intent, or "0" when the extra was absent.
            request.addProperty("ID",followupid);
            System.out.println(Utility.URL);
            mySoapEnvelop.setOutputSoapObject(request);
            try {
                // Transport and parse errors are only printed. bodyIn is read afterwards either
                // way, and after a failed call it is normally null.
                try {
                    HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(
                            Utility.URL);
                    myAndroidHttpTransport.call("http://tempuri.org/" + Utility.GET_INQUIRYFOLLOWUPBYID,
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
                // A body that is not a SoapObject makes this cast throw, and the outer catch
                // returns result unchanged, which is null.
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
                    // Connectivity is checked again when the reply is handled; a dropped
                    // connection discards a reply that did arrive.
                    if (!Utility.isInternetConnected(getApplicationContext())) {
                        Toast.makeText(getApplicationContext(),
                                "Please Check your Internet Connection",
                                Toast.LENGTH_LONG).show();
                    } else {

                        // The first child of the body holds IsSucceed, ErrorMessage and the data.
                        SoapObject obj = (SoapObject) result.getProperty(0);

                        System.out.println(obj.getProperty("IsSucceed"));

                        if (obj.getProperty("IsSucceed").toString().equals("true"))
                        {
                            // The rows are three levels down: result child 1, then its child 1,
                            // then its child 0, whose children are the rows. Only row 0 is shown.
                            SoapObject resultData = (SoapObject) obj.getProperty(1);
                            System.out.println("Result1 is : "+resultData.toString());
                            SoapObject resultData2 = (SoapObject) resultData.getProperty(1);
                            System.out.println("Result3 is : "+resultData2.toString());
                            SoapObject resultData3 = (SoapObject) resultData2.getProperty(0);
                            System.out.println("Result4 is : "+resultData3.toString());

                            SoapObject obj2=(SoapObject)resultData3.getProperty(0);

                            // getPrimitivePropertySafelyAsString returns an empty string for a
                            // missing column, so that box is left empty.
                            edt_vfu_companyname.setText(obj2.getPrimitivePropertySafelyAsString("CompanyName"));
                            edt_vfu_inquirytype.setText(obj2.getPrimitivePropertySafelyAsString("InquiryType"));
                            edt_vfu_calltype.setText(obj2.getPrimitivePropertySafelyAsString("CallType"));
                            edt_vfu_contactperson.setText(obj2.getPrimitivePropertySafelyAsString("ContactPersonName"));
                            edt_vfu_email.setText(obj2.getPrimitivePropertySafelyAsString("EmailID"));
                            edt_vfu_mobile.setText(obj2.getPrimitivePropertySafelyAsString("MobileNo"));
                            edt_vfu_source.setText(obj2.getPrimitivePropertySafelyAsString("SourceOfInquiry"));
                            edt_vfu_productdomain.setText(obj2.getPrimitivePropertySafelyAsString("ProductDomainName"));
                            edt_vfu_productgroup.setText(obj2.getPrimitivePropertySafelyAsString("ProductGroupName"));
                            edt_vfu_pointdiscussion.setText(obj2.getPrimitivePropertySafelyAsString("PointsOfDiscussion"));
                            edt_vfu_followupaction.setText(obj2.getPrimitivePropertySafelyAsString("FollowUpAction"));

                            // "yyyy-MM-ddTHH:mm:ss" is shown as "dd-MM-yyyy".
                            String Date = obj2.getPrimitivePropertySafelyAsString("FollowUpDate");
                            // The date is filled after every other box. An empty FollowUpDate, or
                            // one without dashes, splits into fewer than three parts, so fdt1[2]
                            // throws. The catch then shows the error toast while the other boxes
                            // keep their text.
                            String[] fdt1 = Date.split("T")[0].split("-");
                            edt_vfu_date.setText(fdt1[2]+"-"+fdt1[1]+"-"+fdt1[0]);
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
                    // Reached by any cast, lookup or date failure above.
                    Toast.makeText(getApplicationContext(),
                            "Unable to load follow up details", Toast.LENGTH_SHORT).show();
                }
            } else {
                progress.dismiss();
                // A null result covers both a failed call and an unreadable body.
                Toast.makeText(getApplicationContext(),
                        "Check your Internet Connection", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
