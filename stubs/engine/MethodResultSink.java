// Stand-in for Flutter's MethodChannel.Result (renamed); I4.q_2 is the one reply object behind every Result name.
package engine;

public interface MethodResultSink extends results.MethodResultSink {
}
