// Stand-in for Flutter's MethodChannel.Result (renamed); a platform.MethodResult, as DispatchTask 24 casts it.
package app.media.dispatch;

public interface MethodResultSink extends platform.MethodResult {
}
