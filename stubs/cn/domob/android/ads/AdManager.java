package cn.domob.android.ads;

/** Stand-in for the Domob SDK's AdManager: only the error codes that the listeners carry. */
public final class AdManager {

    private AdManager() {
    }

    public enum ErrorCode {
        NO_FILL
    }

}
