/*
 * Holds one contact record as six mutable strings. The constructor sets all six together, and
 * getters and setters read or replace them one at a time. No value is checked, so any field may be
 * null or empty, and nothing ties the identifier to the other values.
 */
package talronix.matrix.model;

public class ContactClass {
    /**
     * These fields are package-private, so other model classes can read or write them directly
     * without going through the setters.
     */
    String Fullname,Region,InquiryType,Email,CustomerPartnername,ContactID;

    /**
     * The argument order differs from the field order: the identifier is the last argument.
     */
    public ContactClass(String fullname, String region, String inquiryType, String email, String customerPartnername, String contactID) {
        Fullname = fullname;
        Region = region;
        InquiryType = inquiryType;
        Email = email;
        CustomerPartnername = customerPartnername;
        ContactID=contactID;
    }

    public String getContactID() {
        return ContactID;
    }

    public void setContactID(String contactID) {
        ContactID = contactID;
    }

    public String getFullname() {
        return Fullname;
    }

    public void setFullname(String fullname) {
        Fullname = fullname;
    }

    public String getRegion() {
        return Region;
    }

    public void setRegion(String region) {
        Region = region;
    }

    public String getInquiryType() {
        return InquiryType;
    }

    public void setInquiryType(String inquiryType) {
        InquiryType = inquiryType;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCustomerPartnername() {
        return CustomerPartnername;
    }

    public void setCustomerPartnername(String customerPartnername) {
        CustomerPartnername = customerPartnername;
    }
}
