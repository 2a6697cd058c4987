/*
 * Stand-in for the engine's side of the battle pass (ui/lorvidor/LorviDorManager's natives and
 * LorviDorDataHelper.requestLorviDorItem): each request is recorded (Engine) and answered as the engine
 * would from the player's pass, `pass` (the Show packet: the pass bought or not, six tasks, the season's
 * end, the points left, the level reached, the points): the HUD's button (ShadowHudManager) and an
 * update show it (Show), close hides the screen (Hide); a level's item (OnItemReceived, on the main
 * thread, ShadowLorviDorDataHelper) is taken for levels below 2, can be taken for levels 2 to 4 and can
 * be previewed above. Previews, takes, rolls, buys and the newer pages' requests are only recorded (the
 * answers, OpenRoulette, RollRoulette, DialogFromServer, come from script lines). A null `pass` leaves
 * the HUD's button unanswered. Test class path only; registered in robolectric.properties.
 */
package stubs;

import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.ui.lorvidor.LorviDorManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

@Implements(LorviDorManager.class)
public class ShadowLorviDorManager {
    private static final Charset CP1251 = Charset.forName("windows-1251");

    /** The player's pass as the engine holds it (the Show packet); null: the engine doesn't answer. */
    public static byte[] pass;

    @RealObject
    private LorviDorManager manager;

    static {
        reset();
    }

    @Resetter
    public static void reset() {
        pass = pass(false, "12 д. 5 ч.", "550 очков", 5, 450, "Проехать 10 км", "Поймать рыбу", "Выиграть гонку",
                "Купить машину", "Сыграть в казино", "Посадить дерево");
    }

    /** The Show packet: fixed 256-byte task and 32-byte text slots, little-endian; task 1 done, the others 3 of 10. */
    public static byte[] pass(boolean bought, String seasonEnd, String expLeft, int position, int exp, String... tasks) {
        ByteBuffer b = ByteBuffer.allocate(1 + 6 * 273 + 2 * 36 + 8).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) (bought ? 1 : 0));
        for (int i = 0; i < 6; i++) {
            text(b, tasks[i], 256);
            b.putInt(i == 0 ? 10 : 3).putInt(10).putInt(50 * (i + 1)).put((byte) (i == 0 ? 1 : 0));
        }
        text(b, seasonEnd, 32);
        text(b, expLeft, 32);
        return b.putInt(position).putInt(exp).array();
    }

    private static void text(ByteBuffer b, String text, int slot) {
        byte[] bytes = text.getBytes(CP1251);
        b.putInt(bytes.length).put(bytes).position(b.position() + slot - bytes.length);
    }

    /** A level's item record (43 bytes): a picture of the game's own (-1) for even levels, a render for odd ones. */
    public static byte[] item(int level, boolean canReceive, boolean received, boolean canPreview) {
        return ByteBuffer.allocate(43).order(ByteOrder.LITTLE_ENDIAN).putInt(level).putInt(level % 4).putInt(level % 2 == 0 ? -1 : 1)
                .putInt(400 + level).put((byte) (canReceive ? 1 : 0)).put((byte) (received ? 1 : 0)).put((byte) (canPreview ? 1 : 0))
                .putInt(0).putInt(0).putFloat(0f).putFloat(0f).putFloat(0f).putFloat(1f).array();
    }

    static byte[] levelItem(int level) {
        return item(level, level >= 2 && level < 5, level < 2, level >= 5);
    }

    @Implementation
    protected void onCloseRequest() {
        Engine.record("LorviDorManager.onCloseRequest");
        manager.Hide();
    }

    @Implementation
    protected void onUpdateRequest() {
        Engine.record("LorviDorManager.onUpdateRequest");
        if (pass != null) manager.Show(pass);
    }

    @Implementation
    protected void onBuyRequest(int lvl) {
        Engine.record("LorviDorManager.onBuyRequest", lvl);
    }

    @Implementation
    protected void onPreviewRequest(int level) {
        Engine.record("LorviDorManager.onPreviewRequest", level);
    }

    @Implementation
    protected void onReceiveRequest(int level) {
        Engine.record("LorviDorManager.onReceiveRequest", level);
    }

    @Implementation
    protected void onRollRequest(int level) {
        Engine.record("LorviDorManager.onRollRequest", level);
    }

    @Implementation
    protected void onQuestsRequest() {
        Engine.record("LorviDorManager.onQuestsRequest");
    }

    @Implementation
    protected void onCaseShopRequest() {
        Engine.record("LorviDorManager.onCaseShopRequest");
    }

    @Implementation
    protected void onCasePreviewRequest(int caseId) {
        Engine.record("LorviDorManager.onCasePreviewRequest", caseId);
    }

    @Implementation
    protected void onStatsRequest() {
        Engine.record("LorviDorManager.onStatsRequest");
    }

    /** The HUD's battle-pass button: the engine shows the player's pass. */
    static void open() {
        if (pass != null) NvEventQueueActivity.getInstance().getLorviDorManager().Show(pass);
    }
}
