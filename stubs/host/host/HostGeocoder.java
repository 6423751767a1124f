package host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.Locale;

/**
 * Stand-in for the device's geocoder (Robolectric's answers no address): the street address of a fix, which the
 * Baidu location stand-in hands to the app (jc and group sign-in sites). One plain address line for any point.
 */
@Implements(Geocoder.class)
public class HostGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int max) {
        Address place = new Address(Locale.CHINA);
        place.setAddressLine(0, "福州市鼓楼区五四路" + Math.round(Math.abs(latitude * 1000) % 100) + "号");
        place.setLatitude(latitude);
        place.setLongitude(longitude);
        return List.of(place);
    }
}
