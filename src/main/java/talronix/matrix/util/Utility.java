/*
 * Holds the app's shared constants plus a network check and two reset helpers. The constants are a
 * SOAP namespace, an action prefix, a service endpoint and a long list of operation-name strings,
 * grouped by the section comments. isInternetConnected asks the system connectivity service about
 * the active network. functionpref and followupfunctionpref write placeholder values through
 * inquirypreferance and preferances, which clears the saved inquiry and follow-up fields. The
 * class keeps no state of its own beyond its static strings.
 */
package talronix.matrix.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * All members are static, so callers use the class name directly and never need an instance.
 */
public class Utility {
	/**
	 * NAMESPACE and SOAP_ACTION hold the same value and are final, so unlike the operation names
	 * below they cannot be reassigned at run time.
	 */
	public static final String NAMESPACE = "http://tempuri.org/";
    public static final String SOAP_ACTION = "http://tempuri.org/";


    /**
     * The endpoint is not final, so any class can replace it at run time, and every later read of
     * Utility.URL in the process sees the new value.
     */
    public static String URL = "https://crm-service.example/Services/CRMMobileApp.asmx";

    //================================================ Login =============================================================
    public static String USER_AUTHENTICATION = "UserAuthentication";
    /**
     * Like the other operation names, these are mutable statics, and assigning to one changes it
     * for the whole process.
     */
    public static String LOGOUT = "Logout";
    public static String GETMOBILEVERSION = "GetMobileApplicationMaxVersion";
    /**
     * Reports whether the device has a connected or connecting network. It needs a Context only to
     * reach the system connectivity service, and the app must hold the network-state permission
     * that ConnectivityManager requires.
     */
    public static boolean isInternetConnected(Context context) {
        // The cast is needed because getSystemService returns Object.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, for example with all
        // radios off.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();

        // The null check runs first, so isConnectedOrConnecting is never called on a missing
        // network. A network that is still connecting also yields true, so a request made right
        // after this check can still fail.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    //================================================ Customer =============================================================
    public static String GET_REGION = "GetChannelNamesByUserID";
    public static String GET_CUSTOMERTYPE = "GetCustomerType";
    public static String GET_INDUSTRY = "GetIndustry";
    public static String GET_INDUSTRY_CUSTOMER = "GetIndustryForCustomer";
    public static String GET_INDUSTRY_INQUIRY = "GetIndustryForInquiry";
    public static String GET_PARTNERINDUSTRY = "GetPartnerIndustryType";
    public static String GET_INDUSTRYCLASSIFICATION = "GetIndustryClassification";
    public static String GET_CITY = "GetCity";
    public static String GET_STATECOUNTRY = "GetStateAndCountryByCityID";
    public static String INSERT_UPDATE_CUSTOMER = "InsertOrUpdateCustomer";
    public static String INSERT_UPDATE_CONTACT = "InsertOrUpdateContact";
    public static String INSERT_FOLLOWUP_CONTACT = "InsertFollowUpContact";
    public static String GET_INQUIRYTYPE = "GetInquiryTypeForContact";
    public static String GET_CUSTOMERBYID = "GetCustomerByID";
    public static String GET_PREFIX = "GetPrefix";
    public static String GET_CUSTOMERPARTNER = "GetCustomerAndPartnerForContact";
    public static String GET_ALLCONTACTS = "GetAllContacts";
    public static String GET_CONTACTBYID = "GetContactByID";
    public static String GET_ALLCUSTOMERS = "GetAllCustomers";
    public static String GET_LEADSOURCE = "GetLeadSource";
    public static String GET_PARTENERTYPE = "GetPartnerType";
    public static String GET_RMA= "GetDirectRMAAccountAvailableWithMatrix";
    public static String GET_ELIGIBLE = "GetEligibleDirectSupport";
    public static String INSERTORUPDATE_PARTNER="InsertOrUpdateChannelPartner";
    public static String GET_PARTNERS = "GetAllChannelPartners";
    public static String GET_PARTNERBYID = "GetChannelPartnerByID";
    public static String GET_REQUIREDPRODUCT_CATEGORY = "GetRequiredProductCategorys";
    /**
     * GET_PRODUCT_DOMAIN holds the same string as GET_PRODUCTDOMAIN in the Opportunity section,
     * but each is its own field, so reassigning one leaves the other unchanged.
     */
    public static String GET_PRODUCT_DOMAIN = "GetProductCategoryMappedWithUser";
    public static String GET_REQUIREDPRODUCT_GROUPBYID = "GetRequiredProductGroupByProductCategoryID";
    public static String GET_CAMPAIGN_BYCAMPAIGNTYPE = "GetCampaignByCampaignTypeID";
    public static String GET_CAMPAIGNTYPE = "GetLeadSourceCampaignTypes";
    public static String GET_BDO = "GetLeadSourceBDOBM";
    public static String GET_DIGITALMEDIA = "GetLeadSourceWebSite";
    public static String GET_USERSBYREGION = "GetUsersByChannelID";
    /**
     * Same value as GET_SINAME in the Opportunity section.
     */
    public static String GET_PARTNERBYREGION="GetChannelPartnerForAssignMappedByDomainAndGroup";
    public static String GET_TYPE_INQUIRY = "GetTypeOfDataForInquiry";
    public static String GET_CUSTOMER_ACTIVITIES = "GetCustomerActivities";
    public static String GET_CUSTOMER_INTERESTLEVEL = "GetCustomerRating";
    public static String GET_CURRENCY = "GetCurrency";
    public static String GET_LEVEL="GetPricebookLevelByCurrecyIDAndUserID";
    public static String GET_PARTNER_ACTIVITIES = "GetPartnerActivities";
    /**
     * Same value as GET_PRODUCT_GROUP in the Opportunity section.
     */
    public static String GET_PRODUCTGROUP="GetProductGroupByProductCategoryID";
    public static String GET_PARTNER_INTERESTLEVEL = "GetPartnerRating";
    public static String GET_TYPEOFPROSPECT = "GetPricelistOrTypeOfProspect";
    /**
     * Same value as GET_SUPPLYPOINTNAME in the Opportunity section.
     */
    public static String GET_SUPPLYPOINT = "GetChannelPartnerForSupplyPointInPartnerLead";

    //================================================ Inquiry =============================================================

    public static String INSERT_UPDATE_INQUIRY="InsertOrUpdateLead";
    /**
     * The plain, Version1 and Version2 lead operations are separate names, and nothing here picks
     * between them, so the choice rests with whoever builds the request.
     */
    public static String INSERT_UPDATE_INQUIRY_V1 = "InsertOrUpdateLeadVersion1";
    public static String INSERT_UPDATE_INQUIRY_V2 = "InsertOrUpdateLeadVersion2";
    public static String GET_ALL_INQUIRY="GetAllInquiry";
    public static String GET_INQUIRY_BY_ID="GetLeadByID";
    public static String GET_QUOTATION_STATUS="GetQuotationStatus";
    public static String GET_ALERT_INQUIRY="GetAlertMessageByLeadID";
    public static String GET_ASSIGNUSER1="GetLeadAssignUser1DetailsByLeadID";
    public static String GET_ASSIGNUSER2="GetLeadAssignUser2DetailsByLeadID";
    public static String GET_ASSIGNPARTNER="GetLeadAssignPartnerDetailsByLeadID";
    public static String GET_PRODUCTGROUPDETAILS="GetLeadRequiredProductGroupDetailsByLeadID";
    public static String GET_PRODUCTGROUPDETAILSFORCUSTOMER="GetLeadCustomerProductGroupDetailsByLeadID";
    public static String GET_PRODUCTGROUPDETAILSFORLEAD="GetCustomerOpportunityProductGroupDetailsByOpportunityID";
//=======================================FollowUps=======================================================
    public static String INSERT_UPDATE_FOLLOWUP="InsertOrUpdateInquiryFollowUp";
    /**
     * As with leads, the plain and Version1 follow-up names coexist and the caller selects one.
     */
    public static String INSERT_UPDATE_FOLLOWUP_V1 = "InsertOrUpdateInquiryFollowUpVersion1";
    public static String GET_FOLLOWUPCUSTOMERPARTNER="GetCustomerAndPartnerForInquiryFollowUp";
    public static String GET_INQUIRYFOLLOWUPBYID="GetInquiryFollowUpByID";
    public static String GET_ALLFOLLOWUPS="GetAllInquiryFollowUp";
    public static String GET_FOLLOWUPINQUIRYTYPE="GetInquiryTypeForFollowUp";
    public static String GET_FOLLOWUPCALLTYPE="GetFollowUpCallTypeByInquiryTypeID";

    public static String GET_FOLLOWUPCONTACT="GetContactsByCustomerOrPartnerIDForFollowUp";
    public static String GET_SOURCEOFINQUIRYFOLLOWUP="GetSourceOfInquiryForFollowUp";
    public static String GET_PRODUCTSBY_PRODUCTDOMAIN="GetCustomerProductsByProductDomain";
    /**
     * These two match GET_PRODUCTNAMES and GET_PRODUCTNAMES_V1 in the Opportunity section, value
     * for value.
     */
    public static String GET_PRODUCTSBY_PRODUCTDOMAIN_V1="GetCustomerProductsByProductDomainVersion1";


    //========================================= Qualification =================================================================
    public static String GETINQUIRY_PRODUCTDETAILS = "GetLeadProductDetailsByLeadID";

    //======================================Opportunity=================================
    public static String GET_OPPORTUNITY = "GetAllOpportunity";
    public static String GET_PRODUCTDOMAIN="GetProductCategoryMappedWithUser";
    public static String GET_PROBABILITYOFCONVERSION="GetProbabilityOfConversion";
    public static String GET_LOSTANALYSIS="GetLostAnalysis";
    public static String GET_POC="GetPOC";
    public static String GET_CUSTOMER_STAGE="GetCustomerStage";
    public static String INSERT_OR_UPDATEOPPORTUNITY="InsertOrUpdateOpportunity";
    public static String INSERT_OR_UPDATEOPPORTUNITY_V1="InsertOrUpdateOpportunityVersion1";

    public static String GET_OPPORTUNITYBYID="GetOpportunityByID";
    public static String GET_OPPPRODUCTBYPRODUCTID="GetOpportunityProductDetailsByOpportunityID";
    /**
     * Duplicates GET_PRODUCTSBY_PRODUCTDOMAIN from the follow-up section.
     */
    public static String GET_PRODUCTNAMES="GetCustomerProductsByProductDomain";
    public static String GET_PRODUCTNAMES_V1="GetCustomerProductsByProductDomainVersion1";

    /**
     * Duplicates GET_PARTNERBYREGION from the Customer section.
     */
    public static String  GET_SINAME="GetChannelPartnerForAssignMappedByDomainAndGroup";

    public static String GET_SINAMEOPP="GetOpportunityAssignPartnerDetailsByOpportunityID";

    /**
     * Duplicates GET_SUPPLYPOINT from the Customer section.
     */
    public static String GET_SUPPLYPOINTNAME="GetChannelPartnerForSupplyPointInPartnerLead";
    public static String GET_LOSTANAYLSISBYOPPORTUNITYID="GetOpportunityLostAnalysisByOpportunityID";
    public static String GET_CONTACT_BYUSERID="GetContactsByUserID";
    /**
     * Duplicates GET_PRODUCTGROUP from the Customer section.
     */
    public static String GET_PRODUCT_GROUP="GetProductGroupByProductCategoryID";


    //===============================Reset All the field of inquiry==================================================================
    public static void functionpref(Context activity) {
        // Clears the saved inquiry form by writing a placeholder into each inquirypreferance field
        // it lists. ID, flag and selection fields get the string "0", and names and free text get
        // the empty string. Nothing is read or returned, so calling it twice leaves the same
        // stored values. A field added to inquirypreferance keeps its old value unless a matching
        // call is added here.
        inquirypreferance.saveinquiryid(activity,"0");
        inquirypreferance.saveRegionId(activity,"0");
        inquirypreferance.saveRegionName(activity,"");
        inquirypreferance.saveCompanyname(activity,"");
        inquirypreferance.saveemail(activity,"");
        inquirypreferance.saveCityname(activity, "");
        inquirypreferance.saveStatename(activity, "");
        inquirypreferance.saveCountryname(activity, "");
        inquirypreferance.saveStreet(activity, "");
        inquirypreferance.saveZipcode(activity, "");
        inquirypreferance.saveLeadSourceid(activity,"0");
        inquirypreferance.saveLeadSourcename(activity, "");
        inquirypreferance.saveindustryid(activity, "0");
        inquirypreferance.saveIndustryClassiId(activity, "0");
        inquirypreferance.saveIndustryname(activity, "");
        inquirypreferance.saveIndustryClassiname(activity, "");
        inquirypreferance.saveBDOId(activity, "0");
        inquirypreferance.saveDigitalmediaid(activity, "0");
        inquirypreferance.savecampaignTypeid(activity, "0");
        inquirypreferance.saveCampaignid(activity,"0");
        inquirypreferance.saveBDoName(activity, "");
        inquirypreferance.saveDigitalmedianame(activity, "");
        inquirypreferance.savecampaignTypename(activity, "");
        inquirypreferance.saveCampaignname(activity,"");
        // The three data-kind flags are stored as strings, so "0" here is text, not a boolean or
        // number.
        inquirypreferance.saveisqualifieddata(activity, "0");
        inquirypreferance.saveisRawData(activity,"0");
        inquirypreferance.saveisProspectdata(activity,"0");
        // The markers for all three stages are reset together, so none keeps a value from the
        // previous inquiry.
        inquirypreferance.saveinquirystage1saved(activity,"0");
        inquirypreferance.saveinquirystage2saved(activity,"0");
        inquirypreferance.saveinquirystage3saved(activity,"0");
        inquirypreferance.saveprefixid(activity,"0");
        inquirypreferance.saveprefixname(activity,"");
        inquirypreferance.savetypecustomerid(activity,"0");
        inquirypreferance.savetypecustomername(activity,"");

        // Required product domain and group are reset as ID and name pairs, so no ID is left
        // pointing at a stale label or the reverse.
        inquirypreferance.saverequiredproductdomainid(activity,"0");
        inquirypreferance.saverequiredproductdomainname(activity,"");
        inquirypreferance.saverequiredproductgroupid(activity,"0");
        inquirypreferance.saverequiredproductgroupname(activity,"");

        // Assignment fields cover two users and a partner, each reset as an ID of "0" with an
        // empty display name.
        inquirypreferance.saveAssignUser1Id(activity,"0");
        inquirypreferance.saveAssignUser1Name(activity,"");
        inquirypreferance.saveAssignUser2Id(activity,"0");
        inquirypreferance.saveAssignUser2Name(activity,"");
        inquirypreferance.saveAssignPartnerId(activity,"0");
        inquirypreferance.saveAssignPartnerName(activity,"");

        // Contact person fields are all free text, so each goes to the empty string rather than
        // "0".
        inquirypreferance.saveFirstname(activity,"");
        inquirypreferance.saveLastname(activity,"");
        inquirypreferance.saveContactPersonEmail(activity,"");
        inquirypreferance.saveContactPersonPhonenumber(activity,"");
        inquirypreferance.saverequirements(activity,"");

                // Customer-side selections follow the same pairing: each ID is set to "0" and its
                // name to "".
                inquirypreferance.saveCustomerActivityID(activity,"0");
        inquirypreferance.saveCustomerActivityname(activity,"");
        inquirypreferance.saveCustomerinterestlevelid(activity,"0");
        inquirypreferance.saveCustomerinterestlevelname(activity,"");
        inquirypreferance.saveCustomerCurrencyid(activity,"0");
        inquirypreferance.saveCustomerCurrencyname(activity,"");
        inquirypreferance.saveCustomerlevelid(activity,"0");
        inquirypreferance.savecustomerlevelname(activity,"");
        inquirypreferance.saveCustomerproductDomainid(activity,"0");
        inquirypreferance.saveCustomerproductDomainname(activity,"");
        // Order value and solution text are stored as text and reset to "", unlike the "0" used
        // for the IDs around them.
        inquirypreferance.saveCustomerOrderValue(activity,"");
        inquirypreferance.saveCustomerSolutionRequired(activity,"");


        // Partner-side selections mirror the customer block, again as ID and name pairs.
        inquirypreferance.savePartnerActivityId(activity,"0");
        inquirypreferance.savePartnerActivityName(activity,"");
        inquirypreferance.savePartnerProductDomainId(activity,"0");
        inquirypreferance.savePartnerProductDomainName(activity,"");
        inquirypreferance.savePartnerProductGroupId(activity,"0");
        inquirypreferance.savePartnerProductGroupName(activity,"");
        inquirypreferance.savePartnerinterestlevelid(activity,"0");
        inquirypreferance.savePartnerinterestlevelname(activity,"");
        inquirypreferance.savePartnerprospecttypeid(activity,"0");
        inquirypreferance.savePartnerprospecttypename(activity,"");
        inquirypreferance.savePartnersupplypointid(activity,"0");
        inquirypreferance.savePartnerSupplypointname(activity,"");
        // The invoice number is text, so it is reset to "", as is the state value after it.
        inquirypreferance.savePartnerinvoiceno(activity,"");
        inquirypreferance.saveStateOn(activity,"");
        // The product, deleted-product and updated-product strings are all emptied, so no list
        // text from an earlier inquiry carries over.
        inquirypreferance.saveProductString(activity,"");
        inquirypreferance.saveDeleteProductString(activity,"");
        inquirypreferance.saveUpdateProductString(activity,"");
        // Quotation ID and name are reset as a pair, with "0" and "".
        inquirypreferance.savequotationid(activity,"0");
        inquirypreferance.savequotationname(activity,"");
        // The customer copies of the required product group are cleared separately from the plain
        // pair set earlier in this method.
        inquirypreferance.saverequiredproductgroupnamecus(activity,"");
        inquirypreferance.saverequiredproductgroupidcus(activity,"0");




    }
    // Reset all the fields of the follow-up
    public static void followupfunctionpref(Context activity) {
        // Clears the saved follow-up form through preferances with the same rule as functionpref.
        // IDs get "0", and names, dates and text get "".
        preferances.saveCustomerPartnerIDFollowUp(activity,"0");
        preferances.saveCustNameFollowUp(activity,"");
        preferances.saveInquiryIDFollowUp(activity,"0");
        preferances.saveInquiryNameFollowUp(activity,"");
        // The visit date is kept as a string and reset to "", so whatever reads it back must
        // accept an empty date.
        preferances.saveDateVisitFollowUp(activity,"");
        preferances.saveCallTypeFollowUp(activity,"");
        preferances.saveCallTypeIDFollowUp(activity,"0");
        preferances.saveSourceIDFollowUp(activity,"0");
        preferances.saveSourceNameFollowUp(activity,"");
        preferances.savepointdiscussionFollowUp(activity,"");
        preferances.savecontactIDFollowUp(activity,"0");
        preferances.savecontactNameFollowUp(activity,"");
        preferances.saveFollowUpAction(activity,"");
        // saveProductGroup lacks the FollowUp suffix, but it is reset here alongside
        // saveProductGroupIDFollowUp as the name half of that pair.
        preferances.saveProductGroup(activity,"");
        preferances.saveProductGroupIDFollowUp(activity,"0");
        preferances.saveProductDomainIDFollowUp(activity,"0");
        preferances.saveProductDomainNameFollowUp(activity,"");

    }




}
