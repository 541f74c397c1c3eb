package data;

/**
 * A row of poi_types: a POI type's name in one language and the name of its drawable.
 */
public class PoiType {
    public int id;
    public String name;
    public String drawableName;
}
