/*
 * Logged model information wrapping the boxed ModelDescriptor.
 */
package app.core;

import holders.Box;

public final class ModelInfo {
    public final Box box;

    public ModelInfo(Box box) {
        this.box = box;
    }
}
