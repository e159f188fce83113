// Stand-in for Media3 SequenceAssetLoader (androidx.media3.transformer): state of the current item and its asset loader.
package androidx.media3.transformer;

import android.graphics.Bitmap;

import com.google.common.collect.ImmutableList;

public abstract class SequenceAssetLoader {
    public ImmutableList U;
    public AssetLoader.Factory W;
    public Object X;
    public AssetLoader h0;
    public boolean f0;
    public int g0;
    public int l0;
    public boolean p0;
    public long r0;

    // Queues a bitmap input.
    public abstract void i(Bitmap bitmap);

    // Called when the current item ends, before the next one starts.
    public abstract void h();

    // Reports an export error.
    public abstract void onError(ExportException error);
}
