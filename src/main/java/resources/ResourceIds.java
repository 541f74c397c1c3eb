/*
 * Resolves resource ids at run time by reading the static int fields of the nested classes of the
 * app's generated R.
 */
package resources;

import org.prirerel.mapyourtown.R;

/**
 * Looks resource ids up by name among the app's own resources, one method a kind. A name that the
 * app does not hold throws ResourceNotFoundException.
 */
public class ResourceIds {

    /**
     * Checked, so each caller must handle a name the app does not define.
     */
    public static class ResourceNotFoundException extends Exception {
        ResourceNotFoundException(String kind, String name) {
            super("No " + kind + " resource named " + name);
        }
    }

    public static int stringId(String name) throws ResourceNotFoundException {
        return find(R.string.class, name);
    }

    public static int colorId(String name) throws ResourceNotFoundException {
        return find(R.color.class, name);
    }

    public static int layoutId(String name) throws ResourceNotFoundException {
        return find(R.layout.class, name);
    }

    public static int viewId(String name) throws ResourceNotFoundException {
        return find(R.id.class, name);
    }

    public static int attrId(String name) throws ResourceNotFoundException {
        return find(R.attr.class, name);
    }

    public static int drawableId(String name) throws ResourceNotFoundException {
        return find(R.drawable.class, name);
    }

    public static int xmlId(String name) throws ResourceNotFoundException {
        return find(R.xml.class, name);
    }

    private static int find(Class<?> kind, String name) throws ResourceNotFoundException {
        try {
            // Reads the static field with this name; getInt takes null because the field is
            // static. stringId("menu") reads R.string.menu, and an absent name yields the message
            // No string resource named menu.
            return kind.getField(name).getInt(null);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            throw new ResourceNotFoundException(kind.getSimpleName(), name);
        }
    }
}
