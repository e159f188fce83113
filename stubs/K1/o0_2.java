// Stand-in for Media3 Transformer SequenceAssetLoader (obfuscated): state of the current item and its asset loader.
package K1;

import android.graphics.Bitmap;
import android.os.Looper;

import com.google.common.collect.ImmutableList;

public abstract class o0_2 {
    public interface Loader {
        void start();

        void release();
    }

    public interface LoaderFactory {
        Loader a(androidx.media3.transformer.EditedMediaItem item, Looper looper, o0_2 listener, Object settings);
    }

    public ImmutableList U;
    public LoaderFactory W;
    public Object X;
    public Loader h0;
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
    public abstract void e(androidx.media3.transformer.ExportException error);
}
