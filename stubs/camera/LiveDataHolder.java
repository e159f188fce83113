// Stand-in for a CameraX camera info that serves its state LiveData (renamed); app.observe's LiveDataHolder is this class.
package camera;

import androidx.lifecycle.z_2;

public class LiveDataHolder {
    private final String key;
    private final z_2 stateData;

    public LiveDataHolder(String key, z_2 stateData) {
        this.key = key;
        this.stateData = stateData;
    }

    public z_2 getStateData() {
        return stateData;
    }

    public String key() {
        return key;
    }

    public z_2 liveData() {
        return stateData;
    }
}
