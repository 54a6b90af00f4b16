package com.talleria.ksm;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.parse.ParseReset;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import satsang.SatsangServer;

/** Starts the app as its manifest joins it, with the stand-in satsang server serving the feeds. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

	@Before
	public void startServer() throws Exception {
		// Parse and the feeds share one local server on the port of parse_server, so installation
		// saves reach it too.
		SatsangServer.start(RuntimeEnvironment.getApplication().getString(R.string.parse_server));
	}

	@After
	public void resetParse() {
		// Resetting after every test lets the next test's application initialise Parse afresh.
		ParseReset.reset();
	}

	/** Runs the main looper, its clock 10ms a step, until the condition holds, for at most ten seconds. */
	public static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// Each step advances looper time by 10ms and also sleeps 10ms of real time, so network and
		// decode threads can progress.
		for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(10);
		}
		// A last idle runs what the final step posted; the assert fails the test on a timeout.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(condition.getAsBoolean());
	}

	/** Main_Screen after its download finished. */
	public static Main_Screen launch() throws InterruptedException {
		Main_Screen activity = Robolectric.buildActivity(Main_Screen.class).setup().get();
		// The progress dialog hides once the download has finished.
		waitFor(() -> !activity.pbarDialog.isShowing());
		return activity;
	}

	/** Taps a drawer row and returns the section it shows. */
	public static Fragment tapRow(Main_Screen activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.drawer_list);
		// A freshly built row is clicked, so the row's own click handler runs without a laid-out
		// list.
		list.getAdapter().getView(position, null, list).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}
}
