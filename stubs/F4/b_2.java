// Stand-in for Flutter's FlutterPlugin (renamed; the embedding is not served here).
package F4;

public interface b_2 {
    void onAttachedToEngine(a_2 binding);

    void onDetachedFromEngine(a_2 binding);
}
