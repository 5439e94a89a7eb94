/*
 * Base full-screen activity that hosts a subclass-supplied ad view under a CloseableLayout
 * carrying a close button. onCreate removes the title bar and builds a RelativeLayout root holding
 * the ad view and then the close layout. It also reads the broadcast id from the AdConfiguration
 * passed in the launching intent. The close button starts hidden and subclasses reveal it through
 * showCloseButton; tapping it finishes the activity through ActivityCloseListener. Subclasses may
 * override the image paths, margins, background colour and ad view layout hooks that onCreate
 * calls.
 */
package cn.h2.mobileads;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import cn.h2.common.CloseableLayout;
import cn.h2.common.util.Utils;

abstract class BaseAdActivity extends Activity {

    private RelativeLayout rootLayout;
    private CloseableLayout closeLayout;

    private long broadcastIdentifier;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreen();

        // getAdView is called before either layout exists, so subclass implementations must not
        // rely on rootLayout or closeLayout.
        View adView = getAdView();

        rootLayout  = new RelativeLayout(this);

        // The close layout must exist before addCloseButton runs, since that method adds it to the
        // root and then hides its button.
        closeLayout = new CloseableLayout(this,
                Utils.decodeImage(this, getCloseButtonImageNormal()),
                Utils.decodeImage(this, getCloseButtonImagePressed()),
                getCloseButtonMarginTop(),
                getCloseButtonMarginRight());
        closeLayout.setOnCloseListener(new ActivityCloseListener(this));

        // The ad view is added first so the close layout, added after it, is drawn above it.
        rootLayout.addView(adView, getAdViewLayout());

        addCloseButton();

        rootLayout.setBackgroundColor(getBkColor());
        rootLayout.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(rootLayout);

        // When the intent carries no configuration, broadcastIdentifier keeps its default of 0.
        AdConfiguration adConfiguration = getAdConfiguration();
        if (adConfiguration != null) {
            broadcastIdentifier = adConfiguration.getBroadcastIdentifier();
        }
    }

    public abstract View getAdView();

    public String getCloseButtonImageNormal() {
        return "com/h2/image/closebutton_15X15_1.png";
    }

    public String getCloseButtonImagePressed() {
        return "com/h2/image/closebutton_15X15_2.png";
    }

    public int getCloseButtonMarginTop() {
        return 0;
    }

    public int getCloseButtonMarginRight() {
        return 0;
    }

    public int getBkColor() {
        return Color.BLACK;
    }

    public RelativeLayout.LayoutParams getAdViewLayout() {
        return new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void addCloseButton() {
        rootLayout.addView(closeLayout,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT));

        hideCloseButton();
    }

    @Override
    protected void onDestroy() {
        closeLayout.removeAllViews();
        super.onDestroy();
    }

    final long getBroadcastId() {
        return broadcastIdentifier;
    }

    protected final void showCloseButton() {
        closeLayout.setCloseVisible(true);
    }

    protected final void hideCloseButton() {
        closeLayout.setCloseVisible(false);
    }

    protected final AdConfiguration getAdConfiguration() {
        AdConfiguration adConfiguration = null;
        try {
            // A missing extra yields null and a value of another type is caught as
            // ClassCastException, so callers get null in both cases.
            adConfiguration = (AdConfiguration)getIntent().getSerializableExtra("Ad-Configuration");
        } catch (ClassCastException e) {
        }

        return adConfiguration;
    }

    /**
     * Removes the title bar and sets the window full screen. Like any window feature request, it
     * must come before setContentView.
     */
    public void setFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置全屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

}
