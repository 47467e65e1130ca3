/*
 * Picks FLAG_MUTABLE on Android 12 (API 31) and later, where it exists, and 0 before that, so
 * ORing it into flags changes nothing on older releases.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.Build;

public abstract class PendingIntentFlags {
	public static final int MUTABLE_FLAG;

	static {
		int flag;
		int sdk = Build.VERSION.SDK_INT;
		if (sdk >= Build.VERSION_CODES.S) {
			flag = PendingIntent.FLAG_MUTABLE;
		} else {
			flag = 0;
		}
		MUTABLE_FLAG = flag;
	}
}
