// Stand-in for the geolocator plugin's notification icon option (renamed; Flutter plugin, not served here).
package icons;

public final class IconResource {
    public final String name;
    public final String type;

    public IconResource(String name, String type) {
        this.name = name;
        this.type = type;
    }
}
