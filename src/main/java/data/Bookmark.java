/*
 * Carries one history entry between code and the bookmarks table as plain mutable fields; each
 * field starts at its Java default, and Bookmarks.list fills only name, latitude and longitude.
 */
package data;

/**
 * A place stored in the history: its name, position, the date it was stored and its type.
 */
public class Bookmark {
    private String name;
    private double latitude;
    private double longitude;
    /**
     * Stored as text, so the history's newest-first order is the string order of this value.
     */
    private String date;
    private int type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
