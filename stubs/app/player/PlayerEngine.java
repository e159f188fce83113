// Stand-in for the Media3 Player as the analytics collector reads it (renamed; Google Maven, not served here).
package app.player;

public interface PlayerEngine {
    Object currentState();
}
