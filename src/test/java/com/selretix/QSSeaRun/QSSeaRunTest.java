/*
 * Checks the game activity under Robolectric. Each test gets a freshly built, resumed activity,
 * and the static billing settings are reset after each test so that one test's music or payment
 * result cannot leak into the next. Calls the game makes into the engine are read back from the
 * log tag they are written under. Dialogs are answered by clicking a button on the latest one and
 * then running the main looper.
 */
package com.selretix.QSSeaRun;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.Permission;
import java.util.List;
import java.util.stream.Collectors;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QSSeaRunTest {

	private QSSeaRun game;

	@Before
	public void start() {
		game = Robolectric.buildActivity(QSSeaRun.class).setup().get();
	}

	@After
	public void resetSdk() {
		GameInterface.setMusicEnabled(true);
		// 2 is the failed result the SDK starts with.
		GameInterface.setPayResultForTest(2);
	}

	/**
	 * Messages logged under the engine tag, in the order they were logged.
	 */
	private static List<String> nativeCalls() {
		return ShadowLog.getLogsForTag("cocos2dcpp").stream().map(item -> item.msg).collect(Collectors.toList());
	}

	private boolean press(int keyCode) {
		return game.onKeyDown(keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
	}

	private static void click(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsTheEngineView() {
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertSame(game, QSSeaRun.thisQSSeaRun);
	}

	@Test
	public void musicFollowsTheSdkSetting() throws Exception {
		assertTrue(QSSeaRun.getMusic());
		GameInterface.setMusicEnabled(false);
		assertFalse(QSSeaRun.getMusic());
	}

	@Test
	public void copyReplacesTheFileWithTheAssetBytes() throws Exception {
		File out = new File(game.getFilesDir(), "copy");
		// Fills the target with 1000 zero bytes first, so if the copy appended or overwrote only
		// the start of the file, the leftover bytes would break the equality below.
		Files.write(out.toPath(), new byte[1000]);
		QSSeaRun.toSDWriteFile("gamedata.txt", out.getPath());
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/gamedata.txt")), Files.readAllBytes(out.toPath()));
	}

	@Test
	public void payBillsThePaddedIndexAndUpdatesOnlyWhenPaid() throws Exception {
		GameInterface.setPayResultForTest(1);
		// Result 1 means paid: the call returns the index, and the toast pads it to three digits,
		// so 5 becomes [005] and 12 becomes [012].
		assertEquals(5, QSSeaRun.PayClick(5, 1, 3));
		assertEquals("购买道具：[005] 成功！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of("updatasql 5 1 3"), nativeCalls());
		QSSeaRun.PayClick(12, 2, 1);
		assertEquals("购买道具：[012] 成功！", ShadowToast.getTextOfLatestToast());

		// Clears the log so that the empty list below covers only the failed (2) and cancelled (3)
		// payments.
		ShadowLog.clear();
		GameInterface.setPayResultForTest(2);
		QSSeaRun.PayClick(7, 1, 1);
		assertEquals("购买道具：[007] 失败！", ShadowToast.getTextOfLatestToast());
		GameInterface.setPayResultForTest(3);
		QSSeaRun.PayClick(7, 1, 1);
		assertEquals("购买道具：[007] 取消！", ShadowToast.getTextOfLatestToast());
		assertEquals(List.of(), nativeCalls());
	}

	@Test
	public void backOpensTheExitDialogWhichCancelsOrLeaves() {
		// A key other than back is not handled.
		assertFalse(press(KeyEvent.KEYCODE_A));
		assertTrue(press(KeyEvent.KEYCODE_BACK));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		click(DialogInterface.BUTTON_NEGATIVE);
		assertFalse(game.isFinishing());
		assertEquals(List.of(), nativeCalls());

		press(KeyEvent.KEYCODE_BACK);
		SecurityManager old = System.getSecurityManager();
		// Turns System.exit into a SecurityException so the test JVM keeps running and the exit
		// status can be checked; every other permission is allowed, including restoring the old
		// manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			click(DialogInterface.BUTTON_POSITIVE);
			fail("no exit");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			System.setSecurityManager(old);
		}
		// Confirming sends exactly one CloseLayer call to the engine and finishes the activity.
		assertEquals(List.of("CloseLayer"), nativeCalls());
		assertTrue(game.isFinishing());
	}
}
