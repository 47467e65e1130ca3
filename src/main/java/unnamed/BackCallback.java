package unnamed;

import android.window.OnBackInvokedCallback;

import com.fenrerix.koy.MainActivity;

// Android 13+ delivers back here; it takes the same path as onBackPressed.
public final class BackCallback implements OnBackInvokedCallback {

    public final MainActivity activity;

    public BackCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBackInvoked() {
        activity.onBackPressed();
    }
}
