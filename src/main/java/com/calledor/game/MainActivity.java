/*
 * Hosts the launcher's screens inside one activity and routes navigation, back presses and
 * activity results among them. On creation it either hands off to the GTASA activity, if the
 * application reports the game already started, or builds the layout, the data and network
 * managers and a Google sign-in client, then registers every LauncherUI and opens the splash
 * screen. The list order of registered screens sets the search order in OpenUI and GetUI, and the
 * reverse order in which back presses and activity results are offered. Screens read shared state
 * through the getters here.
 */
package com.calledor.game;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.calledor.game.application.MainApplication;
import com.calledor.game.fragment.AuthFragment;
import com.calledor.game.fragment.CabinetFragment;
import com.calledor.game.fragment.CharacterFragment;
import com.calledor.game.fragment.DialogFragment;
import com.calledor.game.fragment.DownloadFragment;
import com.calledor.game.fragment.FaqFragment;
import com.calledor.game.fragment.LauncherUI;
import com.calledor.game.fragment.LoadingFragment;
import com.calledor.game.fragment.MainFragment;
import com.calledor.game.fragment.RecoverFragment;
import com.calledor.game.fragment.ServerListFragment;
import com.calledor.game.fragment.SettingsFragment;
import com.calledor.game.fragment.SocialFragment;
import com.calledor.game.fragment.SplashFragment;
import com.calledor.game.fragment.StoryFragment;
import com.calledor.game.fragment.SurfaceFragment;
import com.calledor.game.manager.AuthManager;
import com.calledor.game.manager.NetworkManager;
import com.calledor.game.structures.NetworkDatabase;
import com.calledor.game.structures.UpdateDatabase;
import com.melmemex.core.GTASA;

import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {
    /**
     * Owns every screen instance for the activity's lifetime; screens are shown and hidden, never
     * added or removed after onCreate.
     */
    private final ArrayList<LauncherUI> mUIList = new ArrayList<>();
    private FrameLayout mView;
    private FrameLayout mLauncherUI;

    /**
     * These stay null until onCreate gets past the game-started check, so the getters must not be
     * used before then.
     */
    private NetworkDatabase mNetworkDatabase = null;
    private UpdateDatabase mUpdateDatabase = null;
    private NetworkManager mNetworkManager = null;
    private AuthManager mAuthManager = null;
    private GoogleSignInClient mGoogleSignInClient = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Установка начальной темы
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);

        // If the game is already running, the launcher finishes and the game activity takes over;
        // if starting it throws, setup continues as a normal launch.
        if (getApp().IsGameStarted()) {
            try {
                startActivity(new Intent(this, GTASA.class));
                finish();
                return;
            } catch (Exception e) {}
        }

        // Установка и взятие ссылки на главную разметку
        this.setContentView(R.layout.activity_main);
        mView = findViewById(R.id.main_layout);
        mLauncherUI = findViewById(R.id.ui_layout);

        // Удаляем любые возможные UI
        for(LauncherUI ui : mUIList)
            ui.hideView();
        mUIList.clear();

        // Инициализация менеджеров данных
        mNetworkDatabase = new NetworkDatabase();
        mUpdateDatabase = new UpdateDatabase();
        mNetworkManager = new NetworkManager(this);
        mAuthManager = new AuthManager(this);

        // Инициализация гугл
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken("YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com")
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Signs out on every creation, so each launcher session begins without a cached Google
        // account.
        mGoogleSignInClient.signOut();

        // Регистрируем весь доступный интерфейс
        mUIList.add(new SurfaceFragment(this));
        // Order matters: later entries such as DialogFragment and LoadingFragment get the first
        // chance at back presses and activity results.
        mUIList.add(new SplashFragment(this));
        mUIList.add(new MainFragment(this));
        mUIList.add(new CabinetFragment(this));
        mUIList.add(new SettingsFragment(this));
        mUIList.add(new ServerListFragment(this));
        mUIList.add(new CharacterFragment(this));
        mUIList.add(new RecoverFragment(this));
        mUIList.add(new AuthFragment(this));
        mUIList.add(new StoryFragment(this));
        mUIList.add(new DownloadFragment(this));
        mUIList.add(new FaqFragment(this));
        mUIList.add(new SocialFragment(this));
        mUIList.add(new DialogFragment(this));
        mUIList.add(new LoadingFragment(this));

        // Открываем главный интерфейс
        OpenUI(SplashFragment.class);
    }

    /**
     * Получение зоны контента
     * @return Зона контента
     */
    public FrameLayout getLauncherUI() {
        return mLauncherUI;
    }
    public NetworkDatabase getNetworkDatabase() {
        return mNetworkDatabase;
    }
    public UpdateDatabase getUpdateDatabase() {
        return mUpdateDatabase;
    }
    public NetworkManager getNetworkManager() {
        return mNetworkManager;
    }
    public AuthManager getAuthManager() {
        return mAuthManager;
    }
    public GoogleSignInClient getGoogleSignInClient() {
        return mGoogleSignInClient;
    }

    /**
     * Класс работы с приложением
     * @return Приложение
     */
    public MainApplication getApp() {
        return (MainApplication) getApplication();
    }

    /**
     * Открывает UI
     * @param cls Класс UI
     */
    public void OpenUI(Class<? extends LauncherUI> cls) {
        // Only the first registered screen matching cls is acted on; for example, asking for a
        // base class opens just its earliest registered subclass.
        int size = mUIList.size();
        for(int i = 0; i < size; i++) {
            LauncherUI ui = mUIList.get(i);

            // Проверяем на соответствие
            if(cls.isInstance(ui)) {
                // Modal screens skip the swap below and are shown over whatever is open.
                if(!ui.isModal()) {
                    // Ищем уже открытое немодальное окно
                    for(LauncherUI ui2 : mUIList) {
                        // The open screen may be the target itself; it is then hidden and shown
                        // again through the close listener.
                        if(ui2.isShow() && !ui2.isModal()) { // Найдено открытое немодальное окно
                            ui2.setOnClosedListener(new LauncherUI.OnClosedListener() {
                                @Override
                                public void onClosed() {
                                    ui.showView();
                                }
                            });
                            // The target is shown only once this screen reports it has closed, so
                            // two non-modal screens are never visible at once.
                            ui2.hideView();
                            return;
                        }
                    }
                }

                // Reached when the target is modal or no other non-modal screen is showing.
                ui.showView();
                break;
            }
        }
    }

    /**
     * Скрывает UI по классу
     * @param cls Класс UI
     */
    public void HideUI(Class<? extends LauncherUI> cls) {
        // Unlike OpenUI, this hides every matching screen, not just the first.
        int size = mUIList.size();
        for(int i = 0; i < size; i++) {
            LauncherUI gui = mUIList.get(i);

            // Проверяем на совпадение
            if(cls.isInstance(gui)) {
                gui.hideView();
            }
        }
    }

    /**
     * Получение UI по классу
     * @param cls Класс UI
     * @return GUI по классу
     */
    public Object GetUI(Class<? extends LauncherUI> cls) {
        // Returns the first match as Object, so callers cast it; null when nothing registered
        // matches.
        int size = mUIList.size();
        for(int i = 0; i < size; i++) {
            LauncherUI gui = mUIList.get(i);

            if(cls.isInstance(gui)) {
                return gui;
            }
        }

        return null;
    }

    /**
     * Говорит всем UI что данные были изменены
     */
    public void notifyDataChanged() {
        int size = mUIList.size();
        for(int i = 0; i < size; i++) {
            LauncherUI ui = mUIList.get(i);
            ui.notifyDataChanged();
        }
    }

    /**
     * Stops at the first match, unlike notifyDataChanged, which reaches every screen.
     */
    public void notifyDataChangedByUI(Class<? extends LauncherUI> cls) {
        int size = mUIList.size();
        for(int i = 0; i < size; i++) {
            LauncherUI ui = mUIList.get(i);
            if(cls.isInstance(ui)) {
                ui.notifyDataChanged();
                break;
            }
        }
    }

    /**
     * Вызывается при нажатии на кнопку назад
     */
    @Override
    public void onBackPressed() {
        int size = mUIList.size();
        // Walks from the last registered screen down; the first visible screen that returns true
        // consumes the press, otherwise the activity's default back handling runs.
        for(int i = size - 1; i >= 0; i--) {
            LauncherUI gui = mUIList.get(i);
            if(gui.isShow()) {
                if(gui.onBackPressed())
                    return;
            }
        }

        super.onBackPressed();
    }

    /**
     * Вызывается после получения результата
     * @param requestCode Код запроса
     * @param resultCode Код результата
     * @param data Полученные данные
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        int size = mUIList.size();
        // Same reverse order as back handling; a result no visible screen claims goes to the
        // default handler.
        for(int i = size - 1; i >= 0; i--) {
            LauncherUI gui = mUIList.get(i);
            if(gui.isShow()) {
                if(gui.onActivityResult(requestCode, resultCode, data))
                    return;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}
