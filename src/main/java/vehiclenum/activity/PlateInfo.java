/*
 * Serializable holder for a plate number and its colour, both set only through the two setters.
 */
package vehiclenum.activity;

import java.io.Serializable;

public class PlateInfo implements Serializable {
    private String plateNumber;
    private String color ;

    public void setPlateNumber(String plateNumber) {
        this.plateNumber = plateNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
