// Stand-in for Firebase components ComponentFactory (renamed; Google Maven AAR, not served here).
package q3;

public interface d_2 {
    Object create(c_2 container);
}
