// Stand-in for kotlin.collections.AbstractCollection under an obfuscated name (kotlin-stdlib, served).
package T4;

import java.util.AbstractCollection;

// toString renders each element through the merged lambda (DispatchAction kind 6).
public abstract class d_2<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        f5.l_2 render = new app.camera.lambdas.DispatchAction(6, this);
        StringBuilder text = new StringBuilder("[");
        for (Object element : this) {
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(render.c(element));
        }
        return text.append(']').toString();
    }
}
