/*
 * Runs the game activity under Robolectric and drives it from standard input, one command per
 * line, until input ends. The first word of each line picks a static game call, a back-key press
 * or a click on the latest dialog, and any other word prints the list of commands. Log output goes
 * to standard out, so the engine calls the game logs appear between commands.
 */
package com.selretix.QSSeaRun;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (./start, README): runs the game in Robolectric and takes the engine's calls and the
 * player's keys as typed lines. Not a test: surefire leaves it alone by its name.
 */
@RunWith(RobolectricTestRunner.class)
public class Console {

	@Test
	public void play() throws IOException {
		ShadowLog.stream = System.out;
		QSSeaRun game = Robolectric.buildActivity(QSSeaRun.class).setup().get();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null;) {
			// An empty line splits to one empty word, which falls through to the help text.
			String[] w = line.trim().split("\\s+");
			try {
				switch (w[0]) {
				case "music":
					System.out.println(QSSeaRun.getMusic());
					break;
				case "copy":
					QSSeaRun.toSDWriteFile(w[1], w[2]);
					break;
				case "pay":
					int paid = QSSeaRun.PayClick(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]));
					System.out.println(paid + " " + ShadowToast.getTextOfLatestToast());
					break;
				case "back":
					game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
					break;
				case "yes":
				case "no":
					ShadowAlertDialog.getLatestAlertDialog().getButton(
							w[0].equals("yes") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
					// Runs the main looper's queued work so that the dialog button's listener has
					// acted before the next line is read.
					shadowOf(Looper.getMainLooper()).idle();
					break;
				default:
					System.out.println("words: music | copy NAME PATH | pay INDEX TYPE NUM | back | yes | no");
				}
			} catch (IOException e) {
				System.out.println(e);
			}
		}
	}
}
