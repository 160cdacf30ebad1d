// Stand-in for the billing SDK, which is not in this project: no payment is taken. A purchase
// answers at once as failed (unpaid) unless a test has set another result.
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int result, String billingIndex, Object obj);
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static boolean musicEnabled = true;
	private static int payResult = 2;

	/** The player's sound setting; on until set off. */
	public static void setMusicEnabled(boolean enabled) {
		musicEnabled = enabled;
	}

	/** For tests only: 1 paid, 2 failed (the default), 3 cancelled. */
	public static void setPayResultForTest(int result) {
		payResult = result;
	}

	public static void initializeApp(Activity activity) {
	}

	public static boolean isMusicEnabled() {
		return musicEnabled;
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(payResult, billingIndex, null);
	}

	public static void exit(Context context, GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit the game?")
				.setPositiveButton("Exit", (dialog, which) -> callback.onConfirmExit())
				.setNegativeButton("Cancel", (dialog, which) -> callback.onCancelExit()).show();
	}
}
