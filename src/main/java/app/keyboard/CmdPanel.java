/*
 * Builds the command keyboard page inside the container of the KeyboardManager that owns listener:
 * three key cells, a horizontal strip of section tabs and a grid of commands. createView reads the
 * sections table on the calling thread, tracing the query as a Sentry child span, puts a
 * fast-commands tab with id -1 in front, and fills the grid from KeyboardStore. listener must be
 * set before createView, because the container and the language come from its owner. The grid's
 * column count comes from the screen width divided by a column width.
 */
package app.keyboard;

import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.nornerel.core.ui.MemSafeRecyclerView;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import app.util.EnumUtils;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;

import app.views.BaseInterface;
import audio.ResourceUtils;

public final class CmdPanel extends BaseInterface {
    /**
     * Its owner must be a KeyboardManager, since createView casts it to reach the container and
     * the language.
     */
    public HeightListener listener;
    public final FrameLayout[] keyCells;
    public MemSafeRecyclerView tabRecycler;
    public MemSafeRecyclerView cmdRecycler;
    public GridLayoutManager cmdLayoutManager;
    public CmdAdapter cmdAdapter;

    public CmdPanel(NvEventQueueActivity activity) {
        super(activity);
        this.listener = null;
        this.keyCells = new FrameLayout[3];
        this.tabRecycler = null;
        this.cmdRecycler = null;
        this.cmdLayoutManager = null;
        this.cmdAdapter = null;
    }

    @Override
    public final void createView() {
        if (this.hasView()) {
            return;
        }
        this.view = (ViewGroup)((LayoutInflater)NvEventQueueActivity.getInstance().getSystemService("layout_inflater")).inflate(R.layout.keyboard_cmd, null);
        ((KeyboardManager)this.listener.owner).container.addView(this.view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final FrameLayout.LayoutParams parameters = (FrameLayout.LayoutParams)this.view.getLayoutParams();
        // 17 is Gravity.CENTER.
        parameters.gravity = 17;
        final NvEventQueueActivity activity = this.activity;
        parameters.leftMargin = activity.getResources().getDimensionPixelSize(R.dimen._2sdp);
        parameters.rightMargin = activity.getResources().getDimensionPixelSize(R.dimen._2sdp);
        parameters.bottomMargin = activity.getResources().getDimensionPixelSize(R.dimen._4sdp);
        this.view.setLayoutParams(parameters);
        this.view.setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < 3; ++i) {
            // Each cell is looked up by a resource id name built from "key_" and the index.
            this.keyCells[i] = (FrameLayout)ResourceUtils.findViewByResourceName(activity, activity.getResources(), EnumUtils.concatInt("key_", i), "id", this.view);
            this.keyCells[i].setOnClickListener(new PanelClickListener(this, 0));
            // Every key cell needs a tag, since getTag() is compared directly; the one tagged
            // "switch_lang" shows "eng" when the owner's language is 2 and the second-language
            // string otherwise.
            if (this.keyCells[i].getTag().equals("switch_lang")) {
                ((TextView) this.keyCells[i].getChildAt(0)).setText(((KeyboardManager)this.listener.owner).language == 2 ? "eng" : activity.getResources().getString(R.string.fragment_keyboard_cmd_second_lang));
            }
        }
        this.tabRecycler = (MemSafeRecyclerView)this.view.findViewById(R.id.tab_recycler);
        this.cmdRecycler = (MemSafeRecyclerView)this.view.findViewById(R.id.cmd_recycler);
        final SimpleItemAnimator tabAnimator = (SimpleItemAnimator)this.tabRecycler.getItemAnimator();
        if (tabAnimator != null) {
            tabAnimator.setSupportsChangeAnimations(false);
            this.tabRecycler.setItemAnimator(tabAnimator);
        }
        // Horizontal list (0), not reversed.
        this.tabRecycler.setLayoutManager(new LinearLayoutManager(activity, 0, false));
        final SectionInfoDao sectionInfoDao = KeyboardStore.database.sectionInfoDao();
        // Traces the sections query as a child span of the current Sentry span, if any
        final ISpan parentSpan = Sentry.getSpan();
        final ISpan span;
        if (parentSpan != null) {
            span = parentSpan.startChild("db", "com.nornerel.core.ui.keyboard.SectionInfoDao");
        } else {
            span = null;
        }
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM sections ORDER BY id asc", 0);
        final RoomDatabase roomDatabase = sectionInfoDao.database;
        // Room throws here when called on the main thread, unless the database allows main-thread
        // queries.
        roomDatabase.assertNotMainThread();
        // No cursor copy and no cancellation signal.
        final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
        final ArrayList<CommandTab> list;
        try {
            try {
                // A missing column throws and takes the error path below.
                final int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                final int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                list = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    final int id = cursor.getInt(idIndex);
                    // A null name stays null in its CommandTab.
                    final String name = cursor.isNull(nameIndex) ? null : cursor.getString(nameIndex);
                    list.add(new CommandTab(id, name));
                }
            } catch (Exception exception) {
                if (span != null) {
                    span.setStatus(SpanStatus.INTERNAL_ERROR);
                    span.setThrowable(exception);
                }
                throw exception;
            }
        } catch (Throwable throwable) {
            cursor.close();
            if (span != null) {
                span.finish();
            }
            query.release();
            throw throwable;
        }
        // The success path does the same cleanup, finishing the span with OK.
        cursor.close();
        if (span != null) {
            span.finish(SpanStatus.OK);
        }
        query.release();
        // The fast-commands tab goes first with id -1, ahead of the sections in ascending id
        // order, so sections 3 and 5 become tabs -1, 3 and 5.
        list.add(0, new CommandTab(-1, ResourceUtils.getStringRes(R.string.fragment_keyboard_cmd_fast_commands)));
        final CommandTabAdapter commandTabAdapter = new CommandTabAdapter(new ArrayList<CommandTab>(list));
        commandTabAdapter.listener = new TabSelectionListener(this);
        this.tabRecycler.setAdapter(commandTabAdapter);
        final SimpleItemAnimator cmdAnimator = (SimpleItemAnimator)this.cmdRecycler.getItemAnimator();
        if (cmdAnimator != null) {
            cmdAnimator.setSupportsChangeAnimations(false);
            this.cmdRecycler.setItemAnimator(cmdAnimator);
        }
        this.cmdRecycler.setLayoutManager(this.cmdLayoutManager = new GridLayoutManager(activity, this.getColumnCount(false)));
        this.cmdAdapter = new CmdAdapter(new ArrayList<>(KeyboardStore.getCmdsBySection(0)));
        this.cmdLayoutManager.setSpanCount(this.getColumnCount(true));
        // The section 0 list given to the constructor is replaced straight away by
        // KeyboardStore.removeDuplicates, with filteredItems cleared, so those are the rows first
        // shown.
        final ArrayList binds = KeyboardStore.removeDuplicates();
        this.cmdAdapter.filteredItems = null;
        this.cmdAdapter.items = binds;
        this.cmdAdapter.notifyDataSetChanged();
        this.cmdAdapter.listener = new TabSelectionListener(this);
        this.cmdRecycler.setAdapter(this.cmdAdapter);
    }

    @Override
    public ViewPropertyAnimator fadeOutAnimator() {
        // Zero duration makes hiding immediate.
        return this.view.animate().setDuration(0L);
    }

    @Override
    public ViewPropertyAnimator fadeInAnimator() {
        // Showing is immediate: the view becomes visible and the zero-duration animation changes
        // nothing.
        this.view.setVisibility(View.VISIBLE);
        return this.view.animate().setDuration(0L);
    }

    /**
     * Takes the x of the returned point, subtracts two _2sdp margins, passes the result through
     * ResourceUtils.subtractDimension with _47sdp, and divides by the column width, _165sdp when
     * wide and _73sdp otherwise, rounding down.
     */
    public final int getColumnCount(final boolean wide) {
        final NvEventQueueActivity activity = this.activity;
        final Point displaySize = androidx.activity.d_2.g(activity.getWindowManager().getDefaultDisplay());
        final float n = displaySize.x = (int)ResourceUtils.subtractDimension(activity, R.dimen._47sdp, displaySize.x = (int)(displaySize.x - activity.getResources().getDimension(R.dimen._2sdp) * 2.0f));
        float n2;
        if (wide) {
            n2 = activity.getResources().getDimension(R.dimen._165sdp);
        }
        else {
            n2 = activity.getResources().getDimension(R.dimen._73sdp);
        }
        // A remaining width of 1000 px over a 300 px column gives floor(3.33) = 3; anything
        // narrower than one column gives 0, which GridLayoutManager rejects as a span count.
        return (int)Math.floor(n / n2);
    }
}
