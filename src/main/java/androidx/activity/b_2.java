/*
 * A Runnable that holds one target object and an integer kind, and when run, casts the target to
 * the type that kind expects and performs one deferred UI step. The steps are: refitting a
 * dialog's list widths, filling diary days, hiding a diary container, or requesting a graffiti
 * snapshot. Any Throwable raised by a step is rethrown unchanged through a generic cast, so
 * checked exceptions escape run() without being declared.
 */
package androidx.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornerel.core.ui.dialog.DialogManager;
import com.jalnozo.devtech.NvEventQueueActivity;

import dialog.DialogAdapter;
import app.quiz.DiaryState;
import app.quiz.SchoolDiaryOverlay;
import app.dispatch.TaskDispatcher;
import app.family.ui.GraffitiChangeFragment;
import app.family.ui.GraffitiChangeCompanion;

public final class b_2 implements Runnable {

    /**
     * Chooses the switch case in run(); final, so one instance always performs the same step.
     */
    public final int a;

    /**
     * Cast to a different class per kind; pairing an object with the wrong kind makes run() throw
     * ClassCastException.
     */
    public final Object b;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public b_2(Object obj, int kind) {
        this.a = kind;
        this.b = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            // the task to run is selected by the kind given to the constructor
            switch (this.a) {
                // Kinds 0 to 12, 17 to 19 and the default (8 and any other) are in b_2Unbuilt until
                // their areas are joined.
                case 13:
                    DialogManager dialogManager = (DialogManager) this.b;
                    if (dialogManager.hasView()) {
                        // If the dialog body is wider than the list (body 600, list 400), the list
                        // view and recycler widths become -1, which is LayoutParams.MATCH_PARENT.
                        // The list layout also becomes -1 if it is narrower than 600; otherwise
                        // the adapter's full-width flag is cleared.
                        if (dialogManager.dialogBody.getWidth() > dialogManager.listView.getWidth()) {
                            if (dialogManager.dialogBody.getWidth() > dialogManager.listLayout.getWidth()) {
                                ViewGroup.LayoutParams layoutParams = dialogManager.listLayout.getLayoutParams();
                                layoutParams.width = -1;
                                dialogManager.listLayout.setLayoutParams(layoutParams);
                            }
                            ViewGroup.LayoutParams layoutParams2 = dialogManager.listView.getLayoutParams();
                            layoutParams2.width = -1;
                            dialogManager.listView.setLayoutParams(layoutParams2);
                            ViewGroup.LayoutParams layoutParams3 = dialogManager.listRecycler.getLayoutParams();
                            layoutParams3.width = -1;
                            dialogManager.listRecycler.setLayoutParams(layoutParams3);
                            DialogAdapter filton_filter_adapter = dialogManager.listAdapter;
                            // The adapter is notified only when the flag actually flips, so
                            // repeated runs with an unchanged layout cause no rebind.
                            if (!filton_filter_adapter.matchWidth) {
                                filton_filter_adapter.matchWidth = true;
                                filton_filter_adapter.notifyDataSetChanged();
                            }
                        } else {
                            DialogAdapter filton_filter_adapter2 = dialogManager.listAdapter;
                            if (filton_filter_adapter2.matchWidth) {
                                filton_filter_adapter2.matchWidth = false;
                                filton_filter_adapter2.notifyDataSetChanged();
                            }
                        }
                        // dialogType is static, so this column step depends on global dialog state
                        // rather than on this manager alone.
                        if (DialogManager.dialogType == 5) {
                            DialogAdapter filton_filter_adapter3 = dialogManager.listAdapter;
                            int[] iArr = dialogManager.fieldValues;
                            int[] iArr2 = filton_filter_adapter3.columnWidths;
                            // Keeps the larger width per column: fieldValues {100,80,…} against
                            // columnWidths {90,120,…} leaves columnWidths {100,120,…}. Both arrays
                            // and fieldViews must hold at least four entries.
                            for (int i4 = 0; i4 < 4; i4++) {
                                int i5 = iArr[i4];
                                if (i5 > iArr2[i4]) {
                                    iArr2[i4] = i5;
                                }
                            }
                            filton_filter_adapter3.measured = true;
                            filton_filter_adapter3.notifyDataSetChanged();
                            // From here, fieldValues and the adapter's columnWidths are the same
                            // array, so a later change to either is seen by both.
                            dialogManager.fieldValues = iArr2;
                            for (int i9 = 0; i9 < 4; i9++) {
                                TextView textView = dialogManager.fieldViews[i9];
                                ViewGroup.LayoutParams layoutParams4 = textView.getLayoutParams();
                                layoutParams4.width = dialogManager.fieldValues[i9];
                                textView.setLayoutParams(layoutParams4);
                            }
                            return;
                        }
                    }
                    return;
                case 14:
                    ((SchoolDiaryOverlay) this.b).fillDays();
                    return;
                case 15:
                    DiaryState diaryState = (DiaryState) this.b;
                    // The container is hidden only when the diary reports itself available;
                    // otherwise the case does nothing.
                    if (diaryState.isAvailable()) {
                        diaryState.container.setVisibility(View.GONE);
                        return;
                    }
                    return;
                case 16:
                    GraffitiChangeFragment graffitiChangeFragment = (GraffitiChangeFragment) this.b;
                    GraffitiChangeCompanion companion = GraffitiChangeFragment.COMPANION;
                    // The page may have closed since (another page asked for in the same turn).
                    if (graffitiChangeFragment.views == null) return;
                    ((NvEventQueueActivity) graffitiChangeFragment.getContext()).getSnapShotHelper().RequestSnapShot(0, graffitiChangeFragment.selectedIndex, 0, 0, 270.0f, 200.0f, 0.0f, 0.6f, graffitiChangeFragment.views.image.getMeasuredWidth(), graffitiChangeFragment.views.image.getMeasuredHeight(), new TaskDispatcher(graffitiChangeFragment, 20));
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; its return type only lets this line be written as a throw
            // statement.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions unchanged from run()
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable propagates unchanged.
        // Because T is inferred as an unchecked type, callers need no throws clause.
        throw (T) thrown;
    }
}
