/*
 * Reads the video id from the starting intent, initializes the player view with the app's API key
 * and this activity as listener, then cues that video once initialization succeeds. The base class
 * reaches the view through getYouTubePlayerProvider.
 */
package ma.fassetv.Activities;

import android.os.Bundle;

import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import ma.fassetv.R;

/**
 * The video screen: plays the video whose id RecAdapter hands on as "VideoId".
 */
public class DemoWebViewActivity extends YouTubeFailureRecoveryActivity {

    YouTubePlayerView youTubeView;
    String videoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_web_view);
        // videoId is read before initialize because the success callback uses it; without the
        // extra it stays null.
        videoId = getIntent().getStringExtra("VideoId");
        youTubeView = findViewById(R.id.youtube_view);
        youTubeView.initialize(getString(R.string.youtube_api_key), this);
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // Only a fresh player gets the video cued; a restored player keeps the state it already
        // had.
        if (!wasRestored) {
            player.cueVideo(videoId);
        }
    }

    @Override
    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return youTubeView;
    }
}
