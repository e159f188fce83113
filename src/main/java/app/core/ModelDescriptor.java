/*
 * Logged model description: name, origin, hash and kind (the quad's slots).
 */
package app.core;

import tuples.Quad;

public final class ModelDescriptor {
    public final Quad fields;

    public ModelDescriptor(Quad fields) {
        this.fields = fields;
    }
}
