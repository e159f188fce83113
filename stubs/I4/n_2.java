// Stand-in for the geolocator plugin's position callback (renamed; the plugin is not served here).
package I4;

import android.location.Location;

public interface n_2 {
    void a(Location location);

    void b(d2.b_2 errorCode);
}
