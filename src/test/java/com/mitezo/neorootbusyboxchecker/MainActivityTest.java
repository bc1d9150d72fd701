/*
 * Robolectric tests drive MainActivity through a per-test ActivityController and check screen
 * texts, colours, dialogs, toasts, started intents, saved preferences and pending main-looper
 * work. The @Before step fully sets up the activity, and Robolectric clears shared preferences
 * between tests, so each test begins on a first start with the disclaimer open as the latest
 * dialog. Tests that pause or resume use the same controller, so the helpers always query the
 * activity they act on. The expected status texts are the negative ones because the test host
 * offers neither root nor busybox.
 */
package com.mitezo.neorootbusyboxchecker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	private static final String LINK = "https://play.google.com/store/apps/details?id=com.mitezo.neorootbusyboxchecker";
	private static final String NO_ROOT = "Device has not root access";
	private static final String NO_BUSYBOX = "Busybox not installed";

	/**
	 * JUnit creates a new instance for each test, so every test gets its own controller and
	 * activity.
	 */
	private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
	private MainActivity activity;

	@Before
	public void start() {
		// setup() runs create, start, postCreate, resume and visible in order, so dialogs and
		// delayed tasks posted during start-up already exist.
		activity = controller.setup().get();
	}

	private TextView text(int id) {
		return (TextView) activity.findViewById(id);
	}

	/**
	 * Returning the dialog lets a test click and then check isShowing in one expression.
	 */
	private static Dialog click(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		return dialog;
	}

	/**
	 * The latest dialog is taken as the panel, so this is only right when nothing else opens a
	 * dialog between the click and the lookup.
	 */
	private Dialog panel() {
		activity.findViewById(R.id.btnmenu).performClick();
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * The main looper stays paused under Robolectric, so delayed tasks run only when the clock is
	 * advanced here.
	 */
	private static void idleSeconds(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	private static int background(View view) {
		// Throws ClassCastException if the view's background is not a plain colour drawable.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	private String preference(String key) {
		// Reads the preferences file named after the package and returns null when the key was
		// never written.
		return activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString(key, null);
	}

	private static String toastText() {
		// Works only for toasts whose view has the txtmje text view.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.txtmje)).getText().toString();
	}

	@Test
	public void statusScreenShowsBothStatesStyledWithAdAndSavedBackupFolder() {
		assertEquals(NO_ROOT, text(R.id.txtestadoroot).getText().toString());
		assertEquals(NO_BUSYBOX, text(R.id.txtestadobusybox).getText().toString());
		assertEquals(Color.RED, text(R.id.txtestadoroot).getCurrentTextColor());
		assertEquals(Color.RED, text(R.id.txtestadobusybox).getCurrentTextColor());
		assertSame(activity.fuentetitulo, text(R.id.txttitulo).getTypeface());
		assertFalse(activity.getSupportActionBar().isShowing());
		assertTrue(((LinearLayout) activity.findViewById(R.id.publicidad)).getChildAt(0) instanceof AdView);
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// Checks the last view added to the window's decor view.
		assertEquals(Color.parseColor("#00AA00"), background(decor.getChildAt(decor.getChildCount() - 1)));
		assertEquals(activity.backup, preference("backupfolder"));
	}

	@Test
	public void refreshControlChecksBothStatesAgain() {
		// Blanking both texts first proves that the refresh click rewrites them.
		text(R.id.txtestadoroot).setText("");
		text(R.id.txtestadobusybox).setText("");
		activity.findViewById(R.id.btnrefresh).performClick();
		assertEquals(NO_ROOT, text(R.id.txtestadoroot).getText().toString());
		assertEquals(NO_BUSYBOX, text(R.id.txtestadobusybox).getText().toString());
	}

	@Test
	public void firstStartShowsDisclaimerAndAgreeAcceptsTermsForLaterStarts() {
		Dialog disclaimer = ShadowDialog.getLatestDialog();
		assertTrue(disclaimer.isShowing());
		assertFalse(activity.aceptaterminos);
		assertEquals("AGREE", ((TextView) disclaimer.findViewById(R.id.txt2)).getText().toString());
		assertFalse(click(disclaimer, R.id.txt2).isShowing());
		assertTrue(activity.aceptaterminos);
		assertEquals("NO", preference("mostrardisclaimer"));
		// A second activity reads "NO" from the preferences, so it opens no dialog and the latest
		// dialog is still the first one.
		MainActivity later = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertSame(disclaimer, ShadowDialog.getLatestDialog());
		assertTrue(later.aceptaterminos);
	}

	@Test
	public void disagreeFinishesTheActivity() {
		click(ShadowDialog.getLatestDialog(), R.id.txt1);
		assertTrue(activity.isFinishing());
		idleSeconds(3);
		// A zero next-task time means the main looper has nothing queued, so no repeating task
		// survives finishing.
		assertEquals("the interstitial poller stops", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
	}

	@Test
	public void forcedDisclaimerShowsAgainAndKeepsTheAcceptance() {
		Dialog first = click(ShadowDialog.getLatestDialog(), R.id.txt2);
		// Passing true opens a new disclaimer even after acceptance, and acceptance is kept.
		activity.mostrardisclaimer(true);
		assertNotSame(first, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(activity.aceptaterminos);
	}

	@Test
	public void interstitialWaitsForTheTermsAndTheForeground() {
		idleSeconds(3);
		// InterstitialAd.show clears the loaded flag, so a still-loaded ad shows it was not shown.
		assertTrue("not before the terms", activity.interstitial.isLoaded());
		Dialog disclaimer = click(ShadowDialog.getLatestDialog(), R.id.txt2);
		controller.pause();
		idleSeconds(3);
		assertTrue("not while paused", activity.interstitial.isLoaded());
		controller.resume();
		idleSeconds(3);
		// Only after terms are accepted and the activity is resumed does show run, clearing the
		// flag and opening its full-screen dialog.
		assertFalse(activity.interstitial.isLoaded());
		assertNotSame(disclaimer, ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void panelSharesRatesForcesTheDisclaimerAndCloses() {
		// Each panel() call opens a fresh panel, and every choice is expected to close it.
		Dialog panel = click(panel(), R.id.navcompartir);
		assertFalse(panel.isShowing());
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("Root & Busybox Checker: " + LINK, send.getStringExtra(Intent.EXTRA_TEXT));

		click(panel(), R.id.navpuntuar);
		Intent view = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(LINK, view.getDataString());

		click(panel(), R.id.navinfo);
		Dialog forced = ShadowDialog.getLatestDialog();
		assertTrue(forced.isShowing());
		assertEquals("Disclaimer", ((TextView) forced.findViewById(R.id.txttitulo)).getText().toString());

		// Tapping the panel's background view also closes it.
		assertFalse(click(panel(), R.id.navrecomendados).isShowing());
		assertFalse(click(panel(), R.id.fondo).isShowing());
	}

	@Test
	public void backAsksFirstCancelClosesAndExitKillsTheProcess() {
		activity.onBackPressed();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertEquals("Exit the app?", ((TextView) exit.findViewById(R.id.subtitulo)).getText().toString());
		// txt1 cancels the exit dialog without killing the process; txt2 confirms and kills it.
		assertFalse(click(exit, R.id.txt1).isShowing());
		assertFalse(ShadowProcess.wasKilled(android.os.Process.myPid()));
		activity.onBackPressed();
		click(ShadowDialog.getLatestDialog(), R.id.txt2);
		// ShadowProcess records killProcess calls instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void messageUsesTheForegroundToastThenTheBackgroundOneWhilePaused() {
		activity.message("hello");
		assertEquals("hello", toastText());
		// While resumed, message uses a dark toast; after pause it switches to the orange one.
		assertEquals(Color.parseColor("#323232"), background(ShadowToast.getLatestToast().getView()));
		controller.pause();
		activity.message("paused");
		assertEquals(Color.parseColor("#FF8800"), background(ShadowToast.getLatestToast().getView()));
	}

	@Test
	public void superuserRequestWithoutRootWarnsInTheBackgroundToastAndFinishes() {
		// Without root the request returns false, finishes the activity and warns through the
		// orange toast.
		assertFalse(activity.solicitarsuperuser());
		assertTrue(activity.isFinishing());
		assertEquals("Your device may be incompatible. Try download busybox", toastText());
		assertEquals(Color.parseColor("#FF8800"), background(ShadowToast.getLatestToast().getView()));
	}

	@Test
	public void busyboxCheckLooksOnlyInTheFixedFolders() {
		assertFalse(activity.verificarbusybox());
		// The argument is appended to a fixed folder, so "../bin/sh" resolves to /bin/sh on the
		// host and proves the lookup is path-based.
		assertTrue("/sbin/../bin/sh exists", MainActivity.findBinary("../bin/sh"));
	}

	@Test
	public void restoringNetworkSettingsRemovesTheFirstLineOfEachKeyIgnoringCase() {
		// Trace: the first wifi key line (uppercase) and the default line are removed; the second
		// wifi line and ro.build.id stay.
		activity.buildlinea.addAll(Arrays.asList("ro.build.id=1", "NET.TCP.BUFFERSIZE.WIFI=1",
				"net.tcp.buffersize.wifi=2", "net.tcp.buffersize.default=3"));
		activity.restorewifi();
		assertEquals(Arrays.asList("ro.build.id=1", "net.tcp.buffersize.wifi=2"), activity.buildlinea);
	}

	@Test
	public void clearControlEmptiesAndFocusesTheSearchField() {
		EditText field = (EditText) activity.findViewById(R.id.txtbusqueda);
		field.setText("busybox");
		activity.findViewById(R.id.btnborrar).performClick();
		assertEquals("", field.getText().toString());
		assertTrue(field.isFocused());
	}

	@Test
	public void optionsMenuInflatesTheMainMenu() {
		Menu menu = new RoboMenu(activity);
		assertTrue(activity.onCreateOptionsMenu(menu));
		// The main menu has exactly one item.
		assertEquals(1, menu.size());
		assertEquals(R.id.action_settings, menu.getItem(0).getItemId());
	}

	@Test
	public void shareHelperStartsATitledChooserFromAnyContext() {
		Application application = RuntimeEnvironment.getApplication();
		// The application context is enough, so the chooser can be started outside an activity.
		MainActivity.compartir(application, "subject", "text", "Share with");
		Intent chooser = shadowOf(application).getNextStartedActivity();
		assertEquals("Share with", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
		assertEquals("text", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	@Config(qualifiers = "hdpi")
	public void dpToPixelUsesTheDensityAndTruncates() {
		assertEquals(4, activity.DpToPixel(3));
	}
}
