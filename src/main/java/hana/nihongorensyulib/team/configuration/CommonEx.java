package hana.nihongorensyulib.team.configuration;

import hana.nihongorensyulib.team.interfaces.OnStopMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide registry of media-stop listeners.
 */
public class CommonEx {
    private static final CommonEx INSTANCE = new CommonEx();
    private List<OnStopMediaPlayer> onStopMediaPlayers = new ArrayList<>();

    public static CommonEx getINSTANCE() {
        return INSTANCE;
    }

    /**
     * A listener already registered is not added again, so it fires once.
     */
    public void setOnStopMediaPlayers(OnStopMediaPlayer o){
        if (!onStopMediaPlayers.contains(o))
            onStopMediaPlayers.add(o);
    }

    /**
     * Called when a listener's screen is gone, so that it is no longer held or fired.
     */
    public void removeOnStopMediaPlayers(OnStopMediaPlayer o){
        onStopMediaPlayers.remove(o);
    }

    /**
     * Runs in add order on the caller's thread. Adding a listener during this loop throws
     * ConcurrentModificationException.
     */
    public void fireOnStopMediaPlayers(boolean isFinished){
        for(OnStopMediaPlayer o : onStopMediaPlayers){
            o.onStop(isFinished);
        }
    }
}
