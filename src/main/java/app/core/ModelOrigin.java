/*
 * Where a logged model comes from.
 */
package app.core;

public enum ModelOrigin {
    CLOUD
}
