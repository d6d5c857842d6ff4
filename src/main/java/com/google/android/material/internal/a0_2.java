package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * An ImageButton that remembers the visibility callers asked for, apart from changes made
 * internally.
 */
public abstract class a0_2 extends ImageButton {

    // Visibility last set by the user
    private int b = getVisibility();

    public a0_2(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * With fromUser false the view changes without altering getUserSetVisibility.
     */
    public final void b(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            this.b = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return this.b;
    }

    @Override
    public void setVisibility(int visibility) {
        // Every public call counts as a user change.
        b(visibility, true);
    }
}
