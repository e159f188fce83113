// Stand-in for a CameraX camera info that serves its state LiveData (renamed); app.observe's LiveDataHolder is this class.
package camera;

import androidx.lifecycle.LiveData;

public class LiveDataHolder {
    private final String key;
    private final LiveData stateData;

    public LiveDataHolder(String key, LiveData stateData) {
        this.key = key;
        this.stateData = stateData;
    }

    public LiveData getStateData() {
        return stateData;
    }

    public String key() {
        return key;
    }

    public LiveData liveData() {
        return stateData;
    }
}
