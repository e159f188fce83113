/*
 * Kind of remote model as logged.
 */
package app.core;

public enum RemoteModelKind {
    TYPE_UNKNOWN,
    BASE_TRANSLATE,
    CUSTOM,
    BASE_DIGITAL_INK
}
