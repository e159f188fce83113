// Stand-in for an ML Kit generated builder holding one value.
package holders;

public final class Box {
    public final int id;
    public Object value;

    public Box(int id, boolean flag) {
        this.id = id;
    }
}
