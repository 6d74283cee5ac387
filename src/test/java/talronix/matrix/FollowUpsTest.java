/*
 * Walks the follow-up flow from the Dashboard: the list's floating button opens the add form, and
 * pick-list dialogs, a company autocomplete and a date picker fill it. A save returns to the list,
 * whose search and row tap lead to the read-only view. Helpers wrap the repeated taps, and
 * allFollowUps counts the service's follow-ups through a direct call so that a refused save can be
 * shown to change nothing.
 */
package talronix.matrix;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Follow-ups: list, add, search, view. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpsTest extends JobTest {

    @Test
    public void addedFollowUpShowsInListAndDetails() {
        AddFollowUpsActivity add = openAdd();
        pickCompany(add, "Br");
        pick(add, R.id.edt_afu_inquirytype, 1);
        pick(add, R.id.edt_afu_calltype, 1);
        // The test never types a mobile number or email; the list row and the view below show
        // those of the picked contact.
        pick(add, R.id.edt_afu_contact, 0);
        pick(add, R.id.edt_afu_source, 2);
        pick(add, R.id.edt_afu_productdomain, 1);
        pick(add, R.id.edt_afu_productgroup, 1);
        click(add, R.id.edt_afu_visitdate);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so month 5 appears as Jun in the list and 06 in the
        // view.
        date.updateDate(2024, 5, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(add, R.id.edt_afu_pointdiscussion, "Camera outage");
        type(add, R.id.edt_afu_followupaction, "Send engineer");
        click(add, R.id.btn_afu_save);

        FollowUpsListActivity list = next(add, FollowUpsListActivity.class);
        // The lowercase query finds the capitalised company, so this search ignores case too.
        type(list, R.id.autotxt_fl_search, "bright");
        click(list, R.id.btn_fo_search);
        ListView rows = (ListView) list.findViewById(R.id.list_followup);
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("Bright Hospital|Sneha Kapoor|9820000002|sneha@bright.example|Service|20-Jun-2024",
                texts(row, R.id.txt_fli_name, R.id.txt_fli_contactname, R.id.txt_fli_mobileno, R.id.txt_fli_contactemail,
                        R.id.txt_fli_itype, R.id.txt_fli_date));

        // The item click opens the view, where each pick shows by its name.
        rows.performItemClick(row, 0, 0);
        ViewFollowUpsActivity view = next(list, ViewFollowUpsActivity.class);
        assertEquals("20-06-2024|Bright Hospital|Service|Installation Check|Sneha Kapoor|sneha@bright.example|9820000002|"
                        + "Walk-in|Security|CCTV|Camera outage|Send engineer",
                texts(view.getWindow().getDecorView(), R.id.edt_vfu_date, R.id.edt_vfu_companyname, R.id.edt_vfu_inquirytype,
                        R.id.edt_vfu_calltype, R.id.edt_vfu_contactperson, R.id.edt_vfu_email, R.id.edt_vfu_mobile,
                        R.id.edt_vfu_source, R.id.edt_vfu_productdomain, R.id.edt_vfu_productgroup,
                        R.id.edt_vfu_pointdiscussion, R.id.edt_vfu_followupaction));
        // Back from the view returns to the follow-up list.
        view.onBackPressed();
        next(view, FollowUpsListActivity.class);
    }

    @Test
    public void saveWithoutVisitDateIsRefused() throws Exception {
        int saved = allFollowUps();
        AddFollowUpsActivity add = openAdd();
        pickCompany(add, "Ap");
        pick(add, R.id.edt_afu_inquirytype, 0);
        pick(add, R.id.edt_afu_calltype, 0);
        click(add, R.id.btn_afu_save);

        assertEquals("Please Select Visit Date *", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(add).getNextStartedActivity());

        // Both checks fail on the next save, yet the company message wins, so the company is
        // checked before the visit date, and the earlier pick stops counting once its text is
        // replaced.
        type(add, R.id.auto_afu_customerpartner, "Zenith Labs");       // typed over the pick, no suggestion taken
        click(add, R.id.btn_afu_save);
        assertEquals("Please Select Customer/Partner *", ShadowToast.getTextOfLatestToast());
        assertEquals(saved, allFollowUps());
    }

    private static AddFollowUpsActivity openAdd() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_followup);
        FollowUpsListActivity list = next(dashboard, FollowUpsListActivity.class);
        click(list, R.id.fab_ful);
        return next(list, AddFollowUpsActivity.class);
    }

    /** Types a prefix and taps the first suggestion. */
    private static void pickCompany(Activity add, String prefix) {
        // Idle after setText lets filtering finish before the dropdown opens; its first row is
        // then clicked.
        AutoCompleteTextView company = (AutoCompleteTextView) add.findViewById(R.id.auto_afu_customerpartner);
        company.setText(prefix);
        idle();
        company.showDropDown();
        ListView items = shadowOf(add.getApplication()).getLatestListPopupWindow().getListView();
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        idle();
    }

    /** Taps a pick-list field and the given row of its dialog. */
    private static void pick(Activity screen, int field, int row) {
        click(screen, field);
        // The field must open an AlertDialog list, or the cast fails.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        idle();
    }

    private static String texts(View parent, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            // Reads each id under parent, so the same helper serves list rows and the view's decor
            // view.
            text.append(text.length() == 0 ? "" : "|").append(((TextView) parent.findViewById(id)).getText());
        }
        return text.toString();
    }

    private static int allFollowUps() throws Exception {
        // Counts only a first page of up to 100 follow-ups, enough for the before and after
        // comparison.
        return rows(call(talronix.matrix.util.Utility.GET_ALLFOLLOWUPS, "Token", "", "MachineCode", "", "Filter", "",
                "PageIndex", 0, "PageSize", 100)).getPropertyCount();
    }
}
