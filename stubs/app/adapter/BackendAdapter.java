// Stand-in for a data-transport backend that decorates events before they are stored (renamed; Google Maven, not served here).
package app.adapter;

import app.transport.EventEncoder;

public interface BackendAdapter {
    Object decorate(EventEncoder encoder);
}
