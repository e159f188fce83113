// Stand-in for a data-transport event (renamed; Google Maven, not served here).
package app.transport;

public interface EventEncoder {
}
