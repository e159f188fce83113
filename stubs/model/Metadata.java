// Stand-in for the ML Kit log-event metadata (system info) builder (renamed).
package model;

public final class Metadata {
    public String appId;
    public String appVersion;
    public Object languages;
    public Boolean enabled;
    public String label;
    public String sdkVersion;
    public String instanceId;
    public int level;
    public Object detail;
}
