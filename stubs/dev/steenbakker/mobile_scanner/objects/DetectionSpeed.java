// Stand-in for the mobile_scanner plugin's DetectionSpeed (the pub.dev plugin is not served here).
package dev.steenbakker.mobile_scanner.objects;

public enum DetectionSpeed {
    NO_DUPLICATES, NORMAL, UNRESTRICTED
}
