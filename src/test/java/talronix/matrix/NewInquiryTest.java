/*
 * Drives the inquiry screens end to end under Robolectric, then reads back what the SOAP service
 * stored, so each test checks both the screen flow and the saved record. newInquiry reaches the
 * raw data stage through the Dashboard's inquiry tile and the list's add button and fills it.
 * qualify fills and saves the qualified stage, and the picked customer type leads on to the
 * customer or the partner stage. The pick, group and type-ahead helpers read the latest dialog or
 * popup Robolectric recorded, so each must run straight after the tap that opens it. idOf, lead,
 * column and lines call service operations by name and flatten the answer rows into joined strings
 * for the assertions.
 */
package talronix.matrix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import talronix.matrix.model.InquiryClass;
import talronix.matrix.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The inquiry list and a new inquiry through raw, qualified and customer or partner data. */
@RunWith(RobolectricTestRunner.class)
public class NewInquiryTest extends JobTest {

    @Test
    public void customerInquiryGoesThroughEveryStageIntoTheList() throws Exception {
        AddInquiryActivity raw = newInquiry("Orbit Foods");
        // With Campaign as the source type, the campaign type and campaign pick-lists must be
        // offered next, since pick fails on a missing item; the saved record keeps both names.
        pick(raw, R.id.edt_aci1_sourcetype, "Campaign");
        pick(raw, R.id.edt_aci1_campaigntype, "Trade Show");
        pick(raw, R.id.edt_aci1_campaign, "Infra Summit");
        click(raw, R.id.btn_aci1_savenext);
        // The customer type picked in qualify decides the third stage: Customer leads to the
        // customer screen here, Partner to the partner screen in the next test.
        AddInquiry3_CustomerActivity customer =
                next(qualify(next(raw, AddInquiry2Activity.class), "Mr.", "Customer"), AddInquiry3_CustomerActivity.class);
        // The product domain chosen at the qualified stage is expected to be carried over, already
        // filled, into the customer stage.
        assertEquals("Networking", text(customer, R.id.edt_aci3_productdomain));
        pick(customer, R.id.edt_aci3_activities, "Site Visit");
        pick(customer, R.id.edt_aci3_interestlevel, "Hot");
        // Currency is picked twice so that the stored CurrencyName, expected as INR below, shows
        // that the later pick replaces the earlier one.
        pick(customer, R.id.edt_aci3_currency, "USD");
        pick(customer, R.id.edt_aci3_currency, "INR");
        // Saving before a level is picked must be refused with a snackbar, and the flow then goes
        // on from the same screen.
        click(customer, R.id.btn__aci3_save);
        assertEquals("Please Select Level *", snackbar(customer));
        pick(customer, R.id.edt_aci3_level, "Dealer");
        pick(customer, R.id.edt_aci3_quotation_status, "Sent");
        // Only Switches is ticked here while qualify ticked Switches and Routers; the assertions
        // below expect ProductGroupName to hold this stage's choice and the required-group
        // operation to hold the qualified stage's two.
        groups(customer, R.id.edt_vid3_productgroup, "Switches");
        type(customer, R.id.edt_aci3_solutionrequired, "Core switching");
        click(customer, R.id.btn_aci3_addproduct);
        AddProduct_InquiryActivity products = next(customer, AddProduct_InquiryActivity.class);
        // Three of Switch 24 Port under the Dealer level should total 40500.0, 13500 each, while
        // the product-lines test expects 15000 each (30000.0 for two) under Standard, so the total
        // follows the picked level.
        addLine(products, "Sw", "Switch 24 Port", "3");
        click(products, R.id.btn_api_save);
        customer = next(products, AddInquiry3_CustomerActivity.class);
        // The order value is expected to be filled from the product lines saved on the previous
        // screen.
        assertEquals("40500.0", text(customer, R.id.edt_aci3_ordervalue));
        click(customer, R.id.btn__aci3_save);

        // A complete save is expected to land on the inquiry list, with the new inquiry as its
        // first row.
        InquirylistActivity list = next(customer, InquirylistActivity.class);
        String id = firstRow(list, "Orbit Foods|Customer|North");
        // lead joins the named columns with |, so each value in the expected string lines up with
        // the column at the same place; QuotationStatusID is compared as the stored id, not the
        // shown text.
        assertEquals("3|Mumbai|Maharashtra|India|Trade Show|Infra Summit|Mr.|Ravi|Customer|Networking|Site Visit|Hot|INR|Dealer|2|"
                        + "Switches|40500.0|Core switching",
                lead(id, "StateOn", "BillingCity", "BillingState", "BillingCountry", "CampaignType", "CampaignName", "PrefixName",
                        "FirstName", "InquiryType", "ProductCategoryName", "PartnerActivity", "RatingName", "CurrencyName",
                        "PricebookLevelName", "QuotationStatusID", "ProductGroupName", "OrderValue", "SolutionRequired"));
        assertEquals("Switch 24 Port|3|40500.0", lines(id));
        // The assignee and partner picked by prefix in qualify come back through separate by-lead
        // operations, a single row each here.
        assertEquals("Demo User", column("GetLeadAssignUser1DetailsByLeadID", id, "UserName"));
        assertEquals("Alpha Distributors", column("GetLeadAssignPartnerDetailsByLeadID", id, "ChannelPartnerName"));
        assertEquals("Switches,Routers", column("GetLeadRequiredProductGroupDetailsByLeadID", id, "ProductGroupName"));
    }

    @Test
    public void partnerInquiryTakesThePartnerStageAndIsFoundBySearch() throws Exception {
        AddInquiryActivity raw = newInquiry("Nova Traders");
        // With BDO/SM Reference as the source the test picks the referring person, and the stored
        // lead is expected to keep both the source's id and that person's name.
        pick(raw, R.id.edt_aci1_sourcetype, "BDO/SM Reference");
        pick(raw, R.id.edt_aci1_sourcebdo, "Meera Iyer");
        click(raw, R.id.btn_aci1_savenext);
        AddInquiry3_PartnerActivity partner =
                next(qualify(next(raw, AddInquiry2Activity.class), "Mr.", "Partner"), AddInquiry3_PartnerActivity.class);
        // The partner stage uses its own field ids but is expected to be prefilled with the
        // product domain in the same way.
        assertEquals("Networking", text(partner, R.id.edt_productdomain));
        pick(partner, R.id.edt_activities, "Stock Order");
        pick(partner, R.id.edt_interestlevel, "High Interest");
        pick(partner, R.id.edt_productgroup, "Routers");
        type(partner, R.id.edt_invoiceno, "INV-7");
        click(partner, R.id.btn_addpi_3save);

        InquirylistActivity list = next(partner, InquirylistActivity.class);
        // The search text is lower case while the company is Nova Traders, so the single expected
        // row shows the search is expected to match regardless of case.
        type(list, R.id.inquiry_search, "nova");
        click(list, R.id.btn_in_search);
        assertEquals(1, ((ListView) list.findViewById(R.id.list_inquiry)).getAdapter().getCount());
        String id = firstRow(list, "Nova Traders|Partner|North");
        // InvoiceNo comes from the partner stage's invoice field; the other values follow the
        // column order given to lead.
        assertEquals("4|1218|Meera Iyer|Partner|Stock Order|High Interest|Networking|Routers|INV-7",
                lead(id, "StateOn", "LeadSourceID", "LeadSourceBDOBMName", "InquiryType", "PartnerActivity", "RatingName",
                        "ProductCategoryName", "ProductGroupName", "InvoiceNo"));
    }

    @Test
    public void productLinesReachTheServiceOnceWithTheirEditsAndDeletions() throws Exception {
        AddInquiryActivity raw = newInquiry("Peak Labs");
        pick(raw, R.id.edt_aci1_sourcetype, "Walk-in");
        click(raw, R.id.btn_aci1_savenext);
        AddInquiry3_CustomerActivity customer =
                next(qualify(next(raw, AddInquiry2Activity.class), "Dr.", "Customer"), AddInquiry3_CustomerActivity.class);
        pick(customer, R.id.edt_aci3_currency, "INR");
        pick(customer, R.id.edt_aci3_level, "Standard");
        groups(customer, R.id.edt_vid3_productgroup, "Switches", "Routers", "Wireless");
        click(customer, R.id.btn_aci3_addproduct);
        AddProduct_InquiryActivity products = next(customer, AddProduct_InquiryActivity.class);
        // Two of Switch 24 Port should total 30000.0 and one Router Edge R100 32000.0 under the
        // Standard level picked above.
        addLine(products, "Sw", "Switch 24 Port", "2");
        addLine(products, "Ro", "Router Edge R100", "1");
        click(products, R.id.btn_api_save);
        // Back to stage 2 and saved again: that save sends the two new lines.
        customer = next(products, AddInquiry3_CustomerActivity.class);
        click(customer, R.id.imgbtn2);
        AddInquiry2Activity qualified = next(customer, AddInquiry2Activity.class);
        click(qualified, R.id.btn_ai2_savenext);
        customer = next(qualified, AddInquiry3_CustomerActivity.class);
        String id = idOf("Peak Labs");
        // Two rows show the lines were stored once, even though the qualified stage has now been
        // saved twice, once in qualify and once just above.
        assertEquals("Switch 24 Port|2|30000.0;Router Edge R100|1|32000.0", lines(id));

        // Reopening the product screen is expected to list the two lines already stored.
        click(customer, R.id.btn_aci3_addproduct);
        products = next(customer, AddProduct_InquiryActivity.class);
        ListView rows = (ListView) products.findViewById(R.id.list_api_product);
        assertEquals(2, rows.getAdapter().getCount());
        // Tapping the first row opens its edit dialog; a quantity of 5 should take its total to
        // 75000.0, five times the 15000 unit price seen above.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Dialog line = ShadowDialog.getLatestDialog();
        ((EditText) line.findViewById(R.id.edt_apili_qty)).setText("5");
        line.findViewById(R.id.txt_im_done).performClick();
        // The second row's delete button asks for confirmation, and the test confirms with the
        // positive button to remove the Router line.
        rows.getAdapter().getView(1, null, rows).findViewById(R.id.imgbtn_apili_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        addLine(products, "Acc", "Access Point AP20", "4");
        click(products, R.id.btn_api_save);
        customer = next(products, AddInquiry3_CustomerActivity.class);
        pick(customer, R.id.edt_aci3_activities, "Product Demo");
        pick(customer, R.id.edt_aci3_interestlevel, "Warm");
        pick(customer, R.id.edt_aci3_quotation_status, "Not Sent");
        click(customer, R.id.btn__aci3_save);

        next(customer, InquirylistActivity.class);
        // The stored lines follow the edits: the Router line is gone, the switch line has the new
        // quantity, and Access Point AP20 adds 4 at 8500 each, 34000.0.
        assertEquals("Switch 24 Port|5|75000.0;Access Point AP20|4|34000.0", lines(id));
    }

    @Test
    public void qualifiedDataWithoutPrefixIsRefused() throws Exception {
        AddInquiryActivity raw = newInquiry("Quartz Ltd");
        pick(raw, R.id.edt_aci1_sourcetype, "Walk-in");
        click(raw, R.id.btn_aci1_savenext);
        // A null prefix leaves only the prefix pick-list untouched while qualify fills every other
        // field, so the prefix check alone refuses the save.
        AddInquiry2Activity qualified = qualify(next(raw, AddInquiry2Activity.class), null, "Customer");

        assertEquals("Please Select Prefix *", snackbar(qualified));
        // No next screen may be started when the save is refused.
        assertNull(shadowOf(qualified).getNextStartedActivity());
        // The raw stage's save has already stored the inquiry, so idOf finds it even though the
        // qualified save was refused.
        assertEquals("2|0", lead(idOf("Quartz Ltd"), "StateOn", "IsQualifiedData"));
    }

    /** From the Dashboard through the inquiry list's + to a raw data stage with all but the source filled. */
    private static AddInquiryActivity newInquiry(String company) {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_inquiry);
        InquirylistActivity list = next(dashboard, InquirylistActivity.class);
        click(list, R.id.fab_inl);
        AddInquiryActivity raw = next(list, AddInquiryActivity.class);
        pick(raw, R.id.edt_aci1_region, "North");
        type(raw, R.id.edt_aci1_companyname, company);
        type(raw, R.id.edt_aci1_email, "info@" + company.split(" ")[0].toLowerCase() + ".example");
        pick(raw, R.id.edt_aci1_industry, "Retail");
        pick(raw, R.id.edt_aci1_industryClassification, "SME");
        // Typing Mum and taking the first suggestion is expected to fill Mumbai, and from it the
        // state and country asserted next.
        autoPick(raw, R.id.edt_aci1_city, "Mum");
        assertEquals("Mumbai|Maharashtra|India", text(raw, R.id.edt_aci1_city) + "|" + text(raw, R.id.edt_aci1_state)
                + "|" + text(raw, R.id.edt_aci1_country));
        return raw;
    }

    /** Fills the qualified data (a null prefix is left unpicked) and saves it. */
    private static AddInquiry2Activity qualify(AddInquiry2Activity stage, String prefix, String customerType) {
        // The refused-prefix test passes null here and then reads the snackbar instead of taking
        // the next screen.
        if (prefix != null) {
            pick(stage, R.id.edt_ai2_prefix, prefix);
        }
        type(stage, R.id.edt_ai2_firstname, "Ravi");
        type(stage, R.id.edt_ai2_lastname, "Kumar");
        type(stage, R.id.edt_ai2_phonenumber, "9811100022");
        pick(stage, R.id.edt_ai2_ctype, customerType);
        pick(stage, R.id.edt_ai2_RequiredProductDomain, "Networking");
        groups(stage, R.id.edt_ai2_requiredproductgroup, "Switches", "Routers");
        // Assignee and partner are picked by typing a prefix and taking the first suggestion, so
        // Dem and Alp must bring Demo User and Alpha Distributors first for the later assertions.
        autoPick(stage, R.id.edt_ai2_assignuser1, "Dem");
        autoPick(stage, R.id.autotxt_ai2_assignPartner, "Alp");
        type(stage, R.id.edt_ai2_remarks, "Needs a quote");
        // The stage is returned even when the save is refused, so callers can read its snackbar or
        // take the next screen from it.
        click(stage, R.id.btn_ai2_savenext);
        return stage;
    }

    /** Taps a pick-list field and the row showing the given text. */
    private static void pick(Activity screen, int field, String item) {
        // The pick-list is read as the latest AlertDialog shown, so nothing else may open a dialog
        // between this tap and that read.
        click(screen, field);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int row = 0; row < items.getAdapter().getCount(); row++) {
            // Rows are matched on the adapter item's toString, so an item's string form has to
            // equal the text the test passes.
            if (items.getAdapter().getItem(row).toString().equals(item)) {
                // The row index is passed as both position and id; idle then lets work posted by
                // the click run before the next step.
                items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
                idle();
                return;
            }
        }
        // An item that is not offered fails the test rather than leaving the field unpicked.
        throw new AssertionError(item + " not offered");
    }

    /** Taps a multiple-choice field, ticks the named groups and taps Done. */
    private static void groups(Activity screen, int field, String... names) {
        click(screen, field);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The choices sit in a custom dialog, so its list and Done button are found by id rather
        // than through AlertDialog.
        ListView items = (ListView) dialog.findViewById(R.id.list_im_industry);
        for (int row = 0; row < items.getAdapter().getCount(); row++) {
            CheckBox box = (CheckBox) items.getAdapter().getView(row, null, items).findViewById(R.id.chk_addindustry);
            // Every row's box is set, so rows not named are unticked rather than left as they
            // were; names must match the box text exactly.
            box.setChecked(Arrays.asList(names).contains(box.getText().toString()));
        }
        dialog.findViewById(R.id.txt_im_done).performClick();
    }

    /** Types a prefix into a type-ahead field and taps the first suggestion. */
    private static void autoPick(Activity screen, int field, String prefix) {
        AutoCompleteTextView box = (AutoCompleteTextView) screen.findViewById(field);
        // idle after setting the text lets the filtering run, so the dropdown holds the matching
        // suggestions when it is opened.
        box.setText(prefix);
        idle();
        tapFirstSuggestion(box);
    }

    /** Shows the field's dropdown and taps its first row. */
    private static void tapFirstSuggestion(AutoCompleteTextView box) {
        box.showDropDown();
        // The dropdown is read as the latest list popup recorded by the application's shadow, not
        // through the field itself.
        ListView dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        // Only the first row is tapped, so the typed prefix must bring the wanted entry first.
        dropdown.performItemClick(dropdown.getAdapter().getView(0, null, dropdown), 0, 0);
        idle();
    }

    /** Adds a product line through the add dialog. */
    private static void addLine(AddProduct_InquiryActivity products, String prefix, String name, String quantity) {
        click(products, R.id.btn_api_addproduct);
        Dialog dialog = ShadowDialog.getLatestDialog();
        AutoCompleteTextView box = (AutoCompleteTextView) dialog.findViewById(R.id.autotxt_apili_name);
        box.setText(prefix);
        idle();
        tapFirstSuggestion(box);
        // The name check catches a prefix whose first suggestion is a different product.
        assertEquals(name, box.getText().toString());
        ((EditText) dialog.findViewById(R.id.edt_apili_qty)).setText(quantity);
        // Done adds the line to the screen; idle lets the list refresh before the next line or the
        // save.
        dialog.findViewById(R.id.txt_im_done).performClick();
        idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of the shown snackbar. */
    private static String snackbar(Activity screen) {
        // idle comes first so a snackbar shown by the last tap is already in the view tree; null
        // means no snackbar text view was found.
        idle();
        TextView message = (TextView) screen.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    /** Checks the list's first row and returns its inquiry id. */
    private static String firstRow(InquirylistActivity list, String shown) {
        ListView rows = (ListView) list.findViewById(R.id.list_inquiry);
        View row = rows.getAdapter().getView(0, null, rows);
        // The row's name, type and region text are joined with | so one assertion compares all
        // three.
        assertEquals(shown, ((TextView) row.findViewById(R.id.txt_ili_name)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_ili_type)).getText() + "|"
                + ((TextView) row.findViewById(R.id.txt_ili_region)).getText());
        // The id comes from the adapter's item, not from the row's text.
        return ((InquiryClass) rows.getAdapter().getItem(0)).getInquiryID();
    }

    private static String idOf(String company) throws Exception {
        // The service is filtered by company name, first page of up to 10 rows, and the first
        // row's ID is taken, so the name should match only the inquiry under test.
        return ((SoapObject) rows(call(Utility.GET_ALL_INQUIRY, "Filter", company, "PageIndex", 0, "PageSize", 10))
                .getProperty(0)).getPropertySafelyAsString("ID");
    }

    /** The named columns of the inquiry as the service holds it. */
    private static String lead(String id, String... columns) throws Exception {
        // Only the first row the by-id operation returns is read.
        SoapObject row = (SoapObject) rows(call(Utility.GET_INQUIRY_BY_ID, "ID", id)).getProperty(0);
        StringBuilder text = new StringBuilder();
        for (String column : columns) {
            // getPropertySafelyAsString gives an empty string for a column the row lacks, so the |
            // separators still line up.
            text.append(text.length() == 0 ? "" : "|").append(row.getPropertySafelyAsString(column));
        }
        return text.toString();
    }

    /** One column of the rows an inquiry's by-id operation answers, joined by ",". */
    private static String column(String operation, String id, String name) throws Exception {
        SoapObject rows = rows(call(operation, "LeadID", id));
        StringBuilder text = new StringBuilder();
        // An operation that answers no rows gives an empty string.
        for (int i = 0; i < rows.getPropertyCount(); i++) {
            text.append(i == 0 ? "" : ",").append(((SoapObject) rows.getProperty(i)).getPropertySafelyAsString(name));
        }
        return text.toString();
    }

    /** The inquiry's product lines as the service holds them: name|quantity|total, joined by ";". */
    private static String lines(String id) throws Exception {
        SoapObject rows = rows(call(Utility.GETINQUIRY_PRODUCTDETAILS, "LeadID", id));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getPropertyCount(); i++) {
            SoapObject line = (SoapObject) rows.getProperty(i);
            // Each line reads as name|quantity|total, with ; between lines, in the order the
            // service returns them.
            text.append(i == 0 ? "" : ";").append(line.getPropertySafelyAsString("ProductName")).append("|")
                    .append(line.getPropertySafelyAsString("Quantity")).append("|").append(line.getPropertySafelyAsString("TotalAmount"));
        }
        return text.toString();
    }
}
