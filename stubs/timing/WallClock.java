// Stand-in for the data-transport runtime's wall-time clock (renamed; Google Maven, not served here).
package timing;

public final class WallClock {
}
