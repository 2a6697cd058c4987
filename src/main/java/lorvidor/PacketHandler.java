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
 * Handles one packet kind per instance and applies each incoming stream to the UI object held in
 * target. The kind chosen at construction decides which type target is cast to, so the pair must
 * match or the cast throws ClassCastException.
 */
public final class PacketHandler implements PacketReceiver {
    public final int kind;
    public final Object target;

    /**
     * The kind is fixed for the life of the handler; 0..21 select a branch in onReceive and any
     * other value uses the ClientVars editor.
     */
    public PacketHandler(Object obj, int i3) {
        this.kind = i3;
        this.target = obj;
    }

    /**
     * Sub-code 0 builds a deck for the category read next; 1 calls show().
     */
    private void handleShuffleList(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar == 0) {
            int iR = stream.readInt();
            DiaryState diaryState = (DiaryState) obj;
            diaryState.toggle();
            if (diaryState.hasView()) {
                ArrayList name = new ArrayList();
                for (QuizQuestion quizQuestion : QuizQuestion.questions) {
                    if (quizQuestion.category == iR) {
                        name.add(quizQuestion);
                    }
                }
                Collections.shuffle(name);
                // Keeps at most 10 shuffled questions. A category with fewer keeps all of them,
                // and one with none leaves the deck empty.
                while (name.size() > 10) {
                    name.remove(10);
                }
                diaryState.questions = name;
                diaryState.questionIndex = -1;
                diaryState.score = 0;
                diaryState.refresh();
                // Sets the deadline five minutes (300000 ms) from now.
                diaryState.deadline = System.currentTimeMillis() + 300000L;
                Handler handler = diaryState.handler;
                // Clears earlier ticks so only one runnable drives the new deadline.
                handler.removeCallbacksAndMessages(null);
                handler.post(new AnimationRunnable((Object) diaryState, 8));
                return;
            }
            return;
        }
        if (cVar == 1) {
            ((DiaryState) obj).show();
        }
    }

    private void handleGardenUpdate(BitStream stream) {
        switch (stream.readByte()) {
            case 0:
                if (((GardenManagerScreen) this.target).hasView()) {
                    ((GardenManagerScreen) this.target).show();
                    break;
                }
                break;
            case 1:
                GardenManagerScreen gardenManagerScreen = (GardenManagerScreen) this.target;
                gardenManagerScreen.toggle();
                // Eight ints arrive as four values followed by four thresholds, paired by index:
                // plot i uses iArr[i] and iArr[i + 4].
                int[] iArr = new int[8];
                for (int i3 = 0; i3 < 8; i3++) {
                    iArr[i3] = stream.readInt();
                }
                for (int i4 = 0; i4 < 4; i4++) {
                    int i5 = iArr[i4];
                    int i6 = iArr[i4 + 4];
                    int[] iArr2 = gardenManagerScreen.plantValues;
                    iArr2[i4] = i5;
                    int[] iArr3 = gardenManagerScreen.plantStates;
                    iArr3[i4] = i6;
                    // A plot is unlocked once its value reaches its threshold. Below the threshold
                    // the plot is dimmed to 0.4, its touch and click listeners are removed, and
                    // the block overlay is shown.
                    if (i5 >= i6) {
                        gardenManagerScreen.blockedLayouts[i4].setVisibility(View.INVISIBLE);
                        // plotFrames is offset by one from the other per-plot arrays, so plot i
                        // uses frame i + 1.
                        gardenManagerScreen.plotFrames[i4 + 1].setAlpha(1.0f);
                        gardenManagerScreen.levelTexts[i4].setAlpha(1.0f);
                        gardenManagerScreen.nameTexts[i4].setAlpha(1.0f);
                        gardenManagerScreen.plantIcons[i4].setImageAlpha(255);
                    } else {
                        gardenManagerScreen.plotFrames[i4 + 1].setOnTouchListener(null);
                        gardenManagerScreen.plotFrames[i4 + 1].setOnClickListener(null);
                        gardenManagerScreen.blockedLayouts[i4].setVisibility(View.VISIBLE);
                        // Shows the remaining amount followed by the manager name. Value 3 against
                        // threshold 10 shows 7.
                        gardenManagerScreen.blockedTexts[i4].setText((iArr3[i4] - iArr2[i4]) + gardenManagerScreen.managerNames[i4]);
                        // The maximum is set before the progress, so the bar scales to the
                        // threshold.
                        gardenManagerScreen.blockProgress[i4].setMax(iArr3[i4]);
                        gardenManagerScreen.blockProgress[i4].setProgress(iArr2[i4]);
                        gardenManagerScreen.plotFrames[i4 + 1].setAlpha(0.4f);
                        gardenManagerScreen.plantIcons[i4].setAlpha(0.4f);
                        gardenManagerScreen.blockedLayouts[i4].setAlpha(1.0f);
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
                // Reads the seed kind and four ints in order. The first int is the count; the
                // other three are the three prices.
                byte cVar = stream.readByte();
                int iR = stream.readInt();
                int iR2 = stream.readInt();
                int iR3 = stream.readInt();
                int iR4 = stream.readInt();
                BuyScreen buyScreen2 = ((GardenManagerScreen) this.target).buyScreen;
                buyScreen2.toggle();
                NvEventQueueActivity context = buyScreen2.activity;
                // Kind 0 and kind 1 choose different titles and icons. Any other kind keeps the
                // previous texts but still updates prices and count.
                if (cVar == 0) {
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_title_1, buyScreen2.titleView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_desc_1, buyScreen2.descView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_name_1, buyScreen2.itemNameView);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[0], "garden_seeds_potato_1", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[1], "garden_seeds_potato_2", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[2], "garden_seeds_potato_3", context);
                } else if (cVar == 1) {
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_title_2, buyScreen2.titleView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_desc_2, buyScreen2.descView);
                    ResourceUtils.setTextFromResource(context, R.string.fragment_garden_buy_name_2, buyScreen2.itemNameView);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[0], "garden_seeds_1", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[1], "garden_seeds_2", context);
                    io.sentry.util.a_2.c(buyScreen2.seedIcons[2], "garden_seeds_3", context);
                }
                buyScreen2.priceViews[0].setText(iR2 + " " + context.getResources().getString(R.string.fragment_garden_buy_valute));
                buyScreen2.priceViews[1].setText(iR3 + " " + context.getResources().getString(R.string.fragment_garden_buy_valute));
                buyScreen2.priceViews[2].setText(iR4 + " " + context.getResources().getString(R.string.fragment_garden_buy_valute));
                buyScreen2.updateCount(iR);
                break;
            case 4:
                ((GardenManagerScreen) this.target).buyScreen.updateCount(stream.readInt());
                break;
            case 5:
                ((GardenManagerScreen) this.target).gameScreen.closeAndShowHud();
                break;
            case 6:
                byte cVar2 = stream.readByte();
                GameScreen gameScreen = ((GardenManagerScreen) this.target).gameScreen;
                gameScreen.getClass();
                NvEventQueueActivity.getInstance().hideHud();
                gameScreen.toggle();
                int i7 = 0;
                while (true) {
                    NvEventQueueActivity context2 = gameScreen.activity;
                    if (i7 < 5) {
                        gameScreen.itemFills[i7].setAlpha(0.0f);
                        gameScreen.itemTexts[i7].setAlpha(0.0f);
                        View view = gameScreen.itemFrames[i7];
                        float nextFloat = new Random().nextFloat();
                        Point screenSize = gameScreen.screenSize;
                        // Places each item at a random point at least 200 px from each screen
                        // edge. A width of 1920 gives x in [200, 1720).
                        view.setTranslationX(nextFloat * (screenSize.x - 200 - 200) + 200.0f);
                        gameScreen.itemFrames[i7].setTranslationY(new Random().nextFloat() * (screenSize.y - 200 - 200) + 200.0f);
                        // Each image side is sized from one of five consecutive ids, 27..31,
                        // picked at random, so width and height can differ.
                        gameScreen.itemImages[i7].getLayoutParams().height = context2.getDimensionPixelSize(new Random().nextInt(5) + 27);
                        gameScreen.itemImages[i7].getLayoutParams().width = context2.getDimensionPixelSize(new Random().nextInt(5) + 27);
                        gameScreen.itemImages[i7].requestLayout();
                        i7++;
                    } else {
                        // Fruit kinds 0..2 pick an image for all five items; other kinds keep the
                        // previous images.
                        if (cVar2 == 0) {
                            for (int i8 = 0; i8 < 5; i8++) {
                                io.sentry.util.a_2.c(gameScreen.itemImages[i8], "garden_game_apple", context2);
                            }
                        } else if (cVar2 == 1) {
                            for (int i9 = 0; i9 < 5; i9++) {
                                io.sentry.util.a_2.c(gameScreen.itemImages[i9], "garden_game_orange", context2);
                            }
                        } else if (cVar2 == 2) {
                            for (int i10 = 0; i10 < 5; i10++) {
                                io.sentry.util.a_2.c(gameScreen.itemImages[i10], "garden_game_cherry", context2);
                            }
                        }
                        // Set only after all five items have been laid out.
                        gameScreen.selectedIndex = 5;
                        break;
                    }
                }
                break;
            case 7:
                HarvestScreen harvestScreen = ((GardenManagerScreen) this.target).harvestScreen;
                harvestScreen.toggle();
                harvestScreen.showStage(0);
                break;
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

    private void handleItemList(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar == 0) {
            if (((HalloweenScreen) obj).hasView()) {
                ((HalloweenScreen) this.target).show();
                return;
            }
            return;
        }
        if (cVar == 1) {
            HalloweenScreen halloweenScreen = (HalloweenScreen) obj;
            // The list is cleared before reading, so a count of 0 leaves it empty.
            halloweenScreen.items.clear();
            int iR = stream.readInt();
            for (int i3 = 0; i3 < iR; i3++) {
                HalloweenItem halloweenItem = new HalloweenItem();
                halloweenItem.id = stream.readInt();
                // Each string is preceded by its length as an int.
                halloweenItem.imageUrl = stream.readString(stream.readInt());
                halloweenItem.name = stream.readString(stream.readInt());
                halloweenItem.price = stream.readInt();
                halloweenScreen.items.add(halloweenItem);
            }
            halloweenScreen.toggle();
            halloweenScreen.adapter.notifyDataSetChanged();
        }
    }

    private void handleQuestUpdate(BitStream stream) {
        int i3;
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar != 0) {
            if (cVar == 1) {
                ((HudManager) obj).closeQuest();
                return;
            }
            return;
        }
        HudManager hudManager = (HudManager) obj;
        boolean zB = stream.readBoolean();
        int iR = stream.readInt();
        String strY = stream.readString(stream.readInt());
        String strY2 = stream.readString(stream.readInt());
        String strY3 = stream.readString(stream.readInt());
        NvEventQueueActivity nvEventQueueActivity = hudManager.activity;
        // The previous alive, open and type flags are read before any of them is overwritten. The
        // branches below compare the old state with the incoming packet, so this order must stay.
        int iDecode = nvEventQueueActivity.getClientVars().getInt("client_quest_isAlive");
        nvEventQueueActivity.getClientVars().getInt("client_quest_isAlert");
        int i5 = nvEventQueueActivity.getClientVars().getInt("client_quest_isOpen");
        int i6 = nvEventQueueActivity.getClientVars().getInt("client_quest_type");
        // The alert flag becomes 1 only when a quest was already alive, its panel was closed, and
        // this packet is not flagged. Any other combination clears it.
        int i7 = (iDecode == 0 || i5 != 0 || zB) ? 0 : 1;
        nvEventQueueActivity.getClientVars().setInt(1, "client_quest_isAlive");
        nvEventQueueActivity.getClientVars().setInt(i7, "client_quest_isAlert");
        // The panel is marked open when no quest was alive before, or when the packet is flagged.
        // An existing quest updated without the flag keeps the panel closed.
        if (iDecode != 0 && !zB) {
            i3 = 0;
        } else {
            i3 = 1;
        }
        nvEventQueueActivity.getClientVars().setInt(i3, "client_quest_isOpen");
        nvEventQueueActivity.getClientVars().setInt(iR, "client_quest_type");
        nvEventQueueActivity.getClientVars().setString("client_quest_caption", strY);
        nvEventQueueActivity.getClientVars().setString("client_quest_text", strY2);
        nvEventQueueActivity.getClientVars().setString("client_quest_button", strY3);
        if (hudManager.hasView()) {
            Handler handler = hudManager.questHandler;
            // Runs when a quest was already alive and either its panel was open or the packet is
            // unflagged. A brand-new quest, or a closed panel receiving a flagged packet, falls
            // through to the immediate update with alert.
            if (iDecode != 0 && (i5 != 0 || !zB)) {
                // When an open panel is flagged again or the quest type changed, the panel is
                // hidden and rebuilt after 300 ms. A same-type update only refreshes the contents.
                if ((i5 != 0 && zB) || i6 != iR) {
                    handler.removeCallbacksAndMessages(null);
                    hudManager.hideQuestPanel(true);
                    // Pending callbacks were cleared first, so repeated packets leave at most one
                    // delayed re-show queued.
                    handler.postDelayed(new HudTask(hudManager, 0), 300L);
                    return;
                }
                hudManager.updateQuestPanel();
                return;
            }
            // Drops any delayed re-show left from an earlier packet before the immediate update
            // and alert animation.
            handler.removeCallbacksAndMessages(null);
            hudManager.updateQuestPanel();
            hudManager.animateQuestAlert();
        }
    }

    private void handleTimer(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar == 0) {
            String strY = stream.readString(stream.readInt());
            int iR = stream.readInt();
            TestDriveOverlay testDriveOverlay = (TestDriveOverlay) obj;
            testDriveOverlay.toggle();
            if (testDriveOverlay.hasView()) {
                testDriveOverlay.nameView.setText(strY);
                // Multiplying by 1000L keeps the arithmetic in long, so a large second count
                // cannot overflow int. 90 seconds ends 90000 ms from now.
                testDriveOverlay.startTime = (iR * 1000L) + System.currentTimeMillis();
                TextView textView = testDriveOverlay.timerView;
                long jCurrentTimeMillis = testDriveOverlay.startTime - System.currentTimeMillis();
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(jCurrentTimeMillis);
                // Shows the remaining time as minutes and seconds; 90 seconds shows 01:30.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.US);
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
                textView.setText(simpleDateFormat.format(calendar.getTime()));
                Handler handler = testDriveOverlay.handler2;
                // Clears earlier ticks so only one countdown runnable runs.
                handler.removeCallbacksAndMessages(null);
                handler.post(new AnimationRunnable((Object) testDriveOverlay, 14));
                return;
            }
            return;
        }
        if (cVar == 1) {
            ((TestDriveOverlay) obj).show();
        }
    }

    private void handleMarketUpdate(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar != 0) {
            if (cVar != 1) {
                if (cVar != 2) {
                    if (cVar != 3) {
                        if (cVar != 4) {
                            if (cVar == 5) {
                                ((MarketFragment) obj).setBalance(stream.readInt());
                                return;
                            }
                            return;
                        }
                        MarketFragment marketFragment = (MarketFragment) obj;
                        // Basket listing (sub-code 4): total, count, then items without sell
                        // price, price or rented flag. This is shorter than the layout of sub-code
                        // 3.
                        marketFragment.basketTotalPrice = stream.readInt();
                        marketFragment.gridCount = stream.readInt();
                        marketFragment.shopItems.clear();
                        marketFragment.basketItems.clear();
                        for (int i3 = 0; i3 < marketFragment.gridCount; i3++) {
                            MarketItem marketItem = new MarketItem();
                            marketItem.id = stream.readInt();
                            marketItem.name = stream.readString(stream.readInt());
                            marketItem.category = stream.readInt();
                            marketItem.count = stream.readInt();
                            // A flag byte of 1 marks the item blocked (it can't be put on sale);
                            // any other value leaves it free.
                            marketItem.inventoryBlocked = stream.readByte() == 1;
                            marketItem.typeId = stream.readInt();
                            int iR = stream.readInt();
                            marketItem.iconId = iR;
                            // An icon id of -1 is followed by the icon's length-prefixed name;
                            // other values have none.
                            if (iR == -1) {
                                marketItem.iconName = stream.readString(stream.readInt());
                            }
                            marketFragment.shopItems.add(marketItem);
                        }
                        marketFragment.setMode((byte) 1);
                        return;
                    }
                    MarketFragment marketFragment2 = (MarketFragment) obj;
                    // Sell listing (sub-code 3): each item carries sell price, price and an
                    // in-basket byte (1 = in the basket) before the blocked byte.
                    marketFragment2.basketTotalPrice = stream.readInt();
                    marketFragment2.gridCount = stream.readInt();
                    marketFragment2.managerItems.clear();
                    marketFragment2.basketItems.clear();
                    for (int i4 = 0; i4 < marketFragment2.gridCount; i4++) {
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
                        int iR2 = stream.readInt();
                        marketItem2.iconId = iR2;
                        if (iR2 == -1) {
                            marketItem2.iconName = stream.readString(stream.readInt());
                        }
                        marketFragment2.managerItems.add(marketItem2);
                    }
                    marketFragment2.setMode((byte) 0);
                    return;
                }
                ((MarketFragment) obj).requestClose();
                return;
            }
            MarketFragment marketFragment3 = (MarketFragment) obj;
            MarketRentDialog marketRentDialog = marketFragment3.rentDialog;
            // All three fields are read before the toggle, so the stream is consumed even if the
            // dialog ends hidden.
            int iR3 = stream.readInt();
            String strY = stream.readString(stream.readInt());
            int iR4 = stream.readInt();
            marketRentDialog.toggle();
            if (marketRentDialog.hasView()) {
                // Shows the number after a "#" and the rent after the hourly currency suffix.
                marketRentDialog.numberText.setText("#" + iR3);
                marketRentDialog.stateText.setText(strY);
                marketRentDialog.rentText.setText(iR4 + " " + marketRentDialog.activity.getResources().getString(R.string.fragment_market_basket_valute_hour));
            }
            // The market itself is asked to close after the rent dialog is toggled.
            marketFragment3.requestClose();
            return;
        }
        ((MarketFragment) obj).rentDialog.show();
    }

    private void handleInfoText(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar != 0) {
            if (cVar == 1) {
                ((InfoPanel) obj).show();
                return;
            }
            return;
        }
        InfoPanel infoPanel = (InfoPanel) obj;
        // Wire order is title, body, value, hint. The hint and value are assigned crosswise to
        // that order below.
        String strY = stream.readString(stream.readInt());
        String strY2 = stream.readString(stream.readInt());
        String strY3 = stream.readString(stream.readInt());
        String strY4 = stream.readString(stream.readInt());
        infoPanel.toggle();
        if (infoPanel.hasView()) {
            infoPanel.title.setText(strY);
            infoPanel.body.setText(strY2);
            infoPanel.hint.setText(strY4);
            infoPanel.value.setText(strY3);
            // An empty hint or value hides its whole container, a filled one shows it (8 is View.GONE,
            // 0 View.VISIBLE): a card opened while one is open keeps the first one's views.
            if (strY4.isEmpty()) {
                infoPanel.hintContainer.setVisibility(View.GONE);
            } else {
                infoPanel.hintContainer.setVisibility(View.VISIBLE);
            }
            if (strY3.isEmpty()) {
                infoPanel.valueContainer.setVisibility(View.GONE);
            } else {
                infoPanel.valueContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    private void handleStatsList(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar != 0) {
            if (cVar != 1) {
                if (cVar != 2) {
                    if (cVar != 3) {
                        return;
                    }
                    ((ParkingFragment) obj).clear();
                    return;
                } else {
                    String strY2 = stream.readString(stream.readInt());
                    String strY3 = stream.readString(stream.readInt());
                    String strY4 = stream.readString(stream.readInt());
                    String strY5 = stream.readString(stream.readInt());
                    ((ParkingFragment) obj).showAddDialog(strY2, strY3, strY4, strY5, new TaskDispatcher(this, 29));
                    return;
                }
            }
            ((ParkingFragment) obj).show();
            return;
        }
        ArrayList arrayList = new ArrayList();
        // All spots are read before the toggle, so the stream is consumed whether or not a view
        // exists. The adapter list is replaced only when it does.
        int iR = stream.readInt();
        for (int i3 = 0; i3 < iR; i3++) {
            ParkingSpot parkingSpot = new ParkingSpot();
            parkingSpot.id = stream.readInt();
            parkingSpot.name = stream.readString(stream.readInt());
            parkingSpot.timed = stream.readBoolean();
            parkingSpot.modelId = stream.readInt();
            parkingSpot.primaryColor = stream.readInt();
            parkingSpot.secondaryColor = stream.readInt();
            parkingSpot.statusPercent = stream.readInt();
            parkingSpot.fuelPercent = stream.readInt();
            parkingSpot.canFill = stream.readBoolean();
            arrayList.add(parkingSpot);
        }
        ParkingFragment parkingFragment2 = (ParkingFragment) obj;
        parkingFragment2.toggle();
        if (parkingFragment2.hasView()) {
            ParkingAdapter adapter = parkingFragment2.adapter;
            adapter.items = arrayList;
            adapter.notifyDataSetChanged();
        }
    }

    private void handleKeyboardReset(BitStream stream) {
        byte cVar = stream.readByte();
        if (cVar == 0) {
            SharedPreferences sharedPref = ((ShowcaseManager) this.target).activity.getSharedPreferences("com.calledor.game.showcase", 0);
            // Shows the showcase 450 ms later unless the stored "isOldShowed" flag is true. A
            // missing preferences file or key also leads to showing it.
            if (sharedPref == null || !sharedPref.contains("isOldShowed") || !sharedPref.getBoolean("isOldShowed", false)) {
                new Handler(Looper.getMainLooper()).postDelayed(new AnimationRunnable((Object) this, 21), 450L);
                return;
            }
            return;
        }
        if (cVar == 1) {
            NvEventQueueActivity.getInstance().getKeyboardManager().hide();
            ChatManager chatManager = NvEventQueueActivity.getInstance().getChatManager();
            chatManager.closeInput();
            if (chatManager.hasView()) {
                // The input listener is detached only when the chat has a view.
                chatManager.inputPanel.listener = null;
            }
            chatManager.show();
            NvEventQueueActivity.getInstance().getKeyboardManager().setVisible(false);
            NvEventQueueActivity.getInstance().getKeyboardManager().setEnabled(false);
            SharedPreferences sharedPreferences = NvEventQueueActivity.getInstance().getKeyboardManager().activity
                    .getSharedPreferences("com.calledor.game.keyboard", 0);
            if (sharedPreferences != null) {
                SharedPreferences.Editor editorEdit = sharedPreferences.edit();
                // apply() writes the zero alpha in the background. The in-memory value is visible
                // to later reads at once.
                editorEdit.putInt("keyboardAlpha", 0);
                editorEdit.apply();
            }
            NvEventQueueActivity.getInstance().getChatManager().getClass();
            // The chat mode is static, so this change affects every ChatManager user.
            ChatManager.chatMode = 2;
        }
    }

    private void handleBeltatixItems(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar != 0) {
            if (cVar == 1) {
                ((SelsaZoView) obj).show();
                return;
            }
            return;
        }
        SelsaZoView selsaZoView = (SelsaZoView) obj;
        selsaZoView.toggle();
        // Eight booleans arrive, one per button, in button order.
        for (int i4 = 0; i4 < 8; i4++) {
            boolean zB = stream.readBoolean();
            NvEventQueueActivity nvEventQueueActivity = selsaZoView.activity;
            ButtonHolder[] buttonHolderArr = selsaZoView.buttons;
            if (zB) {
                ((LinearLayout) buttonHolderArr[i4].root).setVisibility(View.VISIBLE);
                ((LinearLayout) buttonHolderArr[i4].root).setBackground(DrawableLoader.getDrawable(nvEventQueueActivity, R.drawable.beltatix_main_item_bg));
                // Enabled labels are drawn fully opaque; blocked ones below use a translucent
                // white.
                for (TextView label : (ArrayList<TextView>) buttonHolderArr[i4].labels) {
                    label.setTextColor(Color.parseColor("#FFFFFF"));
                }
                ResourceUtils.attachLayoutTouch(nvEventQueueActivity, (LinearLayout) buttonHolderArr[i4].root);
                ((LinearLayout) buttonHolderArr[i4].root).setOnClickListener(new z_2(selsaZoView, i4, 26));
                // An enabled button 6 hides button 5. Button 5 was made visible earlier in this
                // same loop, so this later hide wins.
                if (i4 == 6) {
                    ((LinearLayout) buttonHolderArr[i4 - 1].root).setVisibility(View.GONE);
                }
            } else {
                ((LinearLayout) buttonHolderArr[i4].root).setVisibility(View.VISIBLE);
                ((LinearLayout) buttonHolderArr[i4].root).setBackground(DrawableLoader.getDrawable(nvEventQueueActivity, R.drawable.selsazo_blocked_bg));
                for (TextView label : (ArrayList<TextView>) buttonHolderArr[i4].labels) {
                    label.setTextColor(Color.parseColor("#33FFFFFF"));
                }
                ((LinearLayout) buttonHolderArr[i4].root).setOnTouchListener(null);
                ((LinearLayout) buttonHolderArr[i4].root).setOnClickListener(null);
                // A disabled button 6 is hidden itself rather than shown as blocked.
                if (i4 == 6) {
                    ((LinearLayout) buttonHolderArr[i4].root).setVisibility(View.GONE);
                }
            }
        }
    }

    private void handleStrikeTimer(BitStream stream) {
        // A false flag calls show() and reads nothing more.
        if (!stream.readBoolean()) {
            ((StrikeDialog) this.target).show();
            return;
        }
        int iR = stream.readInt();
        int iR2 = stream.readInt();
        String strY = stream.readString(stream.readInt());
        StrikeDialog strikeDialog = (StrikeDialog) this.target;
        strikeDialog.toggle();
        strikeDialog.attackCount = iR;
        strikeDialog.attackText.setText(strY);
        TextView textView = strikeDialog.btn1Text;
        NvEventQueueActivity activity = strikeDialog.activity;
        Object[] objArr = new Object[1];
        objArr[0] = Integer.valueOf(iR);
        textView.setText(String.format(activity.getResources().getString(R.string.strike_before_activation), objArr));
        // A count of zero or less enables the button. A positive count greys it, removes its
        // listeners, and schedules one runnable 1000 ms later.
        if (iR <= 0) {
            strikeDialog.btn1.setTextColor(activity.getResources().getColorStateList(R.color.colorWhite));
            ResourceUtils.attachTextTouch(activity, strikeDialog.btn1);
            strikeDialog.btn1.setOnClickListener(new StrikeClickListener(strikeDialog, 2));
        } else {
            strikeDialog.btn1.setTextColor(activity.getResources().getColorStateList(R.color.colorGray));
            strikeDialog.btn1.setOnTouchListener(null);
            strikeDialog.btn1.setOnClickListener(null);
            Handler handler = strikeDialog.mainHandler;
            // Clears earlier runnables so repeated packets keep a single pending one.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new AnimationRunnable((Object) strikeDialog, 23), 1000L);
        }
        // Any nonzero value shows the premium button.
        if (iR2 != 0) {
            strikeDialog.premBtn.setVisibility(View.VISIBLE);
        } else {
            strikeDialog.premBtn.setVisibility(View.GONE);
        }
    }

    private void handleTouchpadPacket(BitStream stream) {
        byte cVar = stream.readByte();
        Object obj = this.target;
        switch (cVar) {
            case 0:
                TouchpadScreen touchpadScreen = (TouchpadScreen) obj;
                touchpadScreen.uiHandler.removeCallbacksAndMessages(null);
                touchpadScreen.show();
                return;
            case 1:
                // Cases 1 and 2 share a layout: a skipped string, five ints, seven slot ints, then
                // touchX. Case 1 opens the screen and case 2 only reapplies the theme.
                stream.readString(stream.readInt());
                TouchpadScreen touchpadScreen2 = (TouchpadScreen) obj;
                touchpadScreen2.airMode = stream.readInt();
                touchpadScreen2.menuState = stream.readInt();
                touchpadScreen2.backgroundIndex = stream.readInt();
                touchpadScreen2.pendingTextId = stream.readInt();
                touchpadScreen2.pageIndex = stream.readInt();
                for (int i3 = 0; i3 < 7; i3++) {
                    touchpadScreen2.slotValues[i3] = stream.readInt();
                }
                touchpadScreen2.touchX = stream.readInt();
                touchpadScreen2.toggle();
                // The busy marker is cleared before the panel state changes.
                touchpadScreen2.transitionBusy = 0;
                touchpadScreen2.setPanelState(1);
                touchpadScreen2.phoneView.reset();
                return;
            case 2:
                stream.readString(stream.readInt());
                TouchpadScreen touchpadScreen3 = (TouchpadScreen) obj;
                touchpadScreen3.airMode = stream.readInt();
                touchpadScreen3.menuState = stream.readInt();
                touchpadScreen3.backgroundIndex = stream.readInt();
                touchpadScreen3.pendingTextId = stream.readInt();
                touchpadScreen3.pageIndex = stream.readInt();
                for (int i4 = 0; i4 < 7; i4++) {
                    touchpadScreen3.slotValues[i4] = stream.readInt();
                }
                touchpadScreen3.touchX = stream.readInt();
                touchpadScreen3.applyTheme();
                return;
            case 3:
                if (((TouchpadScreen) obj).hasView()) {
                    ((TouchpadScreen) this.target).dialPanel.show();
                    return;
                }
                return;
            case 4:
                TouchpadScreen touchpadScreen4 = (TouchpadScreen) obj;
                if (touchpadScreen4.hasView()) {
                    BaseInterface baseInterface = touchpadScreen4.phoneController;
                    if (baseInterface != null && baseInterface.hasView()) {
                        touchpadScreen4.phoneController.reset();
                    }
                    // The first int is read and dropped before the contact count.
                    stream.readInt();
                    int iR = stream.readInt();
                    touchpadScreen4.dialPanel.contactsList.clear();
                    for (int i5 = 0; i5 < iR; i5++) {
                        ContactInfo contactInfo = new ContactInfo();
                        contactInfo.id = stream.readInt();
                        contactInfo.name = stream.readString(stream.readInt());
                        contactInfo.phone = stream.readString(stream.readInt());
                        // Contacts in this case carry label and type; the list in case 5 omits
                        // both. The layouts must not be mixed.
                        contactInfo.label = stream.readString(stream.readInt());
                        contactInfo.type = stream.readInt();
                        contactInfo.iconKey = stream.readInt();
                        touchpadScreen4.dialPanel.contactsList.add(contactInfo);
                    }
                    // Case 4 starts the dial panel with 1 and adapter mode 0; case 5 uses 0 and
                    // mode 1.
                    touchpadScreen4.dialPanel.startCall(1);
                    ContactsAdapter contactsAdapter = touchpadScreen4.dialPanel.adapter;
                    contactsAdapter.mode = 0;
                    contactsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 5:
                TouchpadScreen touchpadScreen5 = (TouchpadScreen) obj;
                if (touchpadScreen5.hasView()) {
                    if (touchpadScreen5.phoneController.hasView()) {
                        touchpadScreen5.phoneController.reset();
                    }
                    stream.readInt();
                    int iR2 = stream.readInt();
                    touchpadScreen5.dialPanel.contactsList.clear();
                    for (int i6 = 0; i6 < iR2; i6++) {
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
                TouchpadScreen touchpadScreen6 = (TouchpadScreen) obj;
                if (touchpadScreen6.hasView()) {
                    ContactInfo contactInfo3 = new ContactInfo();
                    contactInfo3.id = stream.readInt();
                    contactInfo3.name = stream.readString(stream.readInt());
                    contactInfo3.phone = stream.readString(stream.readInt());
                    contactInfo3.iconKey = stream.readInt();
                    // The two ints after the contact are read before any UI change: the first
                    // decides the connect text and the second is bound with the contact.
                    int iR3 = stream.readInt();
                    int iR4 = stream.readInt();
                    if (touchpadScreen6.smsController.hasView()) {
                        touchpadScreen6.smsController.resetState();
                    }
                    if (!touchpadScreen6.dialPanel.hasView()) {
                        touchpadScreen6.dialPanel.startCall(1);
                    }
                    touchpadScreen6.dialPanel.setMode(3);
                    touchpadScreen6.dialPanel.bindBellInfo(contactInfo3, iR4);
                    // A first int of 0 stops the bell timer updates and shows the connect text in
                    // their place.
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
                TouchpadScreen touchpadScreen7 = (TouchpadScreen) obj;
                if (touchpadScreen7.hasView()) {
                    touchpadScreen7.smsController.applyTheme();
                    // The selection is reset first; a matching thread id further down sets it
                    // again.
                    touchpadScreen7.smsController.smsAdapter.selectedPosition = -1;
                    int iR5 = stream.readInt();
                    int iR6 = stream.readInt();
                    touchpadScreen7.smsController.smsThreads.clear();
                    for (int i7 = 0; i7 < iR6; i7++) {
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
                    if (touchpadSmsFragment.selectedThread == 1) {
                        touchpadSmsFragment.showTab(1);
                        TouchpadSmsFragment touchpadSmsFragment2 = touchpadScreen7.smsController;
                        touchpadSmsFragment2.openThread(touchpadSmsFragment2.pendingThread);
                    }
                    // A thread id of -1 opens nothing. If several threads share the id, the last
                    // match ends up selected.
                    if (iR5 != -1) {
                        for (int i8 = 0; i8 < touchpadScreen7.smsController.smsThreads.size(); i8++) {
                            if (((QuestItemData) touchpadScreen7.smsController.smsThreads.get(i8)).id == iR5) {
                                touchpadScreen7.smsController.showTab(1);
                                TouchpadSmsFragment touchpadSmsFragment3 = touchpadScreen7.smsController;
                                touchpadSmsFragment3.openThread((QuestItemData) touchpadSmsFragment3.smsThreads.get(i8));
                                touchpadScreen7.smsController.smsAdapter.selectedPosition = i8;
                            }
                        }
                    }
                    touchpadScreen7.smsController.smsAdapter.notifyDataSetChanged();
                    return;
                }
                return;
            case 8:
                TouchpadScreen touchpadScreen8 = (TouchpadScreen) obj;
                if (!touchpadScreen8.hasView()) {
                    return;
                }
                int iR7 = stream.readInt();
                touchpadScreen8.smsController.recipients.clear();
                int i9 = 0;
                for (int i10 = 0; i10 < iR7; i10++) {
                    SmsMessage smsMessage = new SmsMessage();
                    smsMessage.id = stream.readInt();
                    smsMessage.title = stream.readString(stream.readInt());
                    smsMessage.body = stream.readString(stream.readInt());
                    smsMessage.side = stream.readInt();
                    touchpadScreen8.smsController.recipients.add(smsMessage);
                    i9 = smsMessage.id;
                }
                // Set to the id of the last message read; an empty list leaves 0.
                touchpadScreen8.smsController.tabIndex = i9;
                for (int i11 = 0; i11 < touchpadScreen8.smsController.smsThreads.size(); i11++) {
                    if (((QuestItemData) touchpadScreen8.smsController.smsThreads.get(i11)).id == i9) {
                        touchpadScreen8.smsController.smsAdapter.selectedPosition = i11;
                    }
                }
                touchpadScreen8.smsController.matchAdapter.notifyDataSetChanged();
                touchpadScreen8.smsController.matchRecycler.smoothScrollToPosition(0);
                return;
            case 9:
                TouchpadScreen touchpadScreen9 = (TouchpadScreen) obj;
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
                    // New messages are inserted at the top of the list.
                    touchpadScreen9.smsController.recipients.add(0, smsMessage2);
                    touchpadScreen9.smsController.tabIndex = smsMessage2.id;
                    for (int i12 = 0; i12 < touchpadScreen9.smsController.smsThreads.size(); i12++) {
                        if (((QuestItemData) touchpadScreen9.smsController.smsThreads.get(i12)).id == touchpadScreen9.smsController.tabIndex) {
                            touchpadScreen9.smsController.smsAdapter.selectedPosition = i12;
                        }
                    }
                    touchpadScreen9.smsController.matchAdapter.notifyDataSetChanged();
                    touchpadScreen9.smsController.matchRecycler.smoothScrollToPosition(0);
                    return;
                }
                return;
            case 10:
                TouchpadScreen touchpadScreen10 = (TouchpadScreen) obj;
                if (!touchpadScreen10.hasView()) {
                    return;
                }
                ContactItem contactItem = new ContactItem();
                touchpadScreen10.smsController.contactItems.clear();
                // The first row is always a fixed local entry with an empty subtitle; server rows
                // follow it.
                contactItem.title = touchpadScreen10.activity.getResources().getString(R.string.fragment_touchpad_manager_selected);
                contactItem.subtitle = "";
                touchpadScreen10.smsController.contactItems.add(contactItem);
                int iR8 = stream.readInt();
                for (int i13 = 0; i13 < iR8; i13++) {
                    ContactItem contactItem2 = new ContactItem();
                    // The first int of each entry is read and dropped.
                    stream.readInt();
                    contactItem2.title = stream.readString(stream.readInt());
                    contactItem2.subtitle = stream.readString(stream.readInt());
                    touchpadScreen10.smsController.contactItems.add(contactItem2);
                }
                touchpadScreen10.smsController.newContactAdapter.notifyDataSetChanged();
                touchpadScreen10.smsController.showTab(2);
                return;
            case 11:
                TouchpadScreen touchpadScreen11 = (TouchpadScreen) obj;
                if (touchpadScreen11.hasView()) {
                    touchpadScreen11.contactsController.applyTheme();
                    QuestScreen questScreen = touchpadScreen11.contactsController;
                    int iR9 = stream.readInt();
                    // Shows the count out of 5, such as "3 / 5".
                    questScreen.tasksCount.setText(iR9 + " / 5");
                    touchpadScreen11.contactsController.selectTab(0);
                    return;
                }
                return;
            case 12:
                TouchpadScreen touchpadScreen12 = (TouchpadScreen) obj;
                if (touchpadScreen12.hasView()) {
                    // Exactly three prizes are read; there is no count on the wire.
                    for (int i14 = 0; i14 < 3; i14++) {
                        int iR10 = stream.readInt();
                        int iR11 = stream.readInt();
                        int iR12 = stream.readInt();
                        String strY = stream.readString(stream.readInt());
                        String strY2 = stream.readString(stream.readInt());
                        int iR13 = stream.readInt();
                        touchpadScreen12.contactsController.showPrize(iR10, iR11, iR12, strY, strY2, iR13);
                    }
                    return;
                }
                return;
            case 13:
                TouchpadScreen touchpadScreen13 = (TouchpadScreen) obj;
                if (touchpadScreen13.hasView()) {
                    // Exactly five quests are read; there is no count on the wire.
                    for (int i15 = 0; i15 < 5; i15++) {
                        int iR14 = stream.readInt();
                        String strY3 = stream.readString(stream.readInt());
                        String strY4 = stream.readString(stream.readInt());
                        int iR15 = stream.readInt();
                        touchpadScreen13.contactsController.updateQuest(iR14, strY3, iR15, strY4);
                    }
                    return;
                }
                return;
            case 14:
                TouchpadScreen touchpadScreen14 = (TouchpadScreen) obj;
                if (touchpadScreen14.hasView() && touchpadScreen14.contactsController != null) {
                    touchpadScreen14.contactsController.applyTheme();
                    touchpadScreen14.contactsController.selectTab(0);
                    return;
                }
                return;
            case 15:
                TouchpadScreen touchpadScreen15 = (TouchpadScreen) obj;
                if (touchpadScreen15.hasView()) {
                    touchpadScreen15.contactsController.questItems.clear();
                    int iR16 = stream.readInt();
                    for (int i16 = 0; i16 < iR16; i16++) {
                        ItemDetail itemDetail = new ItemDetail();
                        // Each entry has eleven fields. The reads that keep nothing hold the
                        // stream in step with the fields kept.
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
                TouchpadScreen touchpadScreen16 = (TouchpadScreen) obj;
                if (touchpadScreen16.hasView()) {
                    touchpadScreen16.settingsController.entries.clear();
                    int iR17 = stream.readInt();
                    for (int i17 = 0; i17 < iR17; i17++) {
                        SettingsEntry settingsEntry = new SettingsEntry();
                        settingsEntry.id = stream.readInt();
                        settingsEntry.type = stream.readInt();
                        settingsEntry.title = stream.readString(stream.readInt());
                        settingsEntry.value = stream.readString(stream.readInt());
                        settingsEntry.state = stream.readInt();
                        // Each entry ends with a string, two ints and another string that are read
                        // and discarded.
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
                TouchpadScreen touchpadScreen17 = (TouchpadScreen) obj;
                if (!touchpadScreen17.hasView()) {
                    return;
                }
                touchpadScreen17.settingsController.mode = stream.readInt();
                TouchpadHeaderPanel touchpadHeaderPanel = touchpadScreen17.settingsController;
                TouchpadScreen touchpadScreen18 = touchpadHeaderPanel.host;
                touchpadScreen18.setPanelState(6);
                touchpadHeaderPanel.toggle();
                touchpadHeaderPanel.setMode(0);
                // The header colors depend on menuState: a value of 1 selects the first palette
                // and anything else the second.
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
                TouchpadScreen touchpadScreen19 = (TouchpadScreen) obj;
                if (touchpadScreen19.hasView()) {
                    touchpadScreen19.smsController.applyTheme();
                    QuestItemData questItemData2 = new QuestItemData();
                    // The thread to open is read first, then the full thread list that replaces
                    // the stored one.
                    questItemData2.id = stream.readInt();
                    questItemData2.title = stream.readString(stream.readInt());
                    questItemData2.iconKey = stream.readString(stream.readInt());
                    questItemData2.description = stream.readString(stream.readInt());
                    questItemData2.kind = stream.readInt();
                    questItemData2.hideMode = stream.readInt();
                    questItemData2.progress = stream.readInt();
                    int iR18 = stream.readInt();
                    touchpadScreen19.smsController.smsThreads.clear();
                    for (int i18 = 0; i18 < iR18; i18++) {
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
                TouchpadScreen touchpadScreen20 = (TouchpadScreen) obj;
                if (touchpadScreen20.hasView()) {
                    AdvPanel advPanel = touchpadScreen20.phoneController;
                    if (advPanel != null && advPanel.items != null) {
                        int iR19 = stream.readInt();
                        touchpadScreen20.phoneController.items.clear();
                        for (int i19 = 0; i19 < iR19; i19++) {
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
                        // The displayed count is the count received, not the size of the list
                        // after reading.
                        touchpadScreen20.phoneController.countText.setText("" + iR19);
                        return;
                    }
                    return;
                }
                return;
            case 20:
                TouchpadScreen touchpadScreen21 = (TouchpadScreen) obj;
                if (touchpadScreen21.hasView()) {
                    String strY5 = stream.readString(stream.readInt());
                    int iR20 = stream.readInt();
                    int iR21 = stream.readInt();
                    touchpadScreen21.phoneController.prepare();
                    touchpadScreen21.phoneController.showPage(1);
                    AdvPanel advPanel2 = touchpadScreen21.phoneController;
                    ((TextView) advPanel2.view.findViewById(R.id.frame_new_text_1)).setText(strY5);
                    ((TextView) advPanel2.view.findViewById(R.id.frame_new_text_5)).setText("" + iR20);
                    // Premium levels 1..3 choose an icon and 0 clears it. Other values leave the
                    // icon unchanged.
                    if (iR21 != 0) {
                        Context context = advPanel2.activity;
                        if (iR21 != 1) {
                            if (iR21 != 2) {
                                if (iR21 == 3) {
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
                // Runs without a view check, unlike most cases here.
                String strY6 = stream.readString(stream.readInt());
                TouchpadScreen touchpadScreen22 = (TouchpadScreen) obj;
                touchpadScreen22.phoneController.prepare();
                touchpadScreen22.phoneController.showPage(2);
                ((TextView) touchpadScreen22.phoneController.view.findViewById(R.id.frame_rules_text_1)).setText(strY6);
                return;
            case 22:
                TouchpadScreen touchpadScreen23 = (TouchpadScreen) obj;
                if (!touchpadScreen23.hasView() || touchpadScreen23.dialPanel == null) {
                    return;
                }
                int iR22 = stream.readInt();
                // A second int of 1 restarts the static call timer; it is applied even when the
                // dial panel has no view.
                if (stream.readInt() == 1) {
                    touchpadScreen23.dialPanel.getClass();
                    TouchpadPhoneFragment.callStartTime = System.currentTimeMillis();
                }
                if (touchpadScreen23.dialPanel.hasView()) {
                    touchpadScreen23.dialPanel.updateBellState(iR22);
                    return;
                }
                return;
            case 23:
                TouchpadScreen touchpadScreen24 = (TouchpadScreen) obj;
                if (touchpadScreen24.hasView()) {
                    TouchpadCounters touchpadCounters = new TouchpadCounters();
                    touchpadCounters.top = stream.readInt();
                    touchpadCounters.left = stream.readInt();
                    // Twenty ints arrive in total: two, fifteen values, two more, and a final one
                    // that is read and dropped.
                    for (int i20 = 0; i20 < 15; i20++) {
                        touchpadCounters.values[i20] = stream.readInt();
                    }
                    touchpadCounters.right = stream.readInt();
                    touchpadCounters.bottom = stream.readInt();
                    stream.readInt();
                    touchpadScreen24.keypadController.bind(touchpadCounters);
                    return;
                }
                return;
            case 24:
                TouchpadScreen touchpadScreen25 = (TouchpadScreen) obj;
                if (touchpadScreen25.hasView()) {
                    touchpadScreen25.keypadController.blackItems.clear();
                    int iR23 = stream.readInt();
                    for (int i21 = 0; i21 < iR23; i21++) {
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
                TouchpadScreen touchpadScreen26 = (TouchpadScreen) obj;
                if (touchpadScreen26.hasView()) {
                    BlackListItem blackListItem2 = new BlackListItem();
                    blackListItem2.id = stream.readInt();
                    blackListItem2.type = stream.readInt();
                    blackListItem2.name = stream.readString(stream.readInt());
                    blackListItem2.phone = stream.readString(stream.readInt());
                    touchpadScreen26.keypadController.blackItems.add(blackListItem2);
                    TouchpadSettingsPanel touchpadSettingsPanel = touchpadScreen26.keypadController;
                    // Only the inserted last row is refreshed.
                    touchpadSettingsPanel.blackAdapter.notifyItemInserted(touchpadSettingsPanel.blackItems.size() - 1);
                    return;
                }
                return;
            case 26:
                TouchpadScreen touchpadScreen27 = (TouchpadScreen) obj;
                if (touchpadScreen27.hasView()) {
                    int iR24 = stream.readInt();
                    for (int i22 = 0; i22 < iR24; i22++) {
                        SmsMessage smsMessage3 = new SmsMessage();
                        smsMessage3.id = stream.readInt();
                        smsMessage3.title = stream.readString(stream.readInt());
                        smsMessage3.body = stream.readString(stream.readInt());
                        smsMessage3.side = stream.readInt();
                        touchpadScreen27.smsController.recipients.add(smsMessage3);
                        TouchpadSmsFragment touchpadSmsFragment5 = touchpadScreen27.smsController;
                        // Each message is appended and refreshed on its own, in arrival order.
                        touchpadSmsFragment5.matchAdapter.notifyItemInserted(touchpadSmsFragment5.recipients.size() - 1);
                    }
                    return;
                }
                return;
            case 27:
                TouchpadScreen touchpadScreen28 = (TouchpadScreen) obj;
                if (!touchpadScreen28.hasView()) {
                    return;
                }
                // A value of 0 leaves the screen as it is.
                if (stream.readInt() == 0) {
                    return;
                }
                for (int i23 = 0; i23 < touchpadScreen28.smsController.smsThreads.size(); i23++) {
                    int threadId = ((QuestItemData) touchpadScreen28.smsController.smsThreads.get(i23)).id;
                    TouchpadSmsFragment touchpadSmsFragment6 = touchpadScreen28.smsController;
                    if (threadId == touchpadSmsFragment6.tabIndex) {
                        if (touchpadSmsFragment6 == null || touchpadSmsFragment6.smsAdapter == null) {
                            return;
                        }
                        touchpadSmsFragment6.showTab(1);
                        TouchpadSmsFragment touchpadSmsFragment7 = touchpadScreen28.smsController;
                        touchpadSmsFragment7.openThread((QuestItemData) touchpadSmsFragment7.smsThreads.get(i23));
                        touchpadScreen28.smsController.smsAdapter.selectedPosition = i23;
                    }
                }
                touchpadScreen28.smsController.matchAdapter.notifyDataSetChanged();
                return;
            case 28:
                TouchpadScreen touchpadScreen29 = (TouchpadScreen) obj;
                if (touchpadScreen29.hasView()) {
                    if (touchpadScreen29.contactsController.hasView()) {
                        touchpadScreen29.contactsController.show();
                    }
                    String strY7 = stream.readString(stream.readInt());
                    int iR25 = stream.readInt();
                    FriendAddPanel friendAddPanel = touchpadScreen29.contactsPanel;
                    friendAddPanel.friendCode = strY7;
                    friendAddPanel.invitedCount = iR25;
                    friendAddPanel.applyTheme();
                    return;
                }
                return;
            case 29:
                String strY8 = stream.readString(stream.readInt());
                // Hands the string to the system share chooser; this also runs without a view
                // check.
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                intent.setType("text/plain");
                intent.putExtra("android.intent.extra.TEXT", strY8);
                Context context2 = ((TouchpadScreen) obj).activity;
                context2.startActivity(Intent.createChooser(intent, context2.getString(R.string.fragment_touchpad_quest_friend_add_ref_share)));
                return;
            case 30:
                TouchpadScreen touchpadScreen30 = (TouchpadScreen) obj;
                if (touchpadScreen30.hasView()) {
                    // The history panel is reset only when it has no view.
                    if (!touchpadScreen30.historyPanel.hasView()) {
                        touchpadScreen30.historyPanel.applyTheme();
                    }
                    int iR26 = stream.readInt();
                    String strY9 = stream.readString(stream.readInt());
                    int iR27 = stream.readInt();
                    int iR28 = stream.readInt();
                    int iR29 = stream.readInt();
                    int iR30 = stream.readInt();
                    // Seven ints follow the six leading fields and are passed as one array.
                    int[] iArr = new int[7];
                    for (int i24 = 0; i24 < 7; i24++) {
                        iArr[i24] = stream.readInt();
                    }
                    touchpadScreen30.historyPanel.bindDeposit(iR26, strY9, iR27, iR28, iR29, iR30, iArr);
                    return;
                }
                return;
            default:
                return;
        }
    }

    private void handleEditorPacket(BitStream stream) {
        // Sub-codes: 0 removes a variable, 1 sets an int, 2 a string and 3 a float. Each takes its
        // name first on the wire.
        byte cVar = stream.readByte();
        Object obj = this.target;
        if (cVar != 0) {
            if (cVar != 1) {
                if (cVar != 2) {
                    if (cVar == 3) {
                        String strY = stream.readString(stream.readInt());
                        float fQ = stream.readFloat();
                        ((ClientVars) obj).setFloat(strY, fQ);
                        return;
                    }
                    return;
                }
                String strY2 = stream.readString(stream.readInt());
                String strY3 = stream.readString(stream.readInt());
                ((ClientVars) obj).setString(strY2, strY3);
                return;
            }
            String strY4 = stream.readString(stream.readInt());
            int iR = stream.readInt();
            ((ClientVars) obj).setInt(iR, strY4);
            return;
        }
        ((ClientVars) obj).remove(stream.readString(stream.readInt()));
    }

    /**
     * Every branch reads a leading byte or int as a sub-code, then reads that sub-code's fields in
     * fixed order. Any change here must match the sender's layout field for field.
     */
    @Override
    public final void onReceive(BitStream stream) {
        Object obj = this.target;
        // Shared loop counter for the battle pass cases. Only one case runs per call, so it always
        // starts at 0.
        int iR = 0;
        switch (this.kind) {
            case 0:
                switch (stream.readByte()) {
                    case 0:
                        LorviDorView lorviDorView = (LorviDorView) obj;
                        if (lorviDorView.hasView() && lorviDorView.hasView()) {
                            lorviDorView.show();
                            // The sub-views are cleared after show(). The other cases check them
                            // for null before touching them.
                            lorviDorView.lineView = null;
                            lorviDorView.tasksView = null;
                            lorviDorView.shopView = null;
                            lorviDorView.levelsView = null;
                            break;
                        }
                        break;
                    case 1:
                        if (!((LorviDorView) obj).hasView()) {
                            LorviDorView lorviDorView2 = (LorviDorView) this.target;
                            lorviDorView2.toggle();
                            // Tab 0 is selected only when the toggle left a view; calling while a
                            // view exists does nothing here.
                            if (lorviDorView2.hasView()) {
                                lorviDorView2.selectTab(0);
                                break;
                            }
                        }
                        break;
                    case 2:
                        LorviDorView lorviDorView3 = (LorviDorView) obj;
                        if (lorviDorView3.hasView() && lorviDorView3.lineView != null && lorviDorView3.lineView.hasView()) {
                            lorviDorView3.lineView.items.clear();
                            int iR2 = stream.readInt();
                            for (int i4 = 0; i4 < iR2; i4++) {
                                // Fields are read in fixed wire order; reordering any read shifts
                                // every following field.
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
                            // An empty entry is appended after the server rows, so the adapter
                            // holds one item more than was received. Five rows give six items.
                            ButtonClickListener buttonClickListener2 = new ButtonClickListener();
                            lorviDorView3.lineView.items.add(buttonClickListener2);
                            lorviDorView3.lineView.adapter.notifyDataSetChanged();
                            // The await overlay is hidden only after the list is rebuilt, and only
                            // when the line view is present.
                            NvEventQueueActivity.getInstance().getAwaitManager().hide();
                            break;
                        }
                        break;
                    case 3:
                        ((LorviDorView) obj).rewardPanel.toggle();
                        break;
                    case 4:
                        LorviDorView lorviDorView4 = (LorviDorView) obj;
                        if (lorviDorView4.hasView() && lorviDorView4.tasksView != null && lorviDorView4.tasksView.hasView()) {
                            lorviDorView4.tasksView.items.clear();
                            int iR3 = stream.readInt();
                            for (int i5 = 0; i5 < iR3; i5++) {
                                TaskData taskData = new TaskData();
                                // The first int of each task is read and dropped, keeping the
                                // stream aligned.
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
                        LorviDorView lorviDorView5 = (LorviDorView) obj;
                        if (lorviDorView5.hasView() && lorviDorView5.shopView != null && lorviDorView5.shopView.hasView()) {
                            lorviDorView5.shopView.items.clear();
                            int iR4 = stream.readInt();
                            for (int i6 = 0; i6 < iR4; i6++) {
                                ShopItem shopItem = new ShopItem();
                                shopItem.id = stream.readInt();
                                shopItem.iconName = stream.readString(stream.readInt());
                                shopItem.title = stream.readString(stream.readInt());
                                shopItem.price = stream.readInt();
                                lorviDorView5.shopView.items.add(shopItem);
                            }
                            lorviDorView5.shopView.adapter.notifyDataSetChanged();
                            lorviDorView5.shopView.selectItem(0);
                            break;
                        }
                        break;
                    case 6:
                        LorviDorView lorviDorView6 = (LorviDorView) obj;
                        if (lorviDorView6.hasView() && lorviDorView6.levelsView != null && lorviDorView6.levelsView.hasView()) {
                            LorviDorLevelsModal lorviDorLevelsModal = lorviDorView6.levelsView;
                            int iR5 = stream.readInt();
                            int iR6 = stream.readInt();
                            int iR7 = stream.readInt();
                            lorviDorLevelsModal.priceTexts[0].setText("" + iR5);
                            TextView textView = lorviDorLevelsModal.priceTexts[1];
                            StringBuilder sb = new StringBuilder();
                            sb.append(iR6);
                            textView.setText(sb.toString());
                            lorviDorLevelsModal.priceTexts[2].setText("" + iR7);
                            // iR starts at 0 and each packet runs a single case, so the counter is
                            // unused before this loop.
                            while (iR < 3) {
                                // Fades the three price frames in over 200 ms once their prices
                                // are set.
                                lorviDorLevelsModal.frames[iR].animate().alpha(1.0f).setDuration(200L);
                                iR++;
                            }
                            break;
                        }
                        break;
                    case 7:
                        LorviDorView lorviDorView7 = (LorviDorView) obj;
                        if (lorviDorView7.hasView()) {
                            int[] iArr = new int[5];
                            // Reads exactly five ints into the price array handed to the modal.
                            while (iR < 5) {
                                iArr[iR] = stream.readInt();
                                iR++;
                            }
                            LorviDorModal lorviDorModal = lorviDorView7.background;
                            lorviDorModal.prices = iArr;
                            lorviDorModal.toggle();
                            break;
                        }
                        break;
                    case 8:
                        LorviDorView lorviDorView8 = (LorviDorView) obj;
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
                            // Replaces only the first entry with the same id and refreshes that
                            // one row. An id not in the list changes nothing.
                            for (int i7 = 0; i7 < lorviDorView8.lineView.items.size(); i7++) {
                                if (((ButtonClickListener) lorviDorView8.lineView.items.get(i7)).id == buttonClickListener3.id) {
                                    lorviDorView8.lineView.items.set(i7, buttonClickListener3);
                                    lorviDorView8.lineView.adapter.notifyItemChanged(i7);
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
                byte cVar1 = stream.readByte();
                if (cVar1 != 0) {
                    if (cVar1 == 1) {
                        ((BoatsController) obj).show();
                    }
                } else {
                    // Stays empty for page 0. Pages 1 and 4 store a "list" and pages 2 and 3 store
                    // an "item", read in wire order.
                    HashMap map = new HashMap();
                    byte cVar2 = stream.readByte();
                    // Page indices outside 0..4 are ignored entirely, and nothing further is read
                    // from the stream.
                    if (cVar2 >= 0 && cVar2 < 5) {
                        if (cVar2 != 1) {
                            if (cVar2 != 2) {
                                if (cVar2 != 3) {
                                    if (cVar2 == 4) {
                                        ArrayList arrayList = new ArrayList();
                                        // The list has no count on the wire. Each element is
                                        // preceded by a true boolean, and a false boolean ends the
                                        // list.
                                        while (stream.readBoolean()) {
                                            arrayList.add(new BoatOption(stream));
                                        }
                                        map.put("list", arrayList);
                                    }
                                } else {
                                    map.put("item", new ColorItem(stream));
                                }
                            } else {
                                map.put("item", new UpgradeItem(stream));
                            }
                        } else {
                            ArrayList arrayList2 = new ArrayList();
                            while (stream.readBoolean()) {
                                arrayList2.add(new BoatItem(stream));
                            }
                            map.put("list", arrayList2);
                        }
                        BoatsController boatsController = (BoatsController) obj;
                        // When the controller is opened from hidden, both markers are reset to -1.
                        // This forces the branch below that removes any stale tagged fragment and
                        // adds a fresh one.
                        if (!boatsController.hasView()) {
                            boatsController.pendingIndex = -1;
                            boatsController.state = -1;
                        }
                        boatsController.toggle();
                        if (boatsController.hasView()) {
                            // Captures the previous state before it is overwritten with 0. The
                            // captured value is passed to the fragment or the delayed task.
                            int i8 = boatsController.state;
                            if (boatsController.hasView()) {
                                boatsController.state = 0;
                                int i9 = boatsController.pendingIndex;
                                // The same page as the one last shown only rebinds the new data
                                // into the existing fragment. No transaction is made.
                                if (i9 != cVar2) {
                                    // With a known previous state and page, the shown fragment
                                    // gets the old index first. The switch then runs 150 ms later,
                                    // and only the first added fragment with the tag is used.
                                    if (i8 != -1 && i9 != -1) {
                                        // hand the previous state to the shown fragment, then switch after a short delay
                                        for (Fragment fragment : (List<Fragment>) NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                                            if (fragment.getTag() != null && fragment.getTag().equals("#boats_main") && fragment.isAdded()) {
                                                ((IndexListener) fragment).onIndexChanged(i8);
                                                boatsController.view.postDelayed(new BoatsShowTask(boatsController, cVar2, i8, map), 150L);
                                                break;
                                            }
                                        }
                                    } else {
                                        // Every fragment carrying the tag is removed before a new
                                        // one is added under the same tag, so only one tagged
                                        // fragment remains afterwards.
                                        for (Fragment fragment2 : (List<Fragment>) NvEventQueueActivity.getInstance().getSupportFragmentManager().getFragments()) {
                                            if (fragment2.getTag() != null && fragment2.getTag().equals("#boats_main")) {
                                                // A removal that throws IllegalStateException is
                                                // skipped, and the new fragment is still added
                                                // below.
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
                                        // The new fragment is placed in boats_main_frame and
                                        // pushed onto the back stack under the tag used for
                                        // lookups above.
                                        FragmentManager supportFragmentManager2 = NvEventQueueActivity.getInstance().getSupportFragmentManager();
                                        supportFragmentManager2.getClass();
                                        FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
                                        transaction2.add(R.id.boats_main_frame, boatsController.createFragment(cVar2, i8, map), "#boats_main");
                                        transaction2.addToBackStack("#boats_main");
                                        transaction2.commit();
                                    }
                                    // Remembered so the next packet for the same page rebinds
                                    // instead of rebuilding.
                                    boatsController.pendingIndex = cVar2;
                                } else {
                                    // Binds the map to every fragment with the tag; here that is
                                    // normally only the one added earlier.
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
                byte cVar3 = stream.readByte();
                if (cVar3 != 0) {
                    if (cVar3 != 1) {
                        if (cVar3 == 2) {
                            // The forced middle symbol is read before checking for a view, so the
                            // packet is consumed the same way whether or not the dialog is shown.
                            byte cVar4 = stream.readByte();
                            int iR8 = stream.readInt();
                            JackpotDialog jackpotDialog = (JackpotDialog) obj;
                            if (jackpotDialog.hasView()) {
                                jackpotDialog.setSpinning(true);
                                // three random rows, none of them three of a kind
                                ArrayList[] arrayListArr = new ArrayList[3];
                                // Builds three rows of three values, each in 0..4. Row r supplies
                                // cell r of every reel, so the rows become the top, middle and
                                // bottom lines.
                                for (int i9 = 0; i9 < 3; i9++) {
                                    ArrayList arrayList3 = new ArrayList();
                                    // i10 stays 1 only while every drawn value equals the one
                                    // before it, so it marks a row whose three cells all came out
                                    // the same.
                                    int i10 = 1;
                                    for (int i11 = 0; i11 < 3; i11++) {
                                        int iNextInt = jackpotDialog.random.nextInt(5);
                                        if (i11 > 0 && iNextInt != ((Integer) arrayList3.get(i11 - 1)).intValue()) {
                                            i10 = 0;
                                        }
                                        arrayList3.add(Integer.valueOf(iNextInt));
                                    }
                                    if (i10 != 0) {
                                        ArrayList arrayList4 = new ArrayList();
                                        for (int i12 = 0; i12 < 5; i12++) {
                                            arrayList4.add(Integer.valueOf(i12));
                                        }
                                        // arrayList3.get(0) is an Integer, so this is
                                        // remove(Object): it drops the value of the first cell,
                                        // not the element at that index. For a row [2,2,2] the
                                        // pool becomes [0,1,3,4].
                                        arrayList4.remove(arrayList3.get(0));
                                        // One random cell of an all-equal row is overwritten with
                                        // a value from the pool. The pool no longer holds the
                                        // repeated value, so the row can no longer be three of a
                                        // kind. Example: [2,2,2] with cell 1 and pool entry 4
                                        // becomes [2,4,2].
                                        arrayList3.set(jackpotDialog.random.nextInt(arrayList3.size()), (Integer) arrayList4.get(jackpotDialog.random.nextInt(arrayList4.size())));
                                    }
                                    arrayListArr[i9] = arrayList3;
                                }
                                for (int i13 = 0; i13 < 3; i13++) {
                                    int iJ0 = jackpotDialog.managers[i13].findFirstVisibleItemPosition();
                                    // Each reel gets a target cell index of its current first
                                    // visible position plus 100, plus 20 more per reel. Reels 0, 1
                                    // and 2 travel 100, 120 and 140 cells, so they come to rest
                                    // one after another.
                                    int i14 = (i13 * 20) + (iJ0 + 100);
                                    Context context = jackpotDialog.activity;
                                    // Start offset in pixels is one cell height (the sum of the
                                    // two dimensions) times the current position. If the
                                    // dimensions resolved to 25 and 49 px with a position of 3,
                                    // the offset is 74 * 3 = 222.
                                    float dimensionPixelSize = (context.getResources().getDimensionPixelSize(R.dimen._25sdp) + context.getResources().getDimensionPixelSize(R.dimen._49sdp)) * iJ0;
                                    // Target offset is the cell height times the target cell,
                                    // minus half of _197sdp, plus _25sdp. With the same 74 px
                                    // cells, target 103, and 197 and 25 px, that is 7622 - 98 + 25
                                    // = 7549. The integer division drops the half pixel.
                                    float dimensionPixelSize2 = (float) ((context.getResources().getDimensionPixelSize(R.dimen._25sdp) + context.getResources().getDimensionPixelSize(R.dimen._49sdp)) * i14)
                                            - context.getResources().getDimensionPixelSize(R.dimen._197sdp) / 2
                                            + context.getResources().getDimensionPixelSize(R.dimen._25sdp);
                                    JackpotAdapter jackpotAdapter = jackpotDialog.adapters[i13];
                                    int iFirst = (Integer) arrayListArr[0].get(i13);
                                    // A cVar4 other than -1 forces the middle symbol of every reel
                                    // to that value. With -1, the middle line comes from the
                                    // second random row like the others.
                                    int iMiddle = cVar4 != -1 ? (int) cVar4 : ((Integer) arrayListArr[1].get(i13)).intValue();
                                    int iLast = (Integer) arrayListArr[2].get(i13);
                                    (jackpotAdapter.numbers = new ArrayList<>()).add(Integer.valueOf(iFirst));
                                    jackpotAdapter.numbers.add(Integer.valueOf(iMiddle));
                                    jackpotAdapter.numbers.add(Integer.valueOf(iLast));
                                    jackpotAdapter.position = i14;
                                    jackpotAdapter.offset = dimensionPixelSize;
                                    jackpotAdapter.targetOffset = dimensionPixelSize2;
                                }
                                // The listeners are detached before cancel, so a spin still
                                // running cannot call back into the dialog once this new spin has
                                // set up its reels.
                                AnimationValue animationValue = jackpotDialog.tickSubscription;
                                if (animationValue != null) {
                                    animationValue.endListener = null;
                                    animationValue.updateListener = null;
                                    animationValue.cancel();
                                }
                                // Animates a value from 0 to 6 over 6000 ms on a linear curve. The
                                // update callback moves the reels and the end callback receives
                                // iR8 and the forced symbol.
                                AnimationValue animationValue2 = new AnimationValue(0.0f, 6.0f);
                                jackpotDialog.tickSubscription = animationValue2;
                                animationValue2.updateListener = new JackpotInputCallback(jackpotDialog);
                                animationValue2.endListener = new JackpotEndCallback(jackpotDialog, iR8, cVar4);
                                animationValue2.interpolator = new LinearInterpolator();
                                AnimationValue animationValue3 = jackpotDialog.tickSubscription;
                                animationValue3.duration = 6000L;
                                animationValue3.start();
                            }
                        }
                    } else {
                        ((JackpotDialog) obj).show();
                    }
                } else {
                    // Sub-code 0 toggles the dialog and stops any spinning state when it is left
                    // open.
                    JackpotDialog jackpotDialog2 = (JackpotDialog) obj;
                    jackpotDialog2.toggle();
                    if (jackpotDialog2.hasView()) {
                        jackpotDialog2.setSpinning(false);
                    }
                }
                break;
            case 3:
                byte cVar5 = stream.readByte();
                if (cVar5 != 0) {
                    if (cVar5 != 1) {
                        if (cVar5 == 2) {
                            WheelDialog wheelDialog = (WheelDialog) obj;
                            // The five ints and the prize string must be read in this order; they
                            // set the fields the spin below uses.
                            wheelDialog.spinOffset = stream.readInt();
                            wheelDialog.prizeIndex = stream.readInt();
                            wheelDialog.spinTarget = stream.readInt();
                            wheelDialog.spinCount = stream.readInt();
                            wheelDialog.spinStep = stream.readInt();
                            String strY = stream.readString(stream.readInt());
                            wheelDialog.prizeText.setText(strY);
                            // The old animator's listeners are removed before cancel, so its end
                            // handler does not fire for a spin that has been replaced.
                            Animator animator = wheelDialog.spinAnimator;
                            if (animator != null) {
                                animator.removeAllListeners();
                                wheelDialog.spinAnimator.removeAllUpdateListeners();
                                wheelDialog.spinAnimator.cancel();
                            }
                            // Rotates from 0 to five full turns minus 18 degrees per offset unit.
                            // Offset 3 gives 1800 - 54 = 1746 degrees, over 10 s.
                            wheelDialog.spinAnimator = ObjectAnimator.ofFloat(wheelDialog.spinImage, "rotation", 0.0f, 1800.0f - (wheelDialog.spinOffset * 18.0f));
                            wheelDialog.spinAnimator.setDuration(10000L);
                            wheelDialog.spinAnimator.addListener(new AnimationEndHandler(wheelDialog, 3));
                            wheelDialog.spinAnimator.start();
                            break;
                        }
                    } else {
                        ((WheelDialog) obj).show();
                    }
                } else {
                    WheelDialog wheelDialog2 = (WheelDialog) obj;
                    wheelDialog2.state = stream.readInt();
                    wheelDialog2.timeString = stream.readString(stream.readInt());
                    wheelDialog2.toggle();
                }
                break;
            case 4:
                byte cVar6 = stream.readByte();
                if (cVar6 != 0) {
                    if (cVar6 == 1) {
                        ((StatPanel) obj).show();
                        break;
                    }
                } else {
                    int iR9 = stream.readInt();
                    int iR10 = stream.readInt();
                    String strY2 = stream.readString(stream.readInt());
                    int iR11 = stream.readInt();
                    int iR12 = stream.readInt();
                    int iR13 = stream.readInt();
                    StatPanel statPanel = (StatPanel) obj;
                    statPanel.toggle();
                    if (statPanel.hasView()) {
                        statPanel.icon.setImageResource(statPanel.activity.getResources().getIdentifier(EnumUtils.concatInt("ic_dbd_stat_", iR10), "drawable", statPanel.activity.getPackageName()));
                        statPanel.label.setText(strY2);
                        statPanel.progressBar.setMax(iR12);
                        statPanel.progressBar.setProgress(iR11);
                        // Tiers 0, 1 and 2 select the white, orange and red styles. Other values
                        // keep the previous styling.
                        if (iR9 == 0) {
                            statPanel.background.setImageResource(R.drawable.ic_dbd_stats_bg_white);
                            statPanel.icon.setColorFilter(-2565928);
                            statPanel.label.setTextColor(-3815995);
                            statPanel.progressBar.setProgressDrawable(DrawableLoader.getDrawable(statPanel.activity, R.drawable.progressbar_dbd_white));
                        } else if (iR9 == 1) {
                            statPanel.background.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
                            statPanel.icon.setColorFilter(-31469);
                            statPanel.label.setTextColor(-2658287);
                            statPanel.progressBar.setProgressDrawable(DrawableLoader.getDrawable(statPanel.activity, R.drawable.progressbar_dbd_orange));
                        } else if (iR9 == 2) {
                            statPanel.background.setImageResource(R.drawable.ic_dbd_stats_bg_red);
                            statPanel.icon.setColorFilter(-503471);
                            statPanel.label.setTextColor(-3790551);
                            statPanel.progressBar.setProgressDrawable(DrawableLoader.getDrawable(statPanel.activity, R.drawable.progressbar_dbd_red));
                        }
                        AnimationValue animationValue4 = statPanel.animator;
                        // The old animation's listeners are detached before cancel, so they do not
                        // update a panel it no longer drives.
                        if (animationValue4 != null) {
                            animationValue4.endListener = null;
                            animationValue4.updateListener = null;
                            animationValue4.cancel();
                        }
                        // The bar animates from the received progress to the maximum over the
                        // received number of milliseconds.
                        statPanel.animator = new AnimationValue(iR11, iR12);
                        statPanel.animator.updateListener = new TaskDispatcher(statPanel, 0);
                        statPanel.animator.endListener = new ProgressCallback(statPanel, iR12);
                        statPanel.animator.interpolator = new LinearInterpolator();
                        statPanel.animator.duration = iR13;
                        statPanel.animator.start();
                    }
                }
                break;
            case 5:
                byte cVar7 = stream.readByte();
                if (cVar7 != 0) {
                    if (cVar7 == 1) {
                        ((StatsPanel) obj).show();
                        break;
                    }
                } else {
                    StatData[] statDataArr = new StatData[4];
                    for (int i15 = 0; i15 < 4; i15++) {
                        statDataArr[i15] = new StatData();
                        // Each of the four rows starts with a visibility flag. Tier, icon,
                        // progress and value follow only when the flag is true.
                        statDataArr[i15].visible = stream.readBoolean();
                        if (statDataArr[i15].visible) {
                            statDataArr[i15].tier = stream.readInt();
                            statDataArr[i15].iconIndex = stream.readInt();
                            statDataArr[i15].progress = stream.readInt();
                            statDataArr[i15].value = stream.readString(stream.readInt());
                        }
                    }
                    int iR14 = stream.readInt();
                    int iR15 = stream.readInt();
                    int iR16 = stream.readInt();
                    StatsPanel statsPanel = (StatsPanel) obj;
                    statsPanel.toggle();
                    if (statsPanel.hasView()) {
                        for (int i16 = 0; i16 < 4; i16++) {
                            StatRow[] rows = statsPanel.rows;
                            if (!statDataArr[i16].visible) {
                                rows[i16].root.setVisibility(View.GONE);
                            } else {
                                rows[i16].root.setVisibility(View.VISIBLE);
                                rows[i16].icon.setImageResource(statsPanel.activity.getResources().getIdentifier("ic_dbd_stat_" + statDataArr[i16].iconIndex, "drawable", statsPanel.activity.getPackageName()));
                                rows[i16].progress.setProgress(statDataArr[i16].progress);
                                rows[i16].text.setText(statDataArr[i16].value);
                                int i17 = statDataArr[i16].tier;
                                if (i17 == 0) {
                                    rows[i16].background.setImageResource(R.drawable.ic_dbd_stats_bg_white);
                                    rows[i16].icon.setColorFilter(-2565928);
                                    rows[i16].text.setTextColor(-3815995);
                                    rows[i16].progress.setProgressDrawable(DrawableLoader.getDrawable(statsPanel.activity, R.drawable.progressbar_dbd_white));
                                } else if (i17 == 1) {
                                    rows[i16].background.setImageResource(R.drawable.ic_dbd_stats_bg_orange);
                                    rows[i16].icon.setColorFilter(-31469);
                                    rows[i16].text.setTextColor(-2658287);
                                    rows[i16].progress.setProgressDrawable(DrawableLoader.getDrawable(statsPanel.activity, R.drawable.progressbar_dbd_orange));
                                } else if (i17 == 2) {
                                    rows[i16].background.setImageResource(R.drawable.ic_dbd_stats_bg_red);
                                    rows[i16].icon.setColorFilter(-503471);
                                    rows[i16].text.setTextColor(-3790551);
                                    rows[i16].progress.setProgressDrawable(DrawableLoader.getDrawable(statsPanel.activity, R.drawable.progressbar_dbd_red));
                                }
                            }
                        }
                        statsPanel.icon.setImageResource(statsPanel.activity.getResources().getIdentifier(EnumUtils.concatInt("ic_dbd_stat_", iR15), "drawable", statsPanel.activity.getPackageName()));
                        // A value of -1 hides the header value text.
                        if (iR16 == -1) {
                            statsPanel.valueText.setVisibility(View.GONE);
                        } else {
                            statsPanel.valueText.setVisibility(View.VISIBLE);
                            statsPanel.valueText.setText(String.valueOf(iR16));
                        }
                        // In the header, tier 0 is white, 1 is orange and any other value red,
                        // unlike the rows, which skip unknown tiers.
                        statsPanel.background.setImageResource(iR14 != 0 ? iR14 != 1 ? R.drawable.ic_dbd_stats_bg_red : R.drawable.ic_dbd_stats_bg_orange : R.drawable.ic_dbd_stats_bg_white);
                        statsPanel.icon.setColorFilter(iR14 != 0 ? iR14 != 1 ? -503471 : -31469 : -2565928);
                        statsPanel.valueText.setTextColor(iR14 != 0 ? iR14 != 1 ? -3790551 : -2658287 : -3815995);
                        break;
                    }
                }
                break;
            case 6:
                int iMode = stream.readInt();
                if (iMode != 0) {
                    if (iMode != 1) {
                        if (iMode != 2) {
                            if (iMode != 3) {
                                if (iMode != 4) {
                                    if (iMode != 5) {
                                        if (iMode == 6) {
                                            ((BullyScreen) obj).timerPanel.show();
                                            break;
                                        } else if (iMode == 7) {
                                            BullyScreen bullyScreen = (BullyScreen) obj;
                                            if (!bullyScreen.hasView()) {
                                                break;
                                            } else {
                                                int iR17 = stream.readInt();
                                                int iR18 = stream.readInt();
                                                int iR19 = stream.readInt();
                                                TextView textView2 = bullyScreen.balanceText;
                                                if (textView2 != null && bullyScreen.ratingText != null) {
                                                    textView2.setText("" + iR17);
                                                    bullyScreen.ratingText.setText("" + iR19);
                                                    // The balance text first gets the first int, then
                                                    // the second one when the stars panel is shown.
                                                    if (bullyScreen.starsPanel.hasView()) {
                                                        bullyScreen.balanceText.setText("" + iR18);
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                    } else {
                                        ((BullyScreen) obj).show();
                                        break;
                                    }
                                } else {
                                    BullyScreen bullyScreen2 = (BullyScreen) obj;
                                    // The screen is opened first when hidden, then the panel is
                                    // toggled inside it.
                                    if (!bullyScreen2.hasView()) {
                                        bullyScreen2.toggle();
                                    }
                                    StarsPanel starsPanel = bullyScreen2.starsPanel;
                                    starsPanel.toggle();
                                    TextView textView3 = starsPanel.parent.titleText;
                                    if (textView3 != null) {
                                        textView3.setText("Магазин звезд");
                                    }
                                    bullyScreen2.setMode(1);
                                    break;
                                }
                            } else {
                                BullyScreen bullyScreen3 = (BullyScreen) obj;
                                if (!bullyScreen3.hasView()) {
                                    bullyScreen3.toggle();
                                }
                                ShopPanel shopPanel = bullyScreen3.shopPanel;
                                shopPanel.toggle();
                                TextView textView4 = shopPanel.parent.titleText;
                                if (textView4 != null) {
                                    textView4.setText("Магазин Булли");
                                }
                                bullyScreen3.setMode(0);
                                break;
                            }
                        } else {
                            // Fields for a task are read only at an entry whose id matches. No
                            // match means nothing more is read. Duplicate ids each consume another
                            // set of fields, in list order.
                            int iR20 = stream.readInt();
                            int i18 = 0;
                            while (true) {
                                BullyScreen bullyScreen4 = (BullyScreen) obj;
                                if (i18 < bullyScreen4.questPanel.items.size()) {
                                    QuestTaskPanel questPanel = bullyScreen4.questPanel;
                                    if (((TaskItem) questPanel.items.get(i18)).taskId == iR20) {
                                        ((TaskItem) questPanel.items.get(i18)).title = stream.readString(stream.readInt());
                                        ((TaskItem) questPanel.items.get(i18)).timeText = stream.readString(stream.readInt());
                                        ((TaskItem) questPanel.items.get(i18)).status = stream.readInt();
                                        ((TaskItem) questPanel.items.get(i18)).prize = stream.readInt();
                                        // Only the changed row is refreshed.
                                        questPanel.adapter.notifyItemChanged(i18);
                                    }
                                    i18++;
                                } else {
                                    break;
                                }
                            }
                        }
                    } else {
                        BullyScreen bullyScreen5 = (BullyScreen) obj;
                        if (!bullyScreen5.hasView()) {
                            bullyScreen5.toggle();
                        }
                        int iR21 = stream.readInt();
                        QuestTaskPanel questTaskPanel = bullyScreen5.questPanel;
                        // The task list is replaced in full; a count of 0 empties it.
                        questTaskPanel.items.clear();
                        for (int i19 = 0; i19 < iR21; i19++) {
                            TaskItem taskItem = new TaskItem();
                            taskItem.taskId = stream.readInt();
                            taskItem.title = stream.readString(stream.readInt());
                            taskItem.timeText = stream.readString(stream.readInt());
                            taskItem.status = stream.readInt();
                            taskItem.prize = stream.readInt();
                            questTaskPanel.items.add(taskItem);
                        }
                        questTaskPanel.toggle();
                        TextView textView5 = questTaskPanel.parent.titleText;
                        if (textView5 != null) {
                            textView5.setText("Задания");
                        }
                        questTaskPanel.adapter.notifyDataSetChanged();
                        bullyScreen5.setMode(0);
                    }
                } else {
                    ((BullyScreen) obj).mainPanel.toggle();
                }
                break;
            case 7:
                byte cVar8 = stream.readByte();
                if (cVar8 != 0) {
                    if (cVar8 == 1) {
                        ((SchoolBannerScreen) obj).toggle();
                        break;
                    }
                } else {
                    ((SchoolBannerScreen) obj).show();
                    break;
                }
                break;
            case 8:
                byte cVar9 = stream.readByte();
                if (cVar9 != 0) {
                    if (cVar9 == 1) {
                        SchoolDiaryOverlay schoolDiaryOverlay = (SchoolDiaryOverlay) obj;
                        schoolDiaryOverlay.avtoritet = stream.readInt();
                        schoolDiaryOverlay.stars = stream.readInt();
                        int iR22 = stream.readInt();
                        ArrayList<DiaryData> diaryDays = new ArrayList<>();
                        for (int i20 = 0; i20 < iR22; i20++) {
                            DiaryData diaryData = new DiaryData();
                            // This day index counts from the start of the whole list; it is
                            // replaced by the index within the page further down.
                            diaryData.day = i20;
                            diaryData.name = stream.readString(stream.readInt());
                            diaryData.locked = stream.readBoolean();
                            diaryData.done = stream.readBoolean();
                            int iR23 = stream.readInt();
                            ArrayList<LessonData> lessons = new ArrayList<>();
                            for (int i21 = 0; i21 < iR23; i21++) {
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
                        DiaryData[] diaryDataArr = schoolDiaryOverlay.dayDataCache;
                        // With zero days the pages and the displayed days are left as they were,
                        // and only the toggle above takes effect.
                        if (diaryDataArr.length > 0) {
                            // split the days into pages of seven
                            ArrayList arrayList5 = new ArrayList();
                            // Days are split into pages of seven. 16 days give ceil(16 / 7.0) = 3
                            // pages holding 7, 7 and 2 days.
                            int iCeil = (int) Math.ceil(diaryDataArr.length / 7.0d);
                            for (int i22 = 0; i22 < iCeil; i22++) {
                                int i23 = i22 * 7;
                                // The last page is cut at the array length. For 16 days the third
                                // page covers indices 14 and 15.
                                DiaryData[] diaryDataArr2 = Arrays.copyOfRange(diaryDataArr, i23, Math.min(i23 + 7, diaryDataArr.length));
                                // copyOfRange is a shallow copy, so renumbering day to 0..6 within
                                // a page also changes the same objects held in dayDataCache.
                                for (int i24 = 0; i24 < diaryDataArr2.length; i24++) {
                                    diaryDataArr2[i24].day = i24;
                                }
                                arrayList5.add(diaryDataArr2);
                            }
                            schoolDiaryOverlay.months = arrayList5;
                            schoolDiaryOverlay.fillDays();
                            break;
                        }
                    }
                } else {
                    ((SchoolDiaryOverlay) obj).show();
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
                byte cVar10 = stream.readByte();
                if (cVar10 != 0) {
                    if (cVar10 == 1) {
                        SpeedometerManager speedometerManager = (SpeedometerManager) obj;
                        // Fuel, max fuel and mileage arrive in this order.
                        speedometerManager.activity.getClientVars().setInt(stream.readInt(), "client_veh_fuel");
                        speedometerManager.activity.getClientVars().setInt(stream.readInt(), "client_veh_maxfuel");
                        speedometerManager.activity.getClientVars().setInt(stream.readInt(), "client_veh_mileage");
                        break;
                    }
                } else {
                    ((SpeedometerManager) obj).activity.getClientVars().setString("client_veh_name", stream.readString(stream.readInt()));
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
            default:
                // Any kind outside 0..21, negative values included, treats the target as
                // ClientVars.
                handleEditorPacket(stream);
                break;
        }
    }
}
