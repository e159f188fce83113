// Stand-in for Flutter's MethodChannel.Result (renamed); I4.q_2 is the one reply object behind every Result name.
package methods;

public interface Result extends J4.p_2 {
}
