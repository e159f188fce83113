// Stand-in for a merged CameraX consumer lambda: kind 3 releases the surface once the camera is done with it.
package K;

import android.view.Surface;

import java.util.function.Consumer;

public final class c_2 implements Consumer<Object> {
    private final int kind;
    private final Object target;

    public c_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override public void accept(Object surfaceResult) {
        if (kind == 3) {
            ((Surface) target).release();
        }
    }
}
