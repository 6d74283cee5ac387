/*
 * Mutable record for one product line that keeps each referenced entity (product, si, supply
 * point) as both an id and a display name, next to quantity, rate and total. It can be filled in
 * two ways: through the full constructor, or through the no-arg constructor followed by setters.
 * The class does no validation or arithmetic, so totalamount is whatever the caller stored, not a
 * value derived from qty and rate.
 */
package talronix.matrix.Database;

/**
 * One product line of a lead as staged in OfflineDatabaseLead; rate and total amount are text.
 */
public class ProductClass {

    int id;
    /**
     * Ties this line to its lead; nothing here checks that the lead exists.
     */
    int leadid;
    int productid;
    String productname;
    /**
     * Held as text, so any date format is decided by whoever fills the field.
     */
    String installationdate;
    int siid;
    String siname;
    int supplypointid;
    String supplypointname;
    /**
     * qty is an int while rate and totalamount are strings, so any amount calculation has to parse
     * them outside this class.
     */
    int qty;
    String rate;
    String totalamount;

    /**
     * Leaves every int at 0 and every String null until the matching setter runs, so a partly
     * filled object carries those defaults.
     */
    public ProductClass() {
    }

    /**
     * Takes all twelve fields in declaration order; int and String parameters are interleaved, so
     * two swapped int ids such as siid and supplypointid would still compile.
     */
    public ProductClass(int id, int leadid, int productid, String productname, String installationdate, int siid, String siname, int supplypointid, String supplypointname, int qty, String rate, String totalamount) {
        this.id = id;
        this.leadid = leadid;
        this.productid = productid;
        this.productname = productname;
        this.installationdate = installationdate;
        this.siid = siid;
        this.siname = siname;
        this.supplypointid = supplypointid;
        this.supplypointname = supplypointname;
        this.qty = qty;
        this.rate = rate;
        this.totalamount = totalamount;
    }

    public int getId() {
        return id;
    }

    public int getLeadid() {
        return leadid;
    }

    public int getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getInstallationdate() {
        return installationdate;
    }

    public int getSiid() {
        return siid;
    }

    public String getSiname() {
        return siname;
    }

    public int getSupplypointid() {
        return supplypointid;
    }

    public String getSupplypointname() {
        return supplypointname;
    }

    public int getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLeadid(int leadid) {
        this.leadid = leadid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    public void setInstallationdate(String installationdate) {
        this.installationdate = installationdate;
    }

    public void setSiid(int siid) {
        this.siid = siid;
    }

    public void setSiname(String siname) {
        this.siname = siname;
    }

    public void setSupplypointid(int supplypointid) {
        this.supplypointid = supplypointid;
    }

    public void setSupplypointname(String supplypointname) {
        this.supplypointname = supplypointname;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }
}
