// Stand-in for a Media3 media-source event payload (renamed; Google Maven, not served here).
package app.periods;

public interface StreamCallback {
}
