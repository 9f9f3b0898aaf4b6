/*
 * Drives a play button, seek bar and time label for one audio URL through an ExoPlayerManager,
 * whose player events it also receives. A tap goes through pushPlay and togglePlayPause. These
 * either prepare the URL with startAudio or set playWhenReady on the existing player. The player's
 * first READY event then calls togglePlay, which reads the duration and starts a once-per-second
 * ticker on the main looper. The seek bar counts whole seconds while the player counts
 * milliseconds. onStop(true), reached on track end or release, resets the views, flags and URL.
 */
package hana.nihongorensyulib.team.manager;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.platform.utility.Utility;

import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.configuration.CommonEx;
import hana.nihongorensyulib.team.interfaces.OnMediaPlayerCallback;
import hana.nihongorensyulib.team.interfaces.OnStopMediaPlayer;

public class MediaPlayerControl implements OnStopMediaPlayer, Player.EventListener  {

    private ProgressBar pb_loader, pb_main_loader;

    private ImageView iv_play;
    private SeekBar seekBar;
    private TextView tv_time;

    private String mp3Url;
    public LinearLayout linearControl;


    private Handler mHandler;
    private Context context;
    private View view;


    private int currentIndex;
    /**
     * Track length in seconds. Zero means it has not yet been read for the current URL, and
     * togglePlay takes that zero as the sign to set the seek bar maximum and start the ticker.
     */
    private int duration;
    /**
     * While true, a start from togglePlayPause first broadcasts a stop. Only onStop(true) sets it
     * back to true.
     */
    private boolean firstLaunch=true;
    /**
     * True once startAudio returns without an exception for the current URL. createControls,
     * setMp3Url and onStop(true) clear it, so the next tap prepares again.
     */
    public boolean isSetDataSource=false;
    private static final String TAG = "APP";
    public ExoPlayerManager exoPlayerManager;

    /**
     * exoPlayerManager must be assigned before this call and before any tap, since the click, seek
     * and player callbacks all dereference it. Registering routes this player's state changes to
     * onPlayerStateChanged.
     */
    public void setExoPlayerManager() {
        exoPlayerManager.registerListener(this);
    }

    /**
     * durationVal is ignored here: duration starts at zero and is read from the player once it is
     * ready. mHandler uses the main looper, so the ticker updates views on the UI thread.
     */
    public void createControls(Context context, View view, String mp3Url,int durationVal) {
        this.view = view;
        this.context = context;
        this.mp3Url = mp3Url;
        this.duration=0;
        isSetDataSource=false;
        initializeViews();
        CommonEx.getINSTANCE().setOnStopMediaPlayers(this);
        mHandler = new Handler(this.context.getMainLooper());
        handleSeekbar();
        pushPlay();
    }

    public void setMp3Url(String mp3Url, int durationVal) {
        this.duration=0;
        this.mp3Url = mp3Url;
        // The new track is prepared on the next play instead of resuming the old one.
        isSetDataSource=false;
    }

    public String getMp3Url() {
        return mp3Url;
    }

    private void handleSeekbar() {


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seek bar progress is in seconds
                if (exoPlayerManager != null && fromUser) {
                    // Progress is in seconds but seekTo takes milliseconds, so 75 becomes 75000.
                    // Only user drags (fromUser true) seek, so the ticker's own setProgress does not
                    // trigger a seek.
                    exoPlayerManager.player.seekTo(progress * 1000);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }


    /**
     * If startAudio throws, the exception is only printed and isSetDataSource stays false, so the
     * next tap calls prepareSong again.
     */
    private void prepareSong() {

        iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
        try {
            exoPlayerManager.startAudio(mp3Url);
            isSetDataSource=true;
        } catch (Exception e) {
            Utility.printStackTrace(e);
        }

    }

    /**
     * With true, the ticker starts only while duration is zero, so repeated READY events for one
     * track post no extra tickers. Example: getDuration 95000 ms gives duration 95, the seek bar
     * maximum.
     */
    public void togglePlay(boolean isPlayOrPause) {
        if (!isPlayOrPause) {
            exoPlayerManager.stopAudio();
        } else {
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_pause));

            if (duration == 0) {
                duration = (int)(exoPlayerManager.player.getDuration()/1000);
                seekBar.setMax(duration );
                // The runnable re-posts itself every 1000 ms until onStop(true) clears the
                // handler, so it keeps running through pauses. A position of 61500 ms sets
                // progress 61, while the label gets the full milliseconds.
                mHandler.post(new Runnable() {

                    @Override
                    public void run() {

                        int progress =
                                (int) (exoPlayerManager.player.getCurrentPosition()/1000) ;


                        seekBar.setProgress(progress);
                        tv_time.setText(Utility.convertDuration(exoPlayerManager.player.getCurrentPosition()));
                        mHandler.postDelayed(this, 1000);

                    }
                });
            }

        }


    }

    private void initializeViews() {
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        linearControl = (LinearLayout) view.findViewById(R.id.media_player_control);
    }

    private void pushPlay() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utility.isNotNullOrEmpty(mp3Url)) {
                    // A prepared source that is not playing is resumed directly. A playing track,
                    // or one never prepared, goes to togglePlayPause instead.
                    if (!exoPlayerManager.isPlaying()&&isSetDataSource) {
                        if(Utility.isNotNullOrEmpty(getMp3Url())) {
                            // Other registered players are stopped before this one resumes.
                            CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
                            exoPlayerManager.player.setPlayWhenReady(true);
                            togglePlay(true);
                        }
                    } else {
                        togglePlayPause();
                    }

                }
            }
        });
    }

    /**
     * When playing, it shows the play icon, calls stopAudio and reports false to a context
     * implementing OnMediaPlayerCallback. Otherwise it starts and shows the pause icon at once,
     * before the player reports READY.
     */
    public void togglePlayPause() {
        if (exoPlayerManager != null &&  exoPlayerManager.isPlaying()) {
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
            exoPlayerManager.stopAudio();
            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(false);
            }

        } else {
            if(firstLaunch) {
                // The broadcast passes false, which in this class's onStop picks the pause branch
                // rather than the full reset.
                CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
                if(!isSetDataSource) {
                    prepareSong();
                }else{
                    exoPlayerManager.player.setPlayWhenReady(true);
                }
            }else{
                exoPlayerManager.player.setPlayWhenReady(true);
                firstLaunch=false;
            }
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_pause));


        }

    }

    @Override
    public void onStop(boolean isFinished) {

        if (exoPlayerManager != null) {
            if (isFinished) {
                exoPlayerManager.stopAudio();
                mHandler.removeCallbacksAndMessages(null);
                seekBar.setProgress(0);
                tv_time.setText("0:00");
                firstLaunch=true;
                isSetDataSource=false;
                mp3Url = "";
            } else {
                iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
                exoPlayerManager.stopAudio();
            }
        }


    }

    /**
     * Stops the sound, takes this control out of the stop callbacks and frees its player, once its
     * page is gone. createControls and a new ExoPlayerManager must run again to use it.
     */
    public void release() {
        onStop(true);
        CommonEx.getINSTANCE().removeOnStopMediaPlayers(this);
        exoPlayerManager.player.release();
    }

    public void Hide() {
        linearControl.setVisibility(View.GONE);
    }



    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }



    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The first READY with playWhenReady while duration is zero sets up the seek bar and
        // ticker. Later such READY events, as after a resume, only report true to the callback.
        // ENDED runs the full reset.
        if (playbackState == Player.STATE_READY && playWhenReady&&duration==0) {
            togglePlay(true);
        } else if (playbackState == Player.STATE_ENDED) {
            onStop(true);
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(false);
            }
        }else if(playbackState==Player.STATE_READY && playWhenReady){
            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(true);
            }
        }
    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onSeekProcessed() {

    }
}
