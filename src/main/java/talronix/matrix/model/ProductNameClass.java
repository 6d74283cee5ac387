package talronix.matrix.model;

/**
 * One product suggestion: id, name and rate as the text the service sent.
 */
public class ProductNameClass {

    String productid;
    String productname;
    String rate;

    public ProductNameClass(String productid, String productname, String rate) {
        this.productid = productid;
        this.productname = productname;
        this.rate = rate;
    }

    public String getProductid() {
        return productid;
    }

    public String getProductname() {
        return productname;
    }

    public String getRate() {
        return rate;
    }
}
