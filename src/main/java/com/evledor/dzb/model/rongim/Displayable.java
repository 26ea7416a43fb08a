package com.evledor.dzb.model.rongim;

import android.text.SpannableStringBuilder;

/**
 * An item of the chat lists that shows a text built from its content (cached by the item).
 */
public interface Displayable {

    /** The text shown for the item. */
    SpannableStringBuilder getDisplayText();
}
