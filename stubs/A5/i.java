// Stand-in for an unidentified pausable library object (renamed).
package A5;

public interface i {
    void pause();
}
