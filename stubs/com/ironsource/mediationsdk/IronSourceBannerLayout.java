// Stands in for IronSource's com.ironsource.mediationsdk.IronSourceBannerLayout: a banner that shows a plain label.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener;

public class IronSourceBannerLayout extends FrameLayout {
    private final ISBannerSize size;
    private LevelPlayBannerListener levelPlayBannerListener;
    boolean destroyed;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        this.size = size;
    }

    public LevelPlayBannerListener getLevelPlayBannerListener() {
        return levelPlayBannerListener;
    }

    public void setLevelPlayBannerListener(LevelPlayBannerListener listener) {
        levelPlayBannerListener = listener;
    }

    void showPlainAd() {
        TextView label = new TextView(getContext());
        label.setText("Ad");
        label.setGravity(Gravity.CENTER);
        label.setBackgroundColor(Color.LTGRAY);
        int height = Math.round(size.getHeight() * getResources().getDisplayMetrics().density);
        removeAllViews();
        // The label spans the parent's width, while the SDK's BANNER size is 320 by 50 dp.
        addView(label, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }
}
