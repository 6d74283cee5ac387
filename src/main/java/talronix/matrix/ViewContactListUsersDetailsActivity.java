/*
 * Screen that fills twelve EditText fields with contact details passed as string extras in the
 * Intent that started it. Its layout is inflated into a container inherited from NavigationHeader.
 * Fields are filled only when a fullName extra is present, and Back starts ViewContactListActivity
 * afresh.
 */
package talronix.matrix;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.widget.EditText;

public class ViewContactListUsersDetailsActivity extends NavigationHeader {

    /**
     * Bound in onCreate from their matching R.id values, so they are null before onCreate runs.
     */
    EditText edt_vclud_fullname,edt_vclud_mobile,edt_vclud_phonenumber,edt_vclud_email;
    EditText edt_vclud_street,edt_vclud_city,edt_vclud_state,edt_vclud_country,edt_vclud_zipcode;

    EditText edt_vclud_customerpartner,edt_vclud_region,edt_vclud_inquirytype;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflates into the inherited frameLayout rather than calling setContentView, so this
        // screen's content sits inside the container NavigationHeader supplies.
        getLayoutInflater().inflate(R.layout.activity_view_contact_list_users_details, frameLayout);
        mDrawerList.setItemChecked(position, true);

        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        ab.setTitle("Contact Details");
        ab.setHomeButtonEnabled(true);

        edt_vclud_customerpartner = (EditText) findViewById(R.id.edt_vclud_customerpartner);
        edt_vclud_city = (EditText) findViewById(R.id.edt_vclud_city);
        edt_vclud_region = (EditText) findViewById(R.id.edt_vclud_region);
        edt_vclud_inquirytype = (EditText) findViewById(R.id.edt_vclud_inquirytype);

        edt_vclud_fullname = (EditText) findViewById(R.id.edt_vclud_fullname);
        edt_vclud_mobile = (EditText) findViewById(R.id.edt_vclud_mobile);
        edt_vclud_phonenumber = (EditText) findViewById(R.id.edt_vclud_phonenumber);
        edt_vclud_email = (EditText) findViewById(R.id.edt_vclud_email);

        edt_vclud_street = (EditText) findViewById(R.id.edt_vclud_street);
        edt_vclud_state = (EditText) findViewById(R.id.edt_vclud_state);
        edt_vclud_country = (EditText) findViewById(R.id.edt_vclud_country);
        edt_vclud_zipcode = (EditText) findViewById(R.id.edt_vclud_zipcode);

        try {
            // fullName gates all twelve values; without it, every field keeps its layout default.
            // A missing key among the others makes getStringExtra return null, which setText shows
            // as empty. The region field is filled from the channelName extra.
            if(getIntent().hasExtra("fullName")){
                edt_vclud_fullname.setText(getIntent().getStringExtra("fullName"));
                edt_vclud_customerpartner.setText(getIntent().getStringExtra("customerPartnerName"));
                edt_vclud_city.setText(getIntent().getStringExtra("city"));
                edt_vclud_region.setText(getIntent().getStringExtra("channelName"));
                edt_vclud_inquirytype.setText(getIntent().getStringExtra("inquiryTypeName"));
                edt_vclud_mobile.setText(getIntent().getStringExtra("mobile"));
                edt_vclud_phonenumber.setText(getIntent().getStringExtra("phone"));
                edt_vclud_email.setText(getIntent().getStringExtra("email"));
                edt_vclud_street.setText(getIntent().getStringExtra("street"));
                edt_vclud_state.setText(getIntent().getStringExtra("state"));
                edt_vclud_country.setText(getIntent().getStringExtra("country"));
                edt_vclud_zipcode.setText(getIntent().getStringExtra("zipcode"));
            }

        }catch (Exception e){
            // Any exception while filling is printed and swallowed, leaving the screen open with
            // the fields already set.
            e.printStackTrace();
        }
    }

    /**
     * The default handling finishes this activity, and then a new ViewContactListActivity instance
     * is started explicitly.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent i = new Intent(getApplicationContext(),ViewContactListActivity.class);
        startActivity(i);
        finish();
    }
}
