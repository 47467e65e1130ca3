/*
 * Hands each insets pass on the view to MainActivity.applyInsets and returns the insets it gives
 * back.
 */
package unnamed;

import android.view.View;
import android.view.WindowInsets;

import com.fenrerix.koy.MainActivity;

public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        return MainActivity.applyInsets(view, insets);
    }
}
