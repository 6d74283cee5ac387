package talronix.matrix;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command (not part of the test run): starts the manifest's launcher under
 * Robolectric against the CRM service stand-in, signs in as the data file's demo user and prints
 * what the Dashboard shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends JobTest {

    @Test
    public void start() {
        DashboardActivity dashboard = signIn();
        System.out.println("Service: " + talronix.matrix.util.Utility.URL);
        System.out.println("Dashboard: " + dashboard.getSupportActionBar().getTitle());
        int[] tiles = {R.id.ll_nav_customer, R.id.ll_nav_contact, R.id.ll_nav_partner, R.id.ll_nav_inquiry,
                R.id.ll_nav_leads, R.id.ll_nav_followup, R.id.ll_nav_viewcontact};
        for (int tile : tiles) {
            System.out.println("  tile: " + label((ViewGroup) dashboard.findViewById(tile)));
        }
    }


    static String label(ViewGroup tile) {
        for (int i = 0; i < tile.getChildCount(); i++) {
            if (tile.getChildAt(i) instanceof TextView) {
                return ((TextView) tile.getChildAt(i)).getText().toString();
            }
        }
        return "";
    }
}
