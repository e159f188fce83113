// Stand-in for the mobile_scanner plugin's "no camera" exception (renamed; the pub.dev plugin is not served here).
package u4;

public class z_2 extends Exception {
}
