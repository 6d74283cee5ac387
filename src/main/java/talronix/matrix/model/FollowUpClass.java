/*
 * Holds one follow-up record as seven mutable strings. One constructor fills every field; the
 * shorter one leaves the three contact fields null. The date is kept as plain text with no parsing
 * or format check, so callers must do any ordering or comparing of dates themselves.
 */
package talronix.matrix.model;

public class FollowUpClass {
    /**
     * These fields are package-private, so model-package code can change them without the setters.
     * Date here is a String, not a date type.
     */
    String FollowUpID,CustomerPartnername,InquiryType,Date,ContactPersonName,ContactEmail,ContactPhone;

    public FollowUpClass(String followUpID, String customerPartnername, String inquiryType, String date, String contactPersonName, String contactEmail, String contactPhone) {
        FollowUpID = followUpID;
        CustomerPartnername = customerPartnername;
        InquiryType = inquiryType;
        Date = date;
        ContactPersonName = contactPersonName;
        ContactEmail = contactEmail;
        ContactPhone = contactPhone;
    }

    /**
     * ContactPersonName, ContactEmail and ContactPhone stay null here, so their getters return
     * null until the matching setters run. Callers that display them must handle null.
     */
    public FollowUpClass(String followUpID, String customerPartnername, String inquiryType, String date) {
        FollowUpID = followUpID;
        CustomerPartnername = customerPartnername;
        InquiryType = inquiryType;
        Date = date;
    }

    public String getFollowUpID() {
        return FollowUpID;
    }

    public void setFollowUpID(String followUpID) {
        FollowUpID = followUpID;
    }

    public String getCustomerPartnername() {
        return CustomerPartnername;
    }

    public void setCustomerPartnername(String customerPartnername) {
        CustomerPartnername = customerPartnername;
    }

    public String getInquiryType() {
        return InquiryType;
    }

    public void setInquiryType(String inquiryType) {
        InquiryType = inquiryType;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getContactPersonName() {
        return ContactPersonName;
    }

    public void setContactPersonName(String contactPersonName) {
        ContactPersonName = contactPersonName;
    }

    public String getContactEmail() {
        return ContactEmail;
    }

    public void setContactEmail(String contactEmail) {
        ContactEmail = contactEmail;
    }

    public String getContactPhone() {
        return ContactPhone;
    }

    public void setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
    }


}
