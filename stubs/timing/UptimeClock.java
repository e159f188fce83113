// Stand-in for the data-transport runtime's uptime clock (renamed; Google Maven, not served here).
package timing;

public final class UptimeClock {
}
