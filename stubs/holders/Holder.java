// Stand-in for a renamed library holder of one value (firebase-common).
package holders;

public class Holder {
    public Object value;
}
