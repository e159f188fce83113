// Stand-in for Media3 AssetLoader (androidx.media3.transformer): started, released, and made by its Factory.
package androidx.media3.transformer;

import android.os.Looper;

public interface AssetLoader {
    void start();

    void release();

    interface Factory {
        AssetLoader createAssetLoader(EditedMediaItem editedMediaItem, Looper looper, SequenceAssetLoader listener, Object compositionSettings);
    }
}
