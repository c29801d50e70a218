/*
 * Builds an ExoPlayer MediaSource that plays one video URL as a progressive (single-file) stream.
 * Data is read through a DefaultDataSourceFactory. Its user-agent string is built by
 * Util.getUserAgent from the app's package name.
 */
package app.study.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public final class VideoMediaSourceFactory {
    @NotNull
    public final MediaSource createMediaSource(@NotNull Context context, @NotNull String videoUrl) {
        // These Kotlin checks throw at once if a Java caller passes null for either argument.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(videoUrl, "videoUrl");
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, context.getPackageName()));
        // Uri.parse does not validate the string, so a malformed URL only fails when the player
        // loads it.
        ProgressiveMediaSource mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoUrl));
        Intrinsics.checkNotNullExpressionValue(mediaSource, "Factory(dataSourceFactory)\n                .createMediaSource(Uri.parse(videoUrl))");
        return mediaSource;
    }
}
