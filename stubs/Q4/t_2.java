// Stand-in for a Flutter plugin's event stream state (obfuscated): the attached EventSink and the last value.
package Q4;

public class t_2 {
    public J4.h_2 Y;
    public Object c0;
}
