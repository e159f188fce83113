// Stand-in for Firebase datatransport SynchronizationGuard.CriticalSection (renamed; Google Maven AAR, not served here).
package x2;

public interface b_2 {
    Object d();
}
