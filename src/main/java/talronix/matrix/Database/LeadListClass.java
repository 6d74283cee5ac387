/*
 * Plain holder for one lead row: an integer id plus customer or partner name, inquiry type and
 * region strings, each readable and replaceable through its own getter and setter pair.
 */
package talronix.matrix.Database;

public class LeadListClass {

    int id;
    String customerpartnername;
    String inquirytype;
    String region;

    /**
     * Copies all four values exactly as given, with no null or range checks, so a null string
     * stays null until a setter replaces it.
     */
    public LeadListClass(int id, String customerpartnername, String inquirytype, String region) {
        this.id = id;
        this.customerpartnername = customerpartnername;
        this.inquirytype = inquirytype;
        this.region = region;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCustomerpartnername() {
        return customerpartnername;
    }

    public void setCustomerpartnername(String customerpartnername) {
        this.customerpartnername = customerpartnername;
    }

    public String getInquirytype() {
        return inquirytype;
    }

    public void setInquirytype(String inquirytype) {
        this.inquirytype = inquirytype;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
