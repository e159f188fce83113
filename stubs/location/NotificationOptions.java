// Stand-in for the geolocator plugin's foreground-notification options (renamed; Flutter plugin, not served here).
package location;

import icons.IconResource;

public final class NotificationOptions {
    public final IconResource icon;
    public final String title;
    public final String text;
    public final boolean ongoing;
    public final Integer color;

    public NotificationOptions(IconResource icon, String title, String text, boolean ongoing, Integer color) {
        this.icon = icon;
        this.title = title;
        this.text = text;
        this.ongoing = ongoing;
        this.color = color;
    }
}
