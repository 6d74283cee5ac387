/*
 * Drives the lead screens end to end against the in-process service: each test seeds leads through
 * the same SOAP operations the app uses, reaches the lead list by signing in, walks the stage
 * screens with clicks, typed text and dialog picks, and then reads the service back with call and
 * rows to check what was stored. The private helpers share no state beyond the base class's
 * service, so every test builds its own leads, and each helper that triggers work idles the main
 * looper before the next step.
 */
package talronix.matrix;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leads: list, open, the four stages with product lines, save. */
@RunWith(RobolectricTestRunner.class)
public class LeadsTest extends JobTest {

    /** The 70 fields InsertOrUpdateLeadVersion2 takes after Token and MachineCode (soap-contract.md §4a). */
    private static final String LEAD_FIELDS = "LeadID,CompanyName,EmailID,PhoneNo,ChannelID,IndustryID,IndustryClassificationID,"
            + "Website,LeadSourceID,LeadSourceName,CampaignTypeID,CampaignID,LeadSourceWebsiteID,LeadSourceBDOBMID,PrefixID,FirstName,"
            + "LastName,ContactPersonNumber,ContactPersonEmailID,DesignationID,Street,CityName,StateName,CountryName,PostalCode,"
            + "InquiryTypeID,InquiryTypeName,RequiredProductDomainID,RequiredProductGroupID,Requirement,OldAssignUserID1,ReAssignUserID1,"
            + "AssignUserName1,OldAssignUserID2,ReAssignUserID2,AssignUserName2,OldAssignPartnerID,ReAssignPartnerID,PartnerActivityID,"
            + "PartnerInvoiceNo,PartnerProductDomainID,PartnerProductDomainName,PartnerProductGroupID,PartnerProductGroupName,"
            + "PartnerRatingID,PartnerRatingName,PartnerTypeOfProspectID,PartnerIndirectPartnerID,CustomerActivityID,"
            + "CustomerSolutionRequired,CustomerPurchaseBudget,CustomerRatingID,CustomerRatingName,CustomerCurrencyID,"
            + "CustomerProductDomainID,CustomerProductDomainName,CustomerPricebookLevelID,CustomerOrderValue,InsertProductData,"
            + "UpdateProductData,DeleteProductData,CommandName,IsRawData,IsQualifiedData,IsProspectData,CustomerQuotationFilename,"
            + "QuotationStatusID,RequiredProductGroupName,CustomerStatusProductGroupName,CustomerStatusProductGroupID";

    @Test
    public void leadWorkedThroughFourStagesAndReopened() throws Exception {
        // Product lines are $-separated fields, with several lines joined by @ in the next test;
        // this one line has quantity 2 at rate 15000.0 for a total of 30000.0, the value stage 3
        // shows later.
        int id = seedLead("Orbit Foods", "11", "Switches", "0$101$Switch 24 Port$2$15000.0$30000.0");
        LeadlistActivity list = leads();
        // Company and inquiry type name come from the seed; the seed sets no region, so "North"
        // comes from the service's own data.
        assertEquals("Orbit Foods|Customer|North", texts(listRow(list, 0), R.id.txt_lli_name, R.id.txt_lli_itype, R.id.txt_lli_region));

        ViewLeadsActivity stage1 = openLead(list);
        // Opportunity name and customer name both show the seeded company name.
        assertEquals("Orbit Foods|Orbit Foods|North|Customer", texts(stage1.findViewById(R.id.ll_rootviewl1),
                R.id.edt_vl1_opportunityname, R.id.eautotxt_vl1_customername, R.id.edt_vl1_region, R.id.edt_vl1_inquirytype));
        click(stage1, R.id.btn_vl1_savenext);

        ViewLeads2Activity stage2 = next(stage1, ViewLeads2Activity.class);
        assertEquals(View.VISIBLE, stage2.findViewById(R.id.imgbtn2).getVisibility());    // reloaded: the lead is at stage 2
        // Tapping the probability field opens a list dialog instead of a keyboard, so pick chooses
        // the entry by its index.
        click(stage2, R.id.edt_vl2_probability);
        pick(2);                                          // High
        type(stage2, R.id.edt_vl2_expectedclosuredate, "15-08-2025");
        click(stage2, R.id.btn_vl2_savenext);

        ViewLeads3Activity stage3 = next(stage2, ViewLeads3Activity.class);
        View form3 = stage3.findViewById(R.id.ll_rootvl3);
        assertEquals("Networking|Switches|INR|Standard|30000.0", texts(form3, R.id.edt_vl3_productdomain, R.id.edt_vl3_productgroup,
                R.id.edt_vl3_currency, R.id.edt_vl3_level, R.id.edt_vl3_value));
        // An empty value is refused by a toast before any screen starts, so the check runs before
        // the save reaches the service.
        type(stage3, R.id.edt_vl3_value, "");
        click(stage3, R.id.btn_vl3_save);
        assertTrue(ShadowToast.showedToast("Please enter valid Value of Opportunity !"));
        assertNull(shadowOf(stage3).getNextStartedActivity());
        type(stage3, R.id.edt_vl3_value, "30000.0");
        click(stage3, R.id.edt_vl3_poc);
        pick(0);                                          // Required
        click(stage3, R.id.btn_vl3_save);

        ViewLeads4Activity stage4 = next(stage3, ViewLeads4Activity.class);
        click(stage4, R.id.edt_vl4_status);
        pick(3);                                          // Open
        type(stage4, R.id.edt_vl4_purchaseorder, "29500");
        type(stage4, R.id.edt_vl4_remarks, "PO expected in August");
        click(stage4, R.id.btn_vl4_submit);
        list = next(stage4, LeadlistActivity.class);

        // Reads the saved opportunity straight from the service rather than from the screens,
        // taking the first row of the result.
        SoapObject saved = (SoapObject) rows(call("GetOpportunityByID", "ID", id)).getProperty(0);
        String held = "";
        for (String column : new String[]{"StateOn", "Probability", "CloseDate", "POC", "CurrencyID", "LevelID", "ProductDomainID",
                "Amount", "StageID", "ClosureEndCustomerPOValue", "LostReason", "IsLeadData", "IsOpportunityData", "IsClosureData"}) {
            held += saved.getPropertySafelyAsString(column) + "|";
        }
        // Every column is followed by "|", including the last. Traced: StateOn 4 is the closure
        // stage, Probability 303 is what the High pick is stored as, CloseDate comes from the
        // typed date, Amount is the 30000.0 line total, ClosureEndCustomerPOValue is the typed
        // 29500, and LostReason holds the remarks text.
        assertEquals("4|303|2025-08-15T00:00:00|1|1|1|1|30000.0|4|29500.0|PO expected in August|1|1|1|", held);

        // Reopened, the lead goes straight to its closure stage; the stage buttons show the rest.
        stage4 = next(openLead(list), ViewLeads4Activity.class);
        assertEquals("Open|29500.0|PO expected in August", texts(stage4.findViewById(R.id.ll_rootvl4),
                R.id.edt_vl4_status, R.id.edt_vl4_purchaseorder, R.id.edt_vl4_remarks));
        // The stage buttons move between stages without saving; each one starts the matching stage
        // screen.
        click(stage4, R.id.imgbtn3);
        stage3 = next(stage4, ViewLeads3Activity.class);
        assertEquals("Required|Networking|30000.0", texts(stage3.findViewById(R.id.ll_rootvl3),
                R.id.edt_vl3_poc, R.id.edt_vl3_productdomain, R.id.edt_vl3_value));
        click(stage3, R.id.imgbtn2);
        stage2 = next(stage3, ViewLeads2Activity.class);
        assertEquals("High|15-08-2025", texts(stage2.findViewById(R.id.ll_rootvl2),
                R.id.edt_vl2_probability, R.id.edt_vl2_expectedclosuredate));
    }

    @Test
    public void productLinesAddedEditedAndDeletedReachTheService() throws Exception {
        // Two lines totalling 56000.0 (30000.0 + 26000.0), across two product groups.
        int id = seedLead("Nova Clinics", "11,13", "Switches,Wireless",
                "0$101$Switch 24 Port$2$15000.0$30000.0@0$102$Switch 48 Port$1$26000.0$26000.0");
        // Setting the opportunity directly with CommandName CustomerLead makes a reopened lead
        // land on stage 3, as the next line expects.
        call("InsertOrUpdateOpportunityVersion1", "OpportunityID", id, "CustomerCurrencyID", 1, "CustomerProductDomainID", 1,
                "CustomerPricebookLevelID", 1, "ProbabilityOfConversionID", 303, "ValueOfOpportunity", "56000.0",
                "CommandName", "CustomerLead", "CustomerProductGroupName", "Switches,Wireless", "CustomerProductGroupID", "11,13");
        ViewLeads3Activity stage3 = next(openLead(leads()), ViewLeads3Activity.class);
        click(stage3, R.id.btn_vl3_addproduct);
        AddProduct_LeadActivity products = next(stage3, AddProduct_LeadActivity.class);
        ListView lines = (ListView) products.findViewById(R.id.list_apl_product);
        assertEquals(2, lines.getAdapter().getCount());
        ConnectivityManager connectivity = (ConnectivityManager) products.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored; without that, the later save
        // calls would run with no network.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        ShadowConnectivityManager network = shadowOf(connectivity);
        network.setActiveNetworkInfo(null);
        click(products, R.id.btn_apl_cancel);                                                  // offline Cancel keeps the lines
        network.setActiveNetworkInfo(online);

        lines.performItemClick(lines.getAdapter().getView(0, null, lines), 0, 0);          // edit: 2 → 3 switches
        Dialog edit = ShadowDialog.getLatestDialog();
        ((TextView) edit.findViewById(R.id.edt_aplli_qty)).setText("3");
        edit.findViewById(R.id.txt_im_done).performClick();

        // Deletes the second line (Switch 48 Port, 26000.0) and confirms; the idle lets any call
        // started by the confirmation finish.
        lines.getAdapter().getView(1, null, lines).findViewById(R.id.imgbtn_aplli_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        click(products, R.id.btn_apl_addproduct);
        Dialog add = ShadowDialog.getLatestDialog();
        complete((AutoCompleteTextView) add.findViewById(R.id.autotxt_aplli_productname), "Acc");
        ((TextView) add.findViewById(R.id.edt_aplli_qty)).setText("4");
        ((TextView) add.findViewById(R.id.edt_aplli_instalationdate)).setText("20-09-2025");
        complete((AutoCompleteTextView) add.findViewById(R.id.autotxt_aplli_siname), "Bet");
        complete((AutoCompleteTextView) add.findViewById(R.id.autotxt_aplli_supplypoint), "Alp");
        add.findViewById(R.id.txt_im_done).performClick();
        // Traced: 45000.0 for the edited line plus 4 × 8500.0 = 34000.0 for the new one gives
        // 79000.0; the deleted line no longer counts.
        assertEquals("79000.0", ((TextView) products.findViewById(R.id.txt_apl_totalamount)).getText().toString());
        click(products, R.id.btn_apl_save);

        stage3 = next(products, ViewLeads3Activity.class);
        // Saving the products returns to stage 3 with the new total in its value field.
        assertEquals("79000.0", ((TextView) stage3.findViewById(R.id.edt_vl3_value)).getText().toString());
        click(stage3, R.id.btn_vl3_save);
        next(stage3, ViewLeads4Activity.class);

        // The lines are read back only after stage 3 is saved and stage 4 has opened.
        SoapObject held = rows(call("GetOpportunityProductDetailsByOpportunityID", "OpportunityID", id));
        List<String> received = new ArrayList<>();
        for (int i = 0; i < held.getPropertyCount(); i++) {
            SoapObject line = (SoapObject) held.getProperty(i);
            String text = "";
            for (String column : new String[]{"ProductName", "Quantity", "Rate", "TotalAmount", "InstallationDate", "SIName",
                    "SupplyPointName"}) {
                text += line.getPropertySafelyAsString(column) + "|";
            }
            received.add(text);
        }
        // The edited line keeps no installation date, while the added line stores its typed date
        // in the service's date form.
        assertEquals("[Switch 24 Port|3|15000.0|45000.0||Beta Systems|Alpha Distributors|, "
                + "Access Point AP20|4|8500.0|34000.0|2025-09-20T00:00:00|Beta Systems|Alpha Distributors|]", received.toString());
        assertEquals("79000.0", ((SoapObject) rows(call("GetOpportunityByID", "ID", id)).getProperty(0)).getPropertySafelyAsString("Amount"));
    }

    @Test
    public void stageSavedWithoutClosureDateIsRefused() throws Exception {
        int id = seedLead("Quill Press", "11", "Switches", "0$101$Switch 24 Port$1$15000.0$15000.0");
        // CommandName InquiryTypeDetails leaves the lead at stage 2, so reopening it lands on the
        // probability and closure date screen.
        call("InsertOrUpdateOpportunityVersion1", "OpportunityID", id, "CustomerCurrencyID", 1, "CustomerProductDomainID", 1,
                "CustomerPricebookLevelID", 1, "ValueOfOpportunity", "15000.0", "CommandName", "InquiryTypeDetails");
        ViewLeads2Activity stage2 = next(openLead(leads()), ViewLeads2Activity.class);
        click(stage2, R.id.edt_vl2_probability);
        pick(2);                                          // High, but no closure date
        click(stage2, R.id.btn_vl2_savenext);

        // The refusal shows as a snackbar, not a toast, so its text is read from the support
        // library's snackbar view.
        assertEquals("Please select expected closure date",
                ((TextView) stage2.findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(stage2).getNextStartedActivity());
        SoapObject held = (SoapObject) rows(call("GetOpportunityByID", "ID", id)).getProperty(0);
        // StateOn stays 2, Probability 0 and CloseDate empty, so nothing from the refused save
        // reached the service.
        assertEquals("2|0|", held.getPropertySafelyAsString("StateOn") + "|" + held.getPropertySafelyAsString("Probability") + "|"
                + held.getPropertySafelyAsString("CloseDate"));
    }

    @Test
    public void nextLeadShowsNoneOfThePreviousLeadsPocStatusOrSi() throws Exception {
        // Birch Farms is seeded first and has no POC, stage or partner; Alder Works is seeded
        // second and gets all three.
        int next = seedLead("Birch Farms", "11", "Switches", "0$101$Switch 24 Port$1$15000.0$15000.0");
        call("InsertOrUpdateOpportunityVersion1", "OpportunityID", next, "CommandName", "CustomerOpportunity");
        int previous = seedLead("Alder Works", "11", "Switches", "0$101$Switch 24 Port$1$15000.0$15000.0");
        // Compared with the first test, POCID 1 shows as Required and CustomerStageID 4 as Open;
        // the partner id is what fills the SI field.
        call("InsertOrUpdateOpportunityVersion1", "OpportunityID", previous, "POCID", 1, "CustomerStageID", 4,
                "ReAssignPartnerID", 501, "CommandName", "CustomerOpportunity");
        LeadlistActivity list = leads();
        // Alder Works is visited first, so Birch Farms is opened right after a lead whose fields
        // were filled.
        for (String lead : new String[]{"Alder Works", "Birch Farms"}) {
            // Searching narrows the list to one lead, so openLead's first row is the lead named
            // here.
            type(list, R.id.lead_search, lead);
            click(list, R.id.btn_le_search);
            ViewLeads4Activity stage4 = next(openLead(list), ViewLeads4Activity.class);
            click(stage4, R.id.imgbtn3);
            ViewLeads3Activity stage3 = next(stage4, ViewLeads3Activity.class);
            click(stage3, R.id.btn_vl3_addproduct);
            AddProduct_LeadActivity products = next(stage3, AddProduct_LeadActivity.class);
            click(products, R.id.btn_apl_addproduct);
            // Reads stage 4 and stage 3 through references kept from earlier in the loop; those
            // screens are left running while later screens open.
            String shown = texts(stage4.findViewById(R.id.ll_rootvl4), R.id.edt_vl4_status) + "|"
                    + texts(stage3.findViewById(R.id.ll_rootvl3), R.id.edt_vl3_poc) + "|"
                    + ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.autotxt_aplli_siname)).getText();
            // Birch Farms must show empty strings, so "||", where Alder Works shows its values.
            assertEquals(lead.equals("Alder Works") ? "Open|Required|Alpha Distributors" : "||", shown);
            products.onBackPressed();
            assertFalse(products.isFinishing());                // the reload's progress dialog needs the screen
            // Lets the reload that back started finish, after which the products screen starts
            // stage 3.
            idle();
            stage3 = next(products, ViewLeads3Activity.class);
            stage3.onBackPressed();
            list = next(stage3, LeadlistActivity.class);
        }
    }

    /** Saves an inquiry as raw data, qualified data and customer prospect (customer type 2); returns its opportunity's id. */
    private static int seedLead(String company, String groupIds, String groupNames, String lines) throws Exception {
        // Fields not set here are filled with defaults in the loop below.
        Map<String, String> values = new HashMap<>();
        String[] pairs = {"CompanyName", company, "ChannelID", "1", "LeadSourceID", "1201", "PrefixID", "1", "FirstName", "Ravi",
                "LastName", "Rao", "ContactPersonNumber", "9811100001", "EmailID", "info@example.com", "CityName", "Pune",
                "InquiryTypeID", "2", "InquiryTypeName", "Customer", "RequiredProductDomainID", "1", "RequiredProductGroupID", groupIds,
                "RequiredProductGroupName", groupNames, "CustomerRatingID", "1", "CustomerCurrencyID", "1", "CustomerProductDomainID", "1",
                "CustomerPricebookLevelID", "1", "CustomerStatusProductGroupID", groupIds, "CustomerStatusProductGroupName", groupNames};
        for (int i = 0; i < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        // "0" asks for a new lead on the first call; each returned ID is fed back, so the later
        // calls update the same lead.
        String leadId = "0";
        String[] commands = {"RawData", "QualifiedData", "CustomerProspect"};
        for (int stage = 0; stage < commands.length; stage++) {
            values.put("LeadID", leadId);
            values.put("CommandName", commands[stage]);
            // The flags build up stage by stage: raw only, then raw and qualified, then all three,
            // matching the command sent.
            values.put("IsRawData", "1");
            values.put("IsQualifiedData", stage > 0 ? "1" : "0");
            values.put("IsProspectData", stage > 1 ? "1" : "0");
            // Product lines are sent only with the third command, CustomerProspect.
            values.put("InsertProductData", stage > 1 ? lines : "");
            // Token and MachineCode are sent first and empty; the 70 lead fields follow in the
            // order of LEAD_FIELDS.
            List<Object> request = new ArrayList<Object>(Arrays.asList("Token", "", "MachineCode", ""));
            for (String field : LEAD_FIELDS.split(",")) {
                request.add(field);
                // A missing field gets "0" if its name ends in ID and "" otherwise; for example,
                // CampaignID becomes "0" and Website becomes "".
                request.add(values.containsKey(field) ? values.get(field) : field.endsWith("ID") ? "0" : "");
            }
            leadId = call("InsertOrUpdateLeadVersion2", request.toArray()).getProperty("ID").toString();
        }
        // Finds the opportunity by filtering on the company name and taking the first row, so each
        // test's company names must differ from one another.
        SoapObject row = (SoapObject) rows(call("GetAllOpportunity", "Filter", company, "PageIndex", 0, "PageSize", 10)).getProperty(0);
        return Integer.parseInt(row.getPropertySafelyAsString("ID"));
    }

    /**
     * Signs in afresh each time, so each call starts a new Dashboard and lead list.
     */
    private static LeadlistActivity leads() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_leads);
        return next(dashboard, LeadlistActivity.class);
    }

    /** Taps the first (newest) lead of the list. */
    private static ViewLeadsActivity openLead(LeadlistActivity list) {
        ListView lv = (ListView) list.findViewById(R.id.list_leads);
        // Position 0 is the top row, which openLead treats as the newest lead.
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        return next(list, ViewLeadsActivity.class);
    }

    private static View listRow(LeadlistActivity list, int i) {
        ListView lv = (ListView) list.findViewById(R.id.list_leads);
        // Builds a fresh row view for position i rather than reading one already laid out on
        // screen.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** The texts of the given views, joined by "|". */
    private static String texts(View parent, int... ids) {
        String shown = "";
        for (int id : ids) {
            // The separator goes only between texts: "A","B","C" gives "A|B|C", and empty texts
            // give bare separators, as in "||".
            shown += (shown.isEmpty() ? "" : "|") + ((TextView) parent.findViewById(id)).getText();
        }
        return shown;
    }

    /** Picks an item of the latest list dialog. */
    private static void pick(int item) {
        ListView lv = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Idles after the pick so that work started by the choice finishes before the next step.
        lv.performItemClick(lv.getAdapter().getView(item, null, lv), item, item);
        idle();
    }

    /** Types a prefix into a type-ahead field and picks its first suggestion. */
    private static void complete(AutoCompleteTextView field, String prefix) {
        field.setText(prefix);
        // Idles so that the adapter's filtering fills the suggestions before the drop-down is
        // shown.
        idle();
        field.showDropDown();
        idle();
        // Selects the first suggestion; performCompletion then writes it into the field, and the
        // last idle lets the choice's follow-up work finish.
        field.setListSelection(0);
        field.performCompletion();
        idle();
    }
}
