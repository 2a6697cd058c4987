/*
 * Routes decoded network packets to game screens. Each PacketHandler pairs an integer kind with a
 * target object, and onReceive switches on kind, casts the target to the type that branch expects,
 * and reads the rest of the BitStream into that object's fields, lists and views. Kinds 0 through
 * 8 and 13 are handled inline, and kinds 9 through 21 other than 13 each call one private handle
 * method; every other kind value falls to handleEditorPacket, which edits ClientVars entries.
 * Every branch first reads a leading selector (a byte in most, an int for kind 6, a boolean for
 * kind 20) and then a fixed field sequence, with each string sent as an int length followed by its
 * text, so the read order must match the sender's layout exactly. Many branches read the payload,
 * call toggle() on the target, and then touch views only when hasView() returns true.
 */
package lorvidor;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.boats.BoatItem;
import app.boats.BoatOption;
import app.boats.BoatsController;
import app.boats.BoatsShowTask;
import app.boats.ColorItem;
import app.boats.ItemBinder;
import app.boats.UpgradeItem;
import app.callback.JackpotEndCallback;
import app.casino.JackpotAdapter;
import app.casino.JackpotDialog;
import app.casino.JackpotInputCallback;
import app.casino.WheelDialog;
import anim.AnimationValue;
import clientvars.ClientVars;
import app.dispatch.StatData;
import app.dispatch.StatPanel;
import app.dispatch.StatRow;
import app.dispatch.StatsPanel;
import app.dispatch.TaskDispatcher;
import app.donate.AnimationRunnable;
import app.garden.BasementScreen;
import app.garden.BuyScreen;
import app.garden.GameScreen;
import app.garden.GardenManagerScreen;
import app.garden.HarvestScreen;
import app.halloween.HalloweenItem;
import app.halloween.HalloweenScreen;
import app.hud.AnimationEndHandler;
import app.hud.HudTask;
import app.hud.TestDriveOverlay;
import app.info.InfoPanel;
import network.PacketReceiver;
import app.parking.ParkingAdapter;
import app.parking.ParkingFragment;
import app.parking.ParkingSpot;
import app.quiz.BullyScreen;
import app.quiz.DiaryData;
import app.quiz.DiaryState;
import app.quiz.LessonData;
import app.quiz.QuestTaskPanel;
import app.quiz.QuizQuestion;
import app.quiz.SchoolBannerScreen;
import app.quiz.SchoolDiaryOverlay;
import app.quiz.ShopPanel;
import app.quiz.StarsPanel;
import app.quiz.TaskItem;
import app.drawable.DrawableLoader;
import app.showcase.ShowcaseManager;
import app.selsazo.SelsaZoView;
import app.strike.StrikeClickListener;
import app.strike.StrikeDialog;
import app.touchpad.AdvItem;
import app.touchpad.AdvPanel;
import app.touchpad.BlackListItem;
import app.touchpad.ContactInfo;
import app.touchpad.ContactItem;
import app.touchpad.ContactsAdapter;
import app.touchpad.FriendAddPanel;
import app.touchpad.ItemDetail;
import app.touchpad.QuestItemData;
import app.touchpad.QuestScreen;
import app.touchpad.SettingsEntry;
import app.touchpad.SmsMessage;
import app.touchpad.TouchpadCounters;
import app.touchpad.TouchpadHeaderPanel;
import app.touchpad.TouchpadPhoneFragment;
import app.touchpad.TouchpadScreen;
import app.touchpad.TouchpadSettingsPanel;
import app.touchpad.TouchpadSmsFragment;
import app.util.ButtonHolder;
import app.util.EnumUtils;
import app.util.ProgressCallback;
import app.views.BaseInterface;
import app.views.IndexListener;
import audio.ResourceUtils;
import market.MarketFragment;
import market.MarketItem;
import market.MarketRentDialog;

import com.google.android.material.datepicker.z_2;
import com.nornerel.core.raknet.BitStream;
import com.nornerel.core.ui.hud.ChatManager;
import com.nornerel.core.ui.hud.HudManager;
import com.nornerel.core.ui.hud.SpeedometerManager;
import com.calledor.game.R;
import com.jalnozo.devtech.NvEventQueueActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

/**
 * One receiver type serves many packet types. The kind chosen at construction fixes which branch
 * of onReceive runs and so which class the target is cast to: 0 LorviDorView, 1 BoatsController, 2
 * JackpotDialog, 3 WheelDialog, 4 StatPanel, 5 StatsPanel, 6 BullyScreen, 7 SchoolBannerScreen, 8
 * SchoolDiaryOverlay, 9 DiaryState, 10 GardenManagerScreen, 11 HalloweenScreen, 12 HudManager, 13
 * SpeedometerManager, 14 TestDriveOverlay, 15 MarketFragment, 16 InfoPanel, 17 ParkingFragment, 18
 * ShowcaseManager, 19 SelsaZoView, 20 StrikeDialog, 21 TouchpadScreen, and anything else
 * ClientVars. A mismatched pair throws ClassCastException on the first packet that reaches a cast.
 */
public final class PacketHandler implements PacketReceiver {
    /**
     * Branch selector for onReceive. Values 0 to 21 have their own branches, and every other
     * value, including negative ones, is handled as a ClientVars edit.
     */
    public final int kind;
    /**
     * Object that every branch reads into or calls. It is never reassigned, so one handler
     * instance always updates the same screen or controller.
     */
    public final Object target;

    /**
     * The target comes first and the kind second. Both are stored without any check, so a wrong
     * pairing surfaces only when a packet arrives.
     */
    public PacketHandler(Object obj, int i3) {
        this.kind = i3;
        this.target = obj;
    }

    /**
     * Sub-code 0 builds a quiz round of at most ten questions from one category and starts a
     * five-minute deadline. Sub-code 1 calls show() on the DiaryState. Any other sub-code reads
     * nothing past the first byte.
     */
    private void handleShuffleList(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode == 0) {
            // The category is read before toggle() and before the view check, so it is consumed
            // even when the round is not built.
            int category = stream.readInt();
            DiaryState diaryState = (DiaryState) targetObj;
            diaryState.toggle();
            if (diaryState.hasView()) {
                ArrayList deck = new ArrayList();
                // Scans the static QuizQuestion.questions list for exact category matches. An
                // unknown category yields an empty deck, which is still installed with index -1
                // and score 0.
                for (QuizQuestion quizQuestion : QuizQuestion.questions) {
                    if (quizQuestion.category == category) {
                        deck.add(quizQuestion);
                    }
                }
                // Shuffles first and then trims from the end, so the ten kept questions are a
                // random subset. For example, 14 matches means four removals of index 10, leaving
                // 10; 6 matches are left untouched at 6.
                Collections.shuffle(deck);
                while (deck.size() > 10) {
                    deck.remove(10);
                }
                diaryState.questions = deck;
                // The index and score are reset before refresh() is called, so refresh() sees the
                // new deck in its starting state rather than the previous round's position.
                diaryState.questionIndex = -1;
                diaryState.score = 0;
                diaryState.refresh();
                // The deadline is wall-clock time: now plus 300000 ms, which is five minutes. A
                // new sub-code 0 packet replaces it outright.
                diaryState.deadline = System.currentTimeMillis() + 300000L;
                Handler handler = diaryState.handler;
                // removeCallbacksAndMessages(null) drops every pending runnable on this handler.
                // The runnable posted for a previous round therefore cannot keep running beside
                // the new one before AnimationRunnable code 8 is posted.
                handler.removeCallbacksAndMessages(null);
                handler.post(new AnimationRunnable((Object) diaryState, 8));
                return;
            }
            return;
        }
        if (subCode == 1) {
            ((DiaryState) targetObj).show();
        }
    }

    /**
     * Drives the garden manager and its buy, game, harvest and basement sub-screens through
     * sub-codes 0 to 9. A sub-code outside that range is ignored after its byte has been read.
     */
    private void handleGardenUpdate(BitStream stream) {
        switch (stream.readByte()) {
            case 0:
                // Sub-code 0 calls show() only when the manager already has a view; otherwise
                // nothing happens.
                if (((GardenManagerScreen) this.target).hasView()) {
                    ((GardenManagerScreen) this.target).show();
                    break;
                }
                break;
            case 1:
                GardenManagerScreen gardenManagerScreen = (GardenManagerScreen) this.target;
                // toggle() runs before the eight plot ints are read. The ints are consumed whether
                // or not any view exists, because the loop below does not check hasView().
                gardenManagerScreen.toggle();
                // Eight ints arrive as four values followed by four thresholds, paired by index:
                // plot i uses valuesAndThresholds[i] and valuesAndThresholds[i + 4].
                int[] valuesAndThresholds = new int[8];
                for (int i = 0; i < 8; i++) {
                    valuesAndThresholds[i] = stream.readInt();
                }
                for (int plot = 0; plot < 4; plot++) {
                    int value = valuesAndThresholds[plot];
                    int threshold = valuesAndThresholds[plot + 4];
                    int[] plantValues = gardenManagerScreen.plantValues;
                    plantValues[plot] = value;
                    int[] plantStates = gardenManagerScreen.plantStates;
                    plantStates[plot] = threshold;
                    // A plot is unlocked when its value reaches its threshold. For example, value
                    // 12 with threshold 10 hides the blocked overlay and makes the plot fully
                    // opaque, while value 3 with threshold 10 shows the overlay with a progress
                    // bar at 3 of 10.
                    if (value >= threshold) {
                        gardenManagerScreen.blockedLayouts[plot].setVisibility(View.INVISIBLE);
                        // plotFrames is offset by one relative to the other per-plot arrays: plot
                        // 0 uses plotFrames[1], and plotFrames[0] is not touched here.
                        gardenManagerScreen.plotFrames[plot + 1].setAlpha(1.0f);
                        gardenManagerScreen.levelTexts[plot].setAlpha(1.0f);
                        gardenManagerScreen.nameTexts[plot].setAlpha(1.0f);
                        gardenManagerScreen.plantIcons[plot].setImageAlpha(255);
                    } else {
                        // A locked plot has its touch and click listeners set to null, so tapping
                        // it does nothing while the overlay is shown.
                        gardenManagerScreen.plotFrames[plot + 1].setOnTouchListener(null);
                        gardenManagerScreen.plotFrames[plot + 1].setOnClickListener(null);
                        gardenManagerScreen.blockedLayouts[plot].setVisibility(View.VISIBLE);
                        // The remaining amount is the threshold minus the value, joined directly
                        // to managerNames[plot] with no separator. For threshold 10 and value 3
                        // the text is "7" followed by that name.
                        gardenManagerScreen.blockedTexts[plot].setText((plantStates[plot] - plantValues[plot]) + gardenManagerScreen.managerNames[plot]);
                        gardenManagerScreen.blockProgress[plot].setMax(plantStates[plot]);
                        gardenManagerScreen.blockProgress[plot].setProgress(plantValues[plot]);
                        gardenManagerScreen.plotFrames[plot + 1].setAlpha(0.4f);
                        gardenManagerScreen.plantIcons[plot].setAlpha(0.4f);
                        gardenManagerScreen.blockedLayouts[plot].setAlpha(1.0f);
                    }
                }
                break;
            case 2:
                BuyScreen buyScreen = ((GardenManagerScreen) this.target).buyScreen;
                if (buyScreen.hasView()) {
                    buyScreen.show();
                    break;
                }
                break;
            case 3:
                // Sub-code 3 layout: a seed-kind byte, a count int and three price ints, all read
                // before the buy screen's toggle().
                byte seedKind = stream.readByte();
                int count = stream.readInt();
                int price1 = stream.readInt();
                int price2 = stream.readInt();
                int price3 = stream.readInt();
                BuyScreen buyScreen2 = ((GardenManagerScreen) this.target).buyScreen;
                buyScreen2.toggle();
                NvEventQueueActivity context = buyScreen2.activity;
                // Seed kinds 0 and 1 choose one of two sets of title, description, name and three
                // icons. Any other kind leaves the previous texts and icons in place but still
                // updates prices and count.
                if (seedKind == 0) {
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_title_1, buyScreen2.titleView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_desc_1, buyScreen2.descView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_name_1, buyScreen2.itemNameView);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[0], "garden_seeds_potato_1", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[1], "garden_seeds_potato_2", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[2], "garden_seeds_potato_3", context);
                } else if (seedKind == 1) {
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_title_2, buyScreen2.titleView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_desc_2, buyScreen2.descView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_name_2, buyScreen2.itemNameView);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[0], "garden_seeds_1", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[1], "garden_seeds_2", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[2], "garden_seeds_3", context);
                }
                // Each price is followed by a space and the currency string resource. A price1 of
                // 150 becomes "150 " plus that resource text.
                buyScreen2.priceViews[0].setText(price1 + " " + context.getResources().getString(R.string.fragment_garden_buy_valute));
                buyScreen2.priceViews[1].setText(price2 + " " + context.getResources().getString(R.string.fragment_garden_buy_valute));
                buyScreen2.priceViews[2].setText(price3 + " " + context.getResources().getString(R.string.fragment_garden_buy_valute));
                buyScreen2.updateCount(count);
                break;
            // Sub-code 4 changes only the buy screen's count and does not call toggle(), so it can
            // update a screen that is already open.
            case 4:
                ((GardenManagerScreen) this.target).buyScreen.updateCount(stream.readInt());
                break;
            case 5:
                ((GardenManagerScreen) this.target).gameScreen.closeAndShowHud();
                break;
            case 6:
                byte fruitKind = stream.readByte();
                GameScreen gameScreen = ((GardenManagerScreen) this.target).gameScreen;
                // The getClass() result is discarded; its only effect is a NullPointerException if
                // gameScreen is null.
                gameScreen.getClass();
                // The HUD is hidden through the activity singleton before the game screen is
                // toggled.
                NvEventQueueActivity.getInstance().hideHud();
                gameScreen.toggle();
                int itemIndex = 0;
                // The loop places the five items in its first five passes. On the sixth pass it
                // applies the fruit images and sets selectedIndex, and its inner break leaves the
                // while(true).
                while (true) {
                    NvEventQueueActivity context2 = gameScreen.activity;
                    if (itemIndex < 5) {
                        gameScreen.itemFills[itemIndex].setAlpha(0.0f);
                        gameScreen.itemTexts[itemIndex].setAlpha(0.0f);
                        View view = gameScreen.itemFrames[itemIndex];
                        // Each axis gets its own fresh Random. The position falls between 200 and
                        // the screen size minus 200; on a screen 1920 wide, the translation X lies
                        // from 200 up to 1720.
                        float nextFloat = new Random().nextFloat();
                        Point screenSize = gameScreen.screenSize;
                        view.setTranslationX(nextFloat * (screenSize.x - 200 - 200) + 200.0f);
                        gameScreen.itemFrames[itemIndex].setTranslationY(new Random().nextFloat() * (screenSize.y - 200 - 200) + 200.0f);
                        // Height and width each draw their own random argument from 27 to 31 for
                        // the activity's getDimensionPixelSize, so an item's image need not be
                        // square.
                        gameScreen.itemImages[itemIndex].getLayoutParams().height = context2.getDimensionPixelSize(new Random().nextInt(5) + 27);
                        gameScreen.itemImages[itemIndex].getLayoutParams().width = context2.getDimensionPixelSize(new Random().nextInt(5) + 27);
                        gameScreen.itemImages[itemIndex].requestLayout();
                        itemIndex++;
                    } else {
                        // Fruit kinds 0, 1 and 2 give all five images the same drawable name. Any
                        // other kind leaves the images from the last round.
                        if (fruitKind == 0) {
                            for (int i = 0; i < 5; i++) {
                                io.sentry.util.a_2.c(gameScreen.itemImages[i], "garden_game_apple", context2);
                            }
                        } else if (fruitKind == 1) {
                            for (int i = 0; i < 5; i++) {
                                io.sentry.util.a_2.c(gameScreen.itemImages[i], "garden_game_orange", context2);
                            }
                        } else if (fruitKind == 2) {
                            for (int i = 0; i < 5; i++) {
                                io.sentry.util.a_2.c(gameScreen.itemImages[i], "garden_game_cherry", context2);
                            }
                        }
                        // selectedIndex is set to 5, equal to the number of items, only after all
                        // five are laid out.
                        gameScreen.selectedIndex = 5;
                        break;
                    }
                }
                break;
            case 7:
                HarvestScreen harvestScreen = ((GardenManagerScreen) this.target).harvestScreen;
                harvestScreen.toggle();
                // The harvest screen is toggled and then set to stage 0, so each open starts from
                // the first stage.
                harvestScreen.showStage(0);
                break;
            // Sub-code 8 asks the basement screen to close itself. Sub-code 9 below toggles it and
            // then resets it to page 0.
            case 8:
                ((GardenManagerScreen) this.target).basementScreen.closeIfShown();
                break;
            case 9:
                BasementScreen basementScreen = ((GardenManagerScreen) this.target).basementScreen;
                basementScreen.toggle();
                basementScreen.setPage(0);
                break;
        }
    }

    /**
     * Sub-code 0 calls show() on the HalloweenScreen only when it has a view. Sub-code 1 replaces
     * its item list.
     */
    private void handleItemList(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode == 0) {
            if (((HalloweenScreen) targetObj).hasView()) {
                ((HalloweenScreen) this.target).show();
                return;
            }
            return;
        }
        if (subCode == 1) {
            HalloweenScreen halloweenScreen = (HalloweenScreen) targetObj;
            // The list is cleared before any read, so afterwards it holds only this packet's
            // items. A count of zero or less leaves it empty.
            halloweenScreen.items.clear();
            int count = stream.readInt();
            for (int i = 0; i < count; i++) {
                HalloweenItem halloweenItem = new HalloweenItem();
                halloweenItem.id = stream.readInt();
                // Every string in this class is sent as an int length followed by
                // readString(length), so the two calls must stay in that nesting order.
                halloweenItem.imageUrl = stream.readString(stream.readInt());
                halloweenItem.name = stream.readString(stream.readInt());
                halloweenItem.price = stream.readInt();
                halloweenScreen.items.add(halloweenItem);
            }
            // toggle() and notifyDataSetChanged() run only after the whole list is filled, so the
            // adapter never sees a half-built list.
            halloweenScreen.toggle();
            halloweenScreen.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sub-code 0 stores a quest's type, caption, text and button in ClientVars, then updates the
     * HUD quest panel in one of three ways. Sub-code 1 closes the quest.
     */
    private void handleQuestUpdate(BitStream stream) {
        int isOpen;
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode != 0) {
            if (subCode == 1) {
                ((HudManager) targetObj).closeQuest();
                return;
            }
            return;
        }
        HudManager hudManager = (HudManager) targetObj;
        boolean flagged = stream.readBoolean();
        int questType = stream.readInt();
        String caption = stream.readString(stream.readInt());
        String text = stream.readString(stream.readInt());
        String button = stream.readString(stream.readInt());
        NvEventQueueActivity nvEventQueueActivity = hudManager.activity;
        // The previous alive, open and type values are read before any of them is overwritten. The
        // isAlert lookup's result is discarded.
        int wasAlive = nvEventQueueActivity.getClientVars().getInt("client_quest_isAlive");
        nvEventQueueActivity.getClientVars().getInt("client_quest_isAlert");
        int wasOpen = nvEventQueueActivity.getClientVars().getInt("client_quest_isOpen");
        int previousType = nvEventQueueActivity.getClientVars().getInt("client_quest_type");
        // isAlert is 1 only when a quest was alive, it was not open and the new one is not
        // flagged. For example, wasAlive 1, wasOpen 0 and flagged false gives 1, while the first
        // quest (wasAlive 0) gives 0.
        int isAlert = (wasAlive == 0 || wasOpen != 0 || flagged) ? 0 : 1;
        // client_quest_isAlive becomes 1 on every sub-code 0 packet, so the next packet sees a
        // live quest.
        nvEventQueueActivity.getClientVars().setInt(1, "client_quest_isAlive");
        nvEventQueueActivity.getClientVars().setInt(isAlert, "client_quest_isAlert");
        // isOpen is 1 when no quest was alive or the packet is flagged. wasAlive 1 with flagged
        // false gives 0.
        if (wasAlive != 0 && !flagged) {
            isOpen = 0;
        } else {
            isOpen = 1;
        }
        nvEventQueueActivity.getClientVars().setInt(isOpen, "client_quest_isOpen");
        nvEventQueueActivity.getClientVars().setInt(questType, "client_quest_type");
        nvEventQueueActivity.getClientVars().setString("client_quest_caption", caption);
        nvEventQueueActivity.getClientVars().setString("client_quest_text", text);
        nvEventQueueActivity.getClientVars().setString("client_quest_button", button);
        // ClientVars are written even without a view; only the panel work below needs hasView().
        if (hudManager.hasView()) {
            Handler handler = hudManager.questHandler;
            // No prior quest, or a closed prior quest with a flagged packet, clears the handler,
            // updates the panel and animates the alert. Otherwise an open prior quest with a
            // flagged packet, or a changed type, hides the panel and rebuilds it through HudTask
            // code 0 after 300 ms. The remaining cases update the panel in place.
            if (wasAlive != 0 && (wasOpen != 0 || !flagged)) {
                if ((wasOpen != 0 && flagged) || previousType != questType) {
                    handler.removeCallbacksAndMessages(null);
                    hudManager.hideQuestPanel(true);
                    handler.postDelayed(new HudTask(hudManager, 0), 300L);
                    return;
                }
                hudManager.updateQuestPanel();
                return;
            }
            handler.removeCallbacksAndMessages(null);
            hudManager.updateQuestPanel();
            hudManager.animateQuestAlert();
        }
    }

    /**
     * Sub-code 0 starts a countdown overlay with a name and a length in seconds. Sub-code 1 calls
     * show() on the overlay.
     */
    private void handleTimer(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode == 0) {
            String name = stream.readString(stream.readInt());
            int seconds = stream.readInt();
            TestDriveOverlay testDriveOverlay = (TestDriveOverlay) targetObj;
            testDriveOverlay.toggle();
            if (testDriveOverlay.hasView()) {
                testDriveOverlay.nameView.setText(name);
                // startTime holds the end moment: now plus seconds times 1000. The 1000L literal
                // makes the product a long, so a large seconds value cannot overflow int
                // arithmetic.
                testDriveOverlay.startTime = (seconds * 1000L) + System.currentTimeMillis();
                TextView textView = testDriveOverlay.timerView;
                // The remaining milliseconds are formatted as mm:ss in UTC so the device time zone
                // cannot shift the result. For 95 seconds this shows 01:35; minutes wrap past an
                // hour, so 3700 seconds shows 01:40.
                long remainingMs = testDriveOverlay.startTime - System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(remainingMs);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                textView.setText(simpleDateFormat.format(calendar.getTime()));
                Handler handler = testDriveOverlay.handler2;
                // Pending callbacks are dropped before AnimationRunnable code 14 is posted, so
                // only one ticking runnable exists per overlay.
                handler.removeCallbacksAndMessages(null);
                handler.post(new AnimationRunnable((Object) testDriveOverlay, 14));
                return;
            }
            return;
        }
        if (subCode == 1) {
            ((TestDriveOverlay) targetObj).show();
        }
    }

    /**
     * Sub-codes: 0 shows the rent dialog, 1 fills it and asks the fragment to close, 2 only asks
     * it to close, 3 loads the sell listing, 4 loads the shop listing and 5 sets the balance.
     * Other values are ignored.
     */
    private void handleMarketUpdate(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode != 0) {
            if (subCode != 1) {
                if (subCode != 2) {
                    if (subCode != 3) {
                        if (subCode != 4) {
                            if (subCode == 5) {
                                ((MarketFragment) targetObj).setBalance(stream.readInt());
                                return;
                            }
                            return;
                        }
                        MarketFragment marketFragment = (MarketFragment) targetObj;
                        // basketTotalPrice and gridCount come first, and gridCount both bounds the
                        // loop and stays stored on the fragment. A count of zero or less yields an
                        // empty list.
                        marketFragment.basketTotalPrice = stream.readInt();
                        marketFragment.gridCount = stream.readInt();
                        // Sub-code 4 clears shopItems and basketItems but leaves managerItems
                        // alone; sub-code 3 does the reverse for managerItems. The basket is
                        // emptied by both.
                        marketFragment.shopItems.clear();
                        marketFragment.basketItems.clear();
                        for (int i = 0; i < marketFragment.gridCount; i++) {
                            MarketItem marketItem = new MarketItem();
                            marketItem.id = stream.readInt();
                            marketItem.name = stream.readString(stream.readInt());
                            marketItem.category = stream.readInt();
                            marketItem.count = stream.readInt();
                            // A flag byte of 1 marks the item blocked (it can't be put on sale);
                            // any other value leaves it free.
                            marketItem.inventoryBlocked = stream.readByte() == 1;
                            marketItem.typeId = stream.readInt();
                            int iconId = stream.readInt();
                            marketItem.iconId = iconId;
                            // An icon id of -1 is followed by the icon's length-prefixed name;
                            // other values have none.
                            if (iconId == -1) {
                                marketItem.iconName = stream.readString(stream.readInt());
                            }
                            marketFragment.shopItems.add(marketItem);
                        }
                        // setMode(1) runs after the shop list is complete; the sell listing uses
                        // mode 0.
                        marketFragment.setMode((byte) 1);
                        return;
                    }
                    MarketFragment marketFragment2 = (MarketFragment) targetObj;
                    // Sell listing (sub-code 3): each item carries sell price, price and an
                    // in-basket byte (1 = in the basket) before the blocked byte.
                    marketFragment2.basketTotalPrice = stream.readInt();
                    marketFragment2.gridCount = stream.readInt();
                    // Only managerItems and the basket are replaced here, so a loaded shop listing
                    // survives a sell listing packet.
                    marketFragment2.managerItems.clear();
                    marketFragment2.basketItems.clear();
                    for (int i = 0; i < marketFragment2.gridCount; i++) {
                        MarketItem marketItem2 = new MarketItem();
                        marketItem2.id = stream.readInt();
                        marketItem2.name = stream.readString(stream.readInt());
                        marketItem2.category = stream.readInt();
                        marketItem2.count = stream.readInt();
                        marketItem2.sellPrice = stream.readInt();
                        marketItem2.price = stream.readInt();
                        marketItem2.inBasket = stream.readByte() == 1;
                        marketItem2.inventoryBlocked = stream.readByte() == 1;
                        marketItem2.typeId = stream.readInt();
                        int iconId = stream.readInt();
                        marketItem2.iconId = iconId;
                        if (iconId == -1) {
                            marketItem2.iconName = stream.readString(stream.readInt());
                        }
                        marketFragment2.managerItems.add(marketItem2);
                    }
                    marketFragment2.setMode((byte) 0);
                    return;
                }
                ((MarketFragment) targetObj).requestClose();
                return;
            }
            MarketFragment marketFragment3 = (MarketFragment) targetObj;
            MarketRentDialog marketRentDialog = marketFragment3.rentDialog;
            // The rent number, state text and rent amount are all read before toggle().
            // requestClose() runs whether or not the dialog has a view.
            int number = stream.readInt();
            String state = stream.readString(stream.readInt());
            int rent = stream.readInt();
            marketRentDialog.toggle();
            if (marketRentDialog.hasView()) {
                // The number gets a "#" prefix, so 12 shows as "#12". The rent is followed by a
                // space and the per-hour currency resource.
                marketRentDialog.numberText.setText("#" + number);
                marketRentDialog.stateText.setText(state);
                marketRentDialog.rentText.setText(rent + " " + marketRentDialog.activity.getResources().getString(R.string.fragment_market_basket_valute_hour));
            }
            marketFragment3.requestClose();
            return;
        }
        ((MarketFragment) targetObj).rentDialog.show();
    }

    /**
     * Sub-code 0 fills the info card and shows or hides its optional hint and value rows. Sub-code
     * 1 calls show().
     */
    private void handleInfoText(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode != 0) {
            if (subCode == 1) {
                ((InfoPanel) targetObj).show();
                return;
            }
            return;
        }
        InfoPanel infoPanel = (InfoPanel) targetObj;
        // The wire order is title, body, value, hint, which differs from the order in which the
        // views are set below.
        String title = stream.readString(stream.readInt());
        String body = stream.readString(stream.readInt());
        String value = stream.readString(stream.readInt());
        String hint = stream.readString(stream.readInt());
        // All four strings are read before toggle(), so the stream is fully consumed even when the
        // card has no view to fill.
        infoPanel.toggle();
        if (infoPanel.hasView()) {
            infoPanel.title.setText(title);
            infoPanel.body.setText(body);
            infoPanel.hint.setText(hint);
            infoPanel.value.setText(value);
            // An empty hint or value hides its whole container, a filled one shows it: a card opened
            // while one is open keeps the first one's views.
            if (hint.isEmpty()) {
                infoPanel.hintContainer.setVisibility(View.GONE);
            } else {
                infoPanel.hintContainer.setVisibility(View.VISIBLE);
            }
            if (value.isEmpty()) {
                infoPanel.valueContainer.setVisibility(View.GONE);
            } else {
                infoPanel.valueContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * For the ParkingFragment: sub-code 0 loads the parking list, 1 calls show(), 2 opens an add
     * dialog and 3 calls clear(). Other values are ignored.
     */
    private void handleStatsList(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode != 0) {
            if (subCode != 1) {
                if (subCode != 2) {
                    if (subCode != 3) {
                        return;
                    }
                    ((ParkingFragment) targetObj).clear();
                    return;
                } else {
                    // The four strings are passed to showAddDialog in wire order, with a
                    // TaskDispatcher wrapping this handler under code 29.
                    String text = stream.readString(stream.readInt());
                    String first = stream.readString(stream.readInt());
                    String second = stream.readString(stream.readInt());
                    String third = stream.readString(stream.readInt());
                    ((ParkingFragment) targetObj).showAddDialog(text, first, second, third, new TaskDispatcher(this, 29));
                    return;
                }
            }
            ((ParkingFragment) targetObj).show();
            return;
        }
        // The list is built as a new ArrayList and later assigned to adapter.items, replacing the
        // adapter's list reference instead of editing the old list.
        ArrayList spots = new ArrayList();
        int count = stream.readInt();
        for (int i = 0; i < count; i++) {
            ParkingSpot parkingSpot = new ParkingSpot();
            parkingSpot.id = stream.readInt();
            parkingSpot.name = stream.readString(stream.readInt());
            // Per-spot layout after the name: a timed boolean, model, two color ints, status and
            // fuel percentages, and a canFill boolean.
            parkingSpot.timed = stream.readBoolean();
            parkingSpot.modelId = stream.readInt();
            parkingSpot.primaryColor = stream.readInt();
            parkingSpot.secondaryColor = stream.readInt();
            parkingSpot.statusPercent = stream.readInt();
            parkingSpot.fuelPercent = stream.readInt();
            parkingSpot.canFill = stream.readBoolean();
            spots.add(parkingSpot);
        }
        ParkingFragment parkingFragment2 = (ParkingFragment) targetObj;
        // The list is read completely before toggle(). If the fragment has no view afterwards, the
        // new list is dropped and the adapter keeps its old data.
        parkingFragment2.toggle();
        if (parkingFragment2.hasView()) {
            ParkingAdapter adapter = parkingFragment2.adapter;
            adapter.items = spots;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Sub-code 0 may schedule a showcase display based on a saved flag. Sub-code 1 hides the
     * keyboard, closes chat input, disables the keyboard and saves its alpha as 0.
     */
    private void handleKeyboardReset(BitStream stream) {
        byte subCode = stream.readByte();
        if (subCode == 0) {
            // The preferences file is private (mode 0) and is read through the ShowcaseManager's
            // activity.
            SharedPreferences sharedPref = ((ShowcaseManager) this.target).activity.getSharedPreferences("com.calledor.game.showcase", 0);
            // The delayed runnable is posted when the preferences are null, the isOldShowed key is
            // missing or it is false; it is skipped only when the flag is stored as true.
            if (sharedPref == null || !sharedPref.contains("isOldShowed") || !sharedPref.getBoolean("isOldShowed", false)) {
                // The runnable wraps this handler rather than the target, with code 21. It runs on
                // the main looper after 450 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new AnimationRunnable((Object) this, 21), 450L);
                return;
            }
            return;
        }
        if (subCode == 1) {
            // This branch ignores the target and works through the NvEventQueueActivity singleton,
            // so it does not depend on the target's type.
            NvEventQueueActivity.getInstance().getKeyboardManager().hide();
            ChatManager chatManager = NvEventQueueActivity.getInstance().getChatManager();
            chatManager.closeInput();
            if (chatManager.hasView()) {
                // The input panel's listener is cleared only when the chat manager has a view.
                // show() on the chat manager runs either way.
                chatManager.inputPanel.listener = null;
            }
            chatManager.show();
            NvEventQueueActivity.getInstance().getKeyboardManager().setVisible(false);
            NvEventQueueActivity.getInstance().getKeyboardManager().setEnabled(false);
            SharedPreferences sharedPreferences = NvEventQueueActivity.getInstance().getKeyboardManager().activity
                    .getSharedPreferences("com.calledor.game.keyboard", 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // apply() writes the preference asynchronously. keyboardAlpha is stored as 0 under
                // the separate keyboard preferences file.
                editor.putInt("keyboardAlpha", 0);
                editor.apply();
            }
            NvEventQueueActivity.getInstance().getChatManager().getClass();
            // chatMode is a static field, so setting it to 2 affects every ChatManager, not just
            // this instance.
            ChatManager.chatMode = 2;
        }
    }

    /**
     * Sub-code 0 reads one enable flag for each of eight buttons and styles them. Sub-code 1 calls
     * show() on the view.
     */
    private void handleBeltatixItems(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode != 0) {
            if (subCode == 1) {
                ((SelsaZoView) targetObj).show();
                return;
            }
            return;
        }
        SelsaZoView selsaZoView = (SelsaZoView) targetObj;
        selsaZoView.toggle();
        // Eight booleans are read in button order 0 to 7, one per pass, so the sender must send
        // exactly eight.
        for (int buttonIndex = 0; buttonIndex < 8; buttonIndex++) {
            boolean enabled = stream.readBoolean();
            NvEventQueueActivity nvEventQueueActivity = selsaZoView.activity;
            ButtonHolder[] buttons = selsaZoView.buttons;
            // An enabled button gets the normal background, white labels, a touch effect and a
            // click listener carrying its index with code 26. A disabled one gets the blocked
            // background, labels with alpha 0x33 and no listeners, but stays visible.
            if (enabled) {
                ((LinearLayout) buttons[buttonIndex].root).setVisibility(View.VISIBLE);
                ((LinearLayout) buttons[buttonIndex].root).setBackground(DrawableLoader.getDrawable(nvEventQueueActivity, R.drawable.beltatix_main_item_bg));
                for (TextView label : (ArrayList<TextView>) buttons[buttonIndex].labels) {
                    label.setTextColor(Color.parseColor("#FFFFFF"));
                }
                ResourceUtils.attachLayoutTouch(nvEventQueueActivity, (LinearLayout) buttons[buttonIndex].root);
                ((LinearLayout) buttons[buttonIndex].root).setOnClickListener(new z_2(selsaZoView, buttonIndex, 26));
                // Buttons 5 and 6 share one slot: if 6 is enabled, button 5 is hidden, and if 6 is
                // disabled, 6 itself is hidden. Because 5 is processed first, exactly one of the
                // two ends up visible after the loop.
                if (buttonIndex == 6) {
                    ((LinearLayout) buttons[buttonIndex - 1].root).setVisibility(View.GONE);
                }
            } else {
                ((LinearLayout) buttons[buttonIndex].root).setVisibility(View.VISIBLE);
                ((LinearLayout) buttons[buttonIndex].root).setBackground(DrawableLoader.getDrawable(nvEventQueueActivity, R.drawable.selsazo_blocked_bg));
                for (TextView label : (ArrayList<TextView>) buttons[buttonIndex].labels) {
                    label.setTextColor(Color.parseColor("#33FFFFFF"));
                }
                ((LinearLayout) buttons[buttonIndex].root).setOnTouchListener(null);
                ((LinearLayout) buttons[buttonIndex].root).setOnClickListener(null);
                if (buttonIndex == 6) {
                    ((LinearLayout) buttons[buttonIndex].root).setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * A false leading boolean calls show() on the dialog and reads nothing more. True is followed
     * by an attack count, a premium flag and a text.
     */
    private void handleStrikeTimer(BitStream stream) {
        if (!stream.readBoolean()) {
            ((StrikeDialog) this.target).show();
            return;
        }
        // attackCount is stored on the dialog and also formatted into the first button's caption
        // through a string resource.
        int attackCount = stream.readInt();
        int premiumFlag = stream.readInt();
        String attackText = stream.readString(stream.readInt());
        StrikeDialog strikeDialog = (StrikeDialog) this.target;
        strikeDialog.toggle();
        strikeDialog.attackCount = attackCount;
        strikeDialog.attackText.setText(attackText);
        TextView textView = strikeDialog.btn1Text;
        NvEventQueueActivity activity = strikeDialog.activity;
        Object[] formatArgs = new Object[1];
        formatArgs[0] = Integer.valueOf(attackCount);
        textView.setText(String.format(activity.getResources().getString(R.string.strike_before_activation), formatArgs));
        // A count of zero or below enables the first button in white with listener code 2. A
        // positive count greys it out, removes its listeners, and posts AnimationRunnable code 23
        // after one second on a cleared handler.
        if (attackCount <= 0) {
            strikeDialog.btn1.setTextColor(activity.getResources().getColorStateList(R.color.colorWhite));
            ResourceUtils.attachTextTouch(activity, strikeDialog.btn1);
            strikeDialog.btn1.setOnClickListener(new StrikeClickListener(strikeDialog, 2));
        } else {
            strikeDialog.btn1.setTextColor(activity.getResources().getColorStateList(R.color.colorGray));
            strikeDialog.btn1.setOnTouchListener(null);
            strikeDialog.btn1.setOnClickListener(null);
            Handler handler = strikeDialog.mainHandler;
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new AnimationRunnable((Object) strikeDialog, 23), 1000L);
        }
        // Any nonzero premium flag shows the premium button; zero hides it with GONE, which frees
        // its layout space.
        if (premiumFlag != 0) {
            strikeDialog.premBtn.setVisibility(View.VISIBLE);
        } else {
            strikeDialog.premBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches sub-codes 0 to 30 for the touchpad screen and its dial, SMS, quest, settings,
     * advert, keypad and history panels. Most sub-codes first check hasView() and return without
     * reading their payload when it is false; unknown sub-codes are ignored.
     */
    private void handleTouchpadPacket(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        switch (subCode) {
            case 0:
                TouchpadScreen touchpadScreen = (TouchpadScreen) targetObj;
                // Sub-code 0 drops the screen's pending UI callbacks before calling show().
                touchpadScreen.uiHandler.removeCallbacksAndMessages(null);
                touchpadScreen.show();
                return;
            case 1:
                // The leading string of sub-codes 1 and 2 is read only to advance the stream; its
                // value is not kept.
                stream.readString(stream.readInt());
                TouchpadScreen touchpadScreen2 = (TouchpadScreen) targetObj;
                touchpadScreen2.airMode = stream.readInt();
                touchpadScreen2.menuState = stream.readInt();
                touchpadScreen2.backgroundIndex = stream.readInt();
                touchpadScreen2.pendingTextId = stream.readInt();
                touchpadScreen2.pageIndex = stream.readInt();
                // Exactly seven slot values follow pageIndex, then touchX, so the sender's field
                // count must match.
                for (int i = 0; i < 7; i++) {
                    touchpadScreen2.slotValues[i] = stream.readInt();
                }
                touchpadScreen2.touchX = stream.readInt();
                touchpadScreen2.toggle();
                // Sub-code 1 stores the fields, toggles the screen, clears transitionBusy, sets
                // panel state 1 and resets the phone view. Sub-code 2 stores the same fields but
                // only calls applyTheme().
                touchpadScreen2.transitionBusy = 0;
                touchpadScreen2.setPanelState(1);
                touchpadScreen2.phoneView.reset();
                return;
            case 2:
                stream.readString(stream.readInt());
                TouchpadScreen touchpadScreen3 = (TouchpadScreen) targetObj;
                touchpadScreen3.airMode = stream.readInt();
                touchpadScreen3.menuState = stream.readInt();
                touchpadScreen3.backgroundIndex = stream.readInt();
                touchpadScreen3.pendingTextId = stream.readInt();
                touchpadScreen3.pageIndex = stream.readInt();
                for (int i = 0; i < 7; i++) {
                    touchpadScreen3.slotValues[i] = stream.readInt();
                }
                touchpadScreen3.touchX = stream.readInt();
                touchpadScreen3.applyTheme();
                return;
            case 3:
                // Sub-code 3 calls show() on the dial panel only while the touchpad screen has a
                // view.
                if (((TouchpadScreen) targetObj).hasView()) {
                    ((TouchpadScreen) this.target).dialPanel.show();
                    return;
                }
                return;
            case 4:
                TouchpadScreen touchpadScreen4 = (TouchpadScreen) targetObj;
                if (touchpadScreen4.hasView()) {
                    // The phone controller is reset only when it exists and has a view. Sub-code 5
                    // below calls hasView() on it without the null check.
                    BaseInterface baseInterface = touchpadScreen4.phoneController;
                    if (baseInterface != null && baseInterface.hasView()) {
                        touchpadScreen4.phoneController.reset();
                    }
                    // One leading int is read and discarded before the contact count.
                    stream.readInt();
                    int count = stream.readInt();
                    touchpadScreen4.dialPanel.contactsList.clear();
                    for (int i = 0; i < count; i++) {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.id = stream.readInt();
                        contactInfo.name = stream.readString(stream.readInt());
                        contactInfo.phone = stream.readString(stream.readInt());
                        contactInfo.label = stream.readString(stream.readInt());
                        contactInfo.type = stream.readInt();
                        contactInfo.iconKey = stream.readInt();
                        touchpadScreen4.dialPanel.contactsList.add(contactInfo);
                    }
                    // Sub-code 4 contacts carry a label and type and set up the dial panel with
                    // startCall(1) and adapter mode 0. Sub-code 5 contacts lack those two fields
                    // and use startCall(0) and mode 1.
                    touchpadScreen4.dialPanel.startCall(1);
                    ContactsAdapter contactsAdapter = touchpadScreen4.dialPanel.adapter;
                    contactsAdapter.mode = 0;
                    contactsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                TouchpadScreen touchpadScreen5 = (TouchpadScreen) targetObj;
                if (touchpadScreen5.hasView()) {
                    if (touchpadScreen5.phoneController.hasView()) {
                        touchpadScreen5.phoneController.reset();
                    }
                    stream.readInt();
                    int count = stream.readInt();
                    touchpadScreen5.dialPanel.contactsList.clear();
                    for (int i = 0; i < count; i++) {
                        ContactInfo contactInfo2 = new ContactInfo();
                        contactInfo2.id = stream.readInt();
                        contactInfo2.name = stream.readString(stream.readInt());
                        contactInfo2.phone = stream.readString(stream.readInt());
                        contactInfo2.iconKey = stream.readInt();
                        touchpadScreen5.dialPanel.contactsList.add(contactInfo2);
                    }
                    touchpadScreen5.dialPanel.startCall(0);
                    ContactsAdapter contactsAdapter2 = touchpadScreen5.dialPanel.adapter;
                    contactsAdapter2.mode = 1;
                    contactsAdapter2.notifyDataSetChanged();
                    return;
                }
                return;
            case 6:
                TouchpadScreen touchpadScreen6 = (TouchpadScreen) targetObj;
                if (touchpadScreen6.hasView()) {
                    ContactInfo contactInfo3 = new ContactInfo();
                    contactInfo3.id = stream.readInt();
                    contactInfo3.name = stream.readString(stream.readInt());
                    contactInfo3.phone = stream.readString(stream.readInt());
                    contactInfo3.iconKey = stream.readInt();
                    // iR3 is read before pickState and is used only to decide, below, whether the
                    // connect text is shown.
                    int iR3 = stream.readInt();
                    int pickState = stream.readInt();
                    if (touchpadScreen6.smsController.hasView()) {
                        touchpadScreen6.smsController.resetState();
                    }
                    // The dial panel is started with startCall(1) only when it has no view. It is
                    // then put in mode 3 and bound to the contact and pickState.
                    if (!touchpadScreen6.dialPanel.hasView()) {
                        touchpadScreen6.dialPanel.startCall(1);
                    }
                    touchpadScreen6.dialPanel.setMode(3);
                    touchpadScreen6.dialPanel.bindBellInfo(contactInfo3, pickState);
                    // An iR3 of 0 drops the dial panel's pending callbacks and puts the connect
                    // string into the bell time view. Other values leave whatever callbacks are
                    // pending.
                    if (iR3 == 0) {
                        touchpadScreen6.dialPanel.uiHandler.removeCallbacksAndMessages(null);
                        TextView bellTimeView = touchpadScreen6.dialPanel.bellTimeView;
                        ResourceUtils.setTextFromResource(touchpadScreen6.activity, R.string.fragment_touchpad_manager_connect, bellTimeView);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                TouchpadScreen touchpadScreen7 = (TouchpadScreen) targetObj;
                if (touchpadScreen7.hasView()) {
                    touchpadScreen7.smsController.applyTheme();
                    // The selection is reset to -1 before the thread list is rebuilt, so no row
                    // stays selected unless a thread matches below.
                    touchpadScreen7.smsController.smsAdapter.selectedPosition = -1;
                    int threadId = stream.readInt();
                    int count = stream.readInt();
                    touchpadScreen7.smsController.smsThreads.clear();
                    for (int i = 0; i < count; i++) {
                        QuestItemData questItemData = new QuestItemData();
                        questItemData.id = stream.readInt();
                        questItemData.title = stream.readString(stream.readInt());
                        questItemData.iconKey = stream.readString(stream.readInt());
                        questItemData.description = stream.readString(stream.readInt());
                        questItemData.kind = stream.readInt();
                        questItemData.hideMode = stream.readInt();
                        questItemData.progress = stream.readInt();
                        touchpadScreen7.smsController.smsThreads.add(questItemData);
                    }
                    TouchpadSmsFragment touchpadSmsFragment = touchpadScreen7.smsController;
                    // When selectedThread is 1, tab 1 is shown and pendingThread is reopened,
                    // before the threadId lookup runs.
                    if (touchpadSmsFragment.selectedThread == 1) {
                        touchpadSmsFragment.showTab(1);
                        TouchpadSmsFragment touchpadSmsFragment2 = touchpadScreen7.smsController;
                        touchpadSmsFragment2.openThread(touchpadSmsFragment2.pendingThread);
                    }
                    // A threadId of -1 means no thread to open. The loop does not break, so if
                    // several threads share the id, the last match sets the selection.
                    if (threadId != -1) {
                        for (int i = 0; i < touchpadScreen7.smsController.smsThreads.size(); i++) {
                            if (((QuestItemData) touchpadScreen7.smsController.smsThreads.get(i)).id == threadId) {
                                touchpadScreen7.smsController.showTab(1);
                                TouchpadSmsFragment touchpadSmsFragment3 = touchpadScreen7.smsController;
                                touchpadSmsFragment3.openThread((QuestItemData) touchpadSmsFragment3.smsThreads.get(i));
                                touchpadScreen7.smsController.smsAdapter.selectedPosition = i;
                            }
                        }
                    }
                    touchpadScreen7.smsController.smsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 8:
                TouchpadScreen touchpadScreen8 = (TouchpadScreen) targetObj;
                if (!touchpadScreen8.hasView()) {
                    return;
                }
                // Sub-code 8 replaces the open thread's messages. lastMessageId starts at 0, so an
                // empty packet sets tabIndex to 0.
                int messageCount = stream.readInt();
                touchpadScreen8.smsController.recipients.clear();
                int lastMessageId = 0;
                for (int i = 0; i < messageCount; i++) {
                    SmsMessage smsMessage = new SmsMessage();
                    smsMessage.id = stream.readInt();
                    smsMessage.title = stream.readString(stream.readInt());
                    smsMessage.body = stream.readString(stream.readInt());
                    smsMessage.side = stream.readInt();
                    touchpadScreen8.smsController.recipients.add(smsMessage);
                    lastMessageId = smsMessage.id;
                }
                // tabIndex takes the id of the last message read; with messages 5, 9, 14 it
                // becomes 14.
                touchpadScreen8.smsController.tabIndex = lastMessageId;
                // The selected row moves to the thread whose id equals that message id. If none
                // matches, the previous selection is kept.
                for (int i = 0; i < touchpadScreen8.smsController.smsThreads.size(); i++) {
                    if (((QuestItemData) touchpadScreen8.smsController.smsThreads.get(i)).id == lastMessageId) {
                        touchpadScreen8.smsController.smsAdapter.selectedPosition = i;
                    }
                }
                touchpadScreen8.smsController.matchAdapter.notifyDataSetChanged();
                // The match list scrolls to position 0 after the data change is announced.
                touchpadScreen8.smsController.matchRecycler.smoothScrollToPosition(0);
                return;
            case 9:
                TouchpadScreen touchpadScreen9 = (TouchpadScreen) targetObj;
                if (!touchpadScreen9.hasView()) {
                    return;
                }
                TouchpadSmsFragment touchpadSmsFragment4 = touchpadScreen9.smsController;
                if (touchpadSmsFragment4 != null && touchpadSmsFragment4.smsAdapter != null) {
                    SmsMessage smsMessage2 = new SmsMessage();
                    smsMessage2.id = stream.readInt();
                    smsMessage2.title = stream.readString(stream.readInt());
                    smsMessage2.body = stream.readString(stream.readInt());
                    smsMessage2.side = stream.readInt();
                    // Sub-code 9 inserts the message at the front of the list, index 0, rather
                    // than appending it, and makes its id the new tabIndex.
                    touchpadScreen9.smsController.recipients.add(0, smsMessage2);
                    touchpadScreen9.smsController.tabIndex = smsMessage2.id;
                    for (int i = 0; i < touchpadScreen9.smsController.smsThreads.size(); i++) {
                        if (((QuestItemData) touchpadScreen9.smsController.smsThreads.get(i)).id == touchpadScreen9.smsController.tabIndex) {
                            touchpadScreen9.smsController.smsAdapter.selectedPosition = i;
                        }
                    }
                    touchpadScreen9.smsController.matchAdapter.notifyDataSetChanged();
                    touchpadScreen9.smsController.matchRecycler.smoothScrollToPosition(0);
                    return;
                }
                return;
            case 10:
                TouchpadScreen touchpadScreen10 = (TouchpadScreen) targetObj;
                if (!touchpadScreen10.hasView()) {
                    return;
                }
                // The first entry is a header built from a string resource with an empty subtitle,
                // so the adapter shows contactCount + 1 rows; for 3 contacts, 4 rows.
                ContactItem contactItem = new ContactItem();
                touchpadScreen10.smsController.contactItems.clear();
                contactItem.title = touchpadScreen10.activity.getResources().getString(R.string.fragment_touchpad_manager_selected);
                contactItem.subtitle = "";
                touchpadScreen10.smsController.contactItems.add(contactItem);
                // Each contact is sent as an int, which is discarded, then a title and a subtitle.
                int contactCount = stream.readInt();
                for (int i = 0; i < contactCount; i++) {
                    ContactItem contactItem2 = new ContactItem();
                    stream.readInt();
                    contactItem2.title = stream.readString(stream.readInt());
                    contactItem2.subtitle = stream.readString(stream.readInt());
                    touchpadScreen10.smsController.contactItems.add(contactItem2);
                }
                touchpadScreen10.smsController.newContactAdapter.notifyDataSetChanged();
                touchpadScreen10.smsController.showTab(2);
                return;
            case 11:
                TouchpadScreen touchpadScreen11 = (TouchpadScreen) targetObj;
                if (touchpadScreen11.hasView()) {
                    touchpadScreen11.contactsController.applyTheme();
                    QuestScreen questScreen = touchpadScreen11.contactsController;
                    int tasksCount = stream.readInt();
                    // The task count is shown out of a fixed 5, so 3 renders as "3 / 5".
                    questScreen.tasksCount.setText(tasksCount + " / 5");
                    touchpadScreen11.contactsController.selectTab(0);
                    return;
                }
                return;
            case 12:
                TouchpadScreen touchpadScreen12 = (TouchpadScreen) targetObj;
                if (touchpadScreen12.hasView()) {
                    // Exactly three prize records are read, each forwarded to showPrize with its
                    // fields in wire order.
                    for (int i = 0; i < 3; i++) {
                        int index = stream.readInt();
                        int prizeIndex = stream.readInt();
                        int state = stream.readInt();
                        String iconName = stream.readString(stream.readInt());
                        String prizeText = stream.readString(stream.readInt());
                        int imageIndex = stream.readInt();
                        touchpadScreen12.contactsController.showPrize(index, prizeIndex, state, iconName, prizeText, imageIndex);
                    }
                    return;
                }
                return;
            case 13:
                TouchpadScreen touchpadScreen13 = (TouchpadScreen) targetObj;
                if (touchpadScreen13.hasView()) {
                    // Exactly five quest records are read. Wire order is text, button text, image,
                    // but updateQuest takes text, image, then button text.
                    for (int i = 0; i < 5; i++) {
                        int index = stream.readInt();
                        String questText = stream.readString(stream.readInt());
                        String buttonText = stream.readString(stream.readInt());
                        int imageIndex = stream.readInt();
                        touchpadScreen13.contactsController.updateQuest(index, questText, imageIndex, buttonText);
                    }
                    return;
                }
                return;
            case 14:
                TouchpadScreen touchpadScreen14 = (TouchpadScreen) targetObj;
                if (touchpadScreen14.hasView() && touchpadScreen14.contactsController != null) {
                    touchpadScreen14.contactsController.applyTheme();
                    touchpadScreen14.contactsController.selectTab(0);
                    return;
                }
                return;
            case 15:
                TouchpadScreen touchpadScreen15 = (TouchpadScreen) targetObj;
                if (touchpadScreen15.hasView()) {
                    touchpadScreen15.contactsController.questItems.clear();
                    int count = stream.readInt();
                    for (int i = 0; i < count; i++) {
                        ItemDetail itemDetail = new ItemDetail();
                        // Each record has twelve fields. Only label, detail, code and type are
                        // kept; the first int, the three ints after code and the last three ints
                        // are read only to advance the stream.
                        stream.readInt();
                        itemDetail.label = stream.readString(stream.readInt());
                        itemDetail.detail = stream.readString(stream.readInt());
                        itemDetail.code = stream.readString(stream.readInt());
                        stream.readInt();
                        stream.readInt();
                        stream.readInt();
                        itemDetail.type = stream.readInt();
                        stream.readInt();
                        stream.readInt();
                        stream.readInt();
                        touchpadScreen15.contactsController.questItems.add(itemDetail);
                    }
                    touchpadScreen15.contactsController.questAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 16:
                TouchpadScreen touchpadScreen16 = (TouchpadScreen) targetObj;
                if (touchpadScreen16.hasView()) {
                    touchpadScreen16.settingsController.entries.clear();
                    int count = stream.readInt();
                    for (int i = 0; i < count; i++) {
                        SettingsEntry settingsEntry = new SettingsEntry();
                        settingsEntry.id = stream.readInt();
                        settingsEntry.type = stream.readInt();
                        settingsEntry.title = stream.readString(stream.readInt());
                        settingsEntry.value = stream.readString(stream.readInt());
                        settingsEntry.state = stream.readInt();
                        // After id, type, title, value and state, a string, two ints and another
                        // string are read and dropped.
                        stream.readString(stream.readInt());
                        stream.readInt();
                        stream.readInt();
                        stream.readString(stream.readInt());
                        touchpadScreen16.settingsController.entries.add(settingsEntry);
                    }
                    touchpadScreen16.settingsController.adapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 17:
                TouchpadScreen touchpadScreen17 = (TouchpadScreen) targetObj;
                if (!touchpadScreen17.hasView()) {
                    return;
                }
                // Sub-code 17 stores the mode, sets the host's panel state 6, toggles the header
                // panel and resets it to mode 0 before styling it.
                touchpadScreen17.settingsController.mode = stream.readInt();
                TouchpadHeaderPanel touchpadHeaderPanel = touchpadScreen17.settingsController;
                TouchpadScreen touchpadScreen18 = touchpadHeaderPanel.host;
                touchpadScreen18.setPanelState(6);
                touchpadHeaderPanel.toggle();
                touchpadHeaderPanel.setMode(0);
                // A host menuState of 1 selects one set of header colors; any other value selects
                // the other set.
                if (touchpadScreen18.menuState == 1) {
                    touchpadHeaderPanel.view.findViewById(R.id.top_stroke).setBackgroundColor(-13092806);
                    touchpadHeaderPanel.view.findViewById(R.id.hh_bg).setBackgroundColor(-14935010);
                    ((TextView) touchpadHeaderPanel.view.findViewById(R.id.hh_text)).setTextColor(Color.WHITE);
                    touchpadHeaderPanel.titleView.setTextColor(-8355712);
                    return;
                }
                touchpadHeaderPanel.view.findViewById(R.id.top_stroke).setBackgroundColor(-5460820);
                touchpadHeaderPanel.view.findViewById(R.id.hh_bg).setBackgroundColor(-1119251);
                ((TextView) touchpadHeaderPanel.view.findViewById(R.id.hh_text)).setTextColor(Color.BLACK);
                touchpadHeaderPanel.titleView.setTextColor(503316480);
                return;
            case 18:
                TouchpadScreen touchpadScreen19 = (TouchpadScreen) targetObj;
                if (touchpadScreen19.hasView()) {
                    touchpadScreen19.smsController.applyTheme();
                    // Sub-code 18 sends the thread to open first, then the full thread list, which
                    // replaces smsThreads before tab 1 is shown and the thread is opened.
                    QuestItemData questItemData2 = new QuestItemData();
                    questItemData2.id = stream.readInt();
                    questItemData2.title = stream.readString(stream.readInt());
                    questItemData2.iconKey = stream.readString(stream.readInt());
                    questItemData2.description = stream.readString(stream.readInt());
                    questItemData2.kind = stream.readInt();
                    questItemData2.hideMode = stream.readInt();
                    questItemData2.progress = stream.readInt();
                    int count = stream.readInt();
                    touchpadScreen19.smsController.smsThreads.clear();
                    for (int i = 0; i < count; i++) {
                        QuestItemData questItemData3 = new QuestItemData();
                        questItemData3.id = stream.readInt();
                        questItemData3.title = stream.readString(stream.readInt());
                        questItemData3.iconKey = stream.readString(stream.readInt());
                        questItemData3.description = stream.readString(stream.readInt());
                        questItemData3.kind = stream.readInt();
                        questItemData3.hideMode = stream.readInt();
                        questItemData3.progress = stream.readInt();
                        touchpadScreen19.smsController.smsThreads.add(questItemData3);
                    }
                    touchpadScreen19.smsController.showTab(1);
                    touchpadScreen19.smsController.openThread(questItemData2);
                    touchpadScreen19.smsController.smsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 19:
                TouchpadScreen touchpadScreen20 = (TouchpadScreen) targetObj;
                if (touchpadScreen20.hasView()) {
                    AdvPanel advPanel = touchpadScreen20.phoneController;
                    // The advert list is loaded only when the phone controller and its item list
                    // exist. countText shows the received count, so 4 adverts show "4".
                    if (advPanel != null && advPanel.items != null) {
                        int count = stream.readInt();
                        touchpadScreen20.phoneController.items.clear();
                        for (int i = 0; i < count; i++) {
                            AdvItem advItem = new AdvItem();
                            advItem.id = stream.readInt();
                            advItem.premiumLevel = stream.readInt();
                            advItem.imageIndex = stream.readInt();
                            advItem.title = stream.readString(stream.readInt());
                            advItem.description = stream.readString(stream.readInt());
                            advItem.order = stream.readInt();
                            touchpadScreen20.phoneController.items.add(advItem);
                        }
                        touchpadScreen20.phoneController.prepare();
                        touchpadScreen20.phoneController.showPage(0);
                        touchpadScreen20.phoneController.adapter.notifyDataSetChanged();
                        touchpadScreen20.phoneController.countText.setText("" + count);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                TouchpadScreen touchpadScreen21 = (TouchpadScreen) targetObj;
                if (touchpadScreen21.hasView()) {
                    String advText = stream.readString(stream.readInt());
                    int price = stream.readInt();
                    int premiumLevel = stream.readInt();
                    touchpadScreen21.phoneController.prepare();
                    touchpadScreen21.phoneController.showPage(1);
                    AdvPanel advPanel2 = touchpadScreen21.phoneController;
                    ((TextView) advPanel2.view.findViewById(R.id.frame_new_text_1)).setText(advText);
                    ((TextView) advPanel2.view.findViewById(R.id.frame_new_text_5)).setText("" + price);
                    // Premium level 0 clears the icon and levels 1 to 3 pick one drawable each.
                    // Any other level leaves the previous icon.
                    if (premiumLevel != 0) {
                        Context context = advPanel2.activity;
                        if (premiumLevel != 1) {
                            if (premiumLevel != 2) {
                                if (premiumLevel == 3) {
                                    advPanel2.premIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_adv_prem_3));
                                    return;
                                }
                                return;
                            }
                            advPanel2.premIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_adv_prem_2));
                            return;
                        }
                        advPanel2.premIcon.setImageDrawable(context.getDrawable(R.drawable.ic_touchpad_adv_prem_1));
                        return;
                    }
                    advPanel2.premIcon.setImageDrawable(null);
                    return;
                }
                return;
            case 21:
                // Sub-code 21 reads and applies the rules text without the hasView() check that
                // most neighbouring sub-codes use.
                String rulesText = stream.readString(stream.readInt());
                TouchpadScreen touchpadScreen22 = (TouchpadScreen) targetObj;
                touchpadScreen22.phoneController.prepare();
                touchpadScreen22.phoneController.showPage(2);
                ((TextView) touchpadScreen22.phoneController.view.findViewById(R.id.frame_rules_text_1)).setText(rulesText);
                return;
            case 22:
                TouchpadScreen touchpadScreen23 = (TouchpadScreen) targetObj;
                if (!touchpadScreen23.hasView() || touchpadScreen23.dialPanel == null) {
                    return;
                }
                // The bell state is read first. A second int equal to 1 stores the current time in
                // the static callStartTime, even when the dial panel has no view.
                int bellState = stream.readInt();
                if (stream.readInt() == 1) {
                    touchpadScreen23.dialPanel.getClass();
                    TouchpadPhoneFragment.callStartTime = System.currentTimeMillis();
                }
                if (touchpadScreen23.dialPanel.hasView()) {
                    touchpadScreen23.dialPanel.updateBellState(bellState);
                    return;
                }
                return;
            case 23:
                TouchpadScreen touchpadScreen24 = (TouchpadScreen) targetObj;
                if (touchpadScreen24.hasView()) {
                    TouchpadCounters touchpadCounters = new TouchpadCounters();
                    // Counter layout: top, left, fifteen values, right, bottom, then one int that
                    // is read and dropped.
                    touchpadCounters.top = stream.readInt();
                    touchpadCounters.left = stream.readInt();
                    for (int i = 0; i < 15; i++) {
                        touchpadCounters.values[i] = stream.readInt();
                    }
                    touchpadCounters.right = stream.readInt();
                    touchpadCounters.bottom = stream.readInt();
                    stream.readInt();
                    touchpadScreen24.keypadController.bind(touchpadCounters);
                    return;
                }
                return;
            case 24:
                TouchpadScreen touchpadScreen25 = (TouchpadScreen) targetObj;
                if (touchpadScreen25.hasView()) {
                    touchpadScreen25.keypadController.blackItems.clear();
                    int count = stream.readInt();
                    for (int i = 0; i < count; i++) {
                        BlackListItem blackListItem = new BlackListItem();
                        blackListItem.id = stream.readInt();
                        blackListItem.type = stream.readInt();
                        blackListItem.name = stream.readString(stream.readInt());
                        blackListItem.phone = stream.readString(stream.readInt());
                        touchpadScreen25.keypadController.blackItems.add(blackListItem);
                    }
                    touchpadScreen25.keypadController.blackAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 25:
                TouchpadScreen touchpadScreen26 = (TouchpadScreen) targetObj;
                if (touchpadScreen26.hasView()) {
                    BlackListItem blackListItem2 = new BlackListItem();
                    blackListItem2.id = stream.readInt();
                    blackListItem2.type = stream.readInt();
                    blackListItem2.name = stream.readString(stream.readInt());
                    blackListItem2.phone = stream.readString(stream.readInt());
                    touchpadScreen26.keypadController.blackItems.add(blackListItem2);
                    TouchpadSettingsPanel touchpadSettingsPanel = touchpadScreen26.keypadController;
                    // Only the new last row is announced; after adding the fourth item the
                    // inserted position is 3.
                    touchpadSettingsPanel.blackAdapter.notifyItemInserted(touchpadSettingsPanel.blackItems.size() - 1);
                    return;
                }
                return;
            case 26:
                TouchpadScreen touchpadScreen27 = (TouchpadScreen) targetObj;
                if (touchpadScreen27.hasView()) {
                    int count = stream.readInt();
                    // Sub-code 26 appends messages one by one and announces each insertion
                    // separately. tabIndex and the selection are not changed.
                    for (int i = 0; i < count; i++) {
                        SmsMessage smsMessage3 = new SmsMessage();
                        smsMessage3.id = stream.readInt();
                        smsMessage3.title = stream.readString(stream.readInt());
                        smsMessage3.body = stream.readString(stream.readInt());
                        smsMessage3.side = stream.readInt();
                        touchpadScreen27.smsController.recipients.add(smsMessage3);
                        TouchpadSmsFragment touchpadSmsFragment5 = touchpadScreen27.smsController;
                        touchpadSmsFragment5.matchAdapter.notifyItemInserted(touchpadSmsFragment5.recipients.size() - 1);
                    }
                    return;
                }
                return;
            case 27:
                TouchpadScreen touchpadScreen28 = (TouchpadScreen) targetObj;
                if (!touchpadScreen28.hasView()) {
                    return;
                }
                // A zero int ends sub-code 27. Otherwise the thread whose id equals tabIndex is
                // reopened on tab 1 and selected.
                if (stream.readInt() == 0) {
                    return;
                }
                for (int i = 0; i < touchpadScreen28.smsController.smsThreads.size(); i++) {
                    int threadId = ((QuestItemData) touchpadScreen28.smsController.smsThreads.get(i)).id;
                    TouchpadSmsFragment touchpadSmsFragment6 = touchpadScreen28.smsController;
                    if (threadId == touchpadSmsFragment6.tabIndex) {
                        if (touchpadSmsFragment6 == null || touchpadSmsFragment6.smsAdapter == null) {
                            return;
                        }
                        touchpadSmsFragment6.showTab(1);
                        TouchpadSmsFragment touchpadSmsFragment7 = touchpadScreen28.smsController;
                        touchpadSmsFragment7.openThread((QuestItemData) touchpadSmsFragment7.smsThreads.get(i));
                        touchpadScreen28.smsController.smsAdapter.selectedPosition = i;
                    }
                }
                touchpadScreen28.smsController.matchAdapter.notifyDataSetChanged();
                return;
            case 28:
                TouchpadScreen touchpadScreen29 = (TouchpadScreen) targetObj;
                if (touchpadScreen29.hasView()) {
                    // The contacts controller's show() is called only when it already has a view.
                    // The friend code and invited count are then stored on the friend-add panel
                    // before it re-themes.
                    if (touchpadScreen29.contactsController.hasView()) {
                        touchpadScreen29.contactsController.show();
                    }
                    String friendCode = stream.readString(stream.readInt());
                    int invitedCount = stream.readInt();
                    FriendAddPanel friendAddPanel = touchpadScreen29.contactsPanel;
                    friendAddPanel.friendCode = friendCode;
                    friendAddPanel.invitedCount = invitedCount;
                    friendAddPanel.applyTheme();
                    return;
                }
                return;
            case 29:
                String shareText = stream.readString(stream.readInt());
                // Sub-code 29 shares plain text through an ACTION_SEND intent wrapped in a chooser
                // titled from a string resource. It does not check hasView().
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", shareText);
                Context context2 = ((TouchpadScreen) targetObj).activity;
                context2.startActivity(Intent.createChooser(intent, context2.getString(R.string.fragment_touchpad_quest_friend_add_ref_share)));
                return;
            case 30:
                TouchpadScreen touchpadScreen30 = (TouchpadScreen) targetObj;
                if (touchpadScreen30.hasView()) {
                    // The history panel is themed only when it has no view; the deposit fields are
                    // then read and bound either way.
                    if (!touchpadScreen30.historyPanel.hasView()) {
                        touchpadScreen30.historyPanel.applyTheme();
                    }
                    int depositType = stream.readInt();
                    String timeText = stream.readString(stream.readInt());
                    int money = stream.readInt();
                    int profit = stream.readInt();
                    int fine = stream.readInt();
                    int closeMode = stream.readInt();
                    int[] dayStates = new int[7];
                    for (int i = 0; i < 7; i++) {
                        dayStates[i] = stream.readInt();
                    }
                    // Six scalar fields and seven day states are passed to bindDeposit in wire
                    // order.
                    touchpadScreen30.historyPanel.bindDeposit(depositType, timeText, money, profit, fine, closeMode, dayStates);
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Edits ClientVars by name: sub-code 0 removes an entry, 1 sets an int, 2 a string and 3 a
     * float. Other sub-codes read nothing more.
     */
    private void handleEditorPacket(BitStream stream) {
        byte subCode = stream.readByte();
        Object targetObj = this.target;
        if (subCode != 0) {
            if (subCode != 1) {
                if (subCode != 2) {
                    if (subCode == 3) {
                        String name = stream.readString(stream.readInt());
                        float value = stream.readFloat();
                        ((ClientVars) targetObj).setFloat(name, value);
                        return;
                    }
                    return;
                }
                String name = stream.readString(stream.readInt());
                String value = stream.readString(stream.readInt());
                ((ClientVars) targetObj).setString(name, value);
                return;
            }
            // setInt takes the value first and the name second, the reverse of setString and
            // setFloat; the same order is used for client vars in the quest and speedometer
            // branches.
            String name = stream.readString(stream.readInt());
            int value = stream.readInt();
            ((ClientVars) targetObj).setInt(value, name);
            return;
        }
        ((ClientVars) targetObj).remove(stream.readString(stream.readInt()));
    }

    /**
     * Runs exactly one branch per packet, chosen by kind. Each branch reads its own selector and
     * payload from the stream in sequence, so a branch that returns early leaves the rest of that
     * packet unread.
     */
    @Override
    public final void onReceive(BitStream stream) {
        Object targetObj = this.target;
        // Shared counter for the fixed-count loops of kind 0 sub-codes 6 and 7, which both start
        // it from 0.
        int loopIndex = 0;
        switch (this.kind) {
            case 0:
                // Kind 0 serves the LorviDorView with sub-codes 0 to 8: closing, opening, the
                // line, tasks and shop lists, the levels prices, the background prices and a
                // single line item update.
                switch (stream.readByte()) {
                    case 0:
                        LorviDorView lorviDorView = (LorviDorView) targetObj;
                        if (lorviDorView.hasView() && lorviDorView.hasView()) {
                            // After show(), the four child view references are nulled, so
                            // sub-codes 2, 4, 5, 6 and 8 skip their work through their null checks
                            // until those references are set again.
                            lorviDorView.show();
                            lorviDorView.lineView = null;
                            lorviDorView.tasksView = null;
                            lorviDorView.shopView = null;
                            lorviDorView.levelsView = null;
                            break;
                        }
                        break;
                    case 1:
                        // Sub-code 1 toggles only when no view exists, then selects tab 0 if a
                        // view appeared; an already open view is left as it is.
                        if (!((LorviDorView) targetObj).hasView()) {
                            LorviDorView lorviDorView2 = (LorviDorView) this.target;
                            lorviDorView2.toggle();
                            if (lorviDorView2.hasView()) {
                                lorviDorView2.selectTab(0);
                                break;
                            }
                        }
                        break;
                    case 2:
                        LorviDorView lorviDorView3 = (LorviDorView) targetObj;
                        if (lorviDorView3.hasView() && lorviDorView3.lineView != null && lorviDorView3.lineView.hasView()) {
                            lorviDorView3.lineView.items.clear();
                            int count = stream.readInt();
                            for (int i = 0; i < count; i++) {
                                ButtonClickListener buttonClickListener = new ButtonClickListener();
                                buttonClickListener.id = stream.readInt();
                                buttonClickListener.level = stream.readInt();
                                buttonClickListener.price = stream.readInt();
                                buttonClickListener.status1 = stream.readInt();
                                buttonClickListener.status2 = stream.readInt();
                                buttonClickListener.name1 = stream.readString(stream.readInt());
                                buttonClickListener.name2 = stream.readString(stream.readInt());
                                buttonClickListener.icon1 = stream.readString(stream.readInt());
                                buttonClickListener.icon2 = stream.readString(stream.readInt());
                                buttonClickListener.gold1 = stream.readInt();
                                buttonClickListener.gold2 = stream.readInt();
                                buttonClickListener.nut1 = stream.readInt();
                                lorviDorView3.lineView.items.add(buttonClickListener);
                            }
                            // An empty ButtonClickListener is appended after the received entries,
                            // so items has count + 1 elements; 4 received entries give 5 items.
                            // The await manager is then hidden.
                            ButtonClickListener buttonClickListener2 = new ButtonClickListener();
                            lorviDorView3.lineView.items.add(buttonClickListener2);
                            lorviDorView3.lineView.adapter.notifyDataSetChanged();
                            NvEventQueueActivity.getInstance().getAwaitManager().hide();
                            break;
                        }
                        break;
                    case 3:
                        ((LorviDorView) targetObj).rewardPanel.toggle();
                        break;
                    case 4:
                        LorviDorView lorviDorView4 = (LorviDorView) targetObj;
                        if (lorviDorView4.hasView() && lorviDorView4.tasksView != null && lorviDorView4.tasksView.hasView()) {
                            lorviDorView4.tasksView.items.clear();
                            int count = stream.readInt();
                            for (int i = 0; i < count; i++) {
                                TaskData taskData = new TaskData();
                                // Each task begins with an int that is read and dropped, then
                                // title, progress, target, reward and bonus.
                                stream.readInt();
                                taskData.title = stream.readString(stream.readInt());
                                taskData.progress = stream.readInt();
                                taskData.target = stream.readInt();
                                taskData.reward = stream.readInt();
                                taskData.bonus = stream.readInt();
                                lorviDorView4.tasksView.items.add(taskData);
                            }
                            lorviDorView4.tasksView.adapter.notifyDataSetChanged();
                            break;
                        }
                        break;
                    case 5:
                        LorviDorView lorviDorView5 = (LorviDorView) targetObj;
                        if (lorviDorView5.hasView() && lorviDorView5.shopView != null && lorviDorView5.shopView.hasView()) {
                            lorviDorView5.shopView.items.clear();
                            int count = stream.readInt();
                            for (int i = 0; i < count; i++) {
                                ShopItem shopItem = new ShopItem();
                                shopItem.id = stream.readInt();
                                shopItem.iconName = stream.readString(stream.readInt());
                                shopItem.title = stream.readString(stream.readInt());
                                shopItem.price = stream.readInt();
                                lorviDorView5.shopView.items.add(shopItem);
                            }
                            lorviDorView5.shopView.adapter.notifyDataSetChanged();
                            // The first shop item is selected after the adapter is notified, so
                            // the selection refers to the new list.
                            lorviDorView5.shopView.selectItem(0);
                            break;
                        }
                        break;
                    case 6:
                        LorviDorView lorviDorView6 = (LorviDorView) targetObj;
                        if (lorviDorView6.hasView() && lorviDorView6.levelsView != null && lorviDorView6.levelsView.hasView()) {
                            LorviDorLevelsModal lorviDorLevelsModal = lorviDorView6.levelsView;
                            int price1 = stream.readInt();
                            int price2 = stream.readInt();
                            int price3 = stream.readInt();
                            // The three prices become plain decimal strings; 250 shows as "250".
                            lorviDorLevelsModal.priceTexts[0].setText("" + price1);
                            TextView textView = lorviDorLevelsModal.priceTexts[1];
                            StringBuilder sb = new StringBuilder();
                            sb.append(price2);
                            textView.setText(sb.toString());
                            lorviDorLevelsModal.priceTexts[2].setText("" + price3);
                            // loopIndex starts at 0 and each packet runs a single case, so the counter is
                            // unused before this loop.
                            while (loopIndex < 3) {
                                // Each of the three frames fades to full opacity over 200 ms.
                                // ViewPropertyAnimator starts on its own, so no start() call is
                                // needed.
                                lorviDorLevelsModal.frames[loopIndex].animate().alpha(1.0f).setDuration(200L);
                                loopIndex++;
                            }
                            break;
                        }
                        break;
                    case 7:
                        LorviDorView lorviDorView7 = (LorviDorView) targetObj;
                        if (lorviDorView7.hasView()) {
                            // Exactly five prices are read and replace the background modal's
                            // price array before the modal is toggled.
                            int[] prices = new int[5];
                            while (loopIndex < 5) {
                                prices[loopIndex] = stream.readInt();
                                loopIndex++;
                            }
                            LorviDorModal lorviDorModal = lorviDorView7.background;
                            lorviDorModal.prices = prices;
                            lorviDorModal.toggle();
                            break;
                        }
                        break;
                    case 8:
                        LorviDorView lorviDorView8 = (LorviDorView) targetObj;
                        if (lorviDorView8.hasView() && lorviDorView8.lineView != null && lorviDorView8.lineView.hasView()) {
                            ButtonClickListener buttonClickListener3 = new ButtonClickListener();
                            buttonClickListener3.id = stream.readInt();
                            buttonClickListener3.level = stream.readInt();
                            buttonClickListener3.price = stream.readInt();
                            buttonClickListener3.status1 = stream.readInt();
                            buttonClickListener3.status2 = stream.readInt();
                            buttonClickListener3.name1 = stream.readString(stream.readInt());
                            buttonClickListener3.name2 = stream.readString(stream.readInt());
                            buttonClickListener3.icon1 = stream.readString(stream.readInt());
                            buttonClickListener3.icon2 = stream.readString(stream.readInt());
                            buttonClickListener3.gold1 = stream.readInt();
                            buttonClickListener3.gold2 = stream.readInt();
                            buttonClickListener3.nut1 = stream.readInt();
                            // The entry whose id matches is replaced and only that position is
                            // announced. An unknown id changes nothing, and the incoming entry is
                            // discarded.
                            for (int i = 0; i < lorviDorView8.lineView.items.size(); i++) {
                                if (((ButtonClickListener) lorviDorView8.lineView.items.get(i)).id == buttonClickListener3.id) {
                                    lorviDorView8.lineView.items.set(i, buttonClickListener3);
                                    lorviDorView8.lineView.adapter.notifyItemChanged(i);
                                    break;
                                }
                            }
                            break;
                        }
                        break;
                    default:
                        break;
                }
                break;
            case 1:
                // Kind 1 serves the boats controller. Sub-code 0 loads one of pages 0 to 4 and
                // shows or rebinds its fragment; sub-code 1 calls show().
                byte boatsSubCode = stream.readByte();
                if (boatsSubCode != 0) {
                    if (boatsSubCode == 1) {
                        ((BoatsController) targetObj).show();
                    }
                } else {
                    HashMap map = new HashMap();
                    byte page = stream.readByte();
                    // Pages outside 0 to 4 stop here without a toggle. Page 0 leaves the map
                    // empty, pages 1 and 4 put a "list" entry, and pages 2 and 3 put an "item"
                    // entry.
                    if (page >= 0 && page < 5) {
                        if (page != 1) {
                            if (page != 2) {
                                if (page != 3) {
                                    if (page == 4) {
                                        ArrayList options = new ArrayList();
                                        // Lists are boolean-terminated: each element is preceded
                                        // by true and the list ends at the first false. The
                                        // BoatOption and BoatItem constructors read their own
                                        // fields from the stream.
                                        while (stream.readBoolean()) {
                                            options.add(new BoatOption(stream));
                                        }
                                        map.put("list", options);
                                    }
                                } else {
                                    map.put("item", new ColorItem(stream));
                                }
                            } else {
                                map.put("item", new UpgradeItem(stream));
                            }
                        } else {
                            ArrayList boats = new ArrayList();
                            while (stream.readBoolean()) {
                                boats.add(new BoatItem(stream));
                            }
                            map.put("list", boats);
                        }
                        BoatsController boatsController = (BoatsController) targetObj;
                        // With no view, pendingIndex and state are reset to -1 before toggle(), so
                        // the first page after opening takes the fresh-fragment path below.
                        if (!boatsController.hasView()) {
                            boatsController.pendingIndex = -1;
                            boatsController.state = -1;
                        }
                        boatsController.toggle();
                        if (boatsController.hasView()) {
                            // The old state is captured before state is set to 0, so it can be
                            // passed on to the fragment as the previous index.
                            int previousState = boatsController.state;
                            if (boatsController.hasView()) {
                                boatsController.state = 0;
                                int previousPage = boatsController.pendingIndex;
                                // Only a page change swaps fragments. When both the old state and
                                // the old page are known, the first added "#boats_main" fragment
                                // is told the old state and BoatsShowTask switches pages 150 ms
                                // later; otherwise a new fragment is built.
                                if (previousPage != page) {
                                    if (previousState != -1 && previousPage != -1) {
                                        // hand the previous state to the shown fragment, then switch after a short delay
                                        for (Fragment fragment : (List<Fragment>) NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                                            if (fragment.getTag() != null && fragment.getTag().equals("#boats_main") && fragment.isAdded()) {
                                                ((IndexListener) fragment).onIndexChanged(previousState);
                                                boatsController.view.postDelayed(new BoatsShowTask(boatsController, page, previousState, map), 150L);
                                                break;
                                            }
                                        }
                                    } else {
                                        // Every fragment tagged "#boats_main" is removed in its
                                        // own transaction, and an IllegalStateException from
                                        // commit is swallowed so the new fragment is still added.
                                        for (Fragment fragment2 : (List<Fragment>) NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                                            if (fragment2.getTag() != null && fragment2.getTag().equals("#boats_main")) {
                                                try {
                                                    FragmentManager supportFragmentManager = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                                                    supportFragmentManager.getClass();
                                                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                                                    transaction.remove(fragment2);
                                                    transaction.commit();
                                                } catch (IllegalStateException unused) {
                                                }
                                            }
                                        }
                                        // The new fragment gets the page, the old state and the
                                        // map, goes into R.id.boats_main_frame under the
                                        // "#boats_main" tag and is added to the back stack under
                                        // the same name.
                                        FragmentManager supportFragmentManager2 = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                                        supportFragmentManager2.getClass();
                                        FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                                        transaction2.add(R.id.boats_main_frame, boatsController.createFragment(page, previousState, map), "#boats_main");
                                        transaction2.addToBackStack("#boats_main");
                                        transaction2.commit();
                                    }
                                    // pendingIndex is updated on both page-change paths, so a
                                    // repeated packet for the same page takes the rebind path.
                                    boatsController.pendingIndex = page;
                                } else {
                                    // On the same page no fragment is created; each "#boats_main"
                                    // fragment receives the new map through bindItem.
                                    for (Fragment fragment3 : (List<Fragment>) NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                                        if (fragment3.getTag() != null && fragment3.getTag().equals("#boats_main")) {
                                            ((ItemBinder) fragment3).bindItem(map);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
            case 2:
                // Kind 2 serves the jackpot dialog: 0 toggles it and clears spinning, 1 calls
                // show() and 2 spins the reels.
                byte jackpotSubCode = stream.readByte();
                if (jackpotSubCode != 0) {
                    if (jackpotSubCode != 1) {
                        if (jackpotSubCode == 2) {
                            // forcedSymbol is a signed byte, and -1 means no forced middle symbol;
                            // win is passed only to the end callback.
                            byte forcedSymbol = stream.readByte();
                            int win = stream.readInt();
                            JackpotDialog jackpotDialog = (JackpotDialog) targetObj;
                            if (jackpotDialog.hasView()) {
                                jackpotDialog.setSpinning(true);
                                // three random rows, none of them three of a kind
                                ArrayList[] rows = new ArrayList[3];
                                for (int row = 0; row < 3; row++) {
                                    ArrayList rowValues = new ArrayList();
                                    // allSame stays 1 only while every drawn value equals the one
                                    // before it, so it marks a row whose three cells all came out
                                    // the same.
                                    int allSame = 1;
                                    for (int cell = 0; cell < 3; cell++) {
                                        // Symbols are drawn from 0 to 4 with the dialog's own
                                        // Random.
                                        int drawn = jackpotDialog.random.nextInt(5);
                                        if (cell > 0 && drawn != ((Integer) rowValues.get(cell - 1)).intValue()) {
                                            allSame = 0;
                                        }
                                        rowValues.add(Integer.valueOf(drawn));
                                    }
                                    // When a row came out all the same, one random cell is
                                    // replaced by a symbol from the pool that excludes the
                                    // repeated value, so the row can no longer be three of a kind;
                                    // [2,2,2] might become [2,4,2].
                                    if (allSame != 0) {
                                        ArrayList pool = new ArrayList();
                                        for (int symbol = 0; symbol < 5; symbol++) {
                                            pool.add(Integer.valueOf(symbol));
                                        }
                                        // rowValues.get(0) is an Integer, so this is
                                        // remove(Object): it drops the value of the first cell,
                                        // not the element at that index. For a row [2,2,2] the
                                        // pool becomes [0,1,3,4].
                                        pool.remove(rowValues.get(0));
                                        rowValues.set(jackpotDialog.random.nextInt(rowValues.size()), (Integer) pool.get(jackpotDialog.random.nextInt(pool.size())));
                                    }
                                    rows[row] = rowValues;
                                }
                                for (int reel = 0; reel < 3; reel++) {
                                    int firstVisible = jackpotDialog.managers[reel].findFirstVisibleItemPosition();
                                    // Each reel stops further along than the previous one: with
                                    // firstVisible 3 the target cells are 103, 123 and 143 for
                                    // reels 0, 1 and 2.
                                    int targetCell = (reel * 20) + (firstVisible + 100);
                                    Context context = jackpotDialog.activity;
                                    // The item pitch is the sum of two dimension resources. The
                                    // start offset is pitch times firstVisible, and the target
                                    // offset is pitch times targetCell, minus half of a third
                                    // dimension, plus the first dimension once more.
                                    float startOffset = (context.getResources().getDimensionPixelSize(R.dimen._25sdp) + context.getResources().getDimensionPixelSize(R.dimen._49sdp)) * firstVisible;
                                    float targetOffset = (float) ((context.getResources().getDimensionPixelSize(R.dimen._25sdp) + context.getResources().getDimensionPixelSize(R.dimen._49sdp)) * targetCell)
                                            - context.getResources().getDimensionPixelSize(R.dimen._197sdp) / 2
                                            + context.getResources().getDimensionPixelSize(R.dimen._25sdp);
                                    JackpotAdapter jackpotAdapter = jackpotDialog.adapters[reel];
                                    // Reel r takes column r of the three random rows, so the top,
                                    // middle and bottom lines each read across the reels.
                                    int iFirst = (Integer) rows[0].get(reel);
                                    // A forcedSymbol other than -1 forces the middle symbol of every reel
                                    // to that value. With -1, the middle line comes from the
                                    // second random row like the others.
                                    int iMiddle = forcedSymbol != -1 ? (int) forcedSymbol : ((Integer) rows[1].get(reel)).intValue();
                                    int iLast = (Integer) rows[2].get(reel);
                                    (jackpotAdapter.numbers = new ArrayList<>()).add(Integer.valueOf(iFirst));
                                    jackpotAdapter.numbers.add(Integer.valueOf(iMiddle));
                                    jackpotAdapter.numbers.add(Integer.valueOf(iLast));
                                    jackpotAdapter.position = targetCell;
                                    jackpotAdapter.offset = startOffset;
                                    jackpotAdapter.targetOffset = targetOffset;
                                }
                                // The old animation's listeners are set to null before cancel(),
                                // so nothing cancel() triggers can reach the previous spin's
                                // callbacks.
                                AnimationValue oldTick = jackpotDialog.tickSubscription;
                                if (oldTick != null) {
                                    oldTick.endListener = null;
                                    oldTick.updateListener = null;
                                    oldTick.cancel();
                                }
                                // Animates a value from 0 to 6 over 6000 ms on a linear curve. The
                                // update callback moves the reels and the end callback receives
                                // win and the forced symbol.
                                AnimationValue newTick = new AnimationValue(0.0f, 6.0f);
                                jackpotDialog.tickSubscription = newTick;
                                newTick.updateListener = new JackpotInputCallback(jackpotDialog);
                                newTick.endListener = new JackpotEndCallback(jackpotDialog, win, forcedSymbol);
                                newTick.interpolator = new LinearInterpolator();
                                // currentTick is the same object as newTick; the duration is set
                                // after the listeners and before start().
                                AnimationValue currentTick = jackpotDialog.tickSubscription;
                                currentTick.duration = 6000L;
                                currentTick.start();
                            }
                        }
                    } else {
                        ((JackpotDialog) targetObj).show();
                    }
                } else {
                    // Sub-code 0 toggles the dialog and, when it has a view, clears the spinning
                    // state.
                    JackpotDialog jackpotDialog2 = (JackpotDialog) targetObj;
                    jackpotDialog2.toggle();
                    if (jackpotDialog2.hasView()) {
                        jackpotDialog2.setSpinning(false);
                    }
                }
                break;
            case 3:
                // Kind 3 serves the wheel dialog: 0 stores state and time text and toggles, 1
                // calls show() and 2 starts a spin.
                byte wheelSubCode = stream.readByte();
                if (wheelSubCode != 0) {
                    if (wheelSubCode != 1) {
                        if (wheelSubCode == 2) {
                            WheelDialog wheelDialog = (WheelDialog) targetObj;
                            // Five ints arrive before the prize string: offset, prize index,
                            // target, count and step, in that order.
                            wheelDialog.spinOffset = stream.readInt();
                            wheelDialog.prizeIndex = stream.readInt();
                            wheelDialog.spinTarget = stream.readInt();
                            wheelDialog.spinCount = stream.readInt();
                            wheelDialog.spinStep = stream.readInt();
                            String prize = stream.readString(stream.readInt());
                            wheelDialog.prizeText.setText(prize);
                            // Listeners are removed before cancel(), because Animator.cancel()
                            // notifies cancel and end listeners and the old end handler would
                            // otherwise run.
                            Animator animator = wheelDialog.spinAnimator;
                            if (animator != null) {
                                animator.removeAllListeners();
                                wheelDialog.spinAnimator.removeAllUpdateListeners();
                                wheelDialog.spinAnimator.cancel();
                            }
                            // The rotation runs from 0 to 1800 degrees minus 18 per offset step,
                            // which is five full turns less the offset. An offset of 7 gives 1674
                            // degrees, ending at 234 degrees.
                            wheelDialog.spinAnimator = ObjectAnimator.ofFloat(wheelDialog.spinImage, "rotation", 0.0f, 1800.0f - (wheelDialog.spinOffset * 18.0f));
                            // The spin lasts 10 seconds, and AnimationEndHandler code 3 receives
                            // its end.
                            wheelDialog.spinAnimator.setDuration(10000L);
                            wheelDialog.spinAnimator.addListener(new AnimationEndHandler(wheelDialog, 3));
                            wheelDialog.spinAnimator.start();
                            break;
                        }
                    } else {
                        ((WheelDialog) targetObj).show();
                    }
                } else {
                    WheelDialog wheelDialog2 = (WheelDialog) targetObj;
                    wheelDialog2.state = stream.readInt();
                    wheelDialog2.timeString = stream.readString(stream.readInt());
                    wheelDialog2.toggle();
                }
                break;
            case 4:
                // Kind 4 serves a single stat panel: 0 fills and animates it, 1 calls show().
                byte statSubCode = stream.readByte();
                if (statSubCode != 0) {
                    if (statSubCode == 1) {
                        ((StatPanel) targetObj).show();
                        break;
                    }
                } else {
                    // Wire order is tier, icon index, label, progress, max and duration in
                    // milliseconds, all read before toggle().
                    int tier = stream.readInt();
                    int iconIndex = stream.readInt();
                    String label = stream.readString(stream.readInt());
                    int progress = stream.readInt();
                    int max = stream.readInt();
                    int durationMs = stream.readInt();
                    StatPanel statPanel = (StatPanel) targetObj;
                    statPanel.toggle();
                    if (statPanel.hasView()) {
                        // The icon drawable is found by name, the prefix "ic_dbd_stat_" joined
                        // with iconIndex, through getIdentifier in the app's package.
                        statPanel.icon.setImageResource(statPanel.activity.getResources().getIdentifier(EnumUtils.concatInt("ic_dbd_stat_", iconIndex), "drawable", statPanel.activity.getPackageName()));
                        statPanel.label.setText(label);
                        statPanel.progressBar.setMax(max);
                        statPanel.progressBar.setProgress(progress);
                        // Tiers 0, 1 and 2 each set a background, icon tint, label color and
                        // progress drawable. Any other tier keeps the previous styling.
                        if (tier == 0) {
                            statPanel.background.setImageResource(R.drawable.ic_dbd_stats_bg_white);
                            statPanel.icon.setColorFilter(-2565928);
                            statPanel.label.setTextColor(-3815995);
                            statPanel.progressBar.setProgressDrawable(DrawableLoader.getDrawable(statPanel.activity, R.drawable.progressbar_dbd_white));
                        } else if (tier == 1) {
                            statPanel.background.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
                            statPanel.icon.setColorFilter(-31469);
                            statPanel.label.setTextColor(-2658287);
                            statPanel.progressBar.setProgressDrawable(DrawableLoader.getDrawable(statPanel.activity, R.drawable.progressbar_dbd_orange));
                        } else if (tier == 2) {
                            statPanel.background.setImageResource(R.drawable.ic_dbd_stats_bg_red);
                            statPanel.icon.setColorFilter(-503471);
                            statPanel.label.setTextColor(-3790551);
                            statPanel.progressBar.setProgressDrawable(DrawableLoader.getDrawable(statPanel.activity, R.drawable.progressbar_dbd_red));
                        }
                        AnimationValue oldAnimator = statPanel.animator;
                        if (oldAnimator != null) {
                            oldAnimator.endListener = null;
                            oldAnimator.updateListener = null;
                            oldAnimator.cancel();
                        }
                        // The new animation runs from progress to max over durationMs. For
                        // progress 30, max 100 and 2000 ms, it covers 70 units in two seconds, and
                        // ProgressCallback gets max at the end.
                        statPanel.animator = new AnimationValue(progress, max);
                        statPanel.animator.updateListener = new TaskDispatcher(statPanel, 0);
                        statPanel.animator.endListener = new ProgressCallback(statPanel, max);
                        statPanel.animator.interpolator = new LinearInterpolator();
                        statPanel.animator.duration = durationMs;
                        statPanel.animator.start();
                    }
                }
                break;
            case 5:
                // Kind 5 serves the four-row stats panel: 0 fills it, 1 calls show().
                byte statsSubCode = stream.readByte();
                if (statsSubCode != 0) {
                    if (statsSubCode == 1) {
                        ((StatsPanel) targetObj).show();
                        break;
                    }
                } else {
                    // Each of the four rows starts with a visible boolean. A hidden row sends no
                    // further fields, so the next row's fields follow directly.
                    StatData[] statDataArr = new StatData[4];
                    for (int i = 0; i < 4; i++) {
                        statDataArr[i] = new StatData();
                        statDataArr[i].visible = stream.readBoolean();
                        if (statDataArr[i].visible) {
                            statDataArr[i].tier = stream.readInt();
                            statDataArr[i].iconIndex = stream.readInt();
                            statDataArr[i].progress = stream.readInt();
                            statDataArr[i].value = stream.readString(stream.readInt());
                        }
                    }
                    // Header tier, icon index and value come after all four rows.
                    int headerTier = stream.readInt();
                    int headerIconIndex = stream.readInt();
                    int headerValue = stream.readInt();
                    StatsPanel statsPanel = (StatsPanel) targetObj;
                    statsPanel.toggle();
                    if (statsPanel.hasView()) {
                        for (int i = 0; i < 4; i++) {
                            StatRow[] rows = statsPanel.rows;
                            if (!statDataArr[i].visible) {
                                rows[i].root.setVisibility(View.GONE);
                            } else {
                                rows[i].root.setVisibility(View.VISIBLE);
                                rows[i].icon.setImageResource(statsPanel.activity.getResources().getIdentifier("ic_dbd_stat_" + statDataArr[i].iconIndex, "drawable", statsPanel.activity.getPackageName()));
                                rows[i].progress.setProgress(statDataArr[i].progress);
                                rows[i].text.setText(statDataArr[i].value);
                                // Tiers 0, 1 and 2 restyle the row; other tiers keep its earlier
                                // colors, unlike the header, where any tier other than 0 or 1 is
                                // styled as the third palette.
                                int tier = statDataArr[i].tier;
                                if (tier == 0) {
                                    rows[i].background.setImageResource(R.drawable.ic_dbd_stats_bg_white);
                                    rows[i].icon.setColorFilter(-2565928);
                                    rows[i].text.setTextColor(-3815995);
                                    rows[i].progress.setProgressDrawable(DrawableLoader.getDrawable(statsPanel.activity, R.drawable.progressbar_dbd_white));
                                } else if (tier == 1) {
                                    rows[i].background.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
                                    rows[i].icon.setColorFilter(-31469);
                                    rows[i].text.setTextColor(-2658287);
                                    rows[i].progress.setProgressDrawable(DrawableLoader.getDrawable(statsPanel.activity, R.drawable.progressbar_dbd_orange));
                                } else if (tier == 2) {
                                    rows[i].background.setImageResource(R.drawable.ic_dbd_stats_bg_red);
                                    rows[i].icon.setColorFilter(-503471);
                                    rows[i].text.setTextColor(-3790551);
                                    rows[i].progress.setProgressDrawable(DrawableLoader.getDrawable(statsPanel.activity, R.drawable.progressbar_dbd_red));
                                }
                            }
                        }
                        statsPanel.icon.setImageResource(statsPanel.activity.getResources().getIdentifier(EnumUtils.concatInt("ic_dbd_stat_", headerIconIndex), "drawable", statsPanel.activity.getPackageName()));
                        // A header value of -1 hides the value text; any other number, including
                        // 0, is shown.
                        if (headerValue == -1) {
                            statsPanel.valueText.setVisibility(View.GONE);
                        } else {
                            statsPanel.valueText.setVisibility(View.VISIBLE);
                            statsPanel.valueText.setText(String.valueOf(headerValue));
                        }
                        // Header tier 0 selects the white set, 1 the orange set, and every other
                        // value the red set, for the background, icon tint and text color.
                        statsPanel.background.setImageResource(headerTier != 0 ? headerTier != 1 ? R.drawable.ic_dbd_stats_bg_red : R.drawable.ic_dbd_stats_bg_orange : R.drawable.ic_dbd_stats_bg_white);
                        statsPanel.icon.setColorFilter(headerTier != 0 ? headerTier != 1 ? -503471 : -31469 : -2565928);
                        statsPanel.valueText.setTextColor(headerTier != 0 ? headerTier != 1 ? -3790551 : -2658287 : -3815995);
                        break;
                    }
                }
                break;
            case 6:
                // Kind 6 reads an int mode: 0 toggles the main panel, 1 loads tasks, 2 updates one
                // task, 3 opens the shop, 4 opens the stars panel, 5 calls show(), 6 shows the
                // timer panel and 7 sets balances.
                int iMode = stream.readInt();
                if (iMode != 0) {
                    if (iMode != 1) {
                        if (iMode != 2) {
                            if (iMode != 3) {
                                if (iMode != 4) {
                                    if (iMode != 5) {
                                        if (iMode == 6) {
                                            ((BullyScreen) targetObj).timerPanel.show();
                                            break;
                                        } else if (iMode == 7) {
                                            // Mode 7 reads its three ints only when the screen has
                                            // a view.
                                            BullyScreen bullyScreen = (BullyScreen) targetObj;
                                            if (!bullyScreen.hasView()) {
                                                break;
                                            } else {
                                                // The balance text first shows the balance and is
                                                // then overwritten with the star balance when the
                                                // stars panel has a view; the rating goes to its own
                                                // text.
                                                int balance = stream.readInt();
                                                int starsBalance = stream.readInt();
                                                int rating = stream.readInt();
                                                TextView balanceText = bullyScreen.balanceText;
                                                if (balanceText != null && bullyScreen.ratingText != null) {
                                                    balanceText.setText("" + balance);
                                                    bullyScreen.ratingText.setText("" + rating);
                                                    if (bullyScreen.starsPanel.hasView()) {
                                                        bullyScreen.balanceText.setText("" + starsBalance);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ((BullyScreen) targetObj).show();
                                        break;
                                    }
                                } else {
                                    // Modes 3 and 4 open the screen if needed, toggle the shop or
                                    // stars panel, set that panel's title and choose mode 0 or 1.
                                    BullyScreen bullyScreen2 = (BullyScreen) targetObj;
                                    if (!bullyScreen2.hasView()) {
                                        bullyScreen2.toggle();
                                    }
                                    StarsPanel starsPanel = bullyScreen2.starsPanel;
                                    starsPanel.toggle();
                                    TextView titleText = starsPanel.parent.titleText;
                                    if (titleText != null) {
                                        titleText.setText("Магазин звезд");
                                    }
                                    bullyScreen2.setMode(1);
                                    break;
                                }
                            } else {
                                BullyScreen bullyScreen3 = (BullyScreen) targetObj;
                                if (!bullyScreen3.hasView()) {
                                    bullyScreen3.toggle();
                                }
                                ShopPanel shopPanel = bullyScreen3.shopPanel;
                                shopPanel.toggle();
                                TextView titleText = shopPanel.parent.titleText;
                                if (titleText != null) {
                                    titleText.setText("Магазин Булли");
                                }
                                bullyScreen3.setMode(0);
                                break;
                            }
                        } else {
                            // Mode 2 reads the task id and then reads the title, time, status and
                            // prize inside the loop, once for each item whose id matches, so a
                            // packet with no match leaves those fields unread.
                            int taskId = stream.readInt();
                            int i = 0;
                            while (true) {
                                BullyScreen bullyScreen4 = (BullyScreen) targetObj;
                                if (i < bullyScreen4.questPanel.items.size()) {
                                    QuestTaskPanel questPanel = bullyScreen4.questPanel;
                                    if (((TaskItem) questPanel.items.get(i)).taskId == taskId) {
                                        ((TaskItem) questPanel.items.get(i)).title = stream.readString(stream.readInt());
                                        ((TaskItem) questPanel.items.get(i)).timeText = stream.readString(stream.readInt());
                                        ((TaskItem) questPanel.items.get(i)).status = stream.readInt();
                                        ((TaskItem) questPanel.items.get(i)).prize = stream.readInt();
                                        questPanel.adapter.notifyItemChanged(i);
                                    }
                                    i++;
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        // Mode 1 opens the screen if needed, replaces the task list, toggles the
                        // task panel, sets its title and announces the change before setMode(0).
                        BullyScreen bullyScreen5 = (BullyScreen) targetObj;
                        if (!bullyScreen5.hasView()) {
                            bullyScreen5.toggle();
                        }
                        int count = stream.readInt();
                        QuestTaskPanel questTaskPanel = bullyScreen5.questPanel;
                        questTaskPanel.items.clear();
                        for (int i = 0; i < count; i++) {
                            TaskItem taskItem = new TaskItem();
                            taskItem.taskId = stream.readInt();
                            taskItem.title = stream.readString(stream.readInt());
                            taskItem.timeText = stream.readString(stream.readInt());
                            taskItem.status = stream.readInt();
                            taskItem.prize = stream.readInt();
                            questTaskPanel.items.add(taskItem);
                        }
                        questTaskPanel.toggle();
                        TextView titleText = questTaskPanel.parent.titleText;
                        if (titleText != null) {
                            titleText.setText("Задания");
                        }
                        questTaskPanel.adapter.notifyDataSetChanged();
                        bullyScreen5.setMode(0);
                    }
                } else {
                    ((BullyScreen) targetObj).mainPanel.toggle();
                }
                break;
            case 7:
                // Kind 7 serves the school banner: sub-code 0 calls show() and 1 calls toggle().
                byte bannerSubCode = stream.readByte();
                if (bannerSubCode != 0) {
                    if (bannerSubCode == 1) {
                        ((SchoolBannerScreen) targetObj).toggle();
                        break;
                    }
                } else {
                    ((SchoolBannerScreen) targetObj).show();
                    break;
                }
                break;
            case 8:
                // Kind 8 serves the school diary: sub-code 0 calls show() and 1 loads every day
                // with its lessons.
                byte diarySubCode = stream.readByte();
                if (diarySubCode != 0) {
                    if (diarySubCode == 1) {
                        SchoolDiaryOverlay schoolDiaryOverlay = (SchoolDiaryOverlay) targetObj;
                        schoolDiaryOverlay.avtoritet = stream.readInt();
                        schoolDiaryOverlay.stars = stream.readInt();
                        int dayCount = stream.readInt();
                        ArrayList<DiaryData> diaryDays = new ArrayList<>();
                        for (int dayIndex = 0; dayIndex < dayCount; dayIndex++) {
                            DiaryData diaryData = new DiaryData();
                            // The day field first holds the absolute index; the paging below
                            // rewrites it to the position within its page.
                            diaryData.day = dayIndex;
                            diaryData.name = stream.readString(stream.readInt());
                            diaryData.locked = stream.readBoolean();
                            diaryData.done = stream.readBoolean();
                            int lessonCount = stream.readInt();
                            ArrayList<LessonData> lessons = new ArrayList<>();
                            for (int i = 0; i < lessonCount; i++) {
                                LessonData lessonData = new LessonData();
                                lessonData.number = stream.readInt();
                                lessonData.subject = stream.readString(stream.readInt());
                                lessonData.mark = stream.readInt();
                                lessonData.minutes = stream.readInt();
                                lessons.add(lessonData);
                            }
                            diaryData.entries = lessons.toArray(new LessonData[0]);
                            diaryDays.add(diaryData);
                        }
                        schoolDiaryOverlay.dayDataCache = diaryDays.toArray(new DiaryData[0]);
                        schoolDiaryOverlay.toggle();
                        DiaryData[] days = schoolDiaryOverlay.dayDataCache;
                        // With zero days, months and the filled days are left as they were; only
                        // the cache and toggle() change.
                        if (days.length > 0) {
                            // split the days into pages of seven
                            ArrayList pages = new ArrayList();
                            // pageCount rounds up, so 16 days give 3 pages of 7, 7 and 2 days.
                            int pageCount = (int) Math.ceil(days.length / 7.0d);
                            for (int page = 0; page < pageCount; page++) {
                                int pageStart = page * 7;
                                // copyOfRange copies references only, so rewriting day to 0 to 6
                                // also changes the same DiaryData objects held in dayDataCache.
                                DiaryData[] pageDays = Arrays.copyOfRange(days, pageStart, Math.min(pageStart + 7, days.length));
                                for (int i = 0; i < pageDays.length; i++) {
                                    pageDays[i].day = i;
                                }
                                pages.add(pageDays);
                            }
                            schoolDiaryOverlay.months = pages;
                            schoolDiaryOverlay.fillDays();
                            break;
                        }
                    }
                } else {
                    ((SchoolDiaryOverlay) targetObj).show();
                    break;
                }
                break;
            case 9:
                handleShuffleList(stream);
                break;
            case 10:
                handleGardenUpdate(stream);
                break;
            case 11:
                handleItemList(stream);
                break;
            case 12:
                handleQuestUpdate(stream);
                break;
            case 13:
                // Kind 13 writes vehicle data into ClientVars: sub-code 0 the vehicle name, 1
                // fuel, maximum fuel and mileage in that order.
                byte speedometerSubCode = stream.readByte();
                if (speedometerSubCode != 0) {
                    if (speedometerSubCode == 1) {
                        SpeedometerManager speedometerManager = (SpeedometerManager) targetObj;
                        speedometerManager.activity.getClientVars().setInt(stream.readInt(), "client_veh_fuel");
                        speedometerManager.activity.getClientVars().setInt(stream.readInt(), "client_veh_maxfuel");
                        speedometerManager.activity.getClientVars().setInt(stream.readInt(), "client_veh_mileage");
                        break;
                    }
                } else {
                    ((SpeedometerManager) targetObj).activity.getClientVars().setString("client_veh_name", stream.readString(stream.readInt()));
                    break;
                }
                break;
            case 14:
                handleTimer(stream);
                break;
            case 15:
                handleMarketUpdate(stream);
                break;
            case 16:
                handleInfoText(stream);
                break;
            case 17:
                handleStatsList(stream);
                break;
            case 18:
                handleKeyboardReset(stream);
                break;
            case 19:
                handleBeltatixItems(stream);
                break;
            case 20:
                handleStrikeTimer(stream);
                break;
            case 21:
                handleTouchpadPacket(stream);
                break;
            // Every kind without its own case is treated as a ClientVars edit packet.
            default:
                handleEditorPacket(stream);
                break;
        }
    }
}
