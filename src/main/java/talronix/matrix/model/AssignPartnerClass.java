package talronix.matrix.model;

/**
 * A channel partner an inquiry can be assigned to: name and id as the service sent them.
 */
public class AssignPartnerClass {

    String PartnerName;
    String PartnerID;

    public AssignPartnerClass(String PartnerName, String PartnerID) {
        this.PartnerName = PartnerName;
        this.PartnerID = PartnerID;
    }

    public String getPartnerName() {
        return PartnerName;
    }

    public String getPartnerID() {
        return PartnerID;
    }
}
