/*
 * Holds one inquiry as five mutable strings. The constructor sets four of them and leaves the
 * number unset.
 */
package talronix.matrix.model;

public class InquiryClass {
    String Number,CustomerPartner,Region,InquiryType,InquiryID;

    /**
     * Number is not a parameter, so getNumber returns null on a newly built object until setNumber
     * is called.
     */
    public InquiryClass(String customerPartner, String region, String inquiryType, String inquiryID) {
        CustomerPartner = customerPartner;
        Region = region;
        InquiryType = inquiryType;
        InquiryID = inquiryID;
    }

    public String getCustomerPartner() {
        return CustomerPartner;
    }

    public void setCustomerPartner(String customerPartner) {
        CustomerPartner = customerPartner;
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

    /**
     * Returns null unless setNumber was called after construction.
     */
    public String getNumber() {
        return Number;
    }

    public void setNumber(String number) {
        Number = number;
    }

    public String getInquiryID() {
        return InquiryID;
    }

    public void setInquiryID(String inquiryID) {
        InquiryID = inquiryID;
    }
}
