package com.jalnozo.devtech;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calledor.game.R;
import com.calledor.game.application.MainApplication;
import com.melmemex.core.ButtonPanelManager;
import com.melmemex.core.ui.audiosystem.AudioItem;
import com.melmemex.core.ui.await.AwaitManager;
import com.melmemex.core.ui.chat.ChatManager;
import com.melmemex.core.ui.hud.HudManager;
import com.melmemex.core.ui.quest.QuestManager;
import com.melmemex.core.ui.radial.RadialManager;
import com.melmemex.core.ui.speedometer.SpeedometrManager;
import com.melmemex.core.ui.tab.TabManager;
import com.melmemex.core.ui.voice.DialogVoiceSettings;
import com.melmemex.core.ui.voice.VoiceButtonManager;
import com.melmemex.core.util.AuthData;
import com.nornerel.core.raknet.RakClient;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;

import app.views.InterfacesManager;
import clientvars.ClientVars;

/**
 * The activity that hosts the game engine and the in-game screens it drives. Its one instance is
 * reached from everywhere in the game through getInstance(). The screens live in three layers over
 * the engine's picture: the back layer, the Android UI layer (the engine-driven managers) and the
 * front layer (overlays).
 */
public class NvEventQueueActivity extends AppCompatActivity implements ChatManager.ChatInputListener {
    private static NvEventQueueActivity instance = null;

    private FrameLayout mBackUILayout;
    private FrameLayout mAndroidUI;
    private FrameLayout mFrontUILayout;

    private final AuthData mAuthData = new AuthData();
    private final RakClient mRakClient = new RakClient();
    private final ClientVars mClientVars = new ClientVars();

    // The registry of the C-line screens (app.views.BaseInterface) this activity hosts.
    private InterfacesManager mInterfacesManager;

    // The managers the engine drives; it reaches them through these fields.
    private QuestManager mQuestManager;
    private HudManager mHudManager;
    private AwaitManager mAwaitManager;
    private VoiceButtonManager mVoiceButtonManager;
    private ChatManager mChatManager;
    private SpeedometrManager mSpeedometrManager;
    private RadialManager mRadialManager;
    private TabManager mTabManager;
    private ButtonPanelManager mButtonPanelManager;

    public static NvEventQueueActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;

        readAuthData(getIntent());

        setContentView(R.layout.activity_game);
        mBackUILayout = findViewById(R.id.back_ui_layout);
        mAndroidUI = findViewById(R.id.android_ui);
        mFrontUILayout = findViewById(R.id.front_ui_layout);

        mQuestManager = new QuestManager(this);
        mHudManager = new HudManager(this);
        mAwaitManager = new AwaitManager(this);
        mVoiceButtonManager = new VoiceButtonManager(this);
        mChatManager = new ChatManager(this);
        mSpeedometrManager = new SpeedometrManager(this);
        mRadialManager = new RadialManager(this);
        mTabManager = new TabManager(this);
        mButtonPanelManager = new ButtonPanelManager(this);

        // No C-line screen is in the build yet, so the registry starts empty.
        mInterfacesManager = new InterfacesManager(this);
        mInterfacesManager.fill(Collections.emptyList());
    }

    /**
     * Opens the voice chat settings (from the settings dialog's voice button).
     */
    public void showVoiceSettings() {
        new DialogVoiceSettings().show(getSupportFragmentManager(), "voice_settings");
    }

    @Override
    protected void onDestroy() {
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * The launcher's Play hands over the account, character and server to connect to.
     */
    private void readAuthData(Intent intent) {
        mAuthData.accountId = intent.getIntExtra("accountId", -1);
        mAuthData.accountHash = intent.getStringExtra("accountHash");
        mAuthData.charId = intent.getIntExtra("charId", -1);
        mAuthData.charName = intent.getStringExtra("charName");
        mAuthData.serverId = intent.getIntExtra("serverId", -1);
        mAuthData.serverIp = intent.getStringExtra("serverIp");
        mAuthData.serverPort = intent.getIntExtra("serverPort", 0);
        mAuthData.serverAuth = intent.getIntExtra("serverAuth", 0);
        mAuthData.serverIsTest = intent.getBooleanExtra("serverIsTest", false);
    }

    public AuthData getAuthData() {
        return mAuthData;
    }

    public FrameLayout getBackUILayout() {
        return mBackUILayout;
    }

    public FrameLayout getAndroidUI() {
        return mAndroidUI;
    }

    public FrameLayout getFrontUILayout() {
        return mFrontUILayout;
    }

    public InterfacesManager getInterfacesManager() {
        return mInterfacesManager;
    }

    public RakClient getRakClient() {
        return mRakClient;
    }

    public ClientVars getClientVars() {
        return mClientVars;
    }

    /**
     * The audio list the launcher loaded before Play.
     */
    public ArrayList<AudioItem> getAudioList() {
        return ((MainApplication) getApplication()).getAudioDatabase().getAudioList();
    }

    /**
     * The radio list the launcher loaded before Play.
     */
    public ArrayList<AudioItem> getRadioList() {
        return ((MainApplication) getApplication()).getAudioDatabase().getRadioList();
    }

    public HudManager getHudManager() {
        return mHudManager;
    }

    /**
     * The wait overlay that screens show while a request is on its way to the engine.
     */
    public AwaitManager getAwaitManager() {
        return mAwaitManager;
    }

    public void showHud() {
        mHudManager.Show();
    }

    public void hideHud() {
        mHudManager.Hide();
    }
    /**
     * The chat's typed line (sent with the send button or the keyboard's action) goes to the engine,
     * as windows-1251 bytes like the other texts the engine reads.
     */
    @Override
    public void OnChatInputEnd(String text) {
        sendChatMessage(text.getBytes(Charset.forName("windows-1251")));
    }

    /**
     * Back while the chat's input field has the keyboard (CustomEditText): closes the chat input.
     */
    public void onEventBackPressedSpecial() {
        mChatManager.HideInput();
    }

    private native void sendChatMessage(byte[] text);

    /**
     * The players online on each game server, as the engine last heard them (the in-game server
     * picker, SelectServerFragment, shows them).
     */
    public native int[] getOnline();

    /**
     * Closes the fragment shown over the game, as the in-game server picker does once a server is
     * chosen.
     */
    public void onBackFragment() {
        getSupportFragmentManager().popBackStack();
    }
}
