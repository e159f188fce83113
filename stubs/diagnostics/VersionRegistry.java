// Stand-in for ML Kit's LibraryVersion (renamed): a library's version from its bundled <name>.properties.
package diagnostics;

import java.io.InputStream;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

public final class VersionRegistry {
    public static final VersionRegistry instance = new VersionRegistry();

    private final ConcurrentHashMap<String, String> versions = new ConcurrentHashMap<>();

    /**
     * No empty-name check here, unlike the library's LibraryVersion, which rejects an empty name.
     */
    public String versionOf(String libraryName) {
        return versions.computeIfAbsent(libraryName, name -> {
            try (InputStream in = VersionRegistry.class.getResourceAsStream("/" + name + ".properties")) {
                if (in != null) {
                    Properties properties = new Properties();
                    properties.load(in);
                    String version = properties.getProperty("version");
                    if (version != null) {
                        return version;
                    }
                }
            } catch (Exception ignored) {
            }
            return "UNKNOWN";
        });
    }
}
