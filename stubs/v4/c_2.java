// Stand-in for the mobile_scanner plugin's DetectionSpeed (renamed; the pub.dev plugin is not served here).
package v4;

public enum c_2 {
    NO_DUPLICATES, NORMAL, UNRESTRICTED
}
