// The app's own copy of kotlin.collections.AbstractCollection.
package collections;

import java.util.AbstractCollection;

import kotlin.jvm.functions.Function1;

// toString renders each element through the merged lambda (DispatchAction kind 6).
public abstract class KotlinAbstractCollection<E> extends AbstractCollection<E> {
    @Override
    public String toString() {
        Function1<Object, Object> render = new app.camera.lambdas.DispatchAction(6, this);
        StringBuilder text = new StringBuilder("[");
        for (Object element : this) {
            if (text.length() > 1) {
                text.append(", ");
            }
            text.append(render.invoke(element));
        }
        return text.append(']').toString();
    }
}
