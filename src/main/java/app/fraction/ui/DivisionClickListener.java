/*
 * Turns a tap on one of four division buttons into a fraction-manager response whose second value
 * is the button index plus one.
 */
package app.fraction.ui;

import android.view.View;

public final class DivisionClickListener implements View.OnClickListener {
    // Index of the division button this listener belongs to
    public final int action;
    /**
     * Used only to reach the fraction manager through getFractionManager2.
     */
    public final DivisionsFragment fragment;

    public DivisionClickListener(DivisionsFragment f, int i) {
        this.action = i;
        this.fragment = f;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Indexes 0, 1 and 2 send 1, 2 and 3. Any other index, including 3, reaches default and
        // sends 4. For example, action 3 calls SendResponse(9, 4, 0).
        switch (this.action) {
            case 0:
                DivisionFactory divisionFactory = DivisionsFragment.factory;
                this.fragment.getFractionManager2().SendResponse(9, 1, 0);
                return;
            case 1:
                DivisionFactory divisionFactory2 = DivisionsFragment.factory;
                this.fragment.getFractionManager2().SendResponse(9, 2, 0);
                return;
            case 2:
                DivisionFactory divisionFactory3 = DivisionsFragment.factory;
                this.fragment.getFractionManager2().SendResponse(9, 3, 0);
                return;
            default:
                DivisionFactory divisionFactory4 = DivisionsFragment.factory;
                this.fragment.getFractionManager2().SendResponse(9, 4, 0);
                return;
        }
    }
}
