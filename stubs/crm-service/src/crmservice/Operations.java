// Stand-in for the real CRM SOAP service: the operations the app calls, answered from the master data
// and from the customers, contacts, follow-ups, inquiries and opportunities saved in memory.
package crmservice;

import crmservice.CrmService.Result;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Operations {

    /** Pick lists answered as rows of ID and Name: operation -> master-data table. */
    private static final Map<String, String> ID_NAME_LISTS = new HashMap<>();

    static {
        ID_NAME_LISTS.put("GetPrefix", "prefix");
        ID_NAME_LISTS.put("GetIndustryClassification", "industryclassification");
        ID_NAME_LISTS.put("GetCustomerType", "customertype");
        ID_NAME_LISTS.put("GetCustomerRating", "customerrating");
        ID_NAME_LISTS.put("GetCurrency", "currency");
        ID_NAME_LISTS.put("GetPricelistOrTypeOfProspect", "prospecttype");
        ID_NAME_LISTS.put("GetProbabilityOfConversion", "probability");
        ID_NAME_LISTS.put("GetCustomerStage", "customerstage");
        ID_NAME_LISTS.put("GetIndustryForCustomer", "customerindustry");
        ID_NAME_LISTS.put("GetInquiryTypeForFollowUp", "followupinquirytype");
        ID_NAME_LISTS.put("GetSourceOfInquiryForFollowUp", "sourceofinquiry");
        ID_NAME_LISTS.put("GetCustomerActivities", "customeractivity");
        ID_NAME_LISTS.put("GetPartnerActivities", "partneractivity");
        ID_NAME_LISTS.put("GetQuotationStatus", "quotationstatus");
        ID_NAME_LISTS.put("GetPartnerRating", "partnerrating");
        ID_NAME_LISTS.put("GetPOC", "poc");
        ID_NAME_LISTS.put("GetLostAnalysis", "lostanalysis");
        ID_NAME_LISTS.put("GetLeadSource", "leadsource");
        ID_NAME_LISTS.put("GetLeadSourceCampaignTypes", "campaigntype");
        ID_NAME_LISTS.put("GetLeadSourceBDOBM", "bdo");
        ID_NAME_LISTS.put("GetLeadSourceWebSite", "website");
    }

    private static final List<String> LEAD_COMMANDS = Arrays.asList("RawData", "QualifiedData", "CustomerProspect", "PartnerProspect");
    private static final List<String> OPPORTUNITY_COMMANDS =
            Arrays.asList("InquiryTypeDetails", "CustomerLead", "CustomerOpportunity", "ClosureEndCustomer");
    private static final String NO_DATA = "No data found";

    /** A product line of an inquiry or an opportunity. */
    private static final class Line {
        int id;
        String productId = "0", name = "", installationDate = "", siId = "0", supplyPointId = "0", qty = "0", rate = "0.0", total = "0.0";
    }

    /** A saved inquiry (lead) or opportunity: its fields as last sent, its product lines and the record it is linked to. */
    private static final class Record {
        final int id;
        final Map<String, String> f = new HashMap<>();
        final List<Line> lines = new ArrayList<>();
        String lastCommand = "";
        int link;

        Record(int id) {
            this.id = id;
        }

        String get(String key) {
            String v = f.get(key);
            return v == null ? "" : v;
        }
    }

    private final MasterData md;
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<Integer, Record> leads = new LinkedHashMap<>();
    private final Map<Integer, Record> opportunities = new LinkedHashMap<>();
    private int leadSeq = 1, opportunitySeq = 1, lineSeq = 1, customerSeq, contactSeq, followUpSeq;

    Operations(MasterData md) {
        this.md = md;
        customerSeq = maxId("customer") + 1;
        contactSeq = maxId("contact") + 1;
        followUpSeq = maxId("followup") + 1;
    }

    /** Answers one operation; null when the operation is unknown. */
    Result call(String op, Map<String, String> p) {
        String table = ID_NAME_LISTS.get(op);
        if (table != null) {
            return ok(idName(md.rows(table), "Name"));
        }
        switch (op) {
            case "UserAuthentication": return userAuthentication(p);
            case "GetChannelNamesByUserID": return channelsOfUser(p);
            case "GetUsersByChannelID": return usersOfChannel(p);
            case "GetChannelPartnerForAssignMappedByDomainAndGroup": return partnersOfChannel(p, false);
            case "GetChannelPartnerForSupplyPointInPartnerLead": return partnersOfChannel(p, true);
            case "GetCity": return cities(p);
            case "GetStateAndCountryByCityID": return stateAndCountry(p);
            case "GetIndustryForInquiry": return industriesForInquiry(p);
            case "GetCampaignByCampaignTypeID": return campaigns(p);
            case "GetFollowUpCallTypeByInquiryTypeID": return callTypes(p);
            case "GetRequiredProductCategorys": return categories(p, true);
            case "GetProductCategoryMappedWithUser": return categories(p, false);
            case "GetRequiredProductGroupByProductCategoryID":
            case "GetProductGroupByProductCategoryID": return productGroups(p);
            case "GetPricebookLevelByCurrecyIDAndUserID": return priceLevels(p);
            case "GetCustomerProductsByProductDomain":
            case "GetCustomerProductsByProductDomainVersion1": return products(p);
            case "InsertOrUpdateLeadVersion2": return insertOrUpdateLead(p);
            case "GetLeadByID": return leadById(p);
            case "GetLeadProductDetailsByLeadID": return leadProducts(p);
            case "GetAlertMessageByLeadID": return alertMessage(p);
            case "GetAllInquiry": return allInquiries(p);
            case "GetLeadAssignUser1DetailsByLeadID": return assignedUser(p, "1");
            case "GetLeadAssignUser2DetailsByLeadID": return assignedUser(p, "2");
            case "GetLeadAssignPartnerDetailsByLeadID": return assignedPartner(p);
            case "GetLeadRequiredProductGroupDetailsByLeadID": return leadGroups(p, "RequiredProductGroupID", "RequiredProductGroupName");
            case "GetLeadCustomerProductGroupDetailsByLeadID":
                return leadGroups(p, "CustomerStatusProductGroupID", "CustomerStatusProductGroupName");
            case "GetAllOpportunity": return allOpportunities(p);
            case "GetOpportunityByID": return opportunityById(p);
            case "InsertOrUpdateOpportunityVersion1": return insertOrUpdateOpportunity(p);
            case "GetOpportunityProductDetailsByOpportunityID": return opportunityProducts(p);
            case "GetOpportunityAssignPartnerDetailsByOpportunityID": return opportunityPartner(p);
            case "GetOpportunityLostAnalysisByOpportunityID": return opportunityLostAnalysis(p);
            case "GetCustomerOpportunityProductGroupDetailsByOpportunityID": return opportunityGroups(p);
            case "GetAllCustomers": return allCustomers(p);
            case "GetCustomerByID": return customerById(p);
            case "InsertOrUpdateCustomer": return insertOrUpdateCustomer(p);
            case "GetAllChannelPartners": return allPartners(p);
            case "GetAllContacts": return allContacts(p);
            case "GetContactsByUserID": return contactsOfUser(p);
            case "GetCustomerAndPartnerForInquiryFollowUp": return customersAndPartners(p);
            case "GetContactsByCustomerOrPartnerIDForFollowUp": return contactsOfCompany(p);
            case "InsertOrUpdateInquiryFollowUp": return insertOrUpdateFollowUp(p);
            case "GetInquiryFollowUpByID": return followUpById(p);
            case "GetAllInquiryFollowUp": return allFollowUps(p);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ sign-in and lookups

    private Result userAuthentication(Map<String, String> p) {
        for (Map<String, String> u : md.rows("user")) {
            if (u.get("LoginName").equalsIgnoreCase(s(p, "UserName").trim()) && u.get("Password").equals(s(p, "Password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.get("ID"));
                return ok(one(row("UserID", u.get("ID"), "UserName", u.get("Name"), "Token", token)));
            }
        }
        return fail("Invalid user name or password");
    }

    /** The user the Token was issued to, or null when the token is unknown (then no list is narrowed to a user). */
    private String userOf(Map<String, String> p) {
        return tokens.get(s(p, "Token"));
    }

    private Result channelsOfUser(Map<String, String> p) {
        String user = userOf(p);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("channel")) {
            if (user == null || MasterData.listed(c.get("Users"), user)) {
                rows.add(row("ID", c.get("ID"), "ChannelName", c.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result usersOfChannel(Map<String, String> p) {
        Map<String, String> channel = md.row("channel", s(p, "ChannelID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : md.rows("user")) {
            if ((channel == null || MasterData.listed(channel.get("Users"), u.get("ID"))) && startsWith(u.get("Name"), s(p, "Prefix"))) {
                rows.add(row("UserID", u.get("ID"), "UserName", u.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result partnersOfChannel(Map<String, String> p, boolean supplyPointsOnly) {
        int channel = num(s(p, "ChannelID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("partner")) {
            if ((channel == 0 || channel == num(c.get("ChannelID"))) && (!supplyPointsOnly || "1".equals(c.get("SupplyPoint")))
                    && startsWith(c.get("Name"), s(p, "Prefix"))) {
                rows.add(row("ID", c.get("ID"), "ChannelPartnerName", c.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result cities(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("city")) {
            if (startsWith(c.get("Name"), s(p, "Prefix"))) {
                // the app splits the suggestion on "@" into city, state and country
                rows.add(row("ID", c.get("ID"), "CityName", c.get("Name") + "@ " + c.get("StateName") + "@ " + c.get("CountryName")));
            }
        }
        return ok(rows);
    }

    private Result stateAndCountry(Map<String, String> p) {
        Map<String, String> c = md.row("city", s(p, "CityID"));
        List<Map<String, String>> rows = new ArrayList<>();
        if (c != null) {
            rows.add(row("StateID", c.get("StateID"), "StateName", c.get("StateName"), "CountryID", c.get("CountryID"),
                    "CountryName", c.get("CountryName")));
        }
        return ok(rows);
    }

    private Result industriesForInquiry(Map<String, String> p) {
        int id = num(s(p, "ID"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : md.rows("industry")) {
            if (id == 0 || id == num(r.get("ID"))) {
                rows.add(row("ID", r.get("ID"), "Name", r.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result campaigns(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : md.rows("campaign")) {
            if (num(r.get("CampaignTypeID")) == num(s(p, "CampaignTypeID"))) {
                rows.add(row("ID", r.get("ID"), "CampaignName", r.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result callTypes(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : md.rows("calltype")) {
            if (num(r.get("InquiryTypeID")) == num(s(p, "InquiryTypeID"))) {
                rows.add(row("ID", r.get("ID"), "Name", r.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result categories(Map<String, String> p, boolean required) {
        String user = userOf(p);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("category")) {
            boolean take = required ? "1".equals(c.get("Required"))
                    : user == null ? !s(c, "Users").isEmpty() : MasterData.listed(c.get("Users"), user);
            if (take) {
                rows.add(row("ID", c.get("ID"), "ProductCategoryName", c.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result productGroups(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : md.rows("productgroup")) {
            if (MasterData.listed(s(p, "ProductCategoryID"), g.get("CategoryID"))) {
                rows.add(row("ID", g.get("ID"), "ProductGroupName", g.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result priceLevels(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> l : md.rows("pricelevel")) {
            if (num(l.get("CurrencyID")) == num(s(p, "CurrencyID"))) {
                rows.add(row("ID", l.get("ID"), "Name", l.get("Name")));
            }
        }
        return ok(rows);
    }

    /** Products of the domain (and of the groups, when any are sent), not yet on the record, whose name starts with Prefix, at the level's rate. */
    private Result products(Map<String, String> p) {
        int domain = num(s(p, "ProductDomainID"));
        String groups = s(p, "ProductGroupID");
        boolean byGroup = false;
        for (String g : groups.split(",")) {
            byGroup |= num(g) != 0;
        }
        Map<String, String> level = md.row("pricelevel", s(p, "LevelID"));
        double factor = level == null ? 1 : Double.parseDouble(level.get("Factor"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : md.rows("product")) {
            if ((domain == 0 || domain == num(r.get("CategoryID"))) && (!byGroup || MasterData.listed(groups, r.get("GroupID")))
                    && !MasterData.listed(s(p, "PreviousSelectedProductID"), r.get("ID")) && startsWith(r.get("Name"), s(p, "Prefix"))) {
                double rate = Math.round(Double.parseDouble(r.get("Rate")) * factor * 100) / 100.0;
                rows.add(row("ID", r.get("ID"), "ProductName", r.get("Name"), "Rate", String.valueOf(rate)));
            }
        }
        return ok(rows);
    }

    // ------------------------------------------------------------------ inquiries (leads)

    private Result insertOrUpdateLead(Map<String, String> p) {
        String command = s(p, "CommandName");
        int leadId = num(s(p, "LeadID"));
        Record lead = leads.get(leadId);
        if (leadId != 0 && lead == null) {
            return leadFail("1", "Inquiry " + leadId + " not found");
        }
        if (!LEAD_COMMANDS.contains(command)) {
            return leadFail(lead == null ? "1" : activeViewIndex(lead), "Unknown CommandName: " + command);
        }
        if (s(p, "CompanyName").trim().isEmpty() && (lead == null || lead.get("CompanyName").isEmpty())) {
            return leadFail("1", "Please enter company name");
        }
        if (!command.equals("RawData")) {
            if (lead == null) {
                return leadFail("1", "Please save the raw data first");
            }
            String type = num(s(p, "InquiryTypeID")) != 0 ? s(p, "InquiryTypeID") : lead.get("InquiryTypeID");
            if (num(type) == 0) {
                return leadFail("2", "Please select type of customer");
            }
            if (command.endsWith("Prospect") && !"1".equals(lead.get("IsQualifiedData"))) {
                return leadFail("2", "Please save the qualified data first");
            }
            if (command.equals("CustomerProspect") && num(type) == 1) {
                return leadFail("4", "This inquiry is for a partner: fill in the partner prospect data");
            }
            if (command.equals("PartnerProspect") && num(type) != 1) {
                return leadFail("3", "This inquiry is for a customer: fill in the customer status");
            }
        }
        if (lead == null) {
            lead = new Record(leadSeq++);
            leads.put(lead.id, lead);
        }
        boolean qualified = "1".equals(lead.get("IsQualifiedData")) || "1".equals(s(p, "IsQualifiedData")) || !command.equals("RawData");
        boolean prospect = "1".equals(lead.get("IsProspectData")) || "1".equals(s(p, "IsProspectData")) || command.endsWith("Prospect");
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (!Arrays.asList("Token", "MachineCode", "LeadID", "InsertProductData", "UpdateProductData", "DeleteProductData")
                    .contains(e.getKey())) {
                lead.f.put(e.getKey(), e.getValue().trim());
            }
        }
        lead.f.put("IsRawData", "1");
        lead.f.put("IsQualifiedData", qualified ? "1" : "0");
        lead.f.put("IsProspectData", prospect ? "1" : "0");
        lead.lastCommand = command;
        applyLines(lead, s(p, "InsertProductData"), s(p, "UpdateProductData"), s(p, "DeleteProductData"), "@", false);
        if (command.equals("CustomerProspect") && opportunities.get(lead.link) == null) {
            createOpportunity(lead, p);
        }
        return new Result(true, null).with("ID", lead.id);
    }

    private static Result leadFail(String activeViewIndex, String message) {
        return new Result(false, null).with("LeadActiveViewIndex", activeViewIndex).with("ErrorMessage", message);
    }

    /** The stage to open next: 2 after raw data, then 3 (customer status) or 4 (partner prospect) by the customer type. */
    private static String activeViewIndex(Record lead) {
        if (lead.lastCommand.equals("RawData") || !"1".equals(lead.get("IsQualifiedData"))) {
            return "2";
        }
        return num(lead.get("InquiryTypeID")) == 1 ? "4" : "3";
    }

    /** How far the inquiry has come: 2 with raw data only, else 3 (customer) or 4 (partner). */
    private static String stateOn(Record lead) {
        if (!"1".equals(lead.get("IsQualifiedData"))) {
            return "2";
        }
        return num(lead.get("InquiryTypeID")) == 1 ? "4" : "3";
    }

    private Result alertMessage(Map<String, String> p) {
        Record lead = leads.get(num(s(p, "LeadID")));
        if (lead == null) {
            return leadFail("1", "Inquiry not found");
        }
        return new Result(true, null).with("LeadActiveViewIndex", activeViewIndex(lead));
    }

    private Result leadById(Map<String, String> p) {
        Record l = leads.get(num(s(p, "ID")));
        if (l == null) {
            return fail("Inquiry not found");
        }
        boolean partner = num(l.get("InquiryTypeID")) == 1;
        Map<String, String> r = row(
                "ID", String.valueOf(l.id), "CompanyID", intText(l.get("CompanyID")), "CompanyName", l.get("CompanyName"),
                "Email", l.get("EmailID"), "ChannelID", intText(l.get("ChannelID")), "LeadChannelName", md.name("channel", l.get("ChannelID")),
                "IsRawData", l.get("IsRawData"), "IsQualifiedData", l.get("IsQualifiedData"), "IsProspectData", l.get("IsProspectData"),
                "LeadSourceID", intText(l.get("LeadSourceID")),
                "LeadSourceName", or(l.get("LeadSourceName"), md.name("leadsource", l.get("LeadSourceID"))),
                "BillingStreet", l.get("Street"), "BillingCity", l.get("CityName"), "BillingState", l.get("StateName"),
                "BillingCountry", l.get("CountryName"), "BillingPinCode", l.get("PostalCode"),
                "ContactPersonNumber", l.get("ContactPersonNumber"), "ContactPersonEmailID", l.get("ContactPersonEmailID"),
                "IndustryID", intText(l.get("IndustryID")), "IndustryName", md.name("industry", l.get("IndustryID")),
                "CustomerIndustryClassificationID", intText(l.get("IndustryClassificationID")),
                "IndustryClassificationName", md.name("industryclassification", l.get("IndustryClassificationID")),
                "CampaignTypeID", intText(l.get("CampaignTypeID")), "CampaignType", md.name("campaigntype", l.get("CampaignTypeID")),
                "CampaignId", intText(l.get("CampaignID")), "CampaignName", md.name("campaign", l.get("CampaignID")),
                "LeadSourceWebSiteID", intText(l.get("LeadSourceWebsiteID")), "LeadSourceWebsite", md.name("website", l.get("LeadSourceWebsiteID")),
                "LeadSourceBDOBMID", intText(l.get("LeadSourceBDOBMID")), "LeadSourceBDOBMName", md.name("bdo", l.get("LeadSourceBDOBMID")),
                "PrefixID", intText(l.get("PrefixID")), "PrefixName", md.name("prefix", l.get("PrefixID")),
                "FirstName", l.get("FirstName"), "LastName", l.get("LastName"),
                "LeadInquiryType", intText(l.get("InquiryTypeID")),
                "InquiryType", or(l.get("InquiryTypeName"), md.name("customertype", l.get("InquiryTypeID"))),
                "RequiredProductDomainID", intText(l.get("RequiredProductDomainID")),
                "RequiredProductCategoryName", md.name("category", l.get("RequiredProductDomainID")),
                "Remarks", l.get("Requirement"), "QuotationStatusID", intText(l.get("QuotationStatusID")),
                "StateOn", stateOn(l));
        if (partner) {
            r.put("ActivityID", intText(l.get("PartnerActivityID")));
            r.put("PartnerActivity", md.name("partneractivity", l.get("PartnerActivityID")));
            r.put("ProductDomainID", intText(l.get("PartnerProductDomainID")));
            r.put("ProductCategoryName", or(md.name("category", l.get("PartnerProductDomainID")), l.get("PartnerProductDomainName")));
            r.put("ProductGroupID", intText(l.get("PartnerProductGroupID")));
            r.put("ProductGroupName", or(l.get("PartnerProductGroupName"), md.name("productgroup", l.get("PartnerProductGroupID"))));
            r.put("RatingID", intText(l.get("PartnerRatingID")));
            r.put("RatingName", md.name("partnerrating", l.get("PartnerRatingID")));
            r.put("TypeOfProspectID", intText(l.get("PartnerTypeOfProspectID")));
            r.put("TypeOfProspectName", md.name("prospecttype", l.get("PartnerTypeOfProspectID")));
            r.put("IndirectPartnerID", intText(l.get("PartnerIndirectPartnerID")));
            r.put("IndirectChannelPartnerName", md.name("partner", l.get("PartnerIndirectPartnerID")));
            r.put("InvoiceNo", l.get("PartnerInvoiceNo"));
        } else {
            r.put("ActivityID", intText(l.get("CustomerActivityID")));
            r.put("PartnerActivity", md.name("customeractivity", l.get("CustomerActivityID")));
            r.put("ProductDomainID", intText(l.get("CustomerProductDomainID")));
            r.put("ProductCategoryName", or(md.name("category", l.get("CustomerProductDomainID")), l.get("CustomerProductDomainName")));
            r.put("ProductGroupID", l.get("CustomerStatusProductGroupID"));
            r.put("ProductGroupName", l.get("CustomerStatusProductGroupName"));
            r.put("RatingID", intText(l.get("CustomerRatingID")));
            r.put("RatingName", md.name("customerrating", l.get("CustomerRatingID")));
            r.put("CurrencyID", intText(l.get("CustomerCurrencyID")));
            r.put("CurrencyName", md.name("currency", l.get("CustomerCurrencyID")));
            r.put("LevelID", intText(l.get("CustomerPricebookLevelID")));
            r.put("PricebookLevelName", md.name("pricelevel", l.get("CustomerPricebookLevelID")));
            r.put("OrderValue", l.get("CustomerOrderValue"));
            r.put("SolutionRequired", l.get("CustomerSolutionRequired"));
        }
        return ok(one(r));
    }

    private Result leadProducts(Map<String, String> p) {
        Record lead = leads.get(num(s(p, "LeadID")));
        List<Map<String, String>> rows = new ArrayList<>();
        if (lead != null) {
            for (Line l : lead.lines) {
                rows.add(row("ID", String.valueOf(l.id), "LeadID", String.valueOf(lead.id), "ProductID", l.productId,
                        "ProductName", l.name, "Quantity", l.qty, "Rate", l.rate, "TotalAmount", l.total));
            }
        }
        return ok(rows);
    }

    private Result allInquiries(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Record l : newestFirst(leads)) {
            rows.add(row("ID", String.valueOf(l.id), "CompanyName", l.get("CompanyName"),
                    "InquiryType", or(l.get("InquiryTypeName"), md.name("customertype", l.get("InquiryTypeID"))),
                    "LeadChannelName", md.name("channel", l.get("ChannelID"))));
        }
        return page(rows, "CompanyName", p);
    }

    private Result assignedUser(Map<String, String> p, String which) {
        Record lead = leads.get(num(s(p, "LeadID")));
        if (lead == null) {
            return fail("Inquiry not found");
        }
        String id = lead.get("ReAssignUserID" + which);
        List<Map<String, String>> rows = new ArrayList<>();
        if (num(id) != 0) {
            rows.add(row("UserID", id, "UserName", or(md.name("user", id), lead.get("AssignUserName" + which))));
        }
        return ok(rows);
    }

    private Result assignedPartner(Map<String, String> p) {
        Record lead = leads.get(num(s(p, "LeadID")));
        if (lead == null) {
            return fail("Inquiry not found");
        }
        String id = lead.get("ReAssignPartnerID");
        List<Map<String, String>> rows = new ArrayList<>();
        if (num(id) != 0) {
            rows.add(row("ID", id, "ChannelPartnerName", md.name("partner", id)));
        }
        return ok(rows);
    }

    private Result leadGroups(Map<String, String> p, String idsKey, String namesKey) {
        Record lead = leads.get(num(s(p, "LeadID")));
        if (lead == null) {
            return fail("Inquiry not found");
        }
        return ok(groupRows(lead.get(idsKey), lead.get(namesKey)));
    }

    private List<Map<String, String>> groupRows(String ids, String names) {
        String[] idList = ids.split(",");
        String[] nameList = names.split(",");
        List<Map<String, String>> rows = new ArrayList<>();
        for (int i = 0; i < idList.length; i++) {
            String id = idList[i].trim();
            if (num(id) != 0) {
                rows.add(row("ProductGroupID", id,
                        "ProductGroupName", or(md.name("productgroup", id), i < nameList.length ? nameList[i].trim() : "")));
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ opportunities (leads list)

    /** An inquiry saved with its customer status becomes an opportunity; its company becomes a customer with a contact. */
    private void createOpportunity(Record lead, Map<String, String> p) {
        Map<String, String> customer = null;
        for (Map<String, String> c : md.rows("customer")) {
            if (c.get("Name").equalsIgnoreCase(lead.get("CompanyName"))) {
                customer = c;
            }
        }
        if (customer == null) {
            customer = row("ID", String.valueOf(customerSeq++), "Name", lead.get("CompanyName"), "CustomerTypeID", lead.get("InquiryTypeID"),
                    "ChannelID", lead.get("ChannelID"), "IndustryIDs", "", "EmailID", lead.get("EmailID"),
                    "PhoneNo", lead.get("ContactPersonNumber"), "Street", lead.get("Street"), "CityName", lead.get("CityName"),
                    "StateName", lead.get("StateName"), "CountryName", lead.get("CountryName"), "PostalCode", lead.get("PostalCode"));
            md.rows("customer").add(customer);
        }
        String contactId = "0";
        String fullName = (lead.get("FirstName") + " " + lead.get("LastName")).trim();
        if (!fullName.isEmpty()) {
            for (Map<String, String> c : md.rows("contact")) {
                if (c.get("CustomerPartnerID").equals(customer.get("ID")) && c.get("Name").equalsIgnoreCase(fullName)) {
                    contactId = c.get("ID");
                }
            }
            if (contactId.equals("0")) {
                contactId = String.valueOf(contactSeq++);
                md.rows("contact").add(row("ID", contactId, "FirstName", lead.get("FirstName"), "LastName", lead.get("LastName"),
                        "Name", fullName, "Email", or(lead.get("ContactPersonEmailID"), lead.get("EmailID")), "Phone", "",
                        "Mobile", lead.get("ContactPersonNumber"), "CustomerPartnerID", customer.get("ID"),
                        "UserID", or(userOf(p), lead.get("ReAssignUserID1")), "Street", lead.get("Street"), "City", lead.get("CityName"),
                        "State", lead.get("StateName"), "Country", lead.get("CountryName"), "PostalCode", lead.get("PostalCode")));
            }
        }
        Record o = new Record(opportunitySeq++);
        double sum = 0;
        for (Line l : lead.lines) {
            Line c = new Line();
            c.id = lineSeq++;
            c.productId = l.productId;
            c.name = l.name;
            c.qty = l.qty;
            c.rate = l.rate;
            c.total = l.total;
            o.lines.add(c);
            sum += dbl(l.total);
        }
        String orderValue = lead.get("CustomerOrderValue");
        o.f.putAll(row("OpportunityName", lead.get("CompanyName"), "AccountID", customer.get("ID"), "AccountName", customer.get("Name"),
                "ContactID", contactId, "ChannelID", intText(lead.get("ChannelID")), "LeadInquiryType", intText(lead.get("InquiryTypeID")),
                "InquiryTypeName", or(lead.get("InquiryTypeName"), md.name("customertype", lead.get("InquiryTypeID"))),
                "LeadSourceID", intText(lead.get("LeadSourceID")), "ProductDomainID", intText(lead.get("CustomerProductDomainID")),
                "CurrencyID", intText(lead.get("CustomerCurrencyID")), "LevelID", intText(lead.get("CustomerPricebookLevelID")),
                "Amount", String.valueOf(dbl(orderValue) > 0 ? dbl(orderValue) : sum),
                "CustomerProductGroupID", lead.get("CustomerStatusProductGroupID"),
                "CustomerProductGroupName", lead.get("CustomerStatusProductGroupName"),
                "AssignPartnerID", intText(lead.get("ReAssignPartnerID")), "Probability", "0", "POC", "0", "StageID", "0",
                "IsLeadData", "0", "IsOpportunityData", "0", "IsClosureData", "0", "StateOn", "1"));
        o.link = lead.id;
        lead.link = o.id;
        lead.f.put("CompanyID", customer.get("ID"));
        opportunities.put(o.id, o);
    }

    private Result insertOrUpdateOpportunity(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        if (o == null) {
            return fail("Opportunity not found");
        }
        String command = s(p, "CommandName");
        if (!OPPORTUNITY_COMMANDS.contains(command)) {
            return fail("Unknown CommandName: " + command);
        }
        String account = s(p, "CustomerOrPartnerID");
        if (num(account) != 0) {
            o.f.put("AccountID", account);
            o.f.put("AccountName", or(companyName(account), o.get("AccountName")));
        }
        if (!s(p, "OpportunityName").trim().isEmpty()) {
            o.f.put("OpportunityName", s(p, "OpportunityName").trim());
        }
        if (!s(p, "InquiryTypeName").trim().isEmpty()) {
            o.f.put("InquiryTypeName", s(p, "InquiryTypeName").trim());
        }
        putIfNumber(o, "LeadInquiryType", s(p, "InquiryTypeID"));
        putIfNumber(o, "ChannelID", s(p, "ChannelID"));
        putIfNumber(o, "ContactID", s(p, "ContactID"));
        o.f.put("CurrencyID", intText(s(p, "CustomerCurrencyID")));
        o.f.put("ProductDomainID", intText(s(p, "CustomerProductDomainID")));
        o.f.put("LevelID", intText(s(p, "CustomerPricebookLevelID")));
        o.f.put("CloseDate", xsDate(s(p, "CloseDate")));
        o.f.put("Probability", intText(s(p, "ProbabilityOfConversionID")));
        o.f.put("POC", intText(s(p, "POCID")));
        o.f.put("Amount", s(p, "ValueOfOpportunity").trim());
        o.f.put("StageID", intText(s(p, "CustomerStageID")));
        o.f.put("LostReason", s(p, "Remarks"));
        o.f.put("LostAnalysisID", s(p, "LostAnalysisID").trim());
        o.f.put("ClosureEndCustomerPOValue", s(p, "ClosureEndCustomerPOValue").trim());
        o.f.put("CustomerProductGroupID", s(p, "CustomerProductGroupID").trim());
        o.f.put("CustomerProductGroupName", s(p, "CustomerProductGroupName").trim());
        if (num(s(p, "ReAssignPartnerID")) != 0) {
            o.f.put("AssignPartnerID", s(p, "ReAssignPartnerID").trim());
        }
        int stateOn = num(o.get("StateOn"));
        String flag = null;
        switch (command) {
            case "InquiryTypeDetails": stateOn = Math.max(stateOn, 2); break;
            case "CustomerLead": flag = "IsLeadData"; stateOn = Math.max(stateOn, num(o.get("Probability")) == 303 ? 3 : 2); break;
            case "CustomerOpportunity": flag = "IsOpportunityData"; stateOn = 4; break;
            default: flag = "IsClosureData"; stateOn = 4; break;
        }
        for (String k : Arrays.asList("IsLeadData", "IsOpportunityData", "IsClosureData")) {
            o.f.put(k, k.equals(flag) || num(o.get(k)) == 1 || num(s(p, k)) == 1 ? "1" : "0");
        }
        o.f.put("StateOn", String.valueOf(stateOn));
        o.lastCommand = command;
        applyLines(o, s(p, "InsertProductData"), s(p, "UpdateProductData"), s(p, "DeleteProductData"), ",", true);
        return new Result(true, null);
    }

    private Result opportunityById(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "ID")));
        if (o == null) {
            return fail("Opportunity not found");
        }
        return ok(one(row("ID", String.valueOf(o.id), "OpportunityName", o.get("OpportunityName"),
                "AccountID", intText(o.get("AccountID")), "AccountName", o.get("AccountName"), "ContactID", intText(o.get("ContactID")),
                "ChannelID", intText(o.get("ChannelID")), "ChannelName", md.name("channel", o.get("ChannelID")),
                "LeadInquiryType", intText(o.get("LeadInquiryType")), "InquiryTypeName", o.get("InquiryTypeName"),
                "LeadSourceID", intText(o.get("LeadSourceID")), "LostReason", o.get("LostReason"), "CloseDate", o.get("CloseDate"),
                "Probability", intText(o.get("Probability")), "ProbabilityName", md.name("probability", o.get("Probability")),
                "POC", intText(o.get("POC")), "ProductDomainID", intText(o.get("ProductDomainID")),
                "CurrencyID", intText(o.get("CurrencyID")), "LevelID", intText(o.get("LevelID")), "Amount", o.get("Amount"),
                "StageID", intText(o.get("StageID")), "ClosureEndCustomerPOValue", o.get("ClosureEndCustomerPOValue"),
                "LostAnalysisID", o.get("LostAnalysisID"), "IsLeadData", intText(o.get("IsLeadData")),
                "IsOpportunityData", intText(o.get("IsOpportunityData")), "IsClosureData", intText(o.get("IsClosureData")),
                "StateOn", intText(o.get("StateOn")))));
    }

    private Result allOpportunities(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Record o : newestFirst(opportunities)) {
            rows.add(row("ID", String.valueOf(o.id), "AccountName", o.get("AccountName"), "InquiryTypeName", o.get("InquiryTypeName"),
                    "ChannelName", md.name("channel", o.get("ChannelID"))));
        }
        return page(rows, "AccountName", p);
    }

    private Result opportunityProducts(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        List<Map<String, String>> rows = new ArrayList<>();
        if (o != null) {
            for (Line l : o.lines) {
                rows.add(row("ID", String.valueOf(l.id), "OpportunityID", String.valueOf(o.id), "ProductID", l.productId,
                        "ProductName", l.name, "InstallationDate", l.installationDate, "SIID", l.siId, "SIName", md.name("partner", l.siId),
                        "SupplyPointID", l.supplyPointId, "SupplyPointName", md.name("partner", l.supplyPointId),
                        "Quantity", l.qty, "Rate", l.rate, "TotalAmount", l.total));
            }
        }
        return ok(rows);
    }

    private Result opportunityPartner(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        if (o == null) {
            return fail("Opportunity not found");
        }
        List<Map<String, String>> rows = new ArrayList<>();
        if (num(o.get("AssignPartnerID")) != 0) {
            rows.add(row("UserID", o.get("AssignPartnerID"), "ChannelPartnerName", md.name("partner", o.get("AssignPartnerID"))));
        }
        return ok(rows);
    }

    private Result opportunityLostAnalysis(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        List<Map<String, String>> rows = new ArrayList<>();
        if (o != null) {
            for (String id : o.get("LostAnalysisID").split(",")) {
                if (num(id) != 0) {
                    rows.add(row("ID", id.trim(), "LostAnalysisName", md.name("lostanalysis", id)));
                }
            }
        }
        return ok(rows);
    }

    private Result opportunityGroups(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        if (o == null) {
            return fail("Opportunity not found");
        }
        return ok(groupRows(o.get("CustomerProductGroupID"), o.get("CustomerProductGroupName")));
    }

    /**
     * Applies the product-line strings: records joined by "@", fields by "$" (inquiry: id$productid$name$qty$rate$total;
     * opportunity: id$productid$name$installationdate$siid$supplypointid$qty$rate$total); deletes are ids joined by deleteSeparator.
     * Deletes remove by id, updates replace the line with that id, inserts get new ids.
     */
    private void applyLines(Record r, String inserts, String updates, String deletes, String deleteSeparator, boolean opportunity) {
        for (String id : deletes.split(Pattern.quote(deleteSeparator))) {
            r.lines.removeIf(l -> num(id) != 0 && l.id == num(id));
        }
        for (String record : updates.split("@")) {
            String[] f = record.split("\\$", -1);
            for (Line l : r.lines) {
                if (l.id == num(f[0]) && f.length >= (opportunity ? 9 : 6)) {
                    fillLine(l, f, opportunity);
                }
            }
        }
        for (String record : inserts.split("@")) {
            String[] f = record.split("\\$", -1);
            if (f.length >= (opportunity ? 9 : 6)) {
                Line l = new Line();
                l.id = lineSeq++;
                fillLine(l, f, opportunity);
                r.lines.add(l);
            }
        }
    }

    private void fillLine(Line l, String[] f, boolean opportunity) {
        l.productId = intText(f[1]);
        l.name = or(f[2].trim(), md.name("product", f[1]));
        int at = 3;
        if (opportunity) {
            l.installationDate = xsDate(f[3]);
            l.siId = intText(f[4]);
            l.supplyPointId = intText(f[5]);
            at = 6;
        }
        l.qty = f[at].trim();
        l.rate = f[at + 1].trim();
        l.total = f[at + 2].trim();
    }

    // ------------------------------------------------------------------ customers, partners, contacts

    private Result allCustomers(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : newestFirst(md.rows("customer"))) {
            rows.add(row("ID", c.get("ID"), "CustomerTypeID", intText(c.get("CustomerTypeID")),
                    "CustomerType", or(md.name("customertype", c.get("CustomerTypeID")), s(c, "CustomerType")),
                    "AccountName", c.get("Name"), "ChannelName", md.name("channel", c.get("ChannelID"))));
        }
        return page(rows, "AccountName", p);
    }

    private Result customerById(Map<String, String> p) {
        Map<String, String> c = md.row("customer", s(p, "ID"));
        if (c == null) {
            return fail("Customer not found");
        }
        List<String> industries = new ArrayList<>();
        for (String id : s(c, "IndustryIDs").split(",")) {
            if (!md.name("customerindustry", id.trim()).isEmpty()) {
                industries.add(md.name("customerindustry", id.trim()));
            }
        }
        return ok(one(row("ID", c.get("ID"), "AccountName", c.get("Name"), "CustomerTypeID", intText(c.get("CustomerTypeID")),
                "CustomerType", or(md.name("customertype", c.get("CustomerTypeID")), s(c, "CustomerType")),
                "ChannelID", intText(c.get("ChannelID")), "ChannelName", md.name("channel", c.get("ChannelID")),
                "IndustryName", String.join(",", industries), "EmailID", s(c, "EmailID"), "PhoneNo", s(c, "PhoneNo"),
                "Street", s(c, "Street"), "CityName", s(c, "CityName"), "StateName", s(c, "StateName"),
                "CountryName", s(c, "CountryName"), "PostalCode", s(c, "PostalCode"))));
    }

    private Result insertOrUpdateCustomer(Map<String, String> p) {
        String name = s(p, "AccountName").trim();
        if (name.isEmpty()) {
            return fail("Please enter account name");
        }
        Map<String, String> c;
        if (num(s(p, "CustomerID")) == 0) {
            c = row("ID", String.valueOf(customerSeq++));
            md.rows("customer").add(c);
        } else {
            c = md.row("customer", s(p, "CustomerID"));
            if (c == null) {
                return fail("Customer not found");
            }
        }
        c.putAll(row("Name", name, "CustomerTypeID", intText(s(p, "CustomerTypeID")), "CustomerType", s(p, "CustomerType").trim(),
                "ChannelID", intText(s(p, "ChannelID")), "IndustryIDs", s(p, "IndustryID").trim(), "EmailID", s(p, "EmailID").trim(),
                "PhoneNo", s(p, "PhoneNo").trim(), "Street", s(p, "Street").trim(), "CityName", s(p, "CityName").trim(),
                "StateName", s(p, "StateName").trim(), "CountryName", s(p, "CountryName").trim(), "PostalCode", s(p, "PostalCode").trim()));
        return new Result(true, null).with("ID", c.get("ID"));
    }

    private Result allPartners(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("partner")) {
            rows.add(row("ID", c.get("ID"), "AccountName", c.get("Name"), "PartnerCode", s(c, "PartnerCode"),
                    "PartnerType", s(c, "PartnerType"), "ChannelName", md.name("channel", c.get("ChannelID"))));
        }
        return page(rows, "AccountName", p);
    }

    /** The customer or partner with that id (customer ids start at 1001, partner ids stay below 1000). */
    private Map<String, String> company(String id) {
        Map<String, String> c = md.row("customer", id);
        return c != null ? c : md.row("partner", id);
    }

    private String companyName(String id) {
        Map<String, String> c = company(id);
        return c == null ? "" : c.get("Name");
    }

    private Map<String, String> contactRow(Map<String, String> c) {
        Map<String, String> company = company(c.get("CustomerPartnerID"));
        boolean partner = company != null && md.row("partner", company.get("ID")) == company;
        String type = company == null ? "" : md.name("customertype", partner ? "1" : company.get("CustomerTypeID"));
        return row("RowID", c.get("ID"), "FullName", c.get("Name"), "Email", s(c, "Email"), "Phone", s(c, "Phone"),
                "Mobile", s(c, "Mobile"), "InquiryTypeName", type,
                "ChannelName", company == null ? "" : md.name("channel", company.get("ChannelID")),
                "CustomerPartnerName", company == null ? "" : company.get("Name"), "UserName", md.name("user", c.get("UserID")),
                "Street", s(c, "Street"), "City", s(c, "City"), "State", s(c, "State"), "Country", s(c, "Country"),
                "PostalCode", s(c, "PostalCode"));
    }

    private Result allContacts(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : newestFirst(md.rows("contact"))) {
            Map<String, String> r = contactRow(c);
            rows.add(row("RowID", r.get("RowID"), "FullName", r.get("FullName"), "ChannelName", r.get("ChannelName"),
                    "InquiryTypeName", r.get("InquiryTypeName"), "Email", r.get("Email"), "CustomerPartnerName", r.get("CustomerPartnerName")));
        }
        return page(rows, "FullName", p);
    }

    /** The signed-in user's contacts (all contacts when the token is not one this service issued). */
    private Result contactsOfUser(Map<String, String> p) {
        String user = userOf(p);
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : newestFirst(md.rows("contact"))) {
            if (user == null || user.equals(c.get("UserID"))) {
                rows.add(contactRow(c));
            }
        }
        return page(rows, "FullName", p);
    }

    private Result customersAndPartners(Map<String, String> p) {
        List<Map<String, String>> companies = new ArrayList<>(md.rows("customer"));
        companies.addAll(md.rows("partner"));
        companies.sort(Comparator.comparing(c -> c.get("Name").toLowerCase()));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : companies) {
            if (startsWith(c.get("Name"), s(p, "Prefix"))) {
                rows.add(row("ID", c.get("ID"), "Name", c.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result contactsOfCompany(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("contact")) {
            if (num(c.get("CustomerPartnerID")) == num(s(p, "CustomerPartnerID"))) {
                rows.add(row("ID", c.get("ID"), "Name", c.get("Name")));
            }
        }
        return ok(rows);
    }

    // ------------------------------------------------------------------ follow-ups

    private Result insertOrUpdateFollowUp(Map<String, String> p) {
        String company = s(p, "CustomerPartnerID").trim();
        if (company(company) == null) {
            return fail("Please select customer or partner");
        }
        Map<String, String> f;
        if (num(s(p, "FollowUpID")) == 0) {
            f = row("ID", String.valueOf(followUpSeq++));
            md.rows("followup").add(f);
        } else {
            f = md.row("followup", s(p, "FollowUpID"));
            if (f == null) {
                return fail("Follow-up not found");
            }
        }
        String date = xsDate(s(p, "FollowUpDate"));
        f.putAll(row("Name", companyName(company), "CustomerPartnerID", company, "InquiryTypeID", intText(s(p, "InquiryTypeID")),
                "CallTypeID", intText(s(p, "CallTypeID")), "ContactID", intText(s(p, "ContactID")),
                "SourceOfInquiryID", intText(s(p, "SourceOfInquiryID")), "ProductDomainID", intText(s(p, "ProductDomainID")),
                "ProductGroupID", s(p, "ProductGroupID").trim(), "FollowUpDate", date.isEmpty() ? LocalDate.now() + "T00:00:00" : date,
                "PointsOfDiscussion", s(p, "PointsOfDiscussion").trim(), "FollowUpAction", s(p, "FollowUpAction").trim()));
        return new Result(true, null).with("ID", f.get("ID"));
    }

    private Result followUpById(Map<String, String> p) {
        Map<String, String> f = md.row("followup", s(p, "ID"));
        if (f == null) {
            return fail("Follow-up not found");
        }
        Map<String, String> contact = md.row("contact", f.get("ContactID"));
        List<String> groups = new ArrayList<>();
        for (String id : s(f, "ProductGroupID").split(",")) {
            if (!md.name("productgroup", id.trim()).isEmpty()) {
                groups.add(md.name("productgroup", id.trim()));
            }
        }
        return ok(one(row("ID", f.get("ID"), "FollowUpDate", f.get("FollowUpDate"), "CompanyName", companyName(f.get("CustomerPartnerID")),
                "InquiryType", md.name("followupinquirytype", f.get("InquiryTypeID")), "CallType", md.name("calltype", f.get("CallTypeID")),
                "ContactPersonName", contact == null ? "" : contact.get("Name"), "EmailID", contact == null ? "" : s(contact, "Email"),
                "MobileNo", contact == null ? "" : s(contact, "Mobile"),
                "SourceOfInquiry", md.name("sourceofinquiry", f.get("SourceOfInquiryID")),
                "ProductDomainName", md.name("category", f.get("ProductDomainID")), "ProductGroupName", String.join(",", groups),
                "PointsOfDiscussion", s(f, "PointsOfDiscussion"), "FollowUpAction", s(f, "FollowUpAction"))));
    }

    private Result allFollowUps(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> f : newestFirst(md.rows("followup"))) {
            Map<String, String> contact = md.row("contact", f.get("ContactID"));
            rows.add(row("ID", f.get("ID"), "FollowUpDate", f.get("FollowUpDate"),
                    "InquiryType", md.name("followupinquirytype", f.get("InquiryTypeID")), "CompanyName", companyName(f.get("CustomerPartnerID")),
                    "EmailID", contact == null ? "" : s(contact, "Email"), "ContactPersonName", contact == null ? "" : contact.get("Name"),
                    "MobileNo", contact == null ? "" : s(contact, "Mobile")));
        }
        return page(rows, "CompanyName", p);
    }

    // ------------------------------------------------------------------ helpers

    private static Result ok(List<Map<String, String>> rows) {
        return new Result(true, rows);
    }

    private static Result fail(String message) {
        return new Result(false, null).with("ErrorMessage", message);
    }

    /** One page of the rows whose filter column contains Filter (case-insensitive); past the last page -> IsSucceed=false. */
    private static Result page(List<Map<String, String>> rows, String column, Map<String, String> p) {
        String filter = s(p, "Filter").trim().toLowerCase();
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> r : rows) {
            if (s(r, column).toLowerCase().contains(filter)) {
                matching.add(r);
            }
        }
        int size = num(s(p, "PageSize")) > 0 ? num(s(p, "PageSize")) : 10;
        int from = Math.max(0, num(s(p, "PageIndex"))) * size;
        if (from >= matching.size()) {
            return fail(NO_DATA);
        }
        return ok(new ArrayList<>(matching.subList(from, Math.min(from + size, matching.size()))));
    }

    private static List<Map<String, String>> idName(List<Map<String, String>> source, String nameColumn) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : source) {
            rows.add(row("ID", r.get("ID"), nameColumn, r.get("Name")));
        }
        return rows;
    }

    private static List<Map<String, String>> newestFirst(List<Map<String, String>> rows) {
        List<Map<String, String>> sorted = new ArrayList<>(rows);
        sorted.sort((a, b) -> Integer.compare(num(b.get("ID")), num(a.get("ID"))));
        return sorted;
    }

    private static List<Record> newestFirst(Map<Integer, Record> records) {
        List<Record> sorted = new ArrayList<>(records.values());
        sorted.sort((a, b) -> Integer.compare(b.id, a.id));
        return sorted;
    }

    private int maxId(String table) {
        int max = 0;
        for (Map<String, String> r : md.rows(table)) {
            max = Math.max(max, num(r.get("ID")));
        }
        return max;
    }

    private static void putIfNumber(Record r, String key, String value) {
        if (num(value) != 0) {
            r.f.put(key, intText(value));
        }
    }

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            r.put(keysAndValues[i], keysAndValues[i + 1] == null ? "" : keysAndValues[i + 1]);
        }
        return r;
    }

    private static List<Map<String, String>> one(Map<String, String> row) {
        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row);
        return rows;
    }

    private static String s(Map<String, String> map, String key) {
        String v = map.get(key);
        return v == null ? "" : v;
    }

    private static String or(String first, String second) {
        return first != null && !first.trim().isEmpty() ? first : second;
    }

    private static boolean startsWith(String name, String prefix) {
        return name.toLowerCase().startsWith(prefix == null ? "" : prefix.trim().toLowerCase());
    }

    /** Whole number in the text ("12", "12.0"), 0 when there is none. */
    static int num(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            try {
                return (int) Double.parseDouble(text.trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    private static String intText(String text) {
        return String.valueOf(num(text));
    }

    private static double dbl(String text) {
        try {
            return Double.parseDouble(text.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static final Pattern DAY_FIRST = Pattern.compile("(\\d{1,2})-(\\d{1,2})-(\\d{4})");

    /** "dd-MM-yyyy" (as the app sends dates) to the xs:dateTime text .NET writes, "yyyy-MM-ddT00:00:00". */
    static String xsDate(String text) {
        String t = text == null ? "" : text.trim();
        Matcher m = DAY_FIRST.matcher(t);
        if (m.matches()) {
            return String.format("%s-%02d-%02dT00:00:00", m.group(3), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(1)));
        }
        if (t.matches("\\d{4}-\\d{2}-\\d{2}")) {
            return t + "T00:00:00";
        }
        return t;
    }
}
