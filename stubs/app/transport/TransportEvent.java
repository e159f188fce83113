// Stand-in for the data-transport runtime's transport context (renamed; Google Maven, not served here).
package app.transport;

public final class TransportEvent {
    public final String backendName;

    public TransportEvent(String backendName) {
        this.backendName = backendName;
    }
}
