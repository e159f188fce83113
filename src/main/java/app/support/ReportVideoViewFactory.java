/*
 * Platform-view factory for the `solnevio/report-video` view: a VideoView that plays the file
 * given in the creation argument `source`, looping and without taking audio focus from calls or
 * other apps.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.VideoView;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public final class ReportVideoViewFactory extends PlatformViewFactory {
    public final BinaryMessenger messenger;

    public ReportVideoViewFactory(BinaryMessenger messenger) {
        this.messenger = messenger;
    }

    @Override
    public final PlatformView create(Context context, int viewId, Object args) {
        VideoView videoView = new VideoView(context);
        // The audio-focus call is made only on API 26 and later; on older devices the VideoView
        // keeps its default focus handling.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationHelper.disableAudioFocus(videoView);
        }
        // If args is not a Map, or source is missing or not a String, no path is set, so the view
        // stays empty and playback never starts.
        Object source = args instanceof Map ? ((Map) args).get("source") : null;
        if (source instanceof String) {
            // The listener is set before setVideoPath so it is in place when preparation
            // completes. Looping goes on the prepared MediaPlayer, while start is called on the
            // view.
            videoView.setOnPreparedListener(player -> {
                player.setLooping(true);
                videoView.start();
            });
            videoView.setVideoPath((String) source);
        }
        return new PlatformView() {
            @Override
            public View getView() {
                return videoView;
            }

            @Override
            public void dispose() {
                // Stops playback when the platform view is disposed, so the video does not keep
                // playing after its view is gone.
                videoView.stopPlayback();
            }
        };
    }
}
