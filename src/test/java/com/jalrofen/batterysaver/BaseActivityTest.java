/*
 * Robolectric tests that drive the launcher activity's inherited behaviour through handleFeature
 * and other helpers, then pop what it started from the shadow activity's queue. Each test starts
 * from a freshly set up activity with the interstitial counter reset. Permission flows are
 * simulated by switching shadow grants (app ops, overlay, the notification listener setting,
 * runtime storage permissions) and feeding answers back through onActivityResult or
 * onRequestPermissionsResult with request codes 111 to 115. Permission dialogs are found by their
 * fragment tag and answered by clicking their buttons after idling the main looper.
 */
package com.jalrofen.batterysaver;

import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.jalrofen.batterysaver.dialog.DialogAskPermission;
import com.jalrofen.batterysaver.lock.activities.main.SplashLockActivity;
import com.jalrofen.batterysaver.screen.antivirus.AntivirusActivity;
import com.jalrofen.batterysaver.screen.appManager.AppManagerActivity;
import com.jalrofen.batterysaver.screen.cleanNotification.NotificationCleanActivity;
import com.jalrofen.batterysaver.screen.cleanNotification.NotificationCleanGuildActivity;
import com.jalrofen.batterysaver.screen.cleanNotification.NotificationCleanSettingActivity;
import com.jalrofen.batterysaver.screen.gameboost.GameBoostActivity;
import com.jalrofen.batterysaver.screen.guildPermission.GuildMiuPermissionActivity;
import com.jalrofen.batterysaver.screen.guildPermission.GuildPermissionActivity;
import com.jalrofen.batterysaver.screen.junkfile.JunkFileActivity;
import com.jalrofen.batterysaver.screen.listAppSelect.AppSelectActivity;
import com.jalrofen.batterysaver.screen.phoneboost.PhoneBoostActivity;
import com.jalrofen.batterysaver.screen.result.ResultAcitvity;
import com.jalrofen.batterysaver.screen.result.ResultAcitvityFastCharge;
import com.jalrofen.batterysaver.screen.setting.SettingActivity;
import com.jalrofen.batterysaver.screen.smartCharger.SmartChargerActivity;
import com.jalrofen.batterysaver.service.NotificationListener;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.core.properties.ClientProperties;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import utils.AdConfig;
import utils.AppSettings;
import utils.PreferenceHelper;
import utils.ScreenUtils;

import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.app.AppOpsManager.OPSTR_GET_USAGE_STATS;
import static android.app.AppOpsManager.OPSTR_WRITE_SETTINGS;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static utils.Features.Feature.*;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
	/**
	 * Both storage permissions behind request 111; returnFromPrompt reports one result for each
	 * entry, in this order.
	 */
	private static final String[] STORAGE = {READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE};
	/**
	 * Extra key under which result screens receive the feature id.
	 */
	private static final String RESULT_EXTRA = "data open result screen";

	/**
	 * Built anew in setUp; every helper inspects this activity's started intents and fragments.
	 */
	private JKMainActivity activity;
	/**
	 * Incremented by the pending action in checkPermissionStep to show whether and how often it
	 * ran.
	 */
	private int runs;

	/**
	 * A common shape for the activity's request methods, so checkPermissionStep can drive each of
	 * them the same way.
	 */
	private interface PermissionStep {
		void request(Callable<Void> action) throws Exception;
	}

	@Before
	public void setUp() {
		// A static field, zeroed so each test begins ad pacing from the same count.
		AdConfig.interstitialCount = 0;
		// setupActivity runs the full create-to-resume cycle, so the Unity init, feature list and
		// banner from onCreate are already in place.
		activity = Robolectric.setupActivity(JKMainActivity.class);
	}

	private Intent assertStarted(Class<? extends Activity> screen) {
		// Pops the next started intent; if nothing was started it returns null and reading its
		// component throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	// Robolectric hands back the most recent start first: the guide, then the settings screen.
	private void assertSettingsOpened(String action, int requestCode) {
		Intent guide = assertStarted(GuildPermissionActivity.class);
		// The guide carries the same settings action that it explains.
		assertEquals(action, guide.getStringExtra(GuildPermissionActivity.EXTRA_ACTION));
		// Drops the guide's entry from the for-result queue, which comes first in the order noted
		// above, so the next pop is the settings screen.
		shadowOf(activity).getNextStartedActivityForResult();
		ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(action, settings.intent.getAction());
		// Each settings action comes back with its own code: 112 usage access, 113 overlay, 114
		// notification access, 115 write settings.
		assertEquals(requestCode, settings.requestCode);
	}

	private AlertDialog shownDialog() {
		// DialogFragment.show commits asynchronously, so the looper is idled before the fragment
		// can be found by its class-name tag.
		shadowOf(Looper.getMainLooper()).idle();
		return (AlertDialog) ((DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag(DialogAskPermission.class.getName())).getDialog();
	}

	private void answerDialog(int button) {
		// The click runs the button's listener; idling afterwards lets the dismissal and anything
		// the listener posted finish.
		shownDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void setAppOp(String op, boolean granted) {
		// MODE_ERRORED is a refusal for this app's uid and package; PermissionUtils treats it like
		// any mode other than allowed.
		shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(op, Process.myUid(),
				activity.getPackageName(), granted ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
	}

	private void setNotificationAccess(boolean granted) {
		// Writes the secure setting behind enabled listener packages: this app's listener
		// component means granted, and an empty string clears it.
		Settings.Secure.putString(activity.getContentResolver(), "enabled_notification_listeners",
				granted ? new ComponentName(activity, NotificationListener.class).flattenToString() : "");
	}

	private void setStorage(boolean granted) {
		// Denies first so that a false argument also clears an earlier grant, then grants both
		// permissions when asked.
		shadowOf(activity.getApplication()).denyPermissions(STORAGE);
		if (granted) {
			shadowOf(activity.getApplication()).grantPermissions(STORAGE);
		}
	}

	private void returnFromPrompt(int requestCode, boolean granted) {
		// Code 111 is the runtime storage request, answered with one result per permission. The
		// other codes return from settings screens with RESULT_OK whatever the user chose, so the
		// activity has to recheck the grant, as checkPermissionStep shows.
		if (requestCode == 111) {
			int result = granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
			activity.onRequestPermissionsResult(111, STORAGE, new int[]{result, result});
		} else {
			activity.onActivityResult(requestCode, Activity.RESULT_OK, null);
		}
	}

	/**
	 * Shared opening of the app lock and smart charge flows: it accepts the overlay dialog, grants
	 * overlay and returns with 113, then does the same for usage access with 112. The order also
	 * asserts that overlay is asked before usage access.
	 */
	private void grantOverlayThenUsageThroughPrompts() {
		answerDialog(BUTTON_POSITIVE);
		assertSettingsOpened(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, 113);
		ShadowSettings.setCanDrawOverlays(true);
		returnFromPrompt(113, true);
		answerDialog(BUTTON_POSITIVE);
		assertSettingsOpened(Settings.ACTION_USAGE_ACCESS_SETTINGS, 112);
		setAppOp(OPSTR_GET_USAGE_STATS, true);
		returnFromPrompt(112, true);
	}

	/**
	 * Reads a flag directly from the file AppSettings writes; an absent key counts as false.
	 */
	private boolean appFlag(String key) {
		return activity.getSharedPreferences("app_settings", Context.MODE_PRIVATE).getBoolean(key, false);
	}

	@Test
	public void launcherListsFeaturesAndATapHandlesIt() {
		Intent launch = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
		assertEquals(JKMainActivity.class.getName(), launch.getComponent().getClassName());
		// The Unity SDK was initialised with this very activity.
		assertSame(activity, ClientProperties.getActivity());
		ListView features = activity.findViewById(R.id.list_features);
		// One row per Feature constant, 13 in all.
		assertEquals(13, features.getCount());
		// The position is the ordinal, so SETTINGS at ordinal 7 is the row tapped.
		features.performItemClick(null, SETTINGS.ordinal(), 0);
		assertStarted(SettingActivity.class);
	}

	@Test
	public void junkFilesAsksStorageAndOpensJunkScreenOnGrant() {
		activity.handleFeature(JUNK_FILES);
		// Without storage granted, junk files goes straight to the runtime request with code 111.
		assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
		shadowOf(activity).getNextStartedActivity();
		// After the single queued start is dropped nothing else is queued, so no feature screen
		// opened before the grant.
		assertNull(shadowOf(activity).getNextStartedActivity());

		setStorage(true);
		returnFromPrompt(111, true);
		// Building the started screen runs its onCreate, which records the last run time checked
		// below.
		Robolectric.buildActivity(JunkFileActivity.class, assertStarted(JunkFileActivity.class)).setup();
		// The grant path sets all three pending flags on the way to the junk screen.
		assertTrue(appFlag("scan_pending") && appFlag("result_pending") && appFlag("ask_overlay_pending"));
		// Just run, so not due again for five minutes.
		assertFalse(AppSettings.isFeatureDue(JUNK_FILES));
	}

	@Test
	public void phoneBoostAsksUsageAccessThenBoostsAndShowsResultWithinFiveMinutes() {
		// Usage access refused, so the boost feature must ask for it first.
		setAppOp(OPSTR_GET_USAGE_STATS, false);
		activity.handleFeature(CPU_COOLER);
		answerDialog(BUTTON_POSITIVE);
		assertSettingsOpened(Settings.ACTION_USAGE_ACCESS_SETTINGS, 112);

		setAppOp(OPSTR_GET_USAGE_STATS, true);
		returnFromPrompt(112, true);
		Intent boost = assertStarted(PhoneBoostActivity.class);
		// The boost screen receives the feature that triggered it.
		assertEquals(CPU_COOLER, boost.getSerializableExtra(PhoneBoostActivity.EXTRA_FEATURE));

		// Creating the screen records CPU_COOLER's last run, so the next tap skips boosting.
		Robolectric.buildActivity(PhoneBoostActivity.class, boost).setup();
		activity.handleFeature(CPU_COOLER);
		// Within five minutes the tap goes to the result screen instead, carrying id 3.
		assertEquals(CPU_COOLER.id, assertStarted(ResultAcitvity.class).getIntExtra(RESULT_EXTRA, 0));
		// Backdating six minutes gives 360000 ms, over the 300000 ms interval, so the feature is
		// due and boosts again.
		AppSettings.setFeatureLastRun(CPU_COOLER, System.currentTimeMillis() - 6 * 60 * 1000);
		activity.handleFeature(CPU_COOLER);
		assertStarted(PhoneBoostActivity.class);
	}

	@Test
	public void antivirusWithStorageSetsFlagsAndOpensAntivirus() {
		setStorage(true);
		// With storage already granted, no request or dialog comes before the screen.
		activity.handleFeature(ANTIVIRUS);
		assertStarted(AntivirusActivity.class);
		assertTrue(appFlag("scan_pending") && appFlag("ask_overlay_pending"));
	}

	@Test
	public void appLockWithoutOverlayChainsOverlayUsageAndStorage() {
		// Overlay is left at its default, so the chain begins with the overlay dialog.
		setAppOp(OPSTR_GET_USAGE_STATS, false);
		activity.handleFeature(APP_LOCK);
		grantOverlayThenUsageThroughPrompts();
		// After overlay and usage access, the chain ends with the runtime storage request.
		assertEquals(111, shadowOf(activity).getLastRequestedPermission().requestCode);
		// The lock screen start is queued without waiting for the storage answer.
		assertStarted(SplashLockActivity.class);
	}

	@Test
	public void appLockWithOverlayShowsMiuiGuideOnceThenLockScreen() {
		ShadowSettings.setCanDrawOverlays(true);
		activity.handleFeature(APP_LOCK);
		assertStarted(SplashLockActivity.class);

		// A set ro.miui.ui.version.code property routes app lock to the extra guide first.
		ShadowSystemProperties.override("ro.miui.ui.version.code", "12");
		activity.handleFeature(APP_LOCK);
		assertStarted(GuildMiuPermissionActivity.class);
		// The guide is shown once; the next tap goes straight to the lock screen.
		activity.handleFeature(APP_LOCK);
		assertStarted(SplashLockActivity.class);
	}

	@Test
	public void smartChargeChainsOverlayUsageAndWriteSettings() {
		setAppOp(OPSTR_GET_USAGE_STATS, false);
		// Write settings is refused as well, adding a third dialog after overlay and usage access.
		setAppOp(OPSTR_WRITE_SETTINGS, false);
		activity.handleFeature(SMART_CHARGE);
		grantOverlayThenUsageThroughPrompts();
		answerDialog(BUTTON_POSITIVE);
		assertSettingsOpened(Settings.ACTION_MANAGE_WRITE_SETTINGS, 115);

		setAppOp(OPSTR_WRITE_SETTINGS, true);
		returnFromPrompt(115, true);
		assertStarted(SmartChargerActivity.class);
		// With every grant now held, a second tap opens the charger screen with no dialog.
		activity.handleFeature(SMART_CHARGE);
		assertStarted(SmartChargerActivity.class);
	}

	@Test
	public void notificationCleanerShowsGuideFirstThenAsksAccess() {
		assertTrue(AppSettings.isFirstUse(NOTIFICATION_MANAGER));
		// First use goes to the guide and marks it shown, whatever the notification access.
		activity.handleFeature(NOTIFICATION_MANAGER);
		assertStarted(NotificationCleanGuildActivity.class);
		assertFalse(AppSettings.isFirstUse(NOTIFICATION_MANAGER));

		// A second use without access shows the dialog for the notification listener setting.
		activity.handleFeature(NOTIFICATION_MANAGER);
		answerDialog(BUTTON_POSITIVE);
		assertSettingsOpened(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, 114);
		setNotificationAccess(true);
		returnFromPrompt(114, true);
		// With access granted but nothing captured, the settings screen opens.
		assertStarted(NotificationCleanSettingActivity.class);
	}

	@Test
	public void notificationCleanerOpensCleanScreenOnlyWithCapturedNotifications() {
		setNotificationAccess(true);
		AppSettings.setNotificationGuideShown(true);
		// setupService only creates the service; onListenerConnected is called by hand to publish
		// the static instance.
		NotificationListener listener = Robolectric.setupService(NotificationListener.class);
		listener.onListenerConnected();
		// A notification from another package; removing the same object later drops the entry
		// under the same key.
		StatusBarNotification notification = new StatusBarNotification("other.app", "other.app", 1, null, 1000, 0,
				new Notification(), UserHandle.CURRENT, null, 0);
		listener.onNotificationPosted(notification);
		activity.handleFeature(NOTIFICATION_MANAGER);
		// One captured notification is enough to open the clean screen.
		assertStarted(NotificationCleanActivity.class);
		listener.onNotificationRemoved(notification);
		activity.handleFeature(NOTIFICATION_MANAGER);
		// The map is empty again, so the settings screen opens instead.
		assertStarted(NotificationCleanSettingActivity.class);
		// Clears the static instance so that later tests do not see this listener.
		listener.onListenerDisconnected();
	}

	@Test
	public void plainFeaturesOpenTheirScreens() {
		activity.handleFeature(DEEP_CLEAN);
		// Deep clean starts the launcher activity itself.
		assertStarted(JKMainActivity.class);
		activity.handleFeature(SETTINGS);
		assertStarted(SettingActivity.class);
		activity.handleFeature(APP_UNINSTALL);
		assertStarted(AppManagerActivity.class);
		activity.handleFeature(GAME_BOOSTER_MAIN);
		assertStarted(GameBoostActivity.class);
		// Both game booster entries share one screen.
		activity.handleFeature(GAME_BOOSTER);
		assertStarted(GameBoostActivity.class);
	}

	@Test
	public void interstitialPacingAndAdNetworks() {
		List<String> groups = new ArrayList<>();
		for (int i = 0; i < 3; i++) {
			// Unforced calls with interstitialInterval 3: the first two report none and the third
			// reports the fallback group string.
			JKMainActivity.showInterAd(false, groups::add);
		}
		// A true first argument reports the fallback group at once, without waiting for the count.
		JKMainActivity.showInterAd(true, groups::add);
		assertEquals(Arrays.asList("none", "none", "appodeal", "appodeal"), groups);

		SharedPreferences adSettings = activity.getSharedPreferences(PreferenceHelper.PREFS_NAME, Context.MODE_PRIVATE);
		// With a Unity interstitial id stored, a forced call starts a Unity ad, seen through its
		// log tag, while the reported group stays the same.
		adSettings.edit().putString(AdConfig.UNITY_INTERSTITIAL_KEY, "video").commit();
		// Clears earlier log lines so that the first entry under the tag is the Unity start.
		ShadowLog.clear();
		JKMainActivity.showInterAd(true, groups::add);
		assertEquals("appodeal", groups.get(4));
		assertEquals("onUnityAdsStart", ShadowLog.getLogsForTag("unityadssssssss").get(0).msg);

		// Once an AdMob unit id is stored, both of the next two forced calls report the admob
		// group.
		adSettings.edit().putString(AdConfig.ADMOB_INTERSTITIAL_KEY, "unit").commit();
		JKMainActivity.showInterAd(true, groups::add);
		JKMainActivity.showInterAd(true, groups::add);
		assertEquals(Arrays.asList("admob", "admob"), groups.subList(5, 7));
	}

	@Test
	public void pendingActionRunsOnlyWhenTheGrantIsThere() throws Exception {
		// Each request method is checked with its own grant switch and request code; storage goes
		// through the runtime permission path.
		checkPermissionStep(activity::requestUsageAccess, granted -> setAppOp(OPSTR_GET_USAGE_STATS, granted), 112);
		checkPermissionStep(activity::requestOverlayPermission, ShadowSettings::setCanDrawOverlays, 113);
		checkPermissionStep(activity::requestNotificationPermission, this::setNotificationAccess, 114);
		checkPermissionStep(activity::requestWriteSettings, granted -> setAppOp(OPSTR_WRITE_SETTINGS, granted), 115);
		checkPermissionStep(activity::requestStoragePermission, this::setStorage, 111);
	}

	private void checkPermissionStep(PermissionStep step, Consumer<Boolean> setGranted, int requestCode) throws Exception {
		Callable<Void> action = () -> {
			runs++;
			return null;
		};
		runs = 0;
		// Already granted: the action runs at once, with no prompt.
		setGranted.accept(true);
		step.request(action);
		assertEquals(1, runs);

		// Refused: the action is held, and a denied answer leaves the count at 1.
		setGranted.accept(false);
		step.request(action);
		returnFromPrompt(requestCode, false);
		assertEquals(1, runs);

		// Granted in the meantime: returning with the same code runs the held action, bringing the
		// count to 2.
		setGranted.accept(true);
		returnFromPrompt(requestCode, true);
		assertEquals(2, runs);
	}

	@Test
	public void resultScreenDependsOnFeature() {
		// A null feature starts the plain result screen with no feature extra.
		activity.openResultScreen(null);
		assertFalse(assertStarted(ResultAcitvity.class).hasExtra(RESULT_EXTRA));

		activity.openResultScreen(SMART_CHARGE);
		Intent fastCharge = assertStarted(ResultAcitvityFastCharge.class);
		// The default here is true, so only an explicit false from the activity passes.
		assertFalse(fastCharge.getBooleanExtra("isShowAds", true));
		// SMART_CHARGE has id 12.
		assertEquals(SMART_CHARGE.id, fastCharge.getIntExtra(RESULT_EXTRA, 0));

		activity.openResultScreen(POWER_SAVING);
		// Other features use the plain result screen with their id, 4 for POWER_SAVING.
		assertEquals(POWER_SAVING.id, assertStarted(ResultAcitvity.class).getIntExtra(RESULT_EXTRA, 0));
	}

	@Test
	public void appListsOpenInTheirMode() {
		activity.openIgnoreList();
		// The ignore list opens the app list in IGNORE mode.
		assertEquals(AppSelectActivity.Mode.IGNORE, assertStarted(AppSelectActivity.class).getSerializableExtra(AppSelectActivity.EXTRA_MODE));
		activity.openVirusWhiteList();
		// The virus white list opens the same screen in WHILE_LIST_VIRUS mode.
		assertEquals(AppSelectActivity.Mode.WHILE_LIST_VIRUS, assertStarted(AppSelectActivity.class).getSerializableExtra(AppSelectActivity.EXTRA_MODE));
	}

	@Test
	public void accessibilityDialogOpensSettingsAndGuideOnlyWhenAccepted() {
		activity.showAccessibilityDialog();
		// The accessibility dialog shows the message from DialogAskPermission's default branch.
		assertEquals(activity.getString(R.string.permission_accessibility),
				((TextView) shownDialog().findViewById(android.R.id.message)).getText().toString());
		answerDialog(BUTTON_NEGATIVE);
		// Cancelling starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		activity.showAccessibilityDialog();
		answerDialog(BUTTON_POSITIVE);
		// Accepting starts the guide and the accessibility settings, popped most recent first.
		assertStarted(GuildPermissionActivity.class);
		assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void appDetailsSettingsOpenForThisPackage() {
		activity.openAppDetailsSettings();
		Intent settings = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings screen targets this app through a package: URI.
		assertEquals("package:" + activity.getPackageName(), settings.getDataString());
	}

	@Test
	public void showFragmentAddsToTheOverlayOnTheBackStack() {
		Fragment fragment = new Fragment();
		activity.showFragment(fragment, "overlay");
		// A null fragment is ignored, so only one transaction reaches the back stack.
		activity.showFragment(null, "none");
		// Fragment commits are asynchronous; idling applies them before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertSame(fragment, activity.getSupportFragmentManager().findFragmentById(R.id.layout_fragment));
		assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
	}

	@Test
	public void screenChromePadsBelowStatusBarAndGoesBack() {
		assertTrue(ScreenUtils.getStatusBarHeight(activity) > 0);
		// The status bar height is applied as the top padding of layout_padding.
		assertEquals(ScreenUtils.getStatusBarHeight(activity), activity.findViewById(R.id.layout_padding).getPaddingTop());
		// The toolbar's back image finishes the activity.
		activity.findViewById(R.id.im_back_toolbar).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void networkCheckFollowsActiveNetwork() {
		// Robolectric's default active network counts as connected; removing it makes the check
		// false.
		assertTrue(activity.isNetworkConnected());
		shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		assertFalse(activity.isNetworkConnected());
	}

	@Test
	public void bannerSlotHoldsOneBanner() {
		LinearLayout slot = activity.findViewById(R.id.layout_banner_ad);
		// A second load into the slot onCreate already filled still leaves exactly one child.
		activity.loadBannerAd(slot);
		assertEquals(1, slot.getChildCount());
		assertTrue(slot.getChildAt(0) instanceof BannerView);
		// Width is 320 dp converted to pixels by density; for example, 640 px at density 2.
		assertEquals((int) (320 * activity.getResources().getDisplayMetrics().density), slot.getChildAt(0).getLayoutParams().width);
	}

	@Test
	public void openScreensAreListedUntilDestroyed() {
		ActivityController<SettingActivity> settings = Robolectric.buildActivity(SettingActivity.class).setup();
		// Setting up an activity adds it to the application's list, and destroying it removes it.
		assertTrue(JKCleanMasterApp.getInstance().activities.contains(settings.get()));
		settings.destroy();
		assertFalse(JKCleanMasterApp.getInstance().activities.contains(settings.get()));
	}
}
