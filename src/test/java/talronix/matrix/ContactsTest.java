/*
 * Drives the partner list, contact list and my-contacts screens from the Dashboard after signIn,
 * checking list rows, paging, search and the mail, dial and detail actions of a contact row. Rows
 * are built through the adapter's getView with a null convert view, so the assertions see the text
 * the adapter sets, whether or not the row is on screen. The text and assertRow helpers read
 * TextViews by id for those checks.
 */
package talronix.matrix;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Partners, contacts and my contacts. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest extends JobTest {

    @Test
    public void partnersArePagedAndSearched() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_partner);
        PartnerlistActivity partners = next(dashboard, PartnerlistActivity.class);
        ListView list = (ListView) partners.findViewById(R.id.list_partners);

        // Five partners fill the first page, so the Next tap finds nothing more: the page index
        // stays at 1, the end toast shows and Next is disabled.
        assertEquals(5, list.getCount());
        assertRow(list, 0, R.id.txt_pli_name, "Alpha Distributors", R.id.txt_pli_pc, "Distributor", R.id.txt_pli_region, "North");
        click(partners, R.id.image_Next);
        assertEquals("1", text(partners, R.id.txt_pal_pageindex));
        assertTrue(ShadowToast.showedToast("Its's end! No data found further!"));
        assertFalse(partners.findViewById(R.id.image_Next).isEnabled());

        // The lowercase query matches a capitalised name, so the partner search ignores case; the
        // page index reads 1 afterwards.
        type(partners, R.id.partner_search, "integr");
        click(partners, R.id.btn_pa_search);
        assertEquals("1", text(partners, R.id.txt_pal_pageindex));
        assertEquals(1, list.getCount());
        assertRow(list, 0, R.id.txt_pli_name, "Delta Integrators", R.id.txt_pli_pc, "System Integrator", R.id.txt_pli_region, "South");
    }

    @Test
    public void contactsAreListedAndSearched() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_contact);
        ContactlistActivity contacts = next(dashboard, ContactlistActivity.class);
        ListView list = (ListView) contacts.findViewById(R.id.list_contacts);

        assertEquals(5, list.getCount());
        assertRow(list, 0, R.id.txt_coli_name, "Deepa Menon", R.id.txt_coli_pc, "Partner", R.id.txt_coli_region, "South");
        // The contact search also matches a surname regardless of case, and the list shrinks from
        // five rows to one.
        type(contacts, R.id.contact_search, "verma");
        click(contacts, R.id.btn_co_search);
        assertEquals(1, list.getCount());
        assertRow(list, 0, R.id.txt_coli_name, "Anil Verma", R.id.txt_coli_pc, "Customer", R.id.txt_coli_region, "North");
    }

    @Test
    public void searchMatchingNothingSaysSo() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_contact);
        ContactlistActivity contacts = next(dashboard, ContactlistActivity.class);
        type(contacts, R.id.contact_search, "nobody");
        click(contacts, R.id.btn_co_search);

        // Both toasts appear, the end toast first and No data found as the latest, and Next ends
        // disabled as on a last page.
        assertTrue(ShadowToast.showedToast("Its's end! No data found further!"));
        assertEquals("No data found", ShadowToast.getTextOfLatestToast());
        assertFalse(contacts.findViewById(R.id.image_Next).isEnabled());
    }

    @Test
    public void myContactsOpenDetailsAndMailOrDial() {
        // The grant goes to the application's shadow before sign-in, so it holds for every
        // activity the test opens afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_viewcontact);
        ViewContactListActivity mine = next(dashboard, ViewContactListActivity.class);
        ListView list = (ListView) mine.findViewById(R.id.list_contacts);

        assertEquals(3, list.getCount()); // the demo user's own contacts
        // My-contacts rows join the contact name and company with " - " in one text view.
        assertRow(list, 0, R.id.txt_coli_name, "Kiran Shah - Alpha Distributors", R.id.txt_coli_region, "North",
                R.id.txt_coli_inquirytype, "Partner");
        type(mine, R.id.autotxt_cl_search, "sneha");
        click(mine, R.id.btn_viewcontact_search);
        assertEquals(1, list.getCount());

        // The email and phone buttons work on this freshly built row, so their click listeners are
        // attached inside the adapter's getView.
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.imgbtn_coli_email).performClick();
        Intent mail = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"sneha@bright.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        row.findViewById(R.id.imgbtn_coli_phone).performClick();
        Intent dial = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI carries the contact's phone number, not the mobile number that the details
        // screen also shows.
        assertEquals("tel:4422000112", dial.getDataString());

        // An item click on the row itself, not on its buttons, opens the details screen.
        list.performItemClick(row, 0, 0);
        ViewContactListUsersDetailsActivity details = next(mine, ViewContactListUsersDetailsActivity.class);
        int[] fields = {R.id.edt_vclud_fullname, R.id.edt_vclud_customerpartner, R.id.edt_vclud_email, R.id.edt_vclud_phonenumber,
                R.id.edt_vclud_mobile, R.id.edt_vclud_street, R.id.edt_vclud_city, R.id.edt_vclud_state, R.id.edt_vclud_country, R.id.edt_vclud_zipcode};
        String[] shown = {"Sneha Kapoor", "Bright Hospital", "sneha@bright.example", "4422000112", "9820000002", "5 Lake View",
                "Chennai", "Tamil Nadu", "India", "600001"};
        // fields and shown are parallel arrays, and each detail field must show the string at the
        // same index.
        for (int i = 0; i < fields.length; i++) {
            assertEquals(shown[i], text(details, fields[i]));
        }
    }

    /**
     * Casts the found view to TextView, so the id must name a TextView or subclass on that
     * activity.
     */
    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Checks the texts (id, text pairs) of one list row as the adapter draws it. */
    private static void assertRow(ListView list, int position, Object... idTexts) {
        // idTexts alternates Integer view ids and expected strings, so it needs an even length; an
        // odd one ends in ArrayIndexOutOfBoundsException at idTexts[i + 1].
        View row = list.getAdapter().getView(position, null, list);
        for (int i = 0; i < idTexts.length; i += 2) {
            assertEquals(idTexts[i + 1], ((TextView) row.findViewById((Integer) idTexts[i])).getText().toString());
        }
    }
}
