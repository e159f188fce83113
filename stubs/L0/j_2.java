// Stand-in for Media3 DebugViewProvider (renamed).
package L0;

public interface j_2 {
}
