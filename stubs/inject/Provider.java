// Stand-in for Firebase components' Provider (com.google.firebase.inject, renamed; Google Maven, not served here).
package inject;

public interface Provider {
    Object get();
}
