// Stand-in for the mobile_scanner plugin's error callback (renamed; the pub.dev plugin is not served here).
package u4;

public interface r_2 {
    void c(String message);
}
