package cn.domob.android.ads;

import android.app.Activity;
import android.widget.FrameLayout;

import adstub.AdStub;

/** Stand-in for the Domob SDK's banner AdView: loads when made and fills with a labelled view. */
public class AdView extends FrameLayout {

    private AdEventListener listener;

    public AdView(Activity activity, String publisherId, String apid) {
        super(activity);
        // Fills for any non-empty apid with no network request, unlike Domob's SDK, which fetches
        // ads remotely.
        AdStub.load(apid, () -> listener, l -> {
            addView(AdStub.creative(getContext(), "Domob banner",
                    AdStub.tell(() -> listener, current -> current.onAdClicked(this))));
            l.onEventAdReturned(this);
        }, l -> l.onAdFailed(this, AdManager.ErrorCode.NO_FILL));
    }

    public void setKeyword(String keyword) {
    }

    public void setUserGender(String userGender) {
    }

    public void setUserBirthdayStr(String userBirthdayStr) {
    }

    public void setUserPostcode(String userPostcode) {
    }

    public void setRefreshable(boolean refreshable) {
    }

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

}
