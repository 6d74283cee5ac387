/*
 * Seeds inquiries directly through the inquiry service, then opens them from the inquiry list and
 * walks the three detail stages: the raw screen, the qualified screen, and the customer or partner
 * prospect screen, chosen by the inquiry type. Each stage's save-and-next button opens the next
 * stage, the image buttons step to a later stage, and the last stage's save returns to the inquiry
 * list. After the flow, saved and lines read the inquiry and its product lines back from the
 * service, so the assertions compare screen edits with what was stored. The remaining helpers open
 * screens, pick dialog rows and join field texts into one bar-separated string.
 */
package talronix.matrix;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.CheckBox;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import talronix.matrix.model.InquiryClass;
import talronix.matrix.util.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** A saved inquiry opens from the inquiry list, shows its stages and saves edits. */
@RunWith(RobolectricTestRunner.class)
public class InquiryDetailsTest extends JobTest {

    /** The properties of InsertOrUpdateLeadVersion2 after Token, MachineCode and LeadID. */
    private static final String[] FIELDS = ("CompanyName EmailID PhoneNo ChannelID IndustryID IndustryClassificationID Website "
            + "LeadSourceID LeadSourceName CampaignTypeID CampaignID LeadSourceWebsiteID LeadSourceBDOBMID PrefixID FirstName LastName "
            + "ContactPersonNumber ContactPersonEmailID DesignationID Street CityName StateName CountryName PostalCode InquiryTypeID "
            + "InquiryTypeName RequiredProductDomainID RequiredProductGroupID Requirement OldAssignUserID1 ReAssignUserID1 AssignUserName1 "
            + "OldAssignUserID2 ReAssignUserID2 AssignUserName2 OldAssignPartnerID ReAssignPartnerID PartnerActivityID PartnerInvoiceNo "
            + "PartnerProductDomainID PartnerProductDomainName PartnerProductGroupID PartnerProductGroupName PartnerRatingID "
            + "PartnerRatingName PartnerTypeOfProspectID PartnerIndirectPartnerID CustomerActivityID CustomerSolutionRequired "
            + "CustomerPurchaseBudget CustomerRatingID CustomerRatingName CustomerCurrencyID CustomerProductDomainID "
            + "CustomerProductDomainName CustomerPricebookLevelID CustomerOrderValue InsertProductData UpdateProductData DeleteProductData "
            + "CommandName IsRawData IsQualifiedData IsProspectData CustomerQuotationFilename QuotationStatusID RequiredProductGroupName "
            + "CustomerStatusProductGroupName CustomerStatusProductGroupID").split(" ");

    /**
     * Stage values are bar-separated name=value pairs for seed, and only names in FIELDS reach the
     * request; ChannelID 1, IndustryID 1 and IndustryClassificationID 2 show on the raw screen as
     * North, Manufacturing and SME.
     */
    private static final String RAW = "EmailID=info@orbit.example|ChannelID=1|IndustryID=1|IndustryClassificationID=2|LeadSourceID=1201"
            + "|LeadSourceName=Walk-in|Street=7 Dock Road|CityName=Mumbai|StateName=Maharashtra|CountryName=India|PostalCode=400002";
    /**
     * PrefixID 1 shows as Mr. and ReAssignUserID1 1 as the assignee name on the qualified screen.
     */
    private static final String QUALIFIED = "PrefixID=1|FirstName=Ravi|LastName=Kumar|ContactPersonNumber=9811100001"
            + "|ContactPersonEmailID=ravi@orbit.example|RequiredProductDomainID=1|RequiredProductGroupID=11"
            + "|RequiredProductGroupName=Switches|Requirement=Office network|ReAssignUserID1=1|AssignUserName1=Demo User";

    /**
     * InsertProductData packs one line as dollar-separated fields, with product 101, its name,
     * quantity 2 and the values 15000.0 and 30000.0; 2 x 15000.0 = 30000.0, which equals
     * CustomerOrderValue.
     */
    private static final String PROSPECT = "CommandName=CustomerProspect|CustomerActivityID=1|CustomerRatingID=2"
            + "|CustomerRatingName=Warm|CustomerCurrencyID=1|CustomerProductDomainID=1|CustomerProductDomainName=Networking"
            + "|CustomerPricebookLevelID=1|CustomerOrderValue=30000.0|CustomerSolutionRequired=Core switching|QuotationStatusID=2"
            + "|CustomerStatusProductGroupID=11|CustomerStatusProductGroupName=Switches"
            + "|InsertProductData=0$101$Switch 24 Port$2$15000.0$30000.0";

    @Test
    public void customerInquiryShowsEachStageAndSavesEdits() throws Exception {
        // ReAssignPartnerID 501 is the partner the qualified screen shows in its assign-partner
        // field.
        String id = seed("CompanyName=Orbit Foods|" + RAW, QUALIFIED + "|InquiryTypeID=2|InquiryTypeName=Customer|ReAssignPartnerID=501",
                PROSPECT);
        ViewInquiryDetailsActivity raw = openFromList(inquiries(), "Orbit Foods");
        assertEquals("Orbit Foods|info@orbit.example|North|Walk-in|Manufacturing|SME|7 Dock Road|Mumbai|Maharashtra|India",
                texts(raw, R.id.edt_aci1_companyname, R.id.edt_aci1_email, R.id.edt_aci1_region, R.id.edt_aci1_sourcetype,
                        R.id.edt_aci1_industry, R.id.edt_aci1_industryClassification, R.id.edt_aci1_street, R.id.edt_aci1_city,
                        R.id.edt_aci1_state, R.id.edt_aci1_country));
        // The street edit is checked later as the BillingStreet column.
        type(raw, R.id.edt_aci1_street, "9 Dock Road");
        click(raw, R.id.btn_aci1_savenext);

        ViewInquiryDetails2Activity qualified = next(raw, ViewInquiryDetails2Activity.class);
        assertEquals("Mr.|Ravi|Kumar|9811100001|ravi@orbit.example|Customer|Networking|Switches|Office network|Demo User|Alpha Distributors",
                texts(qualified, R.id.edt_vid2_prefix, R.id.edt_vid2_firstname, R.id.edt_vid2_lastname, R.id.edt_vid2_phonenumber,
                        R.id.edt_vid2_email, R.id.edt_vid2_ctype, R.id.edt_vid2_RequiredProductDomain, R.id.edt_vid2_requiredproductgroup,
                        R.id.edt_vid2_remarks, R.id.edt_vid2_assignuser1, R.id.autotxt_vid2_assignPartner));
        type(qualified, R.id.edt_vid2_remarks, "Office and warehouse network");
        click(qualified, R.id.btn_vid2_savenext);

        ViewInquiryDetails3CustomerActivity customer = next(qualified, ViewInquiryDetails3CustomerActivity.class);
        // The seeded prospect ids show as their names, and the order value starts at the seeded
        // 30000.0.
        assertEquals("Product Demo|Warm|Networking|Switches|INR|Standard|30000.0|Sent|Core switching", customerTexts(customer));
        type(customer, R.id.edt_vid3_solutionrequired, "Core and edge switching");
        click(customer, R.id.btn_vid3_addproduct);
        AddProduct_InquiryActivity products = next(customer, AddProduct_InquiryActivity.class);
        // The first suggestion for this prefix is a second product, not the seeded one; the stored
        // lines later show it with quantity 1.
        Dialog line = newLine(products, "Switch");
        ((TextView) line.findViewById(R.id.edt_apili_qty)).setText("1");
        line.findViewById(R.id.txt_im_done).performClick();
        // Saving the product screen returns to the customer stage, whose own save then ends the
        // flow at the inquiry list.
        click(products, R.id.btn_api_save);
        customer = next(products, ViewInquiryDetails3CustomerActivity.class);
        click(customer, R.id.btn__vid3_save);
        InquirylistActivity list = next(customer, InquirylistActivity.class);

        // OrderValue grows from the seeded 30000.0 to 56000.0 with the added line, and the seeded
        // line is kept alongside the new one.
        assertEquals("9 Dock Road|Office and warehouse network|56000.0|Core and edge switching",
                saved(id, "BillingStreet", "Remarks", "OrderValue", "SolutionRequired"));
        assertEquals("Switch 24 Port x2, Switch 48 Port x1", lines(id));

        // Reopened, every stage shows what was saved; a save of the customer stage sends the lines once more as updates only.
        raw = openFromList(list, "Orbit Foods");
        assertEquals("9 Dock Road", texts(raw, R.id.edt_aci1_street));
        click(raw, R.id.imgbtn2);
        qualified = next(raw, ViewInquiryDetails2Activity.class);
        assertEquals("Office and warehouse network", texts(qualified, R.id.edt_vid2_remarks));
        click(qualified, R.id.imgbtn3);
        customer = next(qualified, ViewInquiryDetails3CustomerActivity.class);
        click(customer, R.id.edt_vid3_productdomain);                // refused once products are added: the group stays
        // The order value now reads 56000.0, the stored total, and the domain and group are
        // unchanged after the refused tap.
        assertEquals("Product Demo|Warm|Networking|Switches|INR|Standard|56000.0|Sent|Core and edge switching", customerTexts(customer));
        click(customer, R.id.btn__vid3_save);
        next(customer, InquirylistActivity.class);
        // The repeated save leaves the same two lines, so lines sent again are not stored twice.
        assertEquals("Switch 24 Port x2, Switch 48 Port x1", lines(id));
    }

    @Test
    public void partnerInquiryShowsAndSavesProspectData() throws Exception {
        // The third stage uses the partner columns; PartnerIndirectPartnerID 501 shows as the
        // supply point on the partner screen.
        String id = seed("CompanyName=Vega Telecom|" + RAW, QUALIFIED + "|InquiryTypeID=1|InquiryTypeName=Partner",
                "CommandName=PartnerProspect|PartnerActivityID=2|PartnerRatingID=1|PartnerProductDomainID=2"
                        + "|PartnerProductDomainName=Security|PartnerProductGroupID=21|PartnerProductGroupName=Firewalls"
                        + "|PartnerTypeOfProspectID=1|PartnerIndirectPartnerID=501|PartnerInvoiceNo=INV-77");
        ViewInquiryDetailsActivity raw = openFromList(inquiries(), "Vega Telecom");
        click(raw, R.id.imgbtn2);
        ViewInquiryDetails2Activity qualified = next(raw, ViewInquiryDetails2Activity.class);
        assertEquals("Partner|Networking|Switches", texts(qualified, R.id.edt_vid2_ctype, R.id.edt_vid2_RequiredProductDomain,
                R.id.edt_vid2_requiredproductgroup));
        click(qualified, R.id.edt_vid2_requiredproductgroup);         // Switches unticked: no group is left chosen
        Dialog groups = ShadowDialog.getLatestDialog();
        ListView groupRows = (ListView) groups.findViewById(R.id.list_im_industry);
        ((CheckBox) groupRows.getAdapter().getView(0, null, groupRows).findViewById(R.id.chk_addindustry)).setChecked(false);
        groups.findViewById(R.id.txt_im_done).performClick();
        // Unticking the only chosen group empties the field's text.
        assertEquals("", texts(qualified, R.id.edt_vid2_requiredproductgroup));
        // A new domain is picked before the group dialog opens again, and ticking row 0 then gives
        // the group shown after the reopen below.
        pick(qualified, R.id.edt_vid2_RequiredProductDomain, 1);
        click(qualified, R.id.edt_vid2_requiredproductgroup);
        groups = ShadowDialog.getLatestDialog();
        groupRows = (ListView) groups.findViewById(R.id.list_im_industry);
        ((CheckBox) groupRows.getAdapter().getView(0, null, groupRows).findViewById(R.id.chk_addindustry)).setChecked(true);
        groups.findViewById(R.id.txt_im_done).performClick();
        click(qualified, R.id.btn_vid2_savenext);

        ViewInquiryDetails3_PartnerActivity partner = next(qualified, ViewInquiryDetails3_PartnerActivity.class);
        // The partner stage shows the seeded partner ids by name, and only the invoice number is
        // edited.
        assertEquals("Joint Customer Visit|High Interest|Security|Firewalls|Price List|Alpha Distributors|INV-77", partnerTexts(partner));
        type(partner, R.id.edt_invoiceno, "INV-78");
        click(partner, R.id.btn_addpi_3save);
        InquirylistActivity list = next(partner, InquirylistActivity.class);
        // RequiredProductCategoryName holds the domain picked on the qualified stage, and
        // CompanyName is unchanged by the partner save.
        assertEquals("INV-78|Security|Vega Telecom", saved(id, "InvoiceNo", "RequiredProductCategoryName", "CompanyName"));

        raw = openFromList(list, "Vega Telecom");
        click(raw, R.id.imgbtn2);
        qualified = next(raw, ViewInquiryDetails2Activity.class);
        // Reopened, the qualified stage shows the newly picked domain and group instead of the
        // seeded ones.
        assertEquals("Partner|Security|Firewalls", texts(qualified, R.id.edt_vid2_ctype, R.id.edt_vid2_RequiredProductDomain,
                R.id.edt_vid2_requiredproductgroup));
        click(qualified, R.id.imgbtn3);
        partner = next(qualified, ViewInquiryDetails3_PartnerActivity.class);
        assertEquals("Joint Customer Visit|High Interest|Security|Firewalls|Price List|Alpha Distributors|INV-78", partnerTexts(partner));
    }

    @Test
    public void serverLineDeletedAndAddedAgainIsSavedOnce() throws Exception {
        String id = seed("CompanyName=Nova Mills|" + RAW, QUALIFIED + "|InquiryTypeID=2|InquiryTypeName=Customer",
                PROSPECT);
        ViewInquiryDetailsActivity raw = openFromList(inquiries(), "Nova Mills");
        click(raw, R.id.imgbtn2);
        ViewInquiryDetails2Activity qualified = next(raw, ViewInquiryDetails2Activity.class);
        click(qualified, R.id.imgbtn3);
        ViewInquiryDetails3CustomerActivity customer = next(qualified, ViewInquiryDetails3CustomerActivity.class);
        click(customer, R.id.btn_vid3_addproduct);
        AddProduct_InquiryActivity products = next(customer, AddProduct_InquiryActivity.class);
        // With the same seed as the customer test, the product screen opens with the one seeded
        // line at row 0.
        ListView productRows = (ListView) products.findViewById(R.id.list_api_product);
        // The delete tap opens an AlertDialog, and its positive button confirms removal of the
        // seeded line.
        productRows.getAdapter().getView(0, null, productRows).findViewById(R.id.imgbtn_apili_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Dialog line = newLine(products, "Switch 24");
        TextView quantity = (TextView) line.findViewById(R.id.edt_apili_qty);
        // The typed quantity exceeds the int maximum of 2147483647, and the test expects the value
        // field to stay empty until a valid quantity is typed.
        quantity.setText("30000000000");
        assertEquals("", ((TextView) line.findViewById(R.id.edt_apili_value)).getText().toString());
        quantity.setText("3");
        line.findViewById(R.id.txt_im_done).performClick();
        click(products, R.id.btn_api_save);
        customer = next(products, ViewInquiryDetails3CustomerActivity.class);
        click(customer, R.id.btn__vid3_save);
        next(customer, InquirylistActivity.class);

        // A single line at quantity 3 is stored: the deleted seeded line and its re-added product
        // end as one line, not a removal plus a duplicate.
        assertEquals("Switch 24 Port x3", lines(id));
    }

    @Test
    public void saveWithCompanyNameEmptiedIsRefused() throws Exception {
        // An empty prospect string makes seed send only the raw and qualified stages.
        String id = seed("CompanyName=Lumen Works|" + RAW, QUALIFIED + "|InquiryTypeID=2|InquiryTypeName=Customer", "");
        ViewInquiryDetailsActivity raw = openFromList(inquiries(), "Lumen Works");
        // Only the raw stage is visited: the company name is cleared while the street is changed.
        type(raw, R.id.edt_aci1_companyname, "");
        type(raw, R.id.edt_aci1_street, "1 New Street");
        click(raw, R.id.btn_aci1_savenext);

        // This refusal shows in a design-library Snackbar rather than a toast, so the text is read
        // from its snackbar_text view in the decor view.
        assertEquals("Please Enter Company Name *",
                ((TextView) raw.getWindow().getDecorView().findViewById(android.support.design.R.id.snackbar_text)).getText().toString());
        assertNull(shadowOf(raw).getNextStartedActivity());
        // The service still holds the seeded name and street, so the refused save sent nothing,
        // the street edit included.
        assertEquals("Lumen Works|7 Dock Road", saved(id, "CompanyName", "BillingStreet"));
    }

    /**
     * Saves an inquiry as the add wizard sends it: RawData, QualifiedData, then the prospect stage (left out when
     * its values are ""), each with all 72 properties, the values of the later stages still at their reset values.
     */
    private static String seed(String raw, String qualified, String prospect) throws Exception {
        // values accumulates across stages, so each request repeats every pair set by earlier
        // stages, and a later pair of the same name overwrites the earlier one.
        Map<String, String> values = new HashMap<>();
        // The first request sends LeadID 0, and each response's ID becomes the LeadID of the next
        // stage, so all stages write one inquiry.
        String id = "0";
        String[] stages = {"CommandName=RawData|IsRawData=1|" + raw, "CommandName=QualifiedData|IsQualifiedData=1|" + qualified,
                prospect + "|IsProspectData=1"};
        // Skipping an empty prospect matters: its stage string starts with an empty pair, and
        // "".split("=")[1] would throw ArrayIndexOutOfBoundsException.
        for (String stage : prospect.isEmpty() ? Arrays.copyOf(stages, 2) : stages) {
            for (String pair : stage.split("\\|")) {
                // Each pair needs an '=': a value with a second '=' is cut at it, and a pair with
                // none throws.
                values.put(pair.split("=")[0], pair.split("=")[1]);
            }
            // The three leading properties come first, and with the 69 FIELDS names each request
            // carries 72 properties in a fixed order.
            List<Object> request = new ArrayList<Object>(Arrays.asList("Token", "", "MachineCode", "", "LeadID", id));
            for (String field : FIELDS) {
                request.add(field);
                // Unset fields default by name: a name ending in ID with an optional digit, unless
                // it ends in EmailID, or one starting with Is, gets "0", and any other gets ""; so
                // CampaignID and OldAssignUserID2 get "0", while ContactPersonEmailID and Website
                // get "".
                request.add(values.containsKey(field) ? values.get(field) : field.matches(".*(?<!Email)ID\\d?|Is.*") ? "0" : "");
            }
            id = call(Utility.INSERT_UPDATE_INQUIRY_V2, request.toArray()).getProperty("ID").toString();
        }
        return id;
    }

    private static InquirylistActivity inquiries() {
        DashboardActivity dashboard = signIn();
        click(dashboard, R.id.ll_nav_inquiry);
        return next(dashboard, InquirylistActivity.class);
    }

    /** A tap on the inquiry's row of the list. */
    private static ViewInquiryDetailsActivity openFromList(InquirylistActivity list, String company) {
        ListView rows = (ListView) list.findViewById(R.id.list_inquiry);
        // Walks the adapter's items until one's customer/partner equals company exactly, so the
        // inquiry must be among the loaded rows and the comparison is case-sensitive.
        int row = 0;
        while (!((InquiryClass) rows.getAdapter().getItem(row)).getCustomerPartner().equals(company)) {
            row++;
        }
        // The row index serves as both position and id for the item click.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        return next(list, ViewInquiryDetailsActivity.class);
    }

    /** Opens the add-product dialog, types the name's start and taps its first suggestion. */
    private static Dialog newLine(AddProduct_InquiryActivity products, String prefix) {
        click(products, R.id.btn_api_addproduct);
        Dialog line = ShadowDialog.getLatestDialog();
        AutoCompleteTextView name = (AutoCompleteTextView) line.findViewById(R.id.autotxt_apili_name);
        // Idle after setText lets the filter produce suggestions before the dropdown opens; the
        // returned dialog still needs a quantity and a Done tap.
        name.setText(prefix);
        idle();
        name.showDropDown();
        ListView dropdown = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
        dropdown.performItemClick(dropdown.getAdapter().getView(0, null, dropdown), 0, 0);
        return line;
    }

    /** Taps a pick-list field and the given row of its dialog. */
    private static void pick(Activity screen, int field, int row) {
        click(screen, field);
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        items.performItemClick(items.getAdapter().getView(row, null, items), row, row);
        idle();
    }

    private static String customerTexts(Activity customer) {
        return texts(customer, R.id.edt_vid3_activities, R.id.edt_vid3_interestlevel, R.id.edt_vid3_productdomain, R.id.edt_vid3_productgroup,
                R.id.edt_vid3_currency, R.id.edt_vid3_level, R.id.edt_vid3_ordervalue, R.id.edt_vid3_quotation_status,
                R.id.edt_vid3_solutionrequired);
    }

    private static String partnerTexts(Activity partner) {
        return texts(partner, R.id.edt_activities, R.id.edt_interestlevel, R.id.edt_productdomain, R.id.edt_productgroup,
                R.id.edt_typeprospect, R.id.autotxt_supplypoint, R.id.edt_invoiceno);
    }

    /**
     * Reads each id from the activity; with a single id the result is that field's text alone,
     * with no bar.
     */
    private static String texts(Activity screen, int... ids) {
        StringBuilder text = new StringBuilder();
        for (int id : ids) {
            text.append(text.length() == 0 ? "" : "|").append(((TextView) screen.findViewById(id)).getText());
        }
        return text.toString();
    }

    /** Columns of the inquiry as the service now holds it (GetLeadByID). */
    private static String saved(String id, String... columns) throws Exception {
        // Reads the first row of the GetLeadByID result and pulls each named column as a string,
        // joined with bars.
        SoapObject row = (SoapObject) rows(call(Utility.GET_INQUIRY_BY_ID, "Token", "", "MachineCode", "", "ID", id)).getProperty(0);
        StringBuilder text = new StringBuilder();
        for (String column : columns) {
            text.append(text.length() == 0 ? "" : "|").append(row.getPropertySafelyAsString(column));
        }
        return text.toString();
    }

    /** The inquiry's product lines as the service holds them. */
    private static String lines(String id) throws Exception {
        // Each line becomes its name, " x" and the quantity, joined with ", " in the order the
        // service returns them.
        SoapObject rows = rows(call(Utility.GETINQUIRY_PRODUCTDETAILS, "Token", "", "MachineCode", "", "LeadID", id));
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getPropertyCount(); i++) {
            SoapObject line = (SoapObject) rows.getProperty(i);
            text.append(i == 0 ? "" : ", ").append(line.getPropertySafelyAsString("ProductName")).append(" x")
                    .append(line.getPropertySafelyAsString("Quantity"));
        }
        return text.toString();
    }
}
