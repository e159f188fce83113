// Stand-in for a library's config factory built from a context carrier (renamed; not served here).
package app.config;

import app.carrier.ContextCarrier;

public final class ConfigFactory {
    public final ContextCarrier carrier;

    public ConfigFactory(ContextCarrier carrier) {
        this.carrier = carrier;
    }

    public static Object from(ContextCarrier carrier) {
        return new ConfigFactory(carrier);
    }
}
