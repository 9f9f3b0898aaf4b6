/*
 * Drives the same play button, seek bar and time label with a platform MediaPlayer that it creates
 * and owns. createControls builds the player and wires its prepared and completion listeners. A
 * tap through togglePlayPause either resets and asynchronously prepares the URL or starts the
 * already prepared player. onPrepared then starts playback and a once-per-second ticker. Durations
 * here are milliseconds while the seek bar counts seconds. Stops arrive through CommonEx as
 * onStop, where true returns the player to idle and false pauses it.
 */
package hana.nihongorensyulib.team.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.R;
import hana.nihongorensyulib.team.configuration.CommonEx;
import hana.nihongorensyulib.team.interfaces.OnMediaPlayerCallback;
import hana.nihongorensyulib.team.interfaces.OnStopMediaPlayer;

import java.io.IOException;

public class MediaPlayerControlBk implements OnStopMediaPlayer {

    private ProgressBar pb_loader, pb_main_loader;

    private ImageView iv_play;
    private SeekBar seekBar;
    private TextView tv_time;
    private MediaPlayer mediaPlayer;
    private String mp3Url;
    public LinearLayout linearControl;


    Handler mHandler;
    private Context context;
    private View view;


    private int currentIndex;
    /**
     * Track length in milliseconds, taken from durationVal or, when that is zero, from the player
     * on first start. The seek bar maximum is this divided by 1000, so 95000 gives 95.
     */
    private int duration;
    private boolean firstLaunch=true;
    public boolean isSetDataSource=false;
    private static final String TAG = "APP";

    public void createControls(Context context, View view, String mp3Url,int durationVal) {
        this.view = view;
        this.context = context;
        this.mp3Url = mp3Url;
        this.duration=durationVal;
        isSetDataSource=false;
        initializeViews();
        CommonEx.getINSTANCE().setOnStopMediaPlayers(this);
        mHandler = new Handler(this.context.getMainLooper());

        // A fresh MediaPlayer is made on each call and lives until release. Its listeners carry
        // out the start-up once prepareAsync completes.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Only a prepared source may be started directly by a later tap.
                isSetDataSource=true;
                togglePlay(mp);
            }
        });

        // Completion changes only the icon and the callback. The ticker keeps running, and a later
        // start from togglePlayPause plays the completed track again.
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                iv_play.setImageDrawable(ContextCompat.getDrawable(MediaPlayerControlBk.this.context,R.drawable.selector_play));
                if (MediaPlayerControlBk.this.context instanceof OnMediaPlayerCallback) {
                    ((OnMediaPlayerCallback) MediaPlayerControlBk.this.context).playPauseCallback(false);
                }
            }
        });
        handleSeekbar();
        pushPlay();
    }

    public void setMp3Url(String mp3Url, int durationVal) {
        this.duration=durationVal;
        this.mp3Url = mp3Url;
        // The new track is prepared on the next tap instead of resuming the old one.
        isSetDataSource=false;
    }

    public String getMp3Url(){
        return mp3Url;
    }

    private void handleSeekbar() {


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // seek bar progress is in seconds
                if (mediaPlayer != null && fromUser) {
                    mediaPlayer.seekTo(progress * 1000);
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
     * reset returns the player to the idle state, where setDataSource is allowed whatever state it
     * was in before. An IOException is only printed, leaving isSetDataSource false so the next tap
     * retries.
     */
    private void prepareSong() {

        iv_play.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.selector_play));
        mediaPlayer.reset();
        try {
            mediaPlayer.setDataSource(mp3Url);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * In this class it is called only from onPrepared, so the not-playing branch normally runs: it
     * starts, sets the seek bar maximum and posts a ticker. That ticker re-posts itself every 1000
     * ms until onStop(true) clears the handler. The playing branch stops and resets, so a new
     * prepare is needed afterwards.
     */
    private void togglePlay(MediaPlayer player) {
        if (player.isPlaying()) {
            player.stop();
            player.reset();


        } else {
            player.start();
            iv_play.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.selector_pause));

            if (duration == 0) {
                duration = player.getDuration();
            }
            seekBar.setMax(duration / 1000);
            mHandler.post(new Runnable() {

                @Override
                public void run() {

                    int progress =
                            mediaPlayer.getCurrentPosition() / 1000;


                    seekBar.setProgress(progress);
                    tv_time.setText(Utility.convertDuration(mediaPlayer.getCurrentPosition()));
                    mHandler.postDelayed(this, 1000);

                }
            });
        }


    }

    private void initializeViews() {
        iv_play = (ImageView) view.findViewById(R.id.iv_play);
        seekBar = (SeekBar) view.findViewById(R.id.seekbar);
        tv_time = (TextView) view.findViewById(R.id.tv_time);
        linearControl=(LinearLayout) view.findViewById(R.id.media_player_control);
    }

    private void pushPlay() {
        iv_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(Utility.isNotNullOrEmpty(mp3Url)) {
                    togglePlayPause();
                }
            }
        });
    }

    /**
     * Pausing keeps the prepared state, so a later start resumes at the same position. A start
     * reports true to the callback at once, even when prepareSong has only begun an asynchronous
     * prepare.
     */
    public void togglePlayPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_play));
            mediaPlayer.pause();
            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(false);
            }
        } else {
            if(firstLaunch) {
                // false makes this class's onStop pause rather than reset.
                CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
                if(!isSetDataSource) {
                    prepareSong();
                }else{
                    mediaPlayer.start();
                }
            }else{

                mediaPlayer.start();
                firstLaunch=false;
            }
            iv_play.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.selector_pause));
            if (context instanceof OnMediaPlayerCallback) {
                ((OnMediaPlayerCallback) context).playPauseCallback(true);
            }
        }

    }

    /**
     * After release this MediaPlayer cannot be used again. createControls must run again to get a
     * new one. The ticker stops, and stop callbacks no longer reach this control.
     */
    protected void release() {
        // The null check turns a second release into a no-op. The ticker is removed first because
        // it reads mediaPlayer.
        if (mediaPlayer != null) {
            mHandler.removeCallbacksAndMessages(null);
            CommonEx.getINSTANCE().removeOnStopMediaPlayers(this);
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onStop(boolean isFinished) {

        if (mediaPlayer != null) {
            // true stops and resets to idle, stops the ticker and clears progress, label and
            // flags. It keeps the URL, so the next tap prepares it again. false pauses and keeps
            // the position.
            if(isFinished) {
                mediaPlayer.stop();
                mediaPlayer.reset();
                mHandler.removeCallbacksAndMessages(null);
                seekBar.setProgress(0);
                tv_time.setText("0:00");
                firstLaunch=true;
                isSetDataSource=false;
            }else{
                iv_play.setImageDrawable(ContextCompat.getDrawable(context,R.drawable.selector_play));
                mediaPlayer.pause();
            }
        }


    }

    public void Hide() {
        linearControl.setVisibility(View.GONE);
    }
}
