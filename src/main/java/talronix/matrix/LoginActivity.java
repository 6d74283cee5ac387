/*
 * Signs a user in against the SOAP service and fills the offline lookup tables before opening the
 * Dashboard. onCreate either forwards a user whose saved login status is "1" or wires the login
 * button to start userAuthentication. userAuthentication sends the credentials with the device's
 * ANDROID_ID and stores the returned token, user id and name together with that device id in
 * preferances. It then starts getLookup at index 0. Each getLookup fetches one entry of lookups
 * using the stored token and device id, inserts its rows through OfflineDatabase and starts the
 * next; only after the last does it save login status "1". Every request goes through the static
 * callService, which can return null.
 */
package talronix.matrix;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import talronix.matrix.Database.OfflineDatabase;
import talronix.matrix.model.DropDownClassForOffline;
import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

/**
 * Launcher. Signs the user in with UserAuthentication, keeps the token, user and device id in
 * preferances, fills the offline lookup tables and opens the Dashboard. A user already signed in
 * goes straight to the Dashboard.
 */
public class LoginActivity extends AppCompatActivity {

    EditText edt_username, edt_password;
    Button btn_login;
    /**
     * Created in onCreate only after the signed-in check; getLookup uses it to insert the rows of
     * each lookup.
     */
    OfflineDatabase database;

    /**
     * Lookup operations whose rows fill the offline tables, in the order getLookup runs them.
     */
    String[] lookups = {Utility.GET_PREFIX, Utility.GET_INDUSTRYCLASSIFICATION, Utility.GET_CUSTOMERTYPE,
            Utility.GET_CUSTOMER_INTERESTLEVEL, Utility.GET_CURRENCY, Utility.GET_TYPEOFPROSPECT,
            Utility.GET_PROBABILITYOFCONVERSION, Utility.GET_CUSTOMER_STAGE};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This check runs before setContentView, so a returning user never sees the login layout;
        // the return skips the rest of onCreate, leaving the views and database unset.
        if ("1".equals(preferances.getLoginStatus(getApplicationContext()))) {
            Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
            startActivity(i);
            finish();
            return;
        }

        setContentView(R.layout.activity_login);
        database = new OfflineDatabase(LoginActivity.this);

        edt_username = (EditText) findViewById(R.id.edt_login_username);
        edt_password = (EditText) findViewById(R.id.edt_login_password);
        btn_login = (Button) findViewById(R.id.btn_login);

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty text is rejected, so input made only of spaces is still sent to the
                // service.
                if (edt_username.getText().toString().isEmpty() || edt_password.getText().toString().isEmpty()) {
                    Toast.makeText(LoginActivity.this, "Please Enter User Name and Password", Toast.LENGTH_SHORT).show();
                } else if (Utility.isInternetConnected(getApplicationContext())) {
                    // A fresh task is built for every click because an AsyncTask instance can be
                    // executed only once.
                    new userAuthentication().execute();
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check your Internet Connection", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    static SoapObject callService(String operation, SoapObject request) {
        SoapSerializationEnvelope mySoapEnvelop = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        // Switches ksoap2 to the encoding a .NET web service expects.
        mySoapEnvelop.dotNet = true;
        mySoapEnvelop.setOutputSoapObject(request);
        SoapObject result = null;
        try {
            try {
                HttpTransportSE myAndroidHttpTransport = new HttpTransportSE(Utility.URL);
                myAndroidHttpTransport.call("http://tempuri.org/" + operation, mySoapEnvelop);
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            } catch (SocketTimeoutException e) {
                e.printStackTrace();
            } catch (SocketException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Reached even after a caught transport error, when bodyIn may still be null. A body
            // of another type makes the cast throw into the outer catch, so result stays null.
            result = (SoapObject) mySoapEnvelop.bodyIn;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    class userAuthentication extends AsyncTask<Void, Void, SoapObject> {
        private ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the screen stays blocked until onPostExecute
            // dismisses it, before any result handling.
            progress = new ProgressDialog(LoginActivity.this);
            progress.setMessage("Please wait...");
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", Utility.USER_AUTHENTICATION);
            request.addProperty("UserName", edt_username.getText().toString());
            request.addProperty("Password", edt_password.getText().toString());
            // The same ANDROID_ID is saved as the device id on success, and getLookup sends it
            // back from preferances, so every request carries one machine code.
            request.addProperty("MachineCode", Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
            return callService(Utility.USER_AUTHENTICATION, request);
        }

        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);
            progress.dismiss();
            // A null result leaves the user on the login screen with nothing saved.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SoapObject obj = (SoapObject) result.getProperty(0);
                if (obj.getProperty("IsSucceed").toString().equals("true")) {
                    // Walks result[0], then its child 1, that child's child 1, then child 0 twice
                    // to reach the user record. Any other shape throws, and the catch below shows
                    // "Login failed".
                    SoapObject user = (SoapObject) ((SoapObject) ((SoapObject) ((SoapObject) obj.getProperty(1)).getProperty(1)).getProperty(0)).getProperty(0);
                    preferances.saveAuthenticationToken(getApplicationContext(), user.getPrimitivePropertySafelyAsString("Token"));
                    preferances.saveUserid(getApplicationContext(), user.getPrimitivePropertySafelyAsString("UserID"));
                    preferances.saveUsername(getApplicationContext(), user.getPrimitivePropertySafelyAsString("UserName"));
                    preferances.savedeviceid(getApplicationContext(), Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID));
                    // Lookups start only after the token and device id are stored, since getLookup
                    // reads both from preferances. Login status is not yet "1", so the next launch
                    // shows the login screen again if the chain stops.
                    new getLookup(0).execute();
                } else {
                    Toast.makeText(LoginActivity.this, obj.getProperty("ErrorMessage").toString(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(LoginActivity.this, "Login failed, please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches lookups[index] into its offline table, then the next one; after the last the user is
     * signed in and the Dashboard opens.
     */
    class getLookup extends AsyncTask<Void, Void, SoapObject> {
        /**
         * Selects both the operation sent in doInBackground and the insert method used in
         * onPostExecute.
         */
        int index;

        getLookup(int index) {
            this.index = index;
        }

        @Override
        protected SoapObject doInBackground(Void... arg0) {
            SoapObject request = new SoapObject("http://tempuri.org/", lookups[index]);
            request.addProperty("Token", preferances.getAuthenticationToken(getApplicationContext()));
            request.addProperty("MachineCode", preferances.getdeviceid(getApplicationContext()));
            return callService(lookups[index], request);
        }

        protected void onPostExecute(final SoapObject result) {
            super.onPostExecute(result);
            // A null result ends the chain: later lookups are not fetched and login status is not
            // saved, so the user stays on the login screen and a new login starts again at index
            // 0.
            if (result == null) {
                Toast.makeText(getApplicationContext(), "Check your Internet Connection", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                SoapObject obj = (SoapObject) result.getProperty(0);
                if (obj.getProperty("IsSucceed").toString().equals("true")) {
                    SoapObject rows = (SoapObject) ((SoapObject) ((SoapObject) obj.getProperty(1)).getProperty(1)).getProperty(0);
                    for (int i = 0; i < rows.getPropertyCount(); i++) {
                        SoapObject row = (SoapObject) rows.getProperty(i);
                        DropDownClassForOffline item = new DropDownClassForOffline();
                        // parseInt throws on a non-numeric ID; the catch then drops the remaining
                        // rows of this lookup while earlier rows stay inserted.
                        item.setID(Integer.parseInt(row.getPropertySafelyAsString("ID")));
                        item.setName(row.getPropertySafelyAsString("Name"));
                        // Cases follow the order of lookups: for example, index 4 (GET_CURRENCY)
                        // goes to insertCURRENCY, and index 7 (GET_CUSTOMER_STAGE) falls to the
                        // default insertSTATUS.
                        switch (index) {
                            case 0: database.insertPrefix(item); break;
                            case 1: database.insertINDUSTRYCLASSIFICATION(item); break;
                            case 2: database.insertCUSTOMERTYPE(item); break;
                            case 3: database.insertINTERESTLEVEL(item); break;
                            case 4: database.insertCURRENCY(item); break;
                            case 5: database.insertPROSPECT(item); break;
                            case 6: database.insertPROBABILITYOFCONVERSION(item); break;
                            default: database.insertSTATUS(item); break;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A failed IsSucceed or a parse error skips only this table, and the chain still moves
            // on here. With eight lookups, index 6 starts index 7, while index 7 gives 8, which is
            // not less than 8, so login completes.
            if (index + 1 < lookups.length) {
                new getLookup(index + 1).execute();
            } else {
                // This is the value onCreate checks to skip the login screen.
                preferances.saveLoginStatus(getApplicationContext(), "1");
                Intent i = new Intent(getApplicationContext(), DashboardActivity.class);
                startActivity(i);
                finish();
            }
        }
    }
}
