// Stand-in for an unidentified library's pause controller (renamed; not served here).
package k2;

public interface g_2 {
    void b();
}
