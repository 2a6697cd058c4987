/*
 * Abstract ConstraintLayout that also implements LayoutHolder; its only constructor passes null
 * for both context and attributes.
 */
package ui.layout;

import androidx.constraintlayout.widget.ConstraintLayout;

import ui.LayoutHolder;

public abstract class BaseConstraintLayout extends ConstraintLayout implements LayoutHolder {
    public static final int NONE = 0;

    protected BaseConstraintLayout() {
        super(null, null);
    }
}
