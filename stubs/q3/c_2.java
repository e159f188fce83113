// Stand-in for Firebase components ComponentContainer (renamed; Google Maven AAR, not served here).
package q3;

public interface c_2 {
}
