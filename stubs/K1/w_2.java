// Stand-in for a Media3 player lock holder: W holds its wake lock or Wi-Fi lock, released under its monitor.
package K1;

public class w_2 {
    public Object W;
}
