// Stand-in for the data-transport runtime's event store (renamed; Google Maven, not served here).
package scheduling;

public interface EventStore {
}
