/*
 * Checks sign-in, the Dashboard it opens, and navigation from the Dashboard's tiles, its to-do
 * menu item and the to-do screen's drawer, each judged by the activity class the tap starts.
 */
package talronix.matrix;

import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import talronix.matrix.Database.OfflineDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sign-in and start, home and navigation. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends JobTest {

    @Test
    public void signInOpensDashboardAndFillsLookups() {
        DashboardActivity dashboard = signIn();

        assertEquals("Welcome, Demo User", dashboard.getSupportActionBar().getTitle());
        OfflineDatabase database = new OfflineDatabase(dashboard);
        // A successful sign-in is expected to have filled the local lookup tables, checked here
        // through the prefix and status lists.
        assertTrue(database.getPrefix().size() > 0);
        assertTrue(database.getStatus().size() > 0);
        // Signed in already: the launcher goes straight on.
        next(open(LoginActivity.class), DashboardActivity.class);
    }

    @Test
    public void wrongPasswordStays() {
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edt_login_username, "demo");
        type(login, R.id.edt_login_password, "wrong");
        click(login, R.id.btn_login);

        assertEquals("Invalid user name or password", ShadowToast.getTextOfLatestToast());
        // A refused sign-in must start no activity.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void tilesAndDrawerOpenEveryArea() {
        DashboardActivity dashboard = signIn();
        int[] tiles = {R.id.ll_nav_customer, R.id.ll_nav_contact, R.id.ll_nav_partner, R.id.ll_nav_inquiry,
                R.id.ll_nav_leads, R.id.ll_nav_followup, R.id.ll_nav_viewcontact};
        Class<?>[] areas = {CustomerlistActivity.class, ContactlistActivity.class, PartnerlistActivity.class,
                InquirylistActivity.class, LeadlistActivity.class, FollowUpsListActivity.class, ViewContactListActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            click(dashboard, tiles[i]);
            // getNextStartedActivity takes the intent off Robolectric's queue, so each pass checks
            // only the intent its own tap started.
            assertEquals(areas[i].getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        }
        shadowOf(dashboard).clickMenuItem(R.id.action_todo);
        TodoActivity todo = next(dashboard, TodoActivity.class);

        ListView drawer = (ListView) todo.findViewById(R.id.left_drawer);
        for (int row = 0; row < NavigationHeader.screens.length; row++) {
            // Drawer rows are tapped with no view, and row i is expected to open
            // NavigationHeader.screens[i].
            drawer.performItemClick(null, row, row);
            assertEquals(NavigationHeader.screens[row].getName(), shadowOf(todo).getNextStartedActivity().getComponent().getClassName());
        }
        CustomerlistActivity customers = open(CustomerlistActivity.class);
        // Back from a list screen is expected to return to the Dashboard.
        customers.onBackPressed();
        next(customers, DashboardActivity.class);
    }
}
