/*
 * Shows the quest tab as a vertical list of quests. onCreateView inflates the layout, hides the
 * list behind a spinner and asks the LorviDor manager for quests. loadQuestList parses a packed
 * little-endian byte array into Task objects held in mTaskList, and loadRecycler hands those to a
 * new LorviDorQuestAdapter while cross-fading the spinner out and the list in. animateOpen and
 * animateClose slide the whole view in from, or out to, the bottom of the screen. loadRecycler and
 * both animation methods use views set in onCreateView, so they need it to have run first.
 */
package com.melmemex.core.ui.lorvidor;

import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnozo.devtech.NvEventQueueActivity;
import com.melmemex.core.R;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public class LorviDorQuestFragment extends Fragment implements ILorviDorFragment
{

    /**
     * One parsed quest record: str holds the decoded name, progress, progressMax and points are
     * copied unchanged from the stream, and isDone comes from a one-byte flag.
     */
    public static class Task
    {
        public String str = "";
        public int progress;
        public int progressMax;
        public int points;
        public boolean isDone;
    }

    public static final Companion Companion = new Companion();

    public static final class Companion
    {
        /**
         * Stores the animate flag in the arguments bundle; onCreateView reads it through
         * getArguments(), so a fragment built any other way has no arguments to read.
         */
        public final LorviDorQuestFragment newInstance(boolean animate)
        {
            LorviDorQuestFragment fragment = new LorviDorQuestFragment();
            Bundle args = new Bundle();
            args.putBoolean("animate", animate);
            fragment.setArguments(args);
            return fragment;
        }
    }

    private View mView = null;

    private RecyclerView mRecycler;
    private ProgressBar mLoading;

    private LorviDorQuestAdapter mAdapter;
    /**
     * Cleared and refilled on every loadQuestList call, then passed to a new adapter by
     * loadRecycler.
     */
    private ArrayList<Task> mTaskList = new ArrayList<Task>();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.lorvidor_fragment_quest, container, false);

        mRecycler = mView.findViewById(R.id.quest_recycler);
        mLoading = mView.findViewById(R.id.quest_loading);

        // Make loading
        mRecycler.setVisibility(View.GONE);
        // The spinner stays up until loadRecycler fades it out; if parsing throws, loadRecycler is
        // never reached and the spinner remains.
        mLoading.setVisibility(View.VISIBLE);

        // Request quests
        NvEventQueueActivity.getInstance().getLorviDorManager().onQuestsRequest();

        // Set animation
        if(getArguments().getBoolean("animate"))
            animateOpen();

        return mView;
    }

    /**
     * Reads records of 274 bytes each: a 1-byte presence flag, a 4-byte name length, a 256-byte
     * name field, progress, progressMax and points as 4-byte ints, and a 1-byte done flag. All
     * ints are little-endian. A zero presence flag ends the list before the cap is reached.
     */
    public void loadQuestList(byte[] bytes)
    {
        try
        {
            InputStream inputStream = new ByteArrayInputStream(bytes);
            DataInputStream dataInputStream = new DataInputStream(inputStream);

            byte[] buffer = new byte[4];
            byte[] checkBuffer = new byte[4];

            // Upper bound on records read; with all 20 flags set, 20 × 274 = 5480 bytes are
            // consumed.
            int questCount = 20;

            // Clear task list
            mTaskList.clear();

            // Fill tasks
            for(int i = 0; i < questCount; i++)
            {
                // Check 0 value
                dataInputStream.read(checkBuffer, 0, 1);
                // Only checkBuffer[0] is ever written and byte 1 stays 0, so the little-endian
                // char equals the unsigned flag byte; a flag of 0x01 yields 1, meaning a record
                // follows.
                boolean hasData = ByteBuffer.wrap(checkBuffer).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0;

                // Fill
                if(hasData)
                {
                    Task task = new LorviDorQuestFragment.Task();

                    // Name (fixed 256-byte field)
                    dataInputStream.read(buffer, 0, 4);
                    int strLen = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();
                    // A length outside 0..256 throws before the array is allocated, which leaves
                    // mTaskList holding only the records parsed so far.
                    if(strLen < 0 || strLen > 256)
                        throw new IOException("Invalid quest name length: " + strLen);
                    byte[] strBufferText = new byte[strLen];
                    dataInputStream.read(strBufferText, 0, strLen);
                    // Skips the unused tail of the fixed 256-byte field so the next int lines up;
                    // a length of 10 reads 10 bytes and skips 246.
                    dataInputStream.skipBytes(256 - strLen);
                    task.str = new String(strBufferText, "windows-1251");

                    // Progress
                    dataInputStream.read(buffer, 0, 4);
                    task.progress = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Progress Max
                    dataInputStream.read(buffer, 0, 4);
                    task.progressMax = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Points
                    dataInputStream.read(buffer, 0, 4);
                    task.points = ByteBuffer.wrap(buffer).order(ByteOrder.LITTLE_ENDIAN).getInt();

                    // Is Done
                    dataInputStream.read(checkBuffer, 0, 1);
                    // Uses the same single-byte trick as the presence flag, so any nonzero byte
                    // marks the quest as done.
                    task.isDone = ByteBuffer.wrap(checkBuffer).order(ByteOrder.LITTLE_ENDIAN).getChar() != 0;

                    // Add
                    mTaskList.add(task);
                }
                else break;
            }

            // Load recycler
            loadRecycler();
        }
        catch (Exception e)
        {
            // Any parse error, including a bad name length, is printed and sent to Crashlytics,
            // and loadRecycler is skipped.
            e.printStackTrace();
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds a fresh layout manager and adapter on every call, passing the manager's mIsBought
     * flag from its input data to the adapter. The list then fades in over 300 ms while the
     * spinner fades out.
     */
    void loadRecycler()
    {
        // Create
        mRecycler.setLayoutManager(new LorviDorLinearLayoutManager(NvEventQueueActivity.getInstance(), RecyclerView.VERTICAL, false));
        mAdapter = new LorviDorQuestAdapter(NvEventQueueActivity.getInstance(), mTaskList, NvEventQueueActivity.getInstance().getLorviDorManager().getInputData().mIsBought);
        mRecycler.setAdapter(mAdapter);

        // Show
        mRecycler.setVisibility(View.VISIBLE);
        mRecycler.clearAnimation();
        mRecycler.setAlpha(0.0f);
        mRecycler.animate().alpha(1.0f).setDuration(300L).start();

        // Remove loading
        mLoading.clearAnimation();
        mLoading.animate().alpha(0.0f).setDuration(300L).withEndAction(new Runnable() {
            @Override
            public void run() {
                // The spinner becomes GONE only after its fade ends, so it stops taking layout
                // space without cutting the animation short.
                mLoading.setVisibility(View.GONE);
            }
        }).start();
    }


    /**
     * Slides the view up from one screen height below its place while fading it in, over 150 ms.
     */
    private void animateOpen()
    {
        // Get screen size
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Show here animated
        mView.clearAnimation();
        // Applied at once so the view never shows at rest before the posted runnable runs.
        mView.setTranslationY(size.y);
        mView.setAlpha(0.0f);
        mView.post(new Runnable() {
            @Override
            public void run()
            {
                mView.clearAnimation();
                // Reapplied just before the animation starts, so it always begins from off-screen
                // and fully transparent.
                mView.setTranslationY(size.y);
                mView.setAlpha(0.0f);
                mView.animate().setDuration(150L).translationY(0.0f).alpha(1.0f).start();
            }
        });
    }

    /**
     * The reverse of animateOpen: it moves the view from its place down by the screen height while
     * fading it out, over 150 ms.
     */
    @Override
    public void animateClose()
    {
        // Get screen size
        WindowManager windowManager = getActivity().getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Hide here animated
        mView.clearAnimation();
        mView.setTranslationY(0.0f);
        mView.setAlpha(1.0f);
        mView.post(new Runnable() {
            @Override
            public void run()
            {
                mView.clearAnimation();
                mView.setTranslationY(0.0f);
                mView.setAlpha(1.0f);
                mView.animate().setDuration(150L).translationY(size.y).alpha(0.0f).start();
            }
        });
    }
}
