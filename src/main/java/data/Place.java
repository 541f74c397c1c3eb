package data;

/**
 * A row of a region's places table (a city, street, house or POI), or a region itself, whose
 * regionId is the base name of its .map and .smdb files.
 */
public class Place {
    public long id;
    public String name;
    public String parentName = "";
    public double latitude;
    public double longitude;
    public String regionId;

    // The list adapters show a place by its name.
    @Override
    public String toString() {
        return name;
    }
}
