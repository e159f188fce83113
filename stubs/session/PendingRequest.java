// Stand-in for a library's pending-request slot (renamed; not served here).
package session;

public final class PendingRequest {
    public boolean active;
    public Object request;
}
