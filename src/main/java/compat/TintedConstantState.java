/*
 * Shared drawable state that holds a wrapped constant state, a tint list and a tint mode. Each
 * newDrawable call builds an h_2 from this state. The copy constructor lets a new state start from
 * an existing one.
 */
package compat;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public final class TintedConstantState extends Drawable.ConstantState {
    public int changingConfigurations;
    public Drawable.ConstantState constantState;
    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = g_2.l;

    /**
     * A null argument keeps the defaults, which are no tint list and g_2.l as the mode.
     */
    public TintedConstantState(TintedConstantState tintedConstantState) {
        if (tintedConstantState != null) {
            this.changingConfigurations = tintedConstantState.changingConfigurations;
            // References are copied, not cloned, so the wrapped state and the tint list are shared
            // with the source.
            this.constantState = tintedConstantState.constantState;
            this.tintList = tintedConstantState.tintList;
            this.tintMode = tintedConstantState.tintMode;
        }
    }

    @Override
    public final int getChangingConfigurations() {
        int i = this.changingConfigurations;
        Drawable.ConstantState constantState = this.constantState;
        // The flags are combined with OR, so an own value of 0x4 and a wrapped value of 0x200
        // report 0x204.
        return i | (constantState != null ? constantState.getChangingConfigurations() : 0);
    }

    @Override
    public final Drawable newDrawable() {
        return new h_2(this, null);
    }

    @Override
    public final Drawable newDrawable(Resources resources) {
        return new h_2(this, resources);
    }
}
