/*
 * Serves as the home screen: each of the seven tiles opens one list screen and finishes the
 * dashboard, and the options menu opens the to-do screen. On creation it reads stored to-do events
 * and, if any exist, registers a repeating broadcast to MyReceiver. The alarm is looked up with
 * FLAG_NO_CREATE using the same intent and request code 0 it is created with, so revisiting the
 * dashboard does not register it again.
 */
package talronix.matrix;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

import talronix.matrix.Database.OfflineDatabaseToDo;
import talronix.matrix.model.ToDoItem;
import talronix.matrix.services.MyReceiver;
import talronix.matrix.util.Utility;
import talronix.matrix.util.preferances;

public class DashboardActivity extends NavigationHeader {

    LinearLayout ll_customer,ll_contact,ll_partner,ll_inquiry,ll_lead,ll_followup,ll_viewcontact;

    List<ToDoItem> toDoItemList;


    OfflineDatabaseToDo offlineDatabaseToDo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_dashboard, frameLayout);
        mDrawerList.setItemChecked(position, true);
        ActionBar ab    = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);
        // The title greets the user with the name stored in preferences.
        ab.setTitle("Welcome, "+preferances.getUsername(getApplicationContext()));
        ab.setHomeButtonEnabled(true);

        ll_customer=(LinearLayout)findViewById(R.id.ll_nav_customer);
        ll_contact=(LinearLayout)findViewById(R.id.ll_nav_contact);
        ll_partner=(LinearLayout)findViewById(R.id.ll_nav_partner);
        ll_inquiry=(LinearLayout)findViewById(R.id.ll_nav_inquiry);
        ll_lead=(LinearLayout)findViewById(R.id.ll_nav_leads);
        ll_followup=(LinearLayout)findViewById(R.id.ll_nav_followup);
        ll_viewcontact=(LinearLayout)findViewById(R.id.ll_nav_viewcontact);

        ll_customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), CustomerlistActivity.class);
                startActivity(i);finish();
            }
        });
        ll_partner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), PartnerlistActivity.class);
                startActivity(i);finish();
            }
        });
        ll_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ContactlistActivity.class);
                startActivity(i);finish();
            }
        });
        ll_inquiry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Of all the tiles, only the inquiry tile calls Utility.functionpref before
                // navigating.
                Utility.functionpref(getApplicationContext());
                Intent i = new Intent(getApplicationContext(), InquirylistActivity.class);
                startActivity(i);finish();
            }
        });
        ll_lead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), LeadlistActivity.class);
                startActivity(i);finish();
            }
        });

        ll_followup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), FollowUpsListActivity.class);
                startActivity(i);finish();
            }
        });

        ll_viewcontact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), ViewContactListActivity.class);
                startActivity(i);finish();
            }
        });

        // When to-do events are stored, schedule the repeating reminder alarm unless it is already set
        offlineDatabaseToDo=new OfflineDatabaseToDo(DashboardActivity.this);

        // With no stored events no alarm is set here, and an alarm set earlier is left as it is.
        toDoItemList=offlineDatabaseToDo.getAllEventData();

        if(toDoItemList.size()>0)
        {
            boolean alarmUp=false;
            Intent intent=new Intent(getApplicationContext(), MyReceiver.class);

            // FLAG_NO_CREATE returns null instead of creating a PendingIntent, so a non-null
            // result means a matching broadcast (same component, request code 0) is still
            // registered; extras play no part in the match.
            alarmUp = (PendingIntent.getBroadcast(getApplicationContext(),0,intent,PendingIntent.FLAG_NO_CREATE)!=null);

            if (!alarmUp)
            {
                // Same intent and request code as the lookup above, so the next visit finds this
                // PendingIntent and skips creating another.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), 0, intent, 0);
                AlarmManager alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
                // Fires at once, then about every 60000 ms (one minute) of elapsed time, waking the
                // device, so MyServiceReminder checks each HH:mm minute once. Since API 19 the
                // system may batch repeating alarms, so intervals are inexact.
                alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), 60000, pendingIntent);
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Only the to-do item is handled here; it and every other item are still passed to the
        // superclass.
        if(item.getItemId()==R.id.action_todo)
        {
            Intent i=new Intent(getApplicationContext(),TodoActivity.class);
            startActivity(i);
            finish();
        }
        return  super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back closes the dashboard; list screens reach it again by starting it anew, as
        // CustomerlistActivity's Back does.
        finish();
    }
}
