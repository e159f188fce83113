// Stand-in for firebase-components' lazy registrar reference (renamed; Google Maven, not served here).
package registrars;

public final class RegistrarName {
    public final int kind;
    public final String className;

    public RegistrarName(int kind, String className) {
        this.kind = kind;
        this.className = className;
    }
}
