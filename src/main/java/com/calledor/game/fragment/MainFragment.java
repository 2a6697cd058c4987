/*
 * Drives the launcher's main screen: it inflates the layout, wires the header, server and footer
 * buttons to other screens, and shows a horizontal story strip and a card for the selected server.
 * notifyDataChanged reloads the server list and stories from the network each time the data is
 * refreshed while the screen is shown. A press on Play runs a chain of asynchronous checks (client
 * update and access, login, server list and selection, character, missing files, audio data, then
 * the server's play check) before it starts the game activity with the account and server details.
 * The mButtonPlayRequest flag is shared by all these steps: it blocks a second start while one is
 * running, and every path that stops the chain clears it. When the selected server has no
 * character, accounts saved in shared preferences are sent to the server so the player can pick
 * one to recover.
 */
package com.calledor.game.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.NameValuePair;
import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;
import com.calledor.game.MainActivity;
import com.calledor.game.R;
import com.calledor.game.adapter.StoryAdapter;
import com.calledor.game.manager.ConfigValidator;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.AudioDatabase;
import com.calledor.game.structures.FileData;
import com.calledor.game.structures.RecoverInfo;
import com.calledor.game.structures.ServerInfo;
import com.calledor.game.structures.ServersDatabase;
import com.calledor.game.structures.StoryDatabase;
import com.calledor.game.structures.UpdateDatabase;
import com.melmemex.core.GTASA;
import com.melmemex.core.managers.ButtonAnimator;
import com.melmemex.core.views.CircularProgressBar;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainFragment extends LauncherUI {
    /**
     * Main-thread handler for the staggered show and hide steps; its pending runnables are
     * cancelled before each transition and on view destruction.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Bundle mBundle = new Bundle();

    private LinearLayout mHeaderLayout;
    private LinearLayout mStoryLayout;
    private RecyclerView mStoryRecycler = null;
    private StoryAdapter mStoryAdapter = null;
    private ConstraintLayout mServerLayout;
    private ConstraintLayout mFooterLayout;

    private ImageView mBtnSettings;
    private ImageView mBtnFaq;

    private ConstraintLayout mSelectServer;
    private ImageView mServerBgImage;
    private LinearLayout mServerSelectLayout;
    private ConstraintLayout mServerInfoLayout;
    private CircularProgressBar mServerInfoOnlineBar;
    private TextView mServerInfoOnline;
    private TextView mServerInfoName;
    private CardView mServerInfoPersonCard;
    private TextView mServerInfoPersonText;
    private TextView mServerInfoPersonName;
    private FrameLayout mBtnCabinet;
    private FrameLayout mBtnPlay;

    /**
     * Busy flag for the Play chain and for server list loading; while it is true, Play clicks are
     * ignored.
     */
    private boolean mButtonPlayRequest = false;

    /**
     * Owned by this screen; its selected server is read by prepareToPlayGame, playGame and
     * loadSelectedServer, and it is cleared and refilled by notifyDataChanged.
     */
    private final ServersDatabase mServersDatabase = new ServersDatabase();
    private final StoryDatabase mStoryDatabase = new StoryDatabase();

    public MainFragment(MainActivity context) {
        super(context);
    }

    @Override
    protected void onCreateView() {
        // Returns early if the screen is already shown, so the layout is not inflated and added a
        // second time.
        if(isShow()) return;

        final LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        mView = (ViewGroup) inflater.inflate(R.layout.fragment_main, null);
        // -1 is MATCH_PARENT, so the screen fills the launcher container in both directions.
        mContext.getLauncherUI().addView(mView, -1, -1);
        // The same MATCH_PARENT size is set again on the params the container created, so the
        // inflated view fills it whatever the layout root declares.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mView.getLayoutParams();
        params.width = -1;
        params.height = -1;
        mView.setLayoutParams(params);

        mHeaderLayout = mView.findViewById(R.id.header_layout);
        mStoryLayout = mView.findViewById(R.id.story_layout);
        mServerLayout = mView.findViewById(R.id.server_layout);
        mFooterLayout = mView.findViewById(R.id.footer_layout);
        mStoryRecycler = mView.findViewById(R.id.story_recycler);
        mBtnSettings = mView.findViewById(R.id.btn_settings);
        mBtnFaq = mView.findViewById(R.id.btn_faq);
        mSelectServer = mView.findViewById(R.id.select_server_layout);
        mServerBgImage = mView.findViewById(R.id.server_background);
        mServerSelectLayout = mView.findViewById(R.id.select_layout);
        mServerInfoLayout = mView.findViewById(R.id.serverinfo_layout);
        mServerInfoOnlineBar = mView.findViewById(R.id.serverinfo_online_bar);
        mServerInfoOnline = mView.findViewById(R.id.serverinfo_online);
        mServerInfoName = mView.findViewById(R.id.serverinfo_name);
        mServerInfoPersonCard = mView.findViewById(R.id.serverinfo_person_card);
        mServerInfoPersonText = mView.findViewById(R.id.serverinfo_person_text);
        mServerInfoPersonName = mView.findViewById(R.id.serverinfo_person_name);
        mBtnCabinet = mView.findViewById(R.id.btn_cabinet);
        mBtnPlay = mView.findViewById(R.id.btn_play);

        // Change animations are turned off, so refreshing items in place does not cross-fade them;
        // the cast assumes the recycler keeps an animator of the SimpleItemAnimator type.
        RecyclerView.ItemAnimator itemAnimator = mStoryRecycler.getItemAnimator();
        if(itemAnimator != null) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
            mStoryRecycler.setItemAnimator(itemAnimator);
        }
        mStoryRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        mStoryAdapter = new StoryAdapter(mContext);
        // Starts with an empty list; the stories request in notifyDataChanged fills it in later.
        mStoryAdapter.setStoryList(new ArrayList<>());
        // A tapped story passes its category, part, stage, frame and list position straight to the
        // story screen, which opens at that spot.
        mStoryAdapter.setOnSelectListener(new StoryAdapter.OnSelectListener() {
            @Override
            public void onSelect(int categoryIndex, int partIndex, int stageIndex, int frameIndex, int listPosition) {
                ((StoryFragment)mContext.GetUI(StoryFragment.class)).show(categoryIndex, partIndex, stageIndex, frameIndex, listPosition);
            }
        });
        mStoryRecycler.setAdapter(mStoryAdapter);

        // ButtonAnimator only handles the touch feedback; the action itself is in the click
        // listener.
        mBtnSettings.setOnTouchListener(new ButtonAnimator(mContext, mBtnSettings));
        mBtnSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(SettingsFragment.class);
            }
        });
        mBtnFaq.setOnTouchListener(new ButtonAnimator(mContext, mBtnFaq));
        mBtnFaq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mContext.OpenUI(FaqFragment.class);
            }
        });
        mSelectServer.setOnTouchListener(new ButtonAnimator(mContext, mSelectServer));
        mSelectServer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The selector is set INVISIBLE while notifyDataChanged reloads servers, so clicks
                // in that window do not open the server list.
                if (mSelectServer.getVisibility() == View.VISIBLE) {
                    mContext.OpenUI(ServerListFragment.class);
                }
            }
        });
        mBtnCabinet.setOnTouchListener(new ButtonAnimator(mContext, mBtnCabinet));
        mBtnCabinet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //noinspection ConstantConditions
                if (!mContext.getAuthManager().isAuthorized()) {
                    ((AuthFragment)mContext.GetUI(AuthFragment.class)).showAuth();
                } else {
                    mContext.OpenUI(CabinetFragment.class);
                }
            }
        });
        mBtnPlay.setOnTouchListener(new ButtonAnimator(mContext, mBtnPlay));
        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the request is queued, so repeated taps while the update check is
                // running do nothing.
                if (mButtonPlayRequest) return;
                mButtonPlayRequest = true;
                //noinspection ConstantConditions
                mContext.getNetworkManager().addStringRequestToQueue(
                        MainFragment.this,
                        UpdateDatabase.UPDATE_URL,
                        null,
                        false, true, 1000, new NetworkManager.StringResponseListener() {
                            @Override
                            public void onResponse(String response) {
                                try {
                                    JSONObject root = new JSONObject(response);
                                    //noinspection ConstantConditions
                                    mContext.getUpdateDatabase().setData(root);
                                    // An outdated client starts the client update download, and
                                    // the flag is cleared so Play can be pressed again later.
                                    if (!mContext.getUpdateDatabase().isActualClientVersion()) {
                                        ((DownloadFragment)mContext.GetUI(DownloadFragment.class)).beginDownload(DownloadFragment.eDownloadType.UPDATE_CLIENT);
                                        mButtonPlayRequest = false;
                                    } else if (!mContext.getUpdateDatabase().isAccessed()) {
                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert,
                                                "Тестовая версия клиента закрыта!\n" +
                                                        "Ожидайте следующих тестов...",
                                                "",
                                                "Понял", null, new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View view) {
                                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                                        mButtonPlayRequest = false;
                                                        mContext.finishAndRemoveTask();
                                                    }
                                                });
                                    } else {
                                        prepareToPlayGame();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, "Ошибка запуска! Повторите попытку позже...", Toast.LENGTH_SHORT).show();
                                    mButtonPlayRequest = false;
                                }
                            }
                        }, null);
            }
        });

        // The neutral "no server selected" look; loadSelectedServer sets the same colour when no
        // server is selected.
        mServerBgImage.setColorFilter(0xFF7C33D9);
        mServerSelectLayout.setVisibility(View.VISIBLE);
        mServerInfoLayout.setVisibility(View.GONE);
        mButtonPlayRequest = false;

        // Kept hidden until transactionShow makes it visible.
        mView.setVisibility(View.GONE);
        mBundle.clear();
    }

    /**
     * Checks, in order: login, server list loaded, a server selected, a character on that server.
     * The first check that fails opens the matching screen or shows a toast, clears the flag and
     * ends the chain; only when all pass does it request the missing files list.
     */
    void prepareToPlayGame() {
        //noinspection ConstantConditions
        if (!mContext.getAuthManager().isAuthorized()) {
            ((AuthFragment)mContext.GetUI(AuthFragment.class)).showAuth();
            mButtonPlayRequest = false;
        } else
        if (!mServersDatabase.isLoaded()) {
            Toast.makeText(mContext, "Дождитесь загрузки списка серверов!", Toast.LENGTH_SHORT).show();
            mButtonPlayRequest = false;
        } else
        if (mServersDatabase.isLoaded() && mServersDatabase.getSelectedServer() == null) {
            mContext.OpenUI(ServerListFragment.class);
            mButtonPlayRequest = false;
        } else
        if (mServersDatabase.isLoaded() && mServersDatabase.getSelectedServer().personName.isEmpty()) {
            ((CharacterFragment)mContext.GetUI(CharacterFragment.class)).showCreation();
            mButtonPlayRequest = false;
        } else {
            ((DownloadFragment)mContext.GetUI(DownloadFragment.class)).requestMissedFilesList(this, new DownloadFragment.ResponseListener() {
                @Override
                public void onResponse(ArrayList<FileData> downloadList, ArrayList<FileData> localList) {
                    // Any file still to download starts the data update instead of the game; Play
                    // must be pressed again after it finishes.
                    if(!downloadList.isEmpty()) {
                        ((DownloadFragment)mContext.GetUI(DownloadFragment.class)).beginDownload(DownloadFragment.eDownloadType.UPDATE_DATA);
                        mButtonPlayRequest = false;
                    } else {
                        // The local file list is stored on the application object before the audio
                        // data request, so it is already set when playGame starts the game.
                        mContext.getApp().setFilesList(localList);
                        mContext.getApp().getAudioDatabase().requestData(mContext, MainFragment.this, new AudioDatabase.ResponseListener() {
                            @Override
                            public void onResponse(boolean isLoaded) {
                                // Failure to load audio data stops the chain with a toast; on
                                // success the server's play check runs.
                                if (!isLoaded) {
                                    Toast.makeText(mContext, "Ошибка запуска! Повторите попытку позже...", Toast.LENGTH_SHORT).show();
                                    mButtonPlayRequest = false;
                                } else {
                                    playGame();
                                }
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Last step of the chain: asks the play endpoint for permission. A missing or null "error" key
     * counts as permission, and then the game activity is started with the selected server's
     * details.
     */
    void playGame() {
        mContext.getNetworkManager().addStringRequestToQueue(
                this,
                mContext.getNetworkDatabase().getPlayUrl(),
                null,
                false, true, 0, new NetworkManager.StringResponseListener() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject root = new JSONObject(response);
                            if (!root.has("error") || root.isNull("error")) {
                                // Config files are checked before the game activity is created.
                                ConfigValidator.validateConfigFiles(mContext);
                                ServerInfo serverInfo = mServersDatabase.getSelectedServer();
                                // The selection can be gone by the time this response arrives;
                                // then the launch is dropped with a toast.
                                if(serverInfo == null) {
                                    Toast.makeText(mContext, "Ошибка запуска! Повторите попытку позже...", Toast.LENGTH_SHORT).show();
                                } else
                                try {
                                    //noinspection ConstantConditions
                                    Intent intent = new Intent(mContext, GTASA.class);
                                    intent.putExtra("accountId", mContext.getAuthManager().getAccountId());
                                    intent.putExtra("accountHash", mContext.getAuthManager().getSessionHash());
                                    intent.putExtra("charId", serverInfo.personId);
                                    intent.putExtra("charName", serverInfo.personName);
                                    intent.putExtra("serverId", serverInfo.id);
                                    intent.putExtra("serverIp", serverInfo.ip);
                                    intent.putExtra("serverPort", serverInfo.port);
                                    intent.putExtra("serverAuth", serverInfo.auth);
                                    intent.putExtra("serverIsTest", serverInfo.isTest);
                                    // The launcher's own start-up extras are merged last, so any
                                    // key they share with the ones above replaces the value set
                                    // above.
                                    intent.putExtras(mContext.getIntent());
                                    mContext.startActivity(intent);
                                    // The launcher activity is closed once the game activity has
                                    // been started.
                                    mContext.finish();
                                } catch (Exception e) {
                                    Toast.makeText(mContext,
                                            "Ошибка запуска!\n" +
                                                    "Переустановите клиент.",
                                            Toast.LENGTH_LONG).show();
                                    mButtonPlayRequest = false;
                                }
                            } else {
                                // The server's error text is shown as is in a dialog; closing the
                                // dialog frees the Play button.
                                String error = root.getString("error");
                                ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert,
                                        error,
                                        "",
                                        "Закрыть", null, new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                                mButtonPlayRequest = false;
                                            }
                                        });
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(mContext, "Ошибка запуска! Повторите попытку позже...", Toast.LENGTH_SHORT).show();
                            mButtonPlayRequest = false;
                        }
                    }
                }, null);
    }

    @Override
    public boolean isModal() {
        // Not modal, so it does not block other screens.
        return false;
    }

    /**
     * Runs only while the screen is shown. It sets the busy flag, clears both databases, hides the
     * server selector and the story strip, and cancels any requests still queued for this screen,
     * so a reply from an earlier refresh cannot fill the new state. It then queues the servers and
     * stories requests, and may offer the guide.
     */
    @Override
    public void notifyDataChanged() {
        if(isShow()) {
            mButtonPlayRequest = true;

            mServersDatabase.clear();
            mStoryDatabase.clear();
            mSelectServer.clearAnimation();
            mSelectServer.setVisibility(View.INVISIBLE);
            mStoryRecycler.clearAnimation();
            mStoryRecycler.setVisibility(View.GONE);

            mContext.getNetworkManager().removeAllObjectRequests(MainFragment.this);
            //noinspection ConstantConditions
            mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getServersUrl(), null,
                    true, true, new NetworkManager.StringResponseListener() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject root = new JSONObject(response);
                        mServersDatabase.putData(root);
                        loadSelectedServer();
                        mSelectServer.clearAnimation();
                        mSelectServer.setVisibility(View.VISIBLE);
                        mSelectServer.setAlpha(0f);
                        mSelectServer.animate().alpha(1f).setDuration(300).start();
                        // The flag is cleared only after the server list has been parsed and
                        // shown, so Play stays blocked until the list is loaded.
                        mButtonPlayRequest = false;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, null);

            //noinspection ConstantConditions
            mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getStoriesUrl(), null,
                    true, true, new NetworkManager.StringResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject root = new JSONObject(response);
                                mStoryDatabase.putData(root);
                                // Stories are pushed to the adapter before the strip is made
                                // visible and fades in over 300 ms.
                                mStoryAdapter.setStoryList(mStoryDatabase.getStoryList());
                                mStoryRecycler.clearAnimation();
                                mStoryRecycler.setVisibility(View.VISIBLE);
                                mStoryRecycler.setAlpha(0f);
                                mStoryRecycler.animate().alpha(1f).setDuration(300).start();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);

            // Guide
            final SharedPreferences authDB = mContext.getSharedPreferences("com.calledor.game.AUTH_DATA", Activity.MODE_PRIVATE);
            // The guide prompt appears once, for a user who has never answered it and who has a
            // saved account in slot 0 of any server id from 1 to 7.
            if (authDB != null && !authDB.contains("isSeenGuide")) {
                boolean found = false;
                for (int i = 1; i <= 7; ++i) {
                    if (authDB.contains("server:" + i + "_id:" + 0 + "_accId")) {
                        found = true;
                        break;
                    }
                }
                // Both answers store isSeenGuide, so the prompt is not shown again whichever
                // button is pressed.
                if (found) {
                    ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert,
                            "Привет, мы сильно обновили лаунчер. Хочешь посмотреть небольшой гайд по нему?",
                            "Хочу!", "Нет", new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                    SharedPreferences.Editor editor = authDB.edit();
                                    editor.putBoolean("isSeenGuide", true);
                                    editor.apply();
                                    // Opening the video needs an app that can handle ACTION_VIEW;
                                    // if starting it fails, a toast reports it instead.
                                    try {
                                        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=YDePFEq630U"));
                                        mContext.startActivity(browserIntent);
                                    } catch (Exception e) {
                                        Toast.makeText(mContext, "Ошибка запуска браузера!", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                    SharedPreferences.Editor editor = authDB.edit();
                                    editor.putBoolean("isSeenGuide", true);
                                    editor.apply();
                                }
                            });
                }
            }
        }
    }

    /**
     * Switches the server card between the neutral "select a server" state and the details of the
     * selected server. Server colours come as RGB without alpha, so adding 0xFF000000 makes them
     * opaque: a background of 0x7C33D9 becomes 0xFF7C33D9. This works only while each value stays
     * below 0x01000000.
     */
    void loadSelectedServer() {
        ServerInfo selectedServer = mServersDatabase.getSelectedServer();
        if(selectedServer == null) {
            mServerBgImage.setColorFilter(0xFF7C33D9);
            mServerSelectLayout.setVisibility(View.VISIBLE);
            mServerInfoLayout.setVisibility(View.GONE);
        } else {
            mServerBgImage.setColorFilter(selectedServer.colorBackground + 0xFF000000);
            mServerSelectLayout.setVisibility(View.GONE);
            mServerInfoLayout.setVisibility(View.VISIBLE);
            mServerInfoOnlineBar.setPointStartColor(selectedServer.colorAccent + 0xFF000000);
            mServerInfoOnlineBar.setPointEndColor(selectedServer.colorAccent + 0xFF000000);
            // 0x33 alpha makes the progress track about 20% opaque, e.g. accent 0x20A0FF becomes
            // 0x3320A0FF.
            mServerInfoOnlineBar.setStrokeColor(selectedServer.colorAccent + 0x33000000);
            // The end value is set before the current value, so the bar scales online players
            // against the maximum: 150 of 300 fills half.
            mServerInfoOnlineBar.setEndValue(selectedServer.maxOnline);
            mServerInfoOnlineBar.setValue(selectedServer.online);
            mServerInfoOnline.setText(String.valueOf(selectedServer.online));
            mServerInfoName.setText(selectedServer.name);

            // No character on this server: the card turns translucent red, the name is hidden, and
            // saved accounts are checked for recovery.
            if(selectedServer.personName.isEmpty()) {
                mServerInfoPersonCard.setCardBackgroundColor(0x99922323);
                mServerInfoPersonText.setText("Аккаунт не найден");
                mServerInfoPersonName.setText("");
                mServerInfoPersonName.setVisibility(View.GONE);
                findSavedCharacters(selectedServer);
            } else {
                // A character exists: the card turns translucent green and shows the character's
                // name.
                mServerInfoPersonCard.setCardBackgroundColor(0x99259223);
                mServerInfoPersonText.setText("Персонаж: ");
                mServerInfoPersonName.setText(selectedServer.personName);
                mServerInfoPersonName.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Collects accounts saved for this server under keys server:<id>_id:<n>_accId and _token,
     * counting n up from 0 until the first missing slot. Slots holding -1 are skipped. For
     * example, with slots 0 and 1 present and slot 2 missing, two entries are sent. With none,
     * nothing is sent. The server's reply opens the recovery picker.
     */
    void findSavedCharacters(final ServerInfo serverInfo) {
        try {
            JSONObject root = new JSONObject();
            root.put("serverId", serverInfo.id);

            JSONArray array = new JSONArray();
            SharedPreferences authDB = mContext.getSharedPreferences("com.calledor.game.AUTH_DATA", Activity.MODE_PRIVATE);
            if(authDB != null) {
                for (int id = 0; ; ++id) {
                    if (!authDB.contains("server:" + serverInfo.id + "_id:" + id + "_accId")) break;
                    int accountId = authDB.getInt("server:" + serverInfo.id + "_id:" + id + "_accId", -1);
                    String token = authDB.getString("server:" + serverInfo.id + "_id:" + id + "_token", "");
                    if (accountId != -1) {
                        JSONObject object = new JSONObject();
                        object.put("accId", accountId);
                        object.put("token", token);
                        array.put(object);
                    }
                }
            }
            // With no saved accounts, no request is made and nothing changes.
            if(array.length() == 0) return;
            root.put("chars", array);

            List<NameValuePair> params = new LinkedList<>();
            // The whole request body travels as one JSON string in the "data" form field.
            params.add(new BasicNameValuePair("data", root.toString()));
            mContext.getNetworkManager().addStringRequestToQueue(this, mContext.getNetworkDatabase().getRecoveryChar(),
                    params,
                    false, true, 0, new NetworkManager.StringResponseListener() {
                        @Override
                        public void onResponse(String response) {
                            try {
                                JSONObject root = new JSONObject(response);
                                // A reply meant for a different server is dropped, e.g. when
                                // another server was selected while the request was in flight.
                                if (serverInfo.id != root.getInt("serverId")) return;

                                ArrayList<RecoverInfo> list = new ArrayList<>();
                                JSONArray array = root.getJSONArray("chars");
                                for(int i = 0; i < array.length(); ++i) {
                                    RecoverInfo info = new RecoverInfo();
                                    info.accId = array.getJSONObject(i).getInt("accId");
                                    info.token = array.getJSONObject(i).getString("token");
                                    info.name = array.getJSONObject(i).getString("name");
                                    info.level = array.getJSONObject(i).getInt("level");
                                    info.money = array.getJSONObject(i).getInt("money");
                                    info.skin = array.getJSONObject(i).getInt("skin");
                                    // Entries with accId -1 are left out of the list.
                                    if(info.accId != -1) list.add(info);
                                }
                                // When the server returns no usable characters, the saved slots
                                // for this server are deleted, so the same lookup does not repeat.
                                if(list.size() == 0) {
                                    deleteSavedCharacters(serverInfo);
                                } else {
                                    ((RecoverFragment)mContext.GetUI(RecoverFragment.class)).showRecover(serverInfo, list, new RecoverFragment.OnSelectListener() {
                                        @Override
                                        public void onSelect(RecoverInfo selectedInfo) {
                                            // A null selection means the player declined recovery;
                                            // the saved slots are deleted in that case too.
                                            if(selectedInfo == null) {
                                                deleteSavedCharacters(serverInfo);
                                            } else {
                                                // Only the chosen account's id and token are sent,
                                                // with the server id, to claim that character.
                                                List<NameValuePair> params = new LinkedList<>();
                                                params.add(new BasicNameValuePair("serverId", String.valueOf(serverInfo.id)));
                                                params.add(new BasicNameValuePair("accId", String.valueOf(selectedInfo.accId)));
                                                params.add(new BasicNameValuePair("token", selectedInfo.token));
                                                //noinspection ConstantConditions
                                                mContext.getNetworkManager().addStringRequestToQueue(MainFragment.this,
                                                        mContext.getNetworkDatabase().getSelectRecoveryChar(),
                                                        params,
                                                        false, true, 0, new NetworkManager.StringResponseListener() {
                                                            @Override
                                                            public void onResponse(String response) {
                                                                try {
                                                                    JSONObject root = new JSONObject(response);
                                                                    // Error and success messages from the server are
                                                                    // both shown in a one-button dialog.
                                                                    if(root.has("error") && !root.isNull("error")) {
                                                                        String error = root.getString("error");
                                                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert,
                                                                                error,
                                                                                "",
                                                                                "Закрыть", null, new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                                                                    }
                                                                                });
                                                                    } else {
                                                                        // The "success" key must be present here; if it is
                                                                        // missing, getString throws and the JSON catch below
                                                                        // runs.
                                                                        String success = root.getString("success");
                                                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).showDialog(R.drawable.ic_launcher_alert,
                                                                                success,
                                                                                "",
                                                                                "Закрыть", null, new View.OnClickListener() {
                                                                                    @Override
                                                                                    public void onClick(View view) {
                                                                                        ((DialogFragment)mContext.GetUI(DialogFragment.class)).closeDialog();
                                                                                    }
                                                                                });
                                                                        //noinspection ConstantConditions
                                                                        mContext.getNetworkManager().removeCacheFromUrl(mContext.getNetworkDatabase().getServersUrl());
                                                                        mContext.notifyDataChangedByUI(MainFragment.class);
                                                                        mContext.notifyDataChangedByUI(CabinetFragment.class);
                                                                        // Saved slots are deleted only after a successful
                                                                        // recovery; after an error they stay, and the
                                                                        // recovery can be tried again.
                                                                        deleteSavedCharacters(serverInfo);
                                                                    }
                                                                } catch (JSONException e) {
                                                                    e.printStackTrace();
                                                                }
                                                            }
                                                        }, null);
                                            }
                                        }
                                    });
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the accId and token keys slot by slot from 0, stopping at the first missing accId,
     * so only the unbroken run from slot 0 is removed. With slots 0, 1 and 3 saved, 0 and 1 go and
     * 3 stays. The contains checks read the stored values, which the editor does not change before
     * apply.
     */
    private void deleteSavedCharacters(ServerInfo serverInfo) {
        SharedPreferences authDB = mContext.getSharedPreferences("com.calledor.game.AUTH_DATA", Activity.MODE_PRIVATE);
        if(authDB != null) {
            SharedPreferences.Editor editor = authDB.edit();
            for (int id = 0; ; ++id) {
                if (authDB.contains("server:" + serverInfo.id + "_id:" + id + "_accId")) {
                    editor.remove("server:" + serverInfo.id + "_id:" + id + "_accId");
                    editor.remove("server:" + serverInfo.id + "_id:" + id + "_token");
                } else break;
            }
            // apply writes the removals in the background, without waiting for disk.
            editor.apply();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returns false, so this screen does not consume the back press.
        return false;
    }

    @Override
    protected void onDestroyView() {
        // Pending staggered animation runnables are dropped, so none of them runs on the views
        // after they are destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * Staggered entry: header and footer start on the next main-thread pass, the story strip after
     * 150 ms and the server card after 300 ms. Each part slides in over 150 ms while fading in,
     * except the footer, which takes 300 ms.
     */
    @Override
    protected ViewPropertyAnimator transactionShow() {
        // Cancels hide steps still pending, so they cannot run after this show has begun.
        mHandler.removeCallbacksAndMessages(null);

        mHeaderLayout.clearAnimation();
        mHeaderLayout.setAlpha(0f);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Starts fully above the screen: with y = 40 and height = 120, the offset is -160.
                mHeaderLayout.setTranslationY(-(mHeaderLayout.getY() + mHeaderLayout.getHeight()));
                mHeaderLayout.animate().setDuration(150).translationY(0f).alpha(1f).start();
            }
        });
        mStoryLayout.clearAnimation();
        mStoryLayout.setAlpha(0f);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Story strip and server card each start one own height above their place, then
                // slide down.
                mStoryLayout.setTranslationY(-mStoryLayout.getHeight());
                mStoryLayout.animate().setDuration(150).translationY(0f).alpha(1f).start();
            }
        }, 150);
        mServerLayout.clearAnimation();
        mServerLayout.setAlpha(0f);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mServerLayout.setTranslationY(-mServerLayout.getHeight());
                mServerLayout.animate().setDuration(150).translationY(0f).alpha(1f).start();
            }
        }, 300);
        mFooterLayout.clearAnimation();
        mFooterLayout.setAlpha(0f);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The footer starts one own height below its place, then slides up.
                mFooterLayout.setTranslationY(mFooterLayout.getHeight());
                mFooterLayout.animate().setDuration(300).translationY(0f).alpha(1f).start();
            }
        });

        mView.clearAnimation();
        mView.setVisibility(View.VISIBLE);
        // 450 ms covers the last staggered step: the 300 ms delay plus its 150 ms animation.
        ViewPropertyAnimator animator = mView.animate().setDuration(300 + 150);

        return animator;
    }

    @Override
    protected ViewPropertyAnimator transactionHide() {
        mHandler.removeCallbacksAndMessages(null);

        mHeaderLayout.clearAnimation();
        // Each part is first set to its fully shown state, so the exit starts from the same place
        // even if an entry animation was cut off.
        mHeaderLayout.setAlpha(1f);
        mHeaderLayout.setTranslationY(0f);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mHeaderLayout.animate().setDuration(150).translationY(-(mHeaderLayout.getY() + mHeaderLayout.getHeight())).alpha(0f).start();
            }
        });
        mStoryLayout.clearAnimation();
        mStoryLayout.setAlpha(1f);
        mStoryLayout.setTranslationY(0f);
        mStoryLayout.animate().setDuration(150).alpha(0f).start();
        mServerLayout.clearAnimation();
        mServerLayout.setAlpha(1f);
        mServerLayout.setTranslationY(0f);
        mServerLayout.animate().setDuration(150).alpha(0f).start();
        mFooterLayout.clearAnimation();
        mFooterLayout.setAlpha(1f);
        mFooterLayout.setTranslationY(0f);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mFooterLayout.animate().setDuration(150).translationY(mFooterLayout.getHeight()).alpha(0f).start();
            }
        });

        mView.clearAnimation();
        // Stays visible during the exit, so the fade-out animations can be seen.
        mView.setVisibility(View.VISIBLE);
        ViewPropertyAnimator animator = mView.animate().setDuration(150);

        return animator;
    }
}
