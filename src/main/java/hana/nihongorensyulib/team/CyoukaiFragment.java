/*
 * Test fragment for ShikenType.Cyokai whose list items carry mp3 audio, with one player per view.
 * onCreateView builds a MediaPlayerControl backed by an ExoPlayerManager, and onDestroyView
 * releases it. loadData fetches through CyoukaiAsyn only while no adapter is set.
 * resetTextviewScore counts the scored rows and reports the totals to the host activity. playPause
 * and playPauseCallback link list rows to the player.
 */
package hana.nihongorensyulib.team;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.platform.utility.Utility;

import hana.nihongorensyulib.team.adapter.CyoukaiAdapter;
import hana.nihongorensyulib.team.configuration.CommonEx;
import hana.nihongorensyulib.team.enumtype.ShikenType;
import hana.nihongorensyulib.team.interfaces.OnCallbackFragment;
import hana.nihongorensyulib.team.interfaces.OnPlayListener;
import hana.nihongorensyulib.team.manager.ExoPlayerManager;
import hana.nihongorensyulib.team.manager.MediaPlayerControl;
import hana.nihongorensyulib.team.model.CyoukaiClientModel;
import hana.nihongorensyulib.team.model.PlayingIndexModel;
import hana.nihongorensyulib.team.taskmanager.CyoukaiAsyn;

public class CyoukaiFragment extends MojiGoiFragment implements OnPlayListener {
    public MediaPlayerControl mediaPlayerControl;

    public CyoukaiFragment() {
        super();
        shikenType = ShikenType.Cyokai;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cyoukai_fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        mediaPlayerControl = new MediaPlayerControl();
        // Controls start with an empty mp3 url and duration 0. The first playPause then sees the
        // empty url and loads the tapped item's mp3.
        mediaPlayerControl.createControls(getContext(), v, "", 0);
        mediaPlayerControl.exoPlayerManager = new ExoPlayerManager(getContext());
        // The manager is assigned and given the view before setExoPlayerManager runs on the
        // control.
        mediaPlayerControl.exoPlayerManager.createView(v);
        mediaPlayerControl.setExoPlayerManager();
        return v;
    }

    @Override
    public void onDestroyView() {
        // The player belongs to this view; a new view makes a new one.
        mediaPlayerControl.release();
        super.onDestroyView();
    }

    @Override
    protected synchronized void loadData() {
        if (adapter != null) {
            return;
        }
        new CyoukaiAsyn(this).execute();
    }

    @Override
    public void resetTextviewScore(int delayms) {
        if (adapter == null) {
            return;
        }
        // Example: five rows, one marked れい, one header and three items. The items have checked
        // answers 2 (key 2), 0 and 3 (key 1). That gives 3 questions, 1 correct and 1 wrong.
        int totalQues = 0;
        int totalCorrected = 0;
        int totalWrong = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            CyoukaiClientModel clientModel = (CyoukaiClientModel) adapter.getItem(i);
            // Example items, headers (type 1) and ad rows (type 2) are not scored
            if (!Utility.containIgnoreCase(clientModel.getBangou(), "れい")
                    && clientModel.getType() == CyoukaiAdapter.TYPE_ITEM) {
                totalQues++;
                int answer = adapter.getCheckedKaitou(i);
                // A checked value of 0 or less means nothing was picked, so the row counts only as
                // a question.
                if (answer > 0) {
                    if (answer == clientModel.getAnswer()) {
                        totalCorrected++;
                    } else {
                        totalWrong++;
                    }
                }
            }
        }

        // Only a host that implements OnCallbackFragment receives the totals. delayms is passed
        // through unchanged.
        if (getActivity() instanceof OnCallbackFragment) {
            ((OnCallbackFragment) getActivity()).updateMojiGoiScore(totalQues, totalCorrected, totalWrong, delayms);
        }
    }

    @Override
    public void playPause(PlayingIndexModel playingIndex) {
        try {
            CyoukaiClientModel item = (CyoukaiClientModel) adapter.getItem(playingIndex.getPosition());
            // If another item's mp3 is loaded, that playback is stopped first so the control can
            // switch.
            if (Utility.isNotNullOrEmpty(mediaPlayerControl.getMp3Url())) {
                if (!item.getMp3().equals(mediaPlayerControl.getMp3Url())) {
                    mediaPlayerControl.onStop(true);
                }
            }

            if (!mediaPlayerControl.exoPlayerManager.isPlaying()) {
                if (mediaPlayerControl.exoPlayerManager.isPlaying()) {
                    mediaPlayerControl.onStop(true);
                }
                // With the player idle, a url that is still set is resumed as it stands. An empty
                // url is replaced by this item's mp3 and duration before toggling.
                if (Utility.isNotNullOrEmpty(mediaPlayerControl.getMp3Url())) {
                    // Other registered players are stopped before this one resumes.
                    CommonEx.getINSTANCE().fireOnStopMediaPlayers(false);
                    mediaPlayerControl.exoPlayerManager.player.setPlayWhenReady(true);
                    mediaPlayerControl.togglePlay(true);
                } else {
                    mediaPlayerControl.setMp3Url(item.getMp3(), item.getDuration());
                    mediaPlayerControl.togglePlayPause();
                }
            } else {
                // While the player is playing, the same tap pauses it.
                mediaPlayerControl.togglePlayPause();
            }
        } catch (Exception e) {
            // Any failure, such as a null adapter or a position out of range, is logged and the
            // tap does nothing.
            Utility.printStackTrace(e);
        }
    }

    @Override
    public void playPauseCallback(boolean play) {
        if (adapter instanceof CyoukaiAdapter) {
            int position = ((CyoukaiAdapter) adapter).playingIndex.getPosition();
            // -1 means no row is marked as playing, so no row view is updated.
            if (position != -1) {
                ((CyoukaiAdapter) adapter).updateView(position, play);
            }
        }
    }
}
