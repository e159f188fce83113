// Stand-in for a Flutter plugin the background engine registers (renamed, unidentified) (not served here); it keeps the engine binding it is attached to.
package bootstrap;

import F4.a_2;
import F4.b_2;

public class BootstrapPlugin implements b_2 {
    public a_2 binding;

    @Override
    public void onAttachedToEngine(a_2 binding) {
        this.binding = binding;
    }

    @Override
    public void onDetachedFromEngine(a_2 binding) {
        this.binding = null;
    }
}
