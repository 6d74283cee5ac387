// Stand-in for the real CRM SOAP service: the operations the app calls, answered from the master data
// and from the customers, contacts, follow-ups, inquiries and opportunities saved in memory.
package crmservice;

import crmservice.CrmService.Result;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Operations {

    /** Pick lists answered as rows of ID and Name: operation -> master-data table. */
    private static final Map<String, String> ID_NAME_LISTS = new HashMap<>();

    static {
        ID_NAME_LISTS.put("GetIndustryForInquiry", "industry");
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

    /** The fields of a product-line string record ("$"-separated), inquiry and opportunity. */
    private static final String[] LEAD_LINE = {"ID", "ProductID", "ProductName", "Quantity", "Rate", "TotalAmount"};
    private static final String[] OPPORTUNITY_LINE =
            {"ID", "ProductID", "ProductName", "InstallationDate", "SIID", "SupplyPointID", "Quantity", "Rate", "TotalAmount"};

    /** A saved inquiry (lead) or opportunity: its fields as last sent, its product lines (rows by LEAD_LINE / OPPORTUNITY_LINE names) and the record it is linked to. */
    private static final class Record {
        final int id;
        final Map<String, String> f = new HashMap<>();
        final List<Map<String, String>> lines = new ArrayList<>();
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
            List<Map<String, String>> rows = new ArrayList<>();
            for (Map<String, String> r : md.rows(table)) {
                rows.add(row("ID", r.get("ID"), "Name", r.get("Name")));
            }
            return ok(rows);
        }
        switch (op) {
            case "UserAuthentication": return userAuthentication(p);
            case "GetChannelNamesByUserID": return channelsOfUser(p);
            case "GetUsersByChannelID": return usersOfChannel(p);
            case "GetChannelPartnerForAssignMappedByDomainAndGroup": return partnersOfChannel(p, false);
            case "GetChannelPartnerForSupplyPointInPartnerLead": return partnersOfChannel(p, true);
            case "GetCity": return cities(p);
            case "GetStateAndCountryByCityID": return stateAndCountry(p);
            case "GetCampaignByCampaignTypeID": return campaigns(p);
            case "GetFollowUpCallTypeByInquiryTypeID": return callTypes(p);
            case "GetRequiredProductCategorys": return categories(p, true);
            case "GetProductCategoryMappedWithUser": return categories(p, false);
            case "GetRequiredProductGroupByProductCategoryID":
            case "GetProductGroupByProductCategoryID": return productGroups(p);
            case "GetPricebookLevelByCurrecyIDAndUserID": return priceLevels(p);
            case "GetCustomerProductsByProductDomainVersion1": return products(p);
            case "InsertOrUpdateLeadVersion2": return insertOrUpdateLead(p);
            case "GetLeadByID": return leadById(p);
            case "GetLeadProductDetailsByLeadID": return leadProducts(p);
            case "GetAlertMessageByLeadID": return alertMessage(p);
            case "GetAllInquiry": return allInquiries(p);
            case "GetLeadAssignUser1DetailsByLeadID": return assignedUser(p, "1");
            case "GetLeadAssignUser2DetailsByLeadID": return assignedUser(p, "2");
            case "GetLeadAssignPartnerDetailsByLeadID": return assignedPartner(p);
            case "GetLeadRequiredProductGroupDetailsByLeadID": return leadGroups(p, "RequiredProductGroupID");
            case "GetLeadCustomerProductGroupDetailsByLeadID": return leadGroups(p, "CustomerStatusProductGroupID");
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
            if (u.get("LoginName").equals(s(p, "UserName")) && u.get("Password").equals(s(p, "Password"))) {
                String token = UUID.randomUUID().toString();
                tokens.put(token, u.get("ID"));
                return ok(one(row("UserID", u.get("ID"), "UserName", u.get("Name"), "Token", token)));
            }
        }
        return fail("Invalid user name or password");
    }

    /** The user the Token was issued to. */
    private String userOf(Map<String, String> p) {
        return tokens.get(s(p, "Token"));
    }

    private Result channelsOfUser(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("channel")) {
            if (MasterData.listed(c.get("Users"), userOf(p))) {
                rows.add(row("ID", c.get("ID"), "ChannelName", c.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result usersOfChannel(Map<String, String> p) {
        String users = md.row("channel", s(p, "ChannelID")).get("Users");
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> u : md.rows("user")) {
            if (MasterData.listed(users, u.get("ID")) && startsWith(u.get("Name"), s(p, "Prefix"))) {
                rows.add(row("UserID", u.get("ID"), "UserName", u.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result partnersOfChannel(Map<String, String> p, boolean supplyPointsOnly) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("partner")) {
            if (num(c.get("ChannelID")) == num(s(p, "ChannelID")) && (!supplyPointsOnly || "1".equals(c.get("SupplyPoint")))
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
        return ok(one(row("StateID", c.get("StateID"), "StateName", c.get("StateName"), "CountryID", c.get("CountryID"),
                "CountryName", c.get("CountryName"))));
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

    /** Required product domains (Required=1), or the domains mapped with the signed-in user. */
    private Result categories(Map<String, String> p, boolean required) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("category")) {
            if (required ? "1".equals(c.get("Required")) : MasterData.listed(c.get("Users"), userOf(p))) {
                rows.add(row("ID", c.get("ID"), "ProductCategoryName", c.get("Name")));
            }
        }
        return ok(rows);
    }

    private Result productGroups(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> g : md.rows("productgroup")) {
            if (num(g.get("CategoryID")) == num(s(p, "ProductCategoryID"))) {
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

    /** Products of the sent groups, not yet on the record, whose name starts with Prefix, at the level's rate. */
    private Result products(Map<String, String> p) {
        double factor = Double.parseDouble(md.row("pricelevel", s(p, "LevelID")).get("Factor"));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> r : md.rows("product")) {
            if (MasterData.listed(s(p, "ProductGroupID"), r.get("GroupID")) && !MasterData.listed(s(p, "PreviousSelectedProductID"), r.get("ID"))
                    && startsWith(r.get("Name"), s(p, "Prefix"))) {
                double rate = Math.round(Double.parseDouble(r.get("Rate")) * factor * 100) / 100.0;
                rows.add(row("ID", r.get("ID"), "ProductName", r.get("Name"), "Rate", String.valueOf(rate)));
            }
        }
        return ok(rows);
    }

    // ------------------------------------------------------------------ inquiries (leads)

    /** Keeps every field sent; after raw data the inquiry is qualified, after a prospect stage it has prospect data. */
    private Result insertOrUpdateLead(Map<String, String> p) {
        String command = s(p, "CommandName");
        Record lead = leads.get(num(s(p, "LeadID")));
        if (lead == null) {
            lead = new Record(leadSeq++);
            leads.put(lead.id, lead);
        }
        boolean qualified = "1".equals(lead.get("IsQualifiedData")) || !command.equals("RawData");
        boolean prospect = "1".equals(lead.get("IsProspectData")) || command.endsWith("Prospect");
        lead.f.putAll(p);
        lead.f.put("IsRawData", "1");
        lead.f.put("IsQualifiedData", qualified ? "1" : "0");
        lead.f.put("IsProspectData", prospect ? "1" : "0");
        applyLines(lead, p, LEAD_LINE);
        if (command.equals("CustomerProspect") && lead.link == 0) {
            createOpportunity(lead, p);
        }
        return new Result(true, null).with("ID", lead.id);
    }

    /** How far the inquiry has come: 2 with raw data only, else 3 (customer) or 4 (partner). */
    private static String stateOn(Record lead) {
        if (!"1".equals(lead.get("IsQualifiedData"))) {
            return "2";
        }
        return num(lead.get("InquiryTypeID")) == 1 ? "4" : "3";
    }

    /** The stage to open next: 2 after a raw data save, else as far as the inquiry has come. */
    private Result alertMessage(Map<String, String> p) {
        Record lead = leads.get(num(s(p, "LeadID")));
        return new Result(true, null).with("LeadActiveViewIndex", lead.get("CommandName").equals("RawData") ? "2" : stateOn(lead));
    }

    private Result leadById(Map<String, String> p) {
        Record l = leads.get(num(s(p, "ID")));
        Map<String, String> r = row(
                "CompanyID", intText(l.get("CompanyID")), "CompanyName", l.get("CompanyName"),
                "Email", l.get("EmailID"), "ChannelID", intText(l.get("ChannelID")), "LeadChannelName", md.name("channel", l.get("ChannelID")),
                "IsRawData", l.get("IsRawData"), "IsQualifiedData", l.get("IsQualifiedData"), "IsProspectData", l.get("IsProspectData"),
                "LeadSourceID", intText(l.get("LeadSourceID")), "LeadSourceName", md.name("leadsource", l.get("LeadSourceID")),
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
                "LeadInquiryType", intText(l.get("InquiryTypeID")), "InquiryType", md.name("customertype", l.get("InquiryTypeID")),
                "RequiredProductDomainID", intText(l.get("RequiredProductDomainID")),
                "RequiredProductCategoryName", md.name("category", l.get("RequiredProductDomainID")),
                "Remarks", l.get("Requirement"), "QuotationStatusID", intText(l.get("QuotationStatusID")), "StateOn", stateOn(l));
        // the prospect stage: Partner... fields for a partner inquiry (customer type 1), Customer... fields otherwise
        boolean partner = num(l.get("InquiryTypeID")) == 1;
        String k = partner ? "Partner" : "Customer";
        r.putAll(row("ActivityID", intText(l.get(k + "ActivityID")), "PartnerActivity", md.name(k.toLowerCase() + "activity", l.get(k + "ActivityID")),
                "ProductDomainID", intText(l.get(k + "ProductDomainID")), "ProductCategoryName", md.name("category", l.get(k + "ProductDomainID")),
                "RatingID", intText(l.get(k + "RatingID")), "RatingName", md.name(k.toLowerCase() + "rating", l.get(k + "RatingID"))));
        if (partner) {
            r.putAll(row("ProductGroupID", intText(l.get("PartnerProductGroupID")),
                    "ProductGroupName", md.name("productgroup", l.get("PartnerProductGroupID")),
                    "TypeOfProspectID", intText(l.get("PartnerTypeOfProspectID")),
                    "TypeOfProspectName", md.name("prospecttype", l.get("PartnerTypeOfProspectID")),
                    "IndirectPartnerID", intText(l.get("PartnerIndirectPartnerID")),
                    "IndirectChannelPartnerName", md.name("partner", l.get("PartnerIndirectPartnerID")), "InvoiceNo", l.get("PartnerInvoiceNo")));
        } else {
            r.putAll(row("ProductGroupID", l.get("CustomerStatusProductGroupID"), "ProductGroupName", l.get("CustomerStatusProductGroupName"),
                    "CurrencyID", intText(l.get("CustomerCurrencyID")), "CurrencyName", md.name("currency", l.get("CustomerCurrencyID")),
                    "LevelID", intText(l.get("CustomerPricebookLevelID")),
                    "PricebookLevelName", md.name("pricelevel", l.get("CustomerPricebookLevelID")),
                    "OrderValue", l.get("CustomerOrderValue"), "SolutionRequired", l.get("CustomerSolutionRequired")));
        }
        return ok(one(r));
    }

    private Result leadProducts(Map<String, String> p) {
        Record lead = leads.get(num(s(p, "LeadID")));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> l : lead.lines) {
            Map<String, String> r = new LinkedHashMap<>(l);
            r.put("LeadID", String.valueOf(lead.id));
            rows.add(r);
        }
        return ok(rows);
    }

    private Result allInquiries(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Record l : newestFirst(leads)) {
            rows.add(row("ID", String.valueOf(l.id), "CompanyName", l.get("CompanyName"),
                    "InquiryType", md.name("customertype", l.get("InquiryTypeID")), "LeadChannelName", md.name("channel", l.get("ChannelID"))));
        }
        return page(rows, "CompanyName", p);
    }

    private Result assignedUser(Map<String, String> p, String which) {
        String id = leads.get(num(s(p, "LeadID"))).get("ReAssignUserID" + which);
        List<Map<String, String>> rows = new ArrayList<>();
        if (num(id) != 0) {
            rows.add(row("UserID", id, "UserName", md.name("user", id)));
        }
        return ok(rows);
    }

    private Result assignedPartner(Map<String, String> p) {
        String id = leads.get(num(s(p, "LeadID"))).get("ReAssignPartnerID");
        List<Map<String, String>> rows = new ArrayList<>();
        if (num(id) != 0) {
            rows.add(row("ID", id, "ChannelPartnerName", md.name("partner", id)));
        }
        return ok(rows);
    }

    private Result leadGroups(Map<String, String> p, String idsKey) {
        return ok(groupRows(leads.get(num(s(p, "LeadID"))).get(idsKey)));
    }

    /** Rows of ProductGroupID and ProductGroupName for comma-joined group ids. */
    private List<Map<String, String>> groupRows(String ids) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (num(id) != 0) {
                rows.add(row("ProductGroupID", id, "ProductGroupName", md.name("productgroup", id)));
            }
        }
        return rows;
    }

    // ------------------------------------------------------------------ opportunities (leads list)

    /**
     * An inquiry saved with its customer status becomes an opportunity (stage 1) with the inquiry's lines; its company
     * becomes a customer (found by name or added) with the contact person as a contact.
     */
    private void createOpportunity(Record lead, Map<String, String> p) {
        Map<String, String> customer = null;
        for (Map<String, String> c : md.rows("customer")) {
            if (c.get("Name").equals(lead.get("CompanyName"))) {
                customer = c;
            }
        }
        if (customer == null) {
            customer = row("ID", String.valueOf(customerSeq++), "Name", lead.get("CompanyName"), "CustomerTypeID", lead.get("InquiryTypeID"),
                    "ChannelID", lead.get("ChannelID"), "EmailID", lead.get("EmailID"), "PhoneNo", lead.get("ContactPersonNumber"),
                    "Street", lead.get("Street"), "CityName", lead.get("CityName"), "StateName", lead.get("StateName"),
                    "CountryName", lead.get("CountryName"), "PostalCode", lead.get("PostalCode"));
            md.rows("customer").add(customer);
        }
        String contactName = lead.get("FirstName") + " " + lead.get("LastName");
        String contactId = null;
        for (Map<String, String> c : md.rows("contact")) {
            if (c.get("CustomerPartnerID").equals(customer.get("ID")) && c.get("Name").equals(contactName)) {
                contactId = c.get("ID");
            }
        }
        if (contactId == null) {
            contactId = String.valueOf(contactSeq++);
            md.rows("contact").add(row("ID", contactId, "Name", contactName, "Email", lead.get("ContactPersonEmailID"),
                    "Mobile", lead.get("ContactPersonNumber"), "CustomerPartnerID", customer.get("ID"), "UserID", userOf(p),
                    "Street", lead.get("Street"), "City", lead.get("CityName"), "State", lead.get("StateName"),
                    "Country", lead.get("CountryName"), "PostalCode", lead.get("PostalCode")));
        }
        // the opportunity keeps its fields under the names InsertOrUpdateOpportunityVersion1 sends them
        Record o = new Record(opportunitySeq++);
        double amount = 0;
        for (Map<String, String> l : lead.lines) {
            Map<String, String> c = new LinkedHashMap<>(l);
            c.putAll(row("ID", String.valueOf(lineSeq++), "SIID", "0", "SupplyPointID", "0"));
            o.lines.add(c);
            amount += Double.parseDouble(l.get("TotalAmount"));
        }
        for (String k : Arrays.asList("ChannelID", "InquiryTypeID", "LeadSourceID", "CustomerCurrencyID", "CustomerProductDomainID",
                "CustomerPricebookLevelID")) {
            o.f.put(k, lead.get(k));
        }
        o.f.putAll(row("OpportunityName", lead.get("CompanyName"), "CustomerOrPartnerID", customer.get("ID"), "ContactID", contactId,
                "ValueOfOpportunity", String.valueOf(amount), "CustomerProductGroupID", lead.get("CustomerStatusProductGroupID"),
                "AssignPartnerID", lead.get("ReAssignPartnerID"), "StateOn", "1"));
        o.link = lead.id;
        lead.link = o.id;
        lead.f.put("CompanyID", customer.get("ID"));
        opportunities.put(o.id, o);
    }

    /** Keeps every field sent and moves the opportunity on by CommandName (sets that stage's Is...Data flag). */
    private Result insertOrUpdateOpportunity(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        o.f.putAll(p);
        o.f.put("CloseDate", xsDate(o.get("CloseDate")));
        if (num(s(p, "ReAssignPartnerID")) != 0) {
            o.f.put("AssignPartnerID", s(p, "ReAssignPartnerID"));
        }
        int stateOn = num(o.get("StateOn"));
        switch (s(p, "CommandName")) {
            case "InquiryTypeDetails": stateOn = Math.max(stateOn, 2); break;
            case "CustomerLead":
                o.f.put("IsLeadData", "1");
                stateOn = Math.max(stateOn, num(o.get("ProbabilityOfConversionID")) == 303 ? 3 : 2);
                break;
            case "CustomerOpportunity": o.f.put("IsOpportunityData", "1"); stateOn = 4; break;
            default: o.f.put("IsClosureData", "1"); stateOn = 4; break;
        }
        o.f.put("StateOn", String.valueOf(stateOn));
        applyLines(o, p, OPPORTUNITY_LINE);
        return new Result(true, null);
    }

    private Result opportunityById(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "ID")));
        return ok(one(row("OpportunityName", o.get("OpportunityName"), "AccountID", o.get("CustomerOrPartnerID"),
                "AccountName", companyName(o.get("CustomerOrPartnerID")), "ContactID", intText(o.get("ContactID")),
                "ChannelID", intText(o.get("ChannelID")), "ChannelName", md.name("channel", o.get("ChannelID")),
                "LeadInquiryType", intText(o.get("InquiryTypeID")), "InquiryTypeName", md.name("customertype", o.get("InquiryTypeID")),
                "LeadSourceID", intText(o.get("LeadSourceID")), "LostReason", o.get("Remarks"), "CloseDate", o.get("CloseDate"),
                "Probability", intText(o.get("ProbabilityOfConversionID")),
                "ProbabilityName", md.name("probability", o.get("ProbabilityOfConversionID")), "POC", intText(o.get("POCID")),
                "ProductDomainID", intText(o.get("CustomerProductDomainID")), "CurrencyID", intText(o.get("CustomerCurrencyID")),
                "LevelID", intText(o.get("CustomerPricebookLevelID")), "Amount", o.get("ValueOfOpportunity"),
                "StageID", intText(o.get("CustomerStageID")), "ClosureEndCustomerPOValue", o.get("ClosureEndCustomerPOValue"),
                "LostAnalysisID", o.get("LostAnalysisID"), "IsLeadData", intText(o.get("IsLeadData")),
                "IsOpportunityData", intText(o.get("IsOpportunityData")), "IsClosureData", intText(o.get("IsClosureData")),
                "StateOn", o.get("StateOn"))));
    }

    private Result allOpportunities(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Record o : newestFirst(opportunities)) {
            rows.add(row("ID", String.valueOf(o.id), "AccountName", companyName(o.get("CustomerOrPartnerID")),
                    "InquiryTypeName", md.name("customertype", o.get("InquiryTypeID")), "ChannelName", md.name("channel", o.get("ChannelID"))));
        }
        return page(rows, "AccountName", p);
    }

    private Result opportunityProducts(Map<String, String> p) {
        Record o = opportunities.get(num(s(p, "OpportunityID")));
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> l : o.lines) {
            Map<String, String> r = new LinkedHashMap<>(l);
            r.putAll(row("OpportunityID", String.valueOf(o.id), "SIName", md.name("partner", l.get("SIID")),
                    "SupplyPointName", md.name("partner", l.get("SupplyPointID"))));
            rows.add(r);
        }
        return ok(rows);
    }

    private Result opportunityPartner(Map<String, String> p) {
        String id = opportunities.get(num(s(p, "OpportunityID"))).get("AssignPartnerID");
        List<Map<String, String>> rows = new ArrayList<>();
        if (num(id) != 0) {
            rows.add(row("UserID", id, "ChannelPartnerName", md.name("partner", id)));
        }
        return ok(rows);
    }

    private Result opportunityLostAnalysis(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (String id : opportunities.get(num(s(p, "OpportunityID"))).get("LostAnalysisID").split(",")) {
            if (num(id) != 0) {
                rows.add(row("ID", id, "LostAnalysisName", md.name("lostanalysis", id)));
            }
        }
        return ok(rows);
    }

    private Result opportunityGroups(Map<String, String> p) {
        return ok(groupRows(opportunities.get(num(s(p, "OpportunityID"))).get("CustomerProductGroupID")));
    }

    /**
     * Applies the product-line strings: records joined by "@", fields by "$" in the order of fields; deletes are line ids
     * (joined by "@" for an inquiry, "," for an opportunity). Deletes remove by id, updates replace the line with that id,
     * inserts get new ids.
     */
    private void applyLines(Record r, Map<String, String> p, String[] fields) {
        for (String id : s(p, "DeleteProductData").split("[@,]")) {
            r.lines.removeIf(l -> l.get("ID").equals(id));
        }
        for (String record : s(p, "UpdateProductData").split("@")) {
            String[] f = record.split("\\$", -1);
            for (Map<String, String> l : r.lines) {
                if (l.get("ID").equals(f[0])) {
                    fillLine(l, f, fields);
                }
            }
        }
        for (String record : s(p, "InsertProductData").split("@")) {
            if (!record.isEmpty()) {
                Map<String, String> l = row("ID", String.valueOf(lineSeq++));
                fillLine(l, record.split("\\$", -1), fields);
                r.lines.add(l);
            }
        }
    }

    private static void fillLine(Map<String, String> l, String[] f, String[] fields) {
        for (int i = 1; i < fields.length; i++) {
            l.put(fields[i], f[i]);
        }
        if (l.containsKey("InstallationDate")) {
            l.put("InstallationDate", xsDate(l.get("InstallationDate")));
        }
    }

    // ------------------------------------------------------------------ customers, partners, contacts

    private Result allCustomers(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : newestFirst(md.rows("customer"))) {
            rows.add(row("ID", c.get("ID"), "CustomerTypeID", c.get("CustomerTypeID"), "CustomerType", md.name("customertype", c.get("CustomerTypeID")),
                    "AccountName", c.get("Name"), "ChannelName", md.name("channel", c.get("ChannelID"))));
        }
        return page(rows, "AccountName", p);
    }

    private Result customerById(Map<String, String> p) {
        Map<String, String> c = md.row("customer", s(p, "ID"));
        List<String> industries = new ArrayList<>();
        for (String id : s(c, "IndustryIDs").split(",")) {
            if (!md.name("customerindustry", id).isEmpty()) {
                industries.add(md.name("customerindustry", id));
            }
        }
        return ok(one(row("AccountName", c.get("Name"), "CustomerType", md.name("customertype", c.get("CustomerTypeID")),
                "ChannelName", md.name("channel", c.get("ChannelID")), "IndustryName", String.join(",", industries),
                "EmailID", c.get("EmailID"), "PhoneNo", c.get("PhoneNo"), "Street", c.get("Street"), "CityName", c.get("CityName"),
                "StateName", c.get("StateName"), "CountryName", c.get("CountryName"), "PostalCode", c.get("PostalCode"))));
    }

    /** Adds a customer (the app always sends CustomerID 0). */
    private Result insertOrUpdateCustomer(Map<String, String> p) {
        md.rows("customer").add(row("ID", String.valueOf(customerSeq++), "Name", s(p, "AccountName"), "CustomerTypeID", s(p, "CustomerTypeID"),
                "ChannelID", s(p, "ChannelID"), "IndustryIDs", s(p, "IndustryID"), "EmailID", s(p, "EmailID"), "PhoneNo", s(p, "PhoneNo"),
                "Street", s(p, "Street"), "CityName", s(p, "CityName"), "StateName", s(p, "StateName"),
                "CountryName", s(p, "CountryName"), "PostalCode", s(p, "PostalCode")));
        return new Result(true, null);
    }

    private Result allPartners(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : md.rows("partner")) {
            rows.add(row("ID", c.get("ID"), "AccountName", c.get("Name"), "PartnerCode", c.get("PartnerCode"),
                    "PartnerType", c.get("PartnerType"), "ChannelName", md.name("channel", c.get("ChannelID"))));
        }
        return page(rows, "AccountName", p);
    }

    /** The customer or partner with that id (customer ids start at 1001, partner ids stay below 1000). */
    private Map<String, String> company(String id) {
        Map<String, String> c = md.row("customer", id);
        return c != null ? c : md.row("partner", id);
    }

    private String companyName(String id) {
        return company(id).get("Name");
    }

    private Map<String, String> contactRow(Map<String, String> c) {
        Map<String, String> company = company(c.get("CustomerPartnerID"));
        return row("RowID", c.get("ID"), "FullName", c.get("Name"), "Email", c.get("Email"), "Phone", c.get("Phone"),
                "Mobile", c.get("Mobile"), "InquiryTypeName", md.name("customertype", company.get("CustomerTypeID")),
                "ChannelName", md.name("channel", company.get("ChannelID")), "CustomerPartnerName", company.get("Name"),
                "UserName", md.name("user", c.get("UserID")), "Street", c.get("Street"), "City", c.get("City"), "State", c.get("State"),
                "Country", c.get("Country"), "PostalCode", c.get("PostalCode"));
    }

    private Result allContacts(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : newestFirst(md.rows("contact"))) {
            Map<String, String> r = contactRow(c);
            r.keySet().retainAll(Arrays.asList("RowID", "FullName", "ChannelName", "InquiryTypeName", "Email", "CustomerPartnerName"));
            rows.add(r);
        }
        return page(rows, "FullName", p);
    }

    /** The signed-in user's contacts. */
    private Result contactsOfUser(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> c : newestFirst(md.rows("contact"))) {
            if (c.get("UserID").equals(userOf(p))) {
                rows.add(contactRow(c));
            }
        }
        return page(rows, "FullName", p);
    }

    private Result customersAndPartners(Map<String, String> p) {
        List<Map<String, String>> companies = new ArrayList<>(md.rows("customer"));
        companies.addAll(md.rows("partner"));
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

    /** Adds a follow-up with the fields as sent (the app always sends FollowUpID 0). */
    private Result insertOrUpdateFollowUp(Map<String, String> p) {
        Map<String, String> f = new LinkedHashMap<>(p);
        f.put("ID", String.valueOf(followUpSeq++));
        f.put("FollowUpDate", xsDate(s(p, "FollowUpDate")));
        md.rows("followup").add(f);
        return new Result(true, null);
    }

    /** The follow-up's contact columns (none when no contact was picked). */
    private Map<String, String> contactOf(Map<String, String> f) {
        Map<String, String> c = md.row("contact", f.get("ContactID"));
        return c == null ? row() : row("ContactPersonName", c.get("Name"), "EmailID", c.get("Email"), "MobileNo", c.get("Mobile"));
    }

    private Result followUpById(Map<String, String> p) {
        Map<String, String> f = md.row("followup", s(p, "ID"));
        Map<String, String> r = row("FollowUpDate", f.get("FollowUpDate"), "CompanyName", companyName(f.get("CustomerPartnerID")),
                "InquiryType", md.name("followupinquirytype", f.get("InquiryTypeID")), "CallType", md.name("calltype", f.get("CallTypeID")),
                "SourceOfInquiry", md.name("sourceofinquiry", f.get("SourceOfInquiryID")),
                "ProductDomainName", md.name("category", f.get("ProductDomainID")), "ProductGroupName", md.name("productgroup", f.get("ProductGroupID")),
                "PointsOfDiscussion", f.get("PointsOfDiscussion"), "FollowUpAction", f.get("FollowUpAction"));
        r.putAll(contactOf(f));
        return ok(one(r));
    }

    private Result allFollowUps(Map<String, String> p) {
        List<Map<String, String>> rows = new ArrayList<>();
        for (Map<String, String> f : newestFirst(md.rows("followup"))) {
            Map<String, String> r = row("ID", f.get("ID"), "FollowUpDate", f.get("FollowUpDate"),
                    "InquiryType", md.name("followupinquirytype", f.get("InquiryTypeID")), "CompanyName", companyName(f.get("CustomerPartnerID")));
            r.putAll(contactOf(f));
            rows.add(r);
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
        List<Map<String, String>> matching = new ArrayList<>();
        for (Map<String, String> r : rows) {
            if (r.get(column).toLowerCase().contains(s(p, "Filter").toLowerCase())) {
                matching.add(r);
            }
        }
        int size = num(s(p, "PageSize"));
        int from = num(s(p, "PageIndex")) * size;
        if (from >= matching.size()) {
            return fail("No data found");
        }
        return ok(matching.subList(from, Math.min(from + size, matching.size())));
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

    static Map<String, String> row(String... keysAndValues) {
        Map<String, String> r = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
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

    private static boolean startsWith(String name, String prefix) {
        return name.toLowerCase().startsWith(prefix.toLowerCase());
    }

    /** The whole number in the text, 0 when there is none. */
    static int num(String text) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String intText(String text) {
        return String.valueOf(num(text));
    }

    /** "dd-MM-yyyy" (as the app sends dates) to the xs:dateTime text .NET writes, "yyyy-MM-ddT00:00:00"; other text unchanged. */
    static String xsDate(String text) {
        return text.replaceAll("^(\\d{2})-(\\d{2})-(\\d{4})$", "$3-$2-$1T00:00:00");
    }
}
