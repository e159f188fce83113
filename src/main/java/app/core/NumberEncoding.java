/*
 * Integer encodings a protobuf field may use.
 */
package app.core;

public enum NumberEncoding {
    DEFAULT
}
