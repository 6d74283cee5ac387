package talronix.matrix.model;

/**
 * A user an inquiry can be assigned to: name and id as the service sent them.
 */
public class AssignUserClass {

    String UserName;
    String UserID;

    public AssignUserClass(String UserName, String UserID) {
        this.UserName = UserName;
        this.UserID = UserID;
    }

    public String getUserName() {
        return UserName;
    }

    public String getUserID() {
        return UserID;
    }
}
