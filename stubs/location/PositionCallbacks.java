// Stand-in for the geolocator plugin's position and error callbacks (the plugin is not served here).
package location;

import android.location.Location;

import com.baseflow.geolocator.errors.ErrorCodes;

public interface PositionCallbacks {
    void onPositionChanged(Location location);

    void onError(ErrorCodes errorCode);
}
