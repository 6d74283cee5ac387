/*
 * Holds one partner record as an int identifier and four strings for name, code, type and region.
 * Two constructors differ only in whether the type is set. Every value can be replaced through
 * setters, and the package-private fields can also be written directly from the model package.
 */
package talronix.matrix.model;

public class PartnerClass {

    int id;
    String parnername,partnercode,region,partnertype;

    /**
     * Partner type is not set here, so getPartnertype returns null for objects built with this
     * constructor.
     */
    public PartnerClass(int id, String parnername, String partnercode, String region) {
        this.id = id;
        this.parnername = parnername;
        this.partnercode = partnercode;
        this.region = region;
    }

    /**
     * The fourth argument is the type here but the region in the four-argument constructor.
     * Switching from one constructor to the other without reordering the arguments silently puts
     * the region in the wrong field.
     */
    public PartnerClass(int id, String parnername, String partnercode, String partnertype, String region) {
        this.id = id;
        this.parnername = parnername;
        this.partnercode = partnercode;
        this.partnertype = partnertype;
        this.region = region;
    }

    public String getPartnertype() {
        return partnertype;
    }

    public void setPartnertype(String partnertype) {
        this.partnertype = partnertype;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getParnername() {
        return parnername;
    }

    public void setParnername(String parnername) {
        this.parnername = parnername;
    }

    public String getPartnercode() {
        return partnercode;
    }

    public void setPartnercode(String partnercode) {
        this.partnercode = partnercode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
