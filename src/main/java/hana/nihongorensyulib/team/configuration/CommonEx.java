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
     * Listeners are never removed. Adding one twice makes it fire twice.
     */
    public void setOnStopMediaPlayers(OnStopMediaPlayer o){
        onStopMediaPlayers.add(o);
    }

    /**
     * Runs in add order on the caller's thread. Adding a listener during this loop throws
     * ConcurrentModificationException.
     */
    public void fireOnStopMediaPlayers(boolean f){
        for(OnStopMediaPlayer o : onStopMediaPlayers){
            o.onStop(f);
        }
    }
}
