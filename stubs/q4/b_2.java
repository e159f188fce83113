// Stand-in for javax.inject.Provider as used by the Dagger runtime (obfuscated).
package q4;

public interface b_2 {
    Object get();
}
