// Stand-in for the YouTube Android Player API (not served by any registry here): a View that draws nothing.
// initialize() reports success with a player that keeps the video it was given.
package com.google.android.youtube.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class YouTubePlayerView extends View implements YouTubePlayer.Provider {

    private String video;

    public YouTubePlayerView(Context context) {
        super(context);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initialize(String developerKey, YouTubePlayer.OnInitializedListener listener) {
        video = null;
        listener.onInitializationSuccess(this, videoId -> video = videoId, false);
    }

    // The video the player was last given
    public String getVideo() {
        return video;
    }
}
