package hana.nihongorensyulib.team.manager;

import android.content.Context;
import android.view.View;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.io.IOException;

/**
 * Owns the audio player of a listening page. MediaPlayerControl drives it and listens to it.
 */
public class ExoPlayerManager {
    public SimpleExoPlayer player;

    /**
     * The audio-only player needs no context; the constructor takes one to match its callers.
     */
    public ExoPlayerManager(Context context) {
    }

    /**
     * Creates the player for the page whose root view is given. The audio has no video surface,
     * so the view itself is not kept.
     */
    public void createView(View view) {
        if (player == null) {
            player = new SimpleExoPlayer();
        }
    }

    /**
     * listener hears every change of playWhenReady and of the playback state.
     */
    public void registerListener(Player.EventListener listener) {
        player.addListener(listener);
    }

    /**
     * True while the sound is actually playing: playWhenReady is set and the source is ready.
     */
    public boolean isPlaying() {
        return player != null && player.getPlayWhenReady()
                && player.getPlaybackState() == Player.STATE_READY;
    }

    /**
     * Drops any loaded source, loads url and plays it as soon as it is ready.
     */
    public void startAudio(String url) throws IOException {
        player.stop();
        player.setPlayWhenReady(true);
        player.prepare(url);
    }

    /**
     * Pauses playback. The source stays loaded, so setPlayWhenReady(true) resumes it; a new
     * startAudio replaces it.
     */
    public void stopAudio() {
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }
}
