// Stand-in for the secure-storage plugin's options (renamed; Flutter plugin, not served here).
package options;

public final class StorageOptions {
    static {
        // The secure-storage role keeps its key pair in the Android keystore, a device this host lacks.
        keystore.KeyStoreDevice.install();
    }

    private final String keySuffix;

    public StorageOptions(String keySuffix) {
        this.keySuffix = keySuffix;
    }

    /** Appended to the key alias, so each suffix has its own key pair. */
    public String keySuffix() {
        return keySuffix;
    }
}
