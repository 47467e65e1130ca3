package unnamed;

import android.graphics.Insets;
import android.view.WindowInsets;

public abstract class InsetsBuilderHelper {
    // Marks the given inset types as consumed. WindowInsets.Builder.setInsets exists only from API 30.
    public static WindowInsets.Builder clearInsets(WindowInsets.Builder builder, int types) {
        builder.setInsets(types, Insets.NONE);
        return builder;
    }
}
