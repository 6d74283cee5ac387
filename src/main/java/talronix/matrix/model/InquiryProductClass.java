/*
 * Carries one product line, built either whole through the seven-argument constructor or empty and
 * then filled field by field through the setters.
 */
package talronix.matrix.model;

/**
 * One product line of an inquiry as staged in OfflineDatabase: row id, inquiry id, product id,
 * name, quantity, and rate and total amount as text.
 */
public class InquiryProductClass {

    int id;
    int inquiryid;
    int productid;
    String productname;
    int qty;
    /**
     * Kept as text, so any arithmetic needs parsing first.
     */
    String rate;
    String totalamount;

    /**
     * Leaves the ints at 0 and the strings at null until the matching setters run.
     */
    public InquiryProductClass() {
    }

    /**
     * Takes the arguments in field order; swapping two neighbouring int or String arguments at a
     * call site still compiles.
     */
    public InquiryProductClass(int id, int inquiryid, int productid, String productname, int qty, String rate, String totalamount) {
        this.id = id;
        this.inquiryid = inquiryid;
        this.productid = productid;
        this.productname = productname;
        this.qty = qty;
        this.rate = rate;
        this.totalamount = totalamount;
    }

    public int getId() {
        return id;
    }

    public int getInquiryid() {
        return inquiryid;
    }

    public int getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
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

    public void setInquiryid(int inquiryid) {
        this.inquiryid = inquiryid;
    }

    public void setProductid(int productid) {
        this.productid = productid;
    }

    public void setProductname(String productname) {
        this.productname = productname;
    }

    /**
     * Changing qty leaves totalamount as it was, because nothing here recomputes it from qty and
     * rate, so update both together.
     */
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
