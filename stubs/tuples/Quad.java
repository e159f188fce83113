// Stand-in for an ML Kit generated builder with four value slots.
package tuples;

public final class Quad {
    public final int id;
    public Object first;
    public Object second;
    public Object third;
    public Object fourth;

    public Quad(int id, boolean flag) {
        this.id = id;
    }
}
