/*
 * Runs one of several small deferred tasks, chosen by the kind code in field a, using a target c,
 * a payload d and an integer b. The four-argument constructors take the kind directly; the
 * list-based constructors all end in the one that sets kind 4 and keeps a copy of a list of j_2
 * callbacks. run() casts c and d to the types its branch expects, so each kind must be built with
 * matching objects or run() throws ClassCastException. The snapshot branches pass this same
 * runnable to a TaskDispatcher together with a numeric code.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.c_2;
import androidx.activity.result.h_2;
import androidx.emoji2.text.j_2;
import androidx.fragment.app.m_2;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.melmemex.core.ui.donate.DonateManager;
import com.nornerel.core.util.SnapShotHelper;
import com.jalnozo.devtech.NvEventQueueActivity;

import compat.PermissionsResultCallback;

import app.dispatch.TaskDispatcher;

import app.donate.RouletteHistoryFragment;

import family.ItemViewHolder;
import family.Message;
import family.ModelItem;
import family.ShopItem;
import app.family.ui.ShopItemHolder;
import family.ShopListAdapter;

import app.font.FontCallback;

import fraction.FractionShopItem;
import app.fraction.ui.ShopAdapter;

import app.util.FontTaskState;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

public final class f_2 implements Runnable
{

    /**
     * Fills the same four fields as the next constructor; the two differ only in parameter order.
     */
    public f_2(Object target, Object data, int arg, int kind)
    {
        a = kind;
        c = target;
        d = data;
        b = arg;
    }

    public f_2(Object target, int arg, Object data, int kind)
    {
        a = kind;
        c = target;
        b = arg;
        d = data;
    }

    /**
     * Wraps one callback in a one-element list and stores no throwable; a null callback throws
     * NullPointerException here, before anything is stored.
     */
    public f_2(final j_2 callback, int retryCount) {
        this(Arrays.asList(new j_2[]{
            Objects.requireNonNull(callback, "initCallback cannot be null")
        }), retryCount, null);
    }

    public f_2(final int retryCount, final ArrayList callbacks) {
        this(callbacks, retryCount, null);
    }

    /**
     * Sets kind 4 no matter which list constructor was used, so run() always takes the callback
     * branch.
     */
    public f_2(final List callbacks, final int arg, final Throwable target) {
        a = 4;
        if (callbacks == null) {
            throw new NullPointerException("initCallbacks cannot be null");
        }
        // Copying the list means later changes to the caller's list do not change which callbacks
        // run() calls.
        d = new ArrayList(callbacks);
        b = arg;
        c = target;
    }


    @Override
    public final void run()
    {
        switch ( a ) {
            case 0:
                // deliver the result to its callback, or keep it pending
                Object resultValue = ((m_2) d).a;
                h_2 registry = (g_2) c;
                // Maps request code b to its key; if no key is registered, the result is dropped
                // silently.
                String key2 = (String) registry.b.get(b);
                if (key2 == null) {
                    return;
                }
                androidx.activity.result.f_2 entry = (androidx.activity.result.f_2) registry.f.get(key2);
                if (entry != null && entry.a != null) {
                    c_2 contract = entry.a;
                    // Delivery happens only if the key was still in registry.e, and removing it
                    // first means a repeated run delivers nothing.
                    if (registry.e.remove(key2)) {
                        contract.d(resultValue);
                    }
                    return;
                } 
                // With no live callback, the key leaves registry.h and the value is stored in
                // registry.g under that key.
                registry.h.remove(key2);
                registry.g.put(key2, resultValue);
                return;

            case 1:
                // failed request case
                ((g_2) c).a(b, 0, (new Intent("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")).putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", (IntentSender.SendIntentException) d));
                return;

            case 2:
                // report the current permission states
                String[] permissions = (String[]) d;
                // Each slot gets checkPermission's answer, PERMISSION_GRANTED (0) or
                // PERMISSION_DENIED (-1); for example, one permission that is not held gives [-1].
                int[] grantResults = new int[permissions.length];
                Activity activity = (Activity) c;
                PackageManager packageManager = activity.getPackageManager();
                String packageName = activity.getPackageName();
                int count = permissions.length;
                for (int j = 0; j < count; j++)
                    grantResults[j] = packageManager.checkPermission(permissions[j], packageName);

                ((PermissionsResultCallback) activity).onRequestPermissionsResult(b, permissions, grantResults);
                return;

            case 3:
                // notify the callback of the failure
                FontCallback callback = (FontCallback) ((FontTaskState) d).callback;
                // A missing callback skips the notification; b is passed on as the failure reason.
                if (callback != null) {
                    callback.onFailed(b);
                }
                return;

            case 4:
                // initialization callback
                List list = (List) d;
                int size = list.size();
                // Any b other than 1 calls a() on every callback in order; b equal to 1 calls b()
                // on each instead.
                if (b != 1) {
                    for (int k = 0; k < size; k++)
                        ((j_2) list.get(k)).a();

                    return;
                } else {
                    for (int k = 0; k < size; k++)
                        ((j_2) list.get(k)).b();
                }
                return;

            case 5:
                ((BottomSheetBehavior) c).C((View) d, b, false);
                return;

            case 6:
                // read the history items and show them
                ArrayList items = new ArrayList();

                try {
                    DataInputStream input = new DataInputStream(new ByteArrayInputStream((byte[]) d));
                    // Reads exactly b items one after another from the same stream, so each read
                    // continues where the previous one stopped; b of 3 makes three readItem calls.
                    for (int k = 0; k < b; k++)
                        items.add(DonateManager.readItem((DonateManager) c, input));
                }
                catch (IOException ex) {
                    NvEventQueueActivity.getInstance().getAwaitManager().hide();
                    return;
                }

                NvEventQueueActivity.getInstance().getAwaitManager().hide();
                RouletteHistoryFragment fragment = new RouletteHistoryFragment();
                // The fragment gets an empty arguments bundle, and the parsed list is assigned to
                // it directly.
                fragment.setArguments(new Bundle());
                fragment.items = items;
                ((DonateManager) c).showFragment(fragment);
                return;

            case 7:
                // request a preview snapshot for the item
                NvEventQueueActivity messageActivity = (NvEventQueueActivity) ((Message) c).context;
                SnapShotHelper helper = messageActivity.getSnapShotHelper();
                // b is an index into the message's items; an index out of range throws before any
                // request is made.
                int modelId = ((ModelItem) ((Message) c).items.get(b)).modelId;
                ItemViewHolder holder = (ItemViewHolder) d;
                // Unlike the shop branches, this uses fixed view settings, and the measured size
                // is 0 if the image view has not been laid out yet.
                helper.requestSnapshot(0, modelId, 0, 0, 270.0F, 200.0F, 0.0F, 0.6F, holder.imageView.getMeasuredWidth(), holder.imageView.getMeasuredHeight(), new TaskDispatcher(this, 19));
                return;

            case 8:
                // request a preview snapshot for the shop item
                NvEventQueueActivity shopActivity = NvEventQueueActivity.getInstance();
                SnapShotHelper shopHelper = shopActivity.getSnapShotHelper();
                // Every field is read again from the item at index b, so all values come from one
                // item as long as the list does not change during the call.
                int shopType = ((ShopItem) ((ShopListAdapter) c).items.get(b)).snapshotType;
                int shopModel = ((ShopItem) ((ShopListAdapter) c).items.get(b)).modelId;
                int shopColor1 = ((ShopItem) ((ShopListAdapter) c).items.get(b)).primaryColor;
                int shopColor2 = ((ShopItem) ((ShopListAdapter) c).items.get(b)).secondaryColor;
                float shopRotX = ((ShopItem) ((ShopListAdapter) c).items.get(b)).rotationX;
                float shopRotY = ((ShopItem) ((ShopListAdapter) c).items.get(b)).rotationY;
                float shopRotZ = ((ShopItem) ((ShopListAdapter) c).items.get(b)).rotationZ;
                float shopZoom = ((ShopItem) ((ShopListAdapter) c).items.get(b)).zoom;
                View shopImage = ((ShopItemHolder) d).imageView;
                shopHelper.requestSnapshot(shopType, shopModel, shopColor1, shopColor2, shopRotX, shopRotY, shopRotZ, shopZoom, shopImage.getMeasuredWidth(), shopImage.getMeasuredHeight(), new TaskDispatcher(this, 22));
                return;

            case 9:
                // request a preview snapshot for the shop adapter item
                NvEventQueueActivity fractionActivity = NvEventQueueActivity.getInstance();
                SnapShotHelper fractionHelper = fractionActivity.getSnapShotHelper();
                int fractionType = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).snapshotType;
                int fractionModel = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).modelId;
                int fractionColor1 = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).primaryColor;
                int fractionColor2 = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).secondaryColor;
                float fractionRotX = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).rotationX;
                float fractionRotY = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).rotationY;
                float fractionRotZ = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).rotationZ;
                float fractionZoom = ((FractionShopItem) ((ShopAdapter) c).item.get(b)).zoom;
                // Here d is the ImageView itself, not a holder as in the other snapshot branches.
                ImageView fractionImage = (ImageView) d;
                fractionHelper.requestSnapshot(fractionType, fractionModel, fractionColor1, fractionColor2, fractionRotX, fractionRotY, fractionRotZ, fractionZoom, fractionImage.getMeasuredWidth(), fractionImage.getMeasuredHeight(), new TaskDispatcher(this, 23));
                return;

            default:
                // simple set visibility
                ((View) d).setVisibility(b);
                break;
        }
    }

    /**
     * Its meaning depends on the kind: request code, error reason, item count, list index,
     * callback selector or visibility.
     */
    public final int b;
    // selects which task run() performs
    public int a;
    /**
     * Target object, whose required type depends on the kind; kind 4 keeps the optional throwable
     * here.
     */
    public final Object c;
    /**
     * Payload whose type depends on the kind; for kind 4 it is the copied callback list.
     */
    public final Object d;
}
