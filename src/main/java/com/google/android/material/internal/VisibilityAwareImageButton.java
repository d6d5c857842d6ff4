/*
 * ImageButton that records the visibility set from outside separately from visibility applied
 * internally with fromUser false. That way getUserSetVisibility still reports the caller's choice
 * after internal changes.
 */
package com.google.android.material.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

public abstract class VisibilityAwareImageButton extends ImageButton {

    // Visibility last set by the user
    private int userSetVisibility = getVisibility();

    public VisibilityAwareImageButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    /**
     * The visibility is always applied to the view but is recorded only when fromUser is true. For
     * example, setVisibility(GONE) followed by internalSetVisibility(VISIBLE, false) leaves
     * getUserSetVisibility at GONE.
     */
    public final void internalSetVisibility(int visibility, boolean fromUser) {
        super.setVisibility(visibility);
        if (fromUser) {
            this.userSetVisibility = visibility;
        }
    }

    public final int getUserSetVisibility() {
        return this.userSetVisibility;
    }

    /**
     * Any outside call to setVisibility counts as a user change.
     */
    @Override
    public void setVisibility(int visibility) {
        internalSetVisibility(visibility, true);
    }
}
