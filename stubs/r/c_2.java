// Stand-in for a merged library class (renamed): holds one value U (a surface request for the preview callback, the JSON encoder config for the CCT backend).
package r;

import io.flutter.view.TextureRegistry;

public final class c_2 implements TextureRegistry.SurfaceProducer.Callback {
    public final Object U;

    public c_2(Object value) {
        this.U = value;
    }
}
