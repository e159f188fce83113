// Stand-in for the mobile_scanner plugin's method handler (renamed; the pub.dev plugin is not served here): holds the camera session.
package u4;

public class t_2 {
    public p_2 e0;
}
