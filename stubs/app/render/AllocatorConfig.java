// Stand-in for a Media3 timeline/allocator value the period tracker carries (renamed; Google Maven, not served here).
package app.render;

public final class AllocatorConfig {
}
