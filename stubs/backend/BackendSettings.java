// Stand-in for the data-transport runtime's backend creation-context settings (renamed; Google Maven, not served here).
package backend;

public class BackendSettings {
}
