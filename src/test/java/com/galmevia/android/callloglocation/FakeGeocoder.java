/*
 * Stands in for Android's Geocoder under Robolectric, so reverse lookups in tests give a fixed,
 * predictable address with no network. Each call returns a one-item list, whatever maxResults is.
 */
package com.galmevia.android.callloglocation;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Android's Geocoder for tests: every place is "<lat> Main St", "Springfield". */
@Implements(Geocoder.class)
public class FakeGeocoder {
    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        Address address = new Address(Locale.US);
        // The cast truncates toward zero, so latitude 1.9 gives "1 Main St" and -1.9 gives "-1
        // Main St".
        address.setAddressLine(0, (int) latitude + " Main St");
        address.setAddressLine(1, "Springfield");
        return Arrays.asList(address);
    }
}
