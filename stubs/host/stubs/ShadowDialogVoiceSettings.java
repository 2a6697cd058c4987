/*
 * Stand-in for the native game engine's voice chat (the 13 natives of DialogVoiceSettings): the
 * engine's voice state lives here (voice on/off, the talkers' list on/off, the global volume and
 * the players it knows: name as the engine hands it over in windows-1251 bytes, whether the player
 * has voice, volume, muted). Every call is recorded on Engine; the setters change the state and
 * answer false where the engine refuses: a player it does not know, and any change while its voice
 * link is down (connected = false). Tests set the state up through the static members. Test class
 * path only; registered in robolectric.properties.
 */
package stubs;

import com.melmemex.core.ui.voice.DialogVoiceSettings;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@Implements(DialogVoiceSettings.class)
public class ShadowDialogVoiceSettings {
    /** One player the voice engine knows. */
    public static final class Player {
        public final byte[] name;
        public boolean hasVoice;
        public int volume;
        public boolean muted;

        Player(String name, boolean hasVoice, int volume, boolean muted) {
            this.name = name.getBytes(Charset.forName("windows-1251"));
            this.hasVoice = hasVoice;
            this.volume = volume;
            this.muted = muted;
        }
    }

    public static boolean connected;
    public static boolean voiceActive;
    public static boolean voiceListActive;
    public static int globalVolume;
    public static final Map<Integer, Player> players = new ConcurrentHashMap<>();

    /** A connected voice chat, on, list on, volume 100, nobody known. */
    public static void reset() {
        connected = true;
        voiceActive = true;
        voiceListActive = true;
        globalVolume = 100;
        players.clear();
    }

    static {
        reset();
    }

    public static Player addPlayer(int id, String name, boolean hasVoice, int volume, boolean muted) {
        Player player = new Player(name, hasVoice, volume, muted);
        players.put(id, player);
        return player;
    }

    @Implementation
    protected boolean setVoiceActive(boolean flag) {
        Engine.record("DialogVoiceSettings.setVoiceActive", flag);
        if (!connected) return false;
        voiceActive = flag;
        return true;
    }

    @Implementation
    protected boolean setVoiceListActive(boolean flag) {
        Engine.record("DialogVoiceSettings.setVoiceListActive", flag);
        if (!connected) return false;
        voiceListActive = flag;
        return true;
    }

    @Implementation
    protected boolean setPlayerVolume(int id, int volume) {
        Engine.record("DialogVoiceSettings.setPlayerVolume", id, volume);
        Player player = players.get(id);
        if (!connected || player == null) return false;
        player.volume = volume;
        return true;
    }

    @Implementation
    protected boolean setGlobalVolume(int volume) {
        Engine.record("DialogVoiceSettings.setGlobalVolume", volume);
        if (!connected) return false;
        globalVolume = volume;
        return true;
    }

    @Implementation
    protected boolean setPlayerMuted(int id, boolean muted) {
        Engine.record("DialogVoiceSettings.setPlayerMuted", id, muted);
        Player player = players.get(id);
        if (!connected || player == null) return false;
        player.muted = muted;
        return true;
    }

    @Implementation
    protected byte[] getPlayerName(int id) {
        Engine.record("DialogVoiceSettings.getPlayerName", id);
        Player player = players.get(id);
        return player == null ? new byte[0] : player.name.clone();
    }

    @Implementation
    protected int getPlayerVolume(int id) {
        Engine.record("DialogVoiceSettings.getPlayerVolume", id);
        Player player = players.get(id);
        return player == null ? 0 : player.volume;
    }

    @Implementation
    protected int getGlobalVolume() {
        Engine.record("DialogVoiceSettings.getGlobalVolume");
        return globalVolume;
    }

    @Implementation
    protected boolean isVoiceActive() {
        Engine.record("DialogVoiceSettings.isVoiceActive");
        return voiceActive;
    }

    @Implementation
    protected boolean isVoiceListActive() {
        Engine.record("DialogVoiceSettings.isVoiceListActive");
        return voiceListActive;
    }

    @Implementation
    protected boolean isPlayerExists(int id) {
        Engine.record("DialogVoiceSettings.isPlayerExists", id);
        return players.containsKey(id);
    }

    @Implementation
    protected boolean isPlayerHasVoice(int id) {
        Engine.record("DialogVoiceSettings.isPlayerHasVoice", id);
        Player player = players.get(id);
        return player != null && player.hasVoice;
    }

    @Implementation
    protected boolean isPlayerMuted(int id) {
        Engine.record("DialogVoiceSettings.isPlayerMuted", id);
        Player player = players.get(id);
        return player != null && player.muted;
    }
}
