// Stand-in for a renamed library class (D0.o_2); the transformer builder carries it as a factory slot.
package D0;

public class o_2 {
    /** The app context the emoji-font loader works in. */
    public android.content.Context context;
}
