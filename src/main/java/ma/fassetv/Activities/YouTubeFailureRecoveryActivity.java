package ma.fassetv.Activities;

import android.content.Intent;
import android.widget.Toast;

import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;

import ma.fassetv.R;

/**
 * An abstract activity that handles recovery of {@link YouTubePlayer.OnInitializedListener}
 * players: for errors the user can recover from it shows the error dialog of the
 * {@link YouTubeInitializationResult} and initializes the player again afterwards, for
 * other errors it displays an error message
 */
public abstract class YouTubeFailureRecoveryActivity extends YouTubeBaseActivity
    implements YouTubePlayer.OnInitializedListener {

  private static final int RECOVERY_DIALOG_REQUEST = 1;

  @Override
  protected void onResume() {
    super.onResume();
    LocaleHelper.setLocale(this,"ar");
  }

  @Override
  public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult result) {
    if (result.isUserRecoverableError()) {
      result.getErrorDialog(this, RECOVERY_DIALOG_REQUEST).show();
    } else {
      Toast.makeText(this, String.format(getString(R.string.error_player), result.toString()),
          Toast.LENGTH_LONG).show();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (requestCode == RECOVERY_DIALOG_REQUEST) {
      getYouTubePlayerProvider().initialize(getString(R.string.youtube_api_key), this);
    }
  }

  /**
   * This method will be called if a recovery is necessary, and should return the
   * {@link YouTubePlayer.Provider} to be used for initialization
   * @return The {@link YouTubePlayer.Provider} that the activity should use
   */
  protected abstract YouTubePlayer.Provider getYouTubePlayerProvider();
}
