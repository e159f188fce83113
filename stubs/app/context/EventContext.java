// Stand-in for the data-transport runtime's schedule callback (renamed; Google Maven, not served here).
package app.context;

public final class EventContext {
}
