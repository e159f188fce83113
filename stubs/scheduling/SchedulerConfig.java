// Stand-in for the data-transport runtime's scheduler config (renamed; Google Maven, not served here).
package scheduling;

public final class SchedulerConfig {
    public static final SchedulerConfig DEFAULT = new SchedulerConfig();
}
