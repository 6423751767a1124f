/*
 * Holds a semicolon-separated result string and splits it again on every getter call.
 */
package vehiclenum.bean;

public class PlateResult {

    private String result;

    public PlateResult(String result) {
        this.result = result;
    }

    public String getColor() {
        // Reads field 1, so a string with no text after its first semicolon, such as "AB123",
        // throws an index exception.
        return result.split(";")[1];
    }

    public String getNumber() {
        return result.split(";")[0];

    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

}
