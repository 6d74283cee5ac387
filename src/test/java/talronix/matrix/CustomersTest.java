/*
 * Exercises the customer screens end to end: the Dashboard tile opens the list, the floating
 * button opens the add form, and a saved customer returns to the list and opens its detail view.
 * Some tests first seed or count customers through direct service calls, then compare what the
 * screens show with what the service holds. The private helpers open the list after signIn, tap a
 * row of the latest pick-list dialog and read a list row as name|type|region.
 */
package talronix.matrix;

import android.app.Dialog;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customers: list, paging and search, detail, add. */
@RunWith(RobolectricTestRunner.class)
public class CustomersTest extends JobTest {

    @Test
    public void addedCustomerShowsInListAndDetail() {
        CustomerlistActivity list = customers();
        click(list, R.id.fab_cul);
        AddCustomerActivity add = next(list, AddCustomerActivity.class);
        type(add, R.id.edt_acu_accountname, "Zenith Labs");
        click(add, R.id.edt_acu_customertype);
        pick(1);                                   // Customer
        click(add, R.id.edt_acu_region);
        pick(1);                                   // South
        click(add, R.id.edt_acu_industry);
        // The industry field opens a custom dialog with a checkbox list; rows 0 and 2 are ticked,
        // and Done writes their names into the field, comma-joined without spaces, as the detail
        // check below shows.
        Dialog industries = ShadowDialog.getLatestDialog();
        ListView lv = (ListView) industries.findViewById(R.id.list_im_industry);
        ((CheckBox) lv.getAdapter().getView(0, null, lv).findViewById(R.id.chk_addindustry)).setChecked(true);
        ((CheckBox) lv.getAdapter().getView(2, null, lv).findViewById(R.id.chk_addindustry)).setChecked(true);
        industries.findViewById(R.id.txt_im_done).performClick();
        type(add, R.id.edt_acu_street, "4 Hill Road");
        AutoCompleteTextView city = (AutoCompleteTextView) add.findViewById(R.id.auto_acu_city);
        // Idle after the partial city name lets the autocomplete filter run before the dropdown
        // opens; taking the first suggestion also fills state and country, which the test never
        // types.
        city.setText("Pun");
        idle();
        city.showDropDown();
        ListView suggestions = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        suggestions.performItemClick(suggestions.getAdapter().getView(0, null, suggestions), 0, 0);
        idle();
        type(add, R.id.edt_acu_zipcode, "411001");
        click(add, R.id.btn_acu_save);
        assertEquals("Customer Inserted Successfully", ShadowToast.getTextOfLatestToast());

        // The save returns to the list with the new customer at row 0, so the list puts the newest
        // customer first.
        list = next(add, CustomerlistActivity.class);
        assertEquals("Zenith Labs|Customer|South", row(list, 0));
        ListView rows = (ListView) list.findViewById(R.id.list_customers);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ViewCustomerDetailActivity detail = next(list, ViewCustomerDetailActivity.class);
        int[] ids = {R.id.edt_vcd_accountname, R.id.edt_vcd_customertype, R.id.edt_vcd_region, R.id.edt_vcd_industry,
                R.id.edt_vcd_street, R.id.edt_vcd_city, R.id.edt_vcd_state, R.id.edt_vcd_country, R.id.edt_vcd_zipcode};
        String shown = "";
        for (int id : ids) {
            shown += ((TextView) detail.findViewById(id)).getText() + "|";
        }
        assertEquals("Zenith Labs|Customer|South|Manufacturing,Education|4 Hill Road|Pune|Maharashtra|India|411001|", shown);
        // Back from the detail must lead to the customer list again.
        detail.onBackPressed();
        next(detail, CustomerlistActivity.class);
    }

    @Test
    public void pagesSearchAndClear() throws Exception {
        // Eight more customers, added on top of any existing ones, push the total past one page of
        // ten rows.
        for (int i = 1; i <= 8; i++) {
            call("InsertOrUpdateCustomer", "CustomerID", 0, "AccountName", "Paging " + i, "CustomerTypeID", 2, "ChannelID", 3);
        }
        CustomerlistActivity list = customers();
        ListView rows = (ListView) list.findViewById(R.id.list_customers);
        TextView page = (TextView) list.findViewById(R.id.txt_cul_pageindex);
        // Page one holds ten rows with the last seeded customer on top, and CustomerTypeID 2 with
        // ChannelID 3 must show in the row as Customer and West.
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("Paging 8|Customer|West", row(list, 0));

        click(list, R.id.image_Next);
        assertEquals("2", page.getText().toString());
        // Page two holds the remainder, between one and nine rows.
        assertTrue(rows.getAdapter().getCount() > 0 && rows.getAdapter().getCount() < 10);
        // A Next past the last page keeps the index at 2, shows the end toast and disables Next;
        // Previous then steps back to 1.
        click(list, R.id.image_Next);
        assertTrue(ShadowToast.showedToast("Its's end! No data found further!"));
        assertFalse(list.findViewById(R.id.image_Next).isEnabled());
        assertEquals("2", page.getText().toString());
        click(list, R.id.image_Previous);
        assertEquals("1", page.getText().toString());

        // The substring search returns exactly the eight seeded names, newest first, so Paging 1
        // sits last at index 7.
        type(list, R.id.customer_search, "aging");
        click(list, R.id.btn_cu_search);
        assertEquals("1", page.getText().toString());
        assertEquals(8, rows.getAdapter().getCount());
        assertEquals("Paging 1|Customer|West", row(list, 7));
        type(list, R.id.customer_search, "no such name");
        click(list, R.id.btn_cu_search);
        assertEquals(0, rows.getAdapter().getCount());

        // Clearing the search box reloads the unfiltered first page without a search tap; idle
        // lets that reload finish.
        type(list, R.id.customer_search, "");
        idle();
        assertEquals(10, rows.getAdapter().getCount());
        assertEquals("1", page.getText().toString());
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        // Only the first 100 customers are counted, the page size asked for, so the before and
        // after counts compare that window.
        int before = rows(call("GetAllCustomers", "Filter", "", "PageIndex", 0, "PageSize", 100)).getPropertyCount();
        CustomerlistActivity list = customers();
        click(list, R.id.fab_cul);
        AddCustomerActivity add = next(list, AddCustomerActivity.class);
        // A name of only spaces is refused like an empty one, so the name check ignores
        // surrounding whitespace.
        type(add, R.id.edt_acu_accountname, "  ");
        type(add, R.id.edt_acu_street, "1 Empty Street");
        click(add, R.id.btn_acu_save);

        assertEquals("Please Enter Account Name *", ShadowToast.getTextOfLatestToast());
        // No activity starts and the service count is unchanged, so the refused save sent nothing.
        assertNull(shadowOf(add).getNextStartedActivity());
        assertEquals(before, rows(call("GetAllCustomers", "Filter", "", "PageIndex", 0, "PageSize", 100)).getPropertyCount());
    }

    private static CustomerlistActivity customers() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_customer);
        return next(dashboard, CustomerlistActivity.class);
    }

    /** Picks an item of the latest list dialog. */
    private static void pick(int item) {
        // Takes the last shown dialog as an AlertDialog list; item serves as both position and id,
        // and idle runs work that the click posts.
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, item);
        idle();
    }

    /** Name, type and region as row i of the list shows them. */
    private static String row(CustomerlistActivity list, int i) {
        ListView lv = (ListView) list.findViewById(R.id.list_customers);
        // Builds the row fresh through getView, so any position the adapter holds can be read, not
        // only visible rows.
        View v = lv.getAdapter().getView(i, null, lv);
        return ((TextView) v.findViewById(R.id.txt_culi_name)).getText() + "|" + ((TextView) v.findViewById(R.id.txt_culi_ctype)).getText()
                + "|" + ((TextView) v.findViewById(R.id.txt_culi_region)).getText();
    }
}
