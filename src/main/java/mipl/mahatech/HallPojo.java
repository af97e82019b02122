/*
 * Holds a company name, a stall number and a company id as Strings, each read and written through
 * its own getter and setter, without any checks.
 */
package mipl.mahatech;

public class HallPojo {

    String compName, stallNo, compID;

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getStallNo() {
        return stallNo;
    }

    public void setStallNo(String stallNo) {
        this.stallNo = stallNo;
    }

    public String getCompID() {
        return compID;
    }

    public void setCompID(String compID) {
        this.compID = compID;
    }


}
