// Stand-in for a frame-done callback handed along with a bitmap (renamed; not served here).
package app.render;

public interface FrameCallback {
}
