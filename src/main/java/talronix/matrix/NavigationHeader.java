package talronix.matrix;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import talronix.matrix.util.Utility;

/**
 * Base of the drawer screens. Subclasses inflate their own layout into frameLayout right after
 * super.onCreate and check their row of mDrawerList. A drawer row opens its screen and finishes
 * this one, as the Dashboard tiles do.
 */
public class NavigationHeader extends AppCompatActivity {

    protected FrameLayout frameLayout;
    protected ListView mDrawerList;
    /**
     * Row of the screen that was opened from the drawer; static so that the new screen checks it.
     */
    protected static int position;

    DrawerLayout mDrawerLayout;
    ActionBarDrawerToggle mDrawerToggle;

    static final String[] items = {"Home", "Customers", "Contacts", "Partners", "Inquiry", "Leads",
            "Follow Ups", "View Contacts", "To-Do"};
    static final Class[] screens = {DashboardActivity.class, CustomerlistActivity.class,
            ContactlistActivity.class, PartnerlistActivity.class, InquirylistActivity.class,
            LeadlistActivity.class, FollowUpsListActivity.class, ViewContactListActivity.class,
            TodoActivity.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.navigation_drawer);
        frameLayout = (FrameLayout) findViewById(R.id.content_frame);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.left_drawer);

        mDrawerList.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1, items));
        mDrawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                position = pos;
                // The Inquiry row starts from a clean draft, as the Dashboard tile does.
                if (screens[pos] == InquirylistActivity.class) {
                    Utility.functionpref(getApplicationContext());
                }
                Intent i = new Intent(getApplicationContext(), screens[pos]);
                startActivity(i);
                finish();
            }
        });

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.app_name, R.string.app_name);
        mDrawerLayout.addDrawerListener(mDrawerToggle);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button that every screen enables opens and closes the drawer.
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(mDrawerList)) {
            mDrawerLayout.closeDrawer(mDrawerList);
        }
    }
}
