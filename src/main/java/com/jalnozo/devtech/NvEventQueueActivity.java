package com.jalnozo.devtech;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.calledor.game.R;
import com.calledor.game.application.MainApplication;
import com.melmemex.core.ButtonPanelManager;
import com.melmemex.core.ui.audiosystem.AudioItem;
import com.melmemex.core.ui.audiosystem.AudioMenuManager;
import com.melmemex.core.ui.audiosystem.AudioSelectManager;
import com.melmemex.core.ui.await.AwaitManager;
import com.melmemex.core.ui.casino.AppleManager;
import com.melmemex.core.ui.casino.BinaryManager;
import com.melmemex.core.ui.casino.RouletteManager;
import com.melmemex.core.ui.beltatix.BeltatixManager;
import com.melmemex.core.ui.chat.ChatManager;
import com.melmemex.core.ui.dbd.DbdProgressManager;
import com.melmemex.core.ui.dbd.DbdStatsManager;
import com.melmemex.core.ui.donate.DonateManager;
import com.melmemex.core.ui.eventoffer.EventOfferManager;
import com.melmemex.core.ui.hud.HudManager;
import com.melmemex.core.ui.lorvidor.LorviDorDataHelper;
import com.melmemex.core.ui.lorvidor.LorviDorManager;
import com.melmemex.core.ui.noty.NotyManager;
import com.melmemex.core.ui.quest.QuestManager;
import com.melmemex.core.ui.selsazo.SelsaZoManager;
import com.melmemex.core.ui.settingsdialog.SettingsDialogManager;
import com.melmemex.core.ui.usermenu.UserMenuManager;
import com.melmemex.core.ui.radial.RadialManager;
import com.melmemex.core.ui.speedometer.SpeedometrManager;
import com.melmemex.core.ui.tab.TabManager;
import com.melmemex.core.ui.voice.DialogVoiceSettings;
import com.melmemex.core.ui.voice.VoiceButtonManager;
import com.melmemex.core.util.AuthData;
import com.melmemex.core.util.SnapShotHelper;
import com.nornerel.core.raknet.RakClient;
import com.nornerel.core.ui.dailybonus.DailyBonusManager;
import com.nornerel.core.ui.dialog.DialogManager;
import com.nornerel.core.ui.fraction.FractionManager;
import com.nornerel.core.ui.family.FamilyManager;
import com.nornerel.core.ui.gameclub.GameClubManager;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;

import app.boats.BoatsController;
import app.garden.GardenManagerScreen;
import app.halloween.HalloweenScreen;
import app.hud.ExpPanel;
import app.parking.ParkingFragment;
import app.busroutes.BusRoutesFragment;
import app.hud.HudPanel;
import app.hud.RadialProgressOverlay;
import app.hud.TestDriveOverlay;
import app.loading.LoadingMenuFragment;
import app.keyboard.BinderPanel;
import app.keyboard.KeyboardManager;
import app.touchpad.TouchpadScreen;
import app.views.InterfacesManager;
import app.casino.JackpotDialog;
import app.casino.WheelDialog;
import app.inventory.InventoryPanel;
import market.MarketFragment;
import app.dispatch.StatPanel;
import app.dispatch.StatsPanel;
import app.info.InfoPanel;
import lorvidor.LorviDorView;
import lorvidor.PacketHandler;
import rpc.RpcId;
import clientvars.ClientVars;
import dialog.ConnectionErrorDialog;
import dialog.LorviDorDialog;
import dialog.NotifyDialog;
import hud.radial.RadialHud;
import app.quiz.BullyScreen;
import app.quiz.DiaryState;
import app.quiz.SchoolBannerScreen;
import app.quiz.SchoolDiaryOverlay;
import app.selsazo.SelsaZoView;
import app.showcase.ShowcaseManager;
import app.strike.StrikeDialog;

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
    private FrameLayout mNotyLayout;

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
    private SelsaZoManager mSelsaZoManager;
    private SettingsDialogManager mSettingsDialogManager;
    private UserMenuManager mUserMenuManager;
    private AudioMenuManager mAudioMenuManager;
    private AudioSelectManager mAudioSelectManager;
    // The engine renders the 3D previews (models, cars, skins) that screens ask for through it.
    private SnapShotHelper mSnapShotHelper;
    // The battle pass (its HUD button opens it) and the engine's answers to its levels' item requests.
    private LorviDorManager mLorviDorManager;
    private LorviDorDataHelper mLorviDorDataHelper;
    private SpeedometrManager mSpeedometrManager;
    private RadialManager mRadialManager;
    private TabManager mTabManager;
    private ButtonPanelManager mButtonPanelManager;
    private NotyManager mNotyManager;
    private DbdProgressManager mDbdProgressManager;
    private DbdStatsManager mDbdStatsManager;
    private EventOfferManager mEventOfferManager;
    private AppleManager mAppleManager;
    private BinaryManager mBinaryManager;
    private RouletteManager mRouletteManager;
    // The bank's pages reach it through this field as well as through getBeltatixManager().
    public BeltatixManager mBeltatixManager;
    private DonateManager mDonateManager;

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
        mNotyLayout = findViewById(R.id.noty_layout);

        mQuestManager = new QuestManager(this);
        mHudManager = new HudManager(this);
        mAwaitManager = new AwaitManager(this);
        mVoiceButtonManager = new VoiceButtonManager(this);
        mChatManager = new ChatManager(this);
        mSelsaZoManager = new SelsaZoManager(this);
        mSettingsDialogManager = new SettingsDialogManager(this);
        mUserMenuManager = new UserMenuManager(this);
        mAudioMenuManager = new AudioMenuManager(this);
        mAudioSelectManager = new AudioSelectManager(this);
        mSnapShotHelper = new SnapShotHelper();
        mLorviDorManager = new LorviDorManager(this);
        mLorviDorDataHelper = new LorviDorDataHelper();
        mSpeedometrManager = new SpeedometrManager(this);
        mRadialManager = new RadialManager(this);
        mTabManager = new TabManager(this);
        mButtonPanelManager = new ButtonPanelManager(this);
        mNotyManager = new NotyManager(this);
        mDbdProgressManager = new DbdProgressManager(this);
        mDbdStatsManager = new DbdStatsManager(this);
        mEventOfferManager = new EventOfferManager(this);
        mAppleManager = new AppleManager(this);
        mBinaryManager = new BinaryManager(this);
        mRouletteManager = new RouletteManager(this);
        mBeltatixManager = new BeltatixManager(this);
        mDonateManager = new DonateManager(this);

        // The game server edits the client variables through the editor kind of PacketHandler.
        mRakClient.RegisterAsCustomRemoteProcedureCall(RpcId.CLIENT_VARS, new PacketHandler(mClientVars, -1));

        mInterfacesManager = new InterfacesManager(this);
        // The C HUD comes first, so it is the lowest of these screens; then the loading screen, over
        // it while the game loads; then the full screens the game server opens; then the dialogs, so
        // that what opens over a screen or the loading game (the connection error, a confirm) shows
        // above it; the game keyboard last, above the fields it types into (the market's price, the
        // jackpot's bet, the phone's inputs, the binder editor); the tutorial showcase over them all.
        mInterfacesManager.fill(Arrays.asList(HudPanel.class, com.nornerel.core.ui.hud.HudManager.class, com.nornerel.core.ui.hud.ChatManager.class,
                com.nornerel.core.ui.hud.SpeedometerManager.class, TestDriveOverlay.class, LoadingMenuFragment.class,
                StatPanel.class, StatsPanel.class, InfoPanel.class, LorviDorView.class,
                MarketFragment.class, InventoryPanel.class, JackpotDialog.class, WheelDialog.class, TouchpadScreen.class,
                BullyScreen.class, SchoolBannerScreen.class, SchoolDiaryOverlay.class, DiaryState.class, StrikeDialog.class, SelsaZoView.class,
                BoatsController.class, GardenManagerScreen.class, HalloweenScreen.class, ParkingFragment.class, BusRoutesFragment.class, FamilyManager.class, FractionManager.class,
                DialogManager.class, NotifyDialog.class, ConnectionErrorDialog.class, LorviDorDialog.class, app.donate.DonateDialog.class,
                com.nornerel.core.ui.eventoffer.EventOfferManager.class, DailyBonusManager.class, GameClubManager.class,
                ExpPanel.class, RadialProgressOverlay.class, RadialHud.class,
                BinderPanel.class, KeyboardManager.class, ShowcaseManager.class));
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

    public FrameLayout getNotyLayout() {
        return mNotyLayout;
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

    /**
     * The server dialog (the engine fills its request and opens it). A closed screen is replaced
     * in the registry by a fresh one, so the C-line getters look it up each time.
     */
    public DialogManager getDialogManager() {
        return (DialogManager) mInterfacesManager.findInterface(DialogManager.class);
    }

    /**
     * The confirm dialog that screens show with their own texts and buttons.
     */
    public LorviDorDialog getUiDialogManager() {
        return (LorviDorDialog) mInterfacesManager.findInterface(LorviDorDialog.class);
    }

    /**
     * The notice built from the game server's fcm_notify_* client variables.
     */
    public NotifyDialog getDialogNotifyManager() {
        return (NotifyDialog) mInterfacesManager.findInterface(NotifyDialog.class);
    }

    /**
     * The radial HUD that the game server opens with its items (RADIAL).
     */
    public RadialHud getRadialHudManager() {
        return (RadialHud) mInterfacesManager.findInterface(RadialHud.class);
    }

    /**
     * The game keyboard, which screens open for their fields (its layer is above the binder
     * editor's, whose rows it types into).
     */
    public KeyboardManager getKeyboardManager() {
        return (KeyboardManager) mInterfacesManager.findInterface(KeyboardManager.class);
    }

    /**
     * The inventory that the game server opens with the player's items (INVENTORY).
     */
    public InventoryPanel getInventoryManager() {
        return (InventoryPanel) mInterfacesManager.findInterface(InventoryPanel.class);
    }

    /**
     * The family menu, which the engine opens on a page and fills (FamilyManager.showPage, addEntry...).
     */
    public FamilyManager getFamilyManager() {
        return (FamilyManager) mInterfacesManager.findInterface(FamilyManager.class);
    }

    /**
     * The newer chat on the HUD (the engine pushes its lines); the C screens close its input and set
     * its mode.
     */
    public com.nornerel.core.ui.hud.ChatManager getChatManager() {
        return (com.nornerel.core.ui.hud.ChatManager) mInterfacesManager.findInterface(com.nornerel.core.ui.hud.ChatManager.class);
    }

    /**
     * The fraction menu: the engine opens its pages and fills their lists.
     */
    public FractionManager getFractionManager() {
        return (FractionManager) mInterfacesManager.findInterface(FractionManager.class);
    }

    /**
     * The tutorial showcase (SHOWCASE), over every other screen.
     */
    public ShowcaseManager getShowcaseManager() {
        return (ShowcaseManager) mInterfacesManager.findInterface(ShowcaseManager.class);
    }

    public SnapShotHelper getSnapShotHelper() {
        return mSnapShotHelper;
    }

    public LorviDorManager getLorviDorManager() {
        return mLorviDorManager;
    }

    public LorviDorDataHelper getLorviDorDataHelper() {
        return mLorviDorDataHelper;
    }

    /**
     * The engine's speedometer; the newer speedometer hands it its arrows' and circle's taps.
     */
    public SpeedometrManager getSpeedometrManager() {
        return mSpeedometrManager;
    }

    /**
     * The donate shop, which the engine opens when the HUD's shop button is tapped.
     */
    public DonateManager getDonateManager() {
        return mDonateManager;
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

    public SettingsDialogManager getSettingsDialogManager() {
        return mSettingsDialogManager;
    }

    /**
     * The user menu; its pages reach it for the values the engine showed it with and to answer the engine.
     */
    public UserMenuManager getUserMenuManager() {
        return mUserMenuManager;
    }

    /**
     * The notices stacked above the bottom edge (at most three).
     */
    public NotyManager getNotyManager() {
        return mNotyManager;
    }

    /**
     * The bank window (its main, cards, actions, amount and fine pages).
     */
    public BeltatixManager getBeltatixManager() {
        return mBeltatixManager;
    }

    public void showHud() {
        mHudManager.Show();
    }

    public void hideHud() {
        mHudManager.Hide();
    }

    /**
     * The size in pixels of the sdp dimension numbered n (_27sdp for 27), as the garden's picking
     * game sizes its items.
     */
    public int getDimensionPixelSize(int n) {
        return getResources().getDimensionPixelSize(getResources().getIdentifier("_" + n + "sdp", "dimen", getPackageName()));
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
