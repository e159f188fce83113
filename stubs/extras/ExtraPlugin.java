// Stand-in for a Flutter plugin the background engine registers (renamed, unidentified) (not served here); it keeps the engine binding it is attached to.
package extras;

public final class ExtraPlugin extends bootstrap.BootstrapPlugin {
}
