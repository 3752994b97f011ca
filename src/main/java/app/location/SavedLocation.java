/*
 * Holds one saved place: coordinates as doubles, address, time and date as strings, and an integer
 * id. Values are set and read only through plain accessors with no checks, so nulls and any
 * numbers pass through unchanged.
 */
package app.location;

public class SavedLocation {
    double longitude;
    double latitude;
    String address;
    String time;
    /**
     * Holds the row id when loaded from the location table; MenuItemFactory puts a drawable
     * resource id here instead.
     */
    int locationId;
    String date;

    public String getAddress() {
        return address;
    }

    public String getDate() {
        return date;
    }

    public int getLocationId() {
        return locationId;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getTime() {
        return time;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setLocationId(int locationId) {
        this.locationId = locationId;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
