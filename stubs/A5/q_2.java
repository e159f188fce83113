// Stand-in for an unidentified library owner (renamed): e is its pausable, d() resumes.
package A5;

public abstract class q_2 {
    public i e;

    public abstract void d();
}
