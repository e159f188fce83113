// Stand-in for a Media3 effect task: runs its owner's step for the given kind.
package S0;

public final class A_2 implements Runnable {
    public final C_2 owner;
    public final int kind;

    public A_2(C_2 owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void run() {
        owner.a(kind);
    }
}
