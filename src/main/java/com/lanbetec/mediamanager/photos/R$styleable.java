package com.lanbetec.mediamanager.photos;

/**
 * Attribute id arrays for styled views; each array's order fixes the index a view uses to read
 * that attribute from its TypedArray.
 */
public abstract class R$styleable {
    /**
     * Fifteen attribute ids; reordering them shifts every index read by the fast scroller.
     */
    public static final int[] RecyclerViewFastScroller = {2130968622, 2130969066, 2130969067, 2130969173, 2130969174, 2130969175, 2130969176, 2130969177, 2130969558, 2130969561, 2130969562, 2130969761, 2130969939, 2130969942, 2130969943};
    /**
     * Nineteen attribute ids for the crop view, read by position like the array above.
     */
    public static final int[] scv_CropImageView = {2130969613, 2130969614, 2130969615, 2130969616, 2130969617, 2130969618, 2130969619, 2130969620, 2130969621, 2130969622, 2130969623, 2130969624, 2130969625, 2130969626, 2130969627, 2130969628, 2130969629, 2130969630, 2130969631};
}
