// Stand-in for a library response entry (renamed; not served here).
package app.classifier;

public final class ResponseEntry {
}
