// Stand-in for a renamed library holder of a registered receiver: V the Context, W the receiver.
package I4;

public final class c_2 {
    public final Object V;
    public final Object W;

    public c_2(Object context, Object receiver) {
        this.V = context;
        this.W = receiver;
    }
}
