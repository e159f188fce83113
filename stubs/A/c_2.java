// Stand-in for a Media3 transformer holder type (renamed; the muxer wrapper slot of Transformer).
package A;

public class c_2 {
    public Object V;
}
