/*
 * Gives every screen a shared way to open an app feature: check the permission it needs, show an
 * interstitial ad, then start the target activity. handleFeature picks a chain of request* calls
 * for each feature. Each request* call stores its next step in pendingCallables and either runs it
 * at once or shows a dialog that leads to a system settings screen. When the user comes back,
 * onActivityResult or onRequestPermissionsResult checks the permission again and runs the stored
 * step. Most steps end in showInterAd, whose AdCallback starts the next activity. onCreate must
 * run before appContext, adHelper or configService are used.
 */
package com.jalrofen.batterysaver.screen;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.jalrofen.batterysaver.JKCleanMasterApp;
import com.jalrofen.batterysaver.JKMainActivity;
import com.jalrofen.batterysaver.R;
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
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.unity3d.services.core.properties.ClientProperties;

import ads.AdCallback;
import ads.AdmobManager;
import api.ApiClient;
import api.ConfigService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import utils.AdConfig;
import utils.AppSettings;
import utils.Features;
import utils.PermissionUtils;
import utils.PreferenceHelper;
import utils.ScreenUtils;

/**
 * A subclass gets the back-button and status-bar handling only if its layout, passed to
 * setContentView(int), holds the views im_back_toolbar and layout_padding. Both views are
 * optional.
 */
public class BaseActivity extends AppCompatActivity {
	/**
	 * Built in onCreate from ApiClient's shared instance and made public so subclasses can call
	 * the config endpoints.
	 */
	public ConfigService configService;
	/**
	 * Created in onCreate. loadBannerAd reads the banner key from it, so calling loadBannerAd
	 * before onCreate would throw NullPointerException.
	 */
	public PreferenceHelper adHelper;

	/**
	 * Holds the follow-up step for the permission being asked for right now. Every request* method
	 * clears the list before adding its callable, so a newer request replaces one that was still
	 * waiting.
	 */
	private List<Callable<Void>> pendingCallables = new ArrayList<>();

	/**
	 * Set to this in onCreate. The pre-O branches of openAppDetailsSettings read the package name
	 * and uid from it.
	 */
	private Context appContext;
	private ImageView backButton;
	private View paddingLayout;

	static {
		// Runs once, when the class loads, so every subclass can load vector drawables from
		// resources through AppCompat.
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

	/**
	 * Uses the activity the Unity SDK currently tracks, not the caller. If the stored placement is
	 * not ready, nothing is shown and no callback runs.
	 */
	public static void showUnityInterstitial() {
		PreferenceHelper adsHelper = new PreferenceHelper(ClientProperties.getActivity());

		Log.e("showUnityInterAds", "" + UnityAds.isReady(adsHelper.getString(AdConfig.UNITY_INTERSTITIAL_KEY)));
		Log.e("showUnityInterAds kk", "" + adsHelper.getString(AdConfig.UNITY_INTERSTITIAL_KEY));

		if (UnityAds.isReady(adsHelper.getString(AdConfig.UNITY_INTERSTITIAL_KEY))) {
			UnityAds.show(ClientProperties.getActivity(), adsHelper.getString(AdConfig.UNITY_INTERSTITIAL_KEY));
		}
	}

	/**
	 * Returns null when no network is active; isNetworkConnected treats that case as not
	 * connected.
	 */
	public static NetworkInfo getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * Runs only if setContentView found a back button. It routes clicks through onBackButtonClick
	 * so a subclass can change what back does.
	 */
	private void setBackButtonListener() {
		if (backButton != null)
			backButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackButtonClick(v);
				}
			});
	}

	/**
	 * Every call increments interstitialCount, including forced ones (isMyCleanAds true). Example
	 * with interval 3: unforced calls at counts 1 and 2 get "none" at once, and count 3 goes on to
	 * an ad. A forced call in between also advances the count, which shifts the next unforced ad.
	 * interstitialInterval must not be zero, or the modulo throws ArithmeticException.
	 */
	public static void showInterAd(boolean isMyCleanAds, final AdCallback listener) {
		AdConfig.interstitialCount++;
		PreferenceHelper adsHelper = new PreferenceHelper(ClientProperties.getActivity());
		// Forced ads always show; others only every interstitialInterval requests
		if (!isMyCleanAds && AdConfig.interstitialCount % AdConfig.interstitialInterval != 0) {
			listener.onDone("none");
			return;
		}

		// With an AdMob key stored, the listener waits until AdmobManager reports the ad closed,
		// so the next screen opens after the ad. Without one, the listener runs first with
		// "appodeal", and only then is the Unity ad requested.
		if (!adsHelper.getString(AdConfig.ADMOB_INTERSTITIAL_KEY).isEmpty()) {
			AdmobManager.getInstance().showInterstitial(ClientProperties.getActivity(), isMyCleanAds, new AdmobManager.AdClosedListener() {
				@Override
				public void onAdClosed() {
					listener.onDone("admob");
				}
			});
		} else {
			listener.onDone("appodeal");
			showUnityInterAds();
		}
	}

	public static void showUnityInterAds() {
		Log.e("showUnityInterAds", "hereeee");
		showUnityInterstitial();
	}

	/**
	 * Only logs each Unity ad event. None of its methods starts a screen or calls an AdCallback.
	 */
	public class UnityAdsLogger implements IUnityAdsListener {
		@Override
		public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
			Log.e("unityadssssssss", "onUnityAdsFinish");
		}

		@Override
		public void onUnityAdsReady(String placementId) {
			Log.e("unityadssssssss", "onUnityAdsReady");
		}

		@Override
		public void onUnityAdsStart(String placementId) {
			Log.e("unityadssssssss", "onUnityAdsStart");
		}

		@Override
		public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
			Log.e("unityadssssssss", "onUnityAdsError" + message);
		}
	}

	/**
	 * Adds the fragment on top of layout_fragment rather than replacing what is there, and records
	 * it on the back stack so back removes it. commitAllowingStateLoss avoids an exception after
	 * state is saved, but the change can be lost on restore. A null fragment leaves the
	 * transaction uncommitted.
	 */
	public void showFragment(Fragment fragment, String name) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setCustomAnimations(R.anim.pull_in_right, R.anim.push_out_left,
				R.anim.pull_in_left, R.anim.push_out_right);

		if (fragment != null) {
			ft.addToBackStack(null);
			ft.add(R.id.layout_fragment, fragment, name).commitAllowingStateLoss();
		}
	}

	/**
	 * On API 22 and above without listener access, the dialog leads to settings with request code
	 * 114. onActivityResult runs the callable once access is on. Otherwise the callable runs now,
	 * and its exceptions reach the caller.
	 */
	public void requestNotificationPermission(Callable<Void> callable) throws Exception {
		pendingCallables.clear();
		pendingCallables.add(callable);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 && !PermissionUtils.isNotificationListenerEnabled(this)) {
			DialogAskPermission.newInstance(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, new DialogAskPermission.PermissionListener() {
				@Override
				public void onSuccess() {
					openNotificationListenerSettings();
				}
			}).show(getSupportFragmentManager(), DialogAskPermission.class
					.getName());
		} else {
			callable.call();
		}
	}

	/**
	 * Below API 23 the callable runs at once. Otherwise it needs both read and write storage. A
	 * missing permission triggers the system prompt with code 111, and onRequestPermissionsResult
	 * then runs the stored callable.
	 */
	public void requestStoragePermission(Callable<Void> callable) throws Exception {
		pendingCallables.clear();
		pendingCallables.add(callable);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			callable.call();
		} else {
			if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
					&& ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
				// Permission is already granted
				callable.call();
			} else {
				// Permission has not been granted, so request it.
				ActivityCompat.requestPermissions(this,
						new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
								Manifest.permission.WRITE_EXTERNAL_STORAGE}, 111);
			}
		}
	}

	/**
	 * Same pattern as the notification request, for usage access on API 21 and above. The settings
	 * screen returns with code 112.
	 */
	public void requestUsageAccess(Callable<Void> callable) throws Exception {
		pendingCallables.clear();
		pendingCallables.add(callable);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !PermissionUtils.isUsageAccessGranted(this)) {
			DialogAskPermission.newInstance(Settings.ACTION_USAGE_ACCESS_SETTINGS, new DialogAskPermission.PermissionListener() {
				@Override
				public void onSuccess() {
					openUsageAccessSettings();
				}
			}).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
		} else {
			callable.call();
		}
	}

	/**
	 * Write-settings access exists as a separate grant only from API 23, so older devices run the
	 * callable at once. The settings screen returns with code 115.
	 */
	public void requestWriteSettings(Callable<Void> callable) throws Exception {
		pendingCallables.clear();
		pendingCallables.add(callable);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(this)) {
			DialogAskPermission.newInstance(Settings.ACTION_MANAGE_WRITE_SETTINGS, new DialogAskPermission.PermissionListener() {
				@Override
				public void onSuccess() {
					openWriteSettings();
				}
			}).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
		} else {
			callable.call();
		}
	}

	/**
	 * Sets the scan and result flags before the ad. The overlay prompt is marked pending only when
	 * the feature is due, asking is not disabled, the device is on API 23 or above and the overlay
	 * is not granted. It returns null only to fit Callable<Void>.
	 */
	public Void startJunkClean(final Features.Feature feature) throws Exception {
		AppSettings.setScanPending(true);
		AppSettings.setResultPending(true);
		if (AppSettings.isFeatureDue(feature) && !AppSettings.isAskOverlayDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			AppSettings.setAskOverlayPending(true);
		}

		showInterAd(true, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				JunkFileActivity.start(ClientProperties.getActivity());
			}
		});

		return null;
	}


	/**
	 * With no listener instance, or one holding no notifications, the user is sent to the settings
	 * screen. Otherwise the clean screen opens. All three paths use an unforced ad.
	 */
	public Void startNotificationClean() throws Exception {
		if (NotificationListener.getInstance() == null) {
			showInterAd(false, new AdCallback() {
				@Override
				public void onDone(String adsGroup) {
					startActivity(new Intent(ClientProperties.getActivity(), NotificationCleanSettingActivity.class));
				}
			});
			return null;
		}
		if (NotificationListener.getInstance().getNotifications().isEmpty()) {
			showInterAd(false, new AdCallback() {
				@Override
				public void onDone(String adsGroup) {
					startActivity(new Intent(ClientProperties.getActivity(), NotificationCleanSettingActivity.class));
				}
			});
			return null;
		}

		showInterAd(false, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				startActivity(new Intent(ClientProperties.getActivity(), NotificationCleanActivity.class));
			}
		});

		return null;
	}

	/**
	 * Starts the system screen for result 112, then starts GuildPermissionActivity with the same
	 * action right after, so it opens above the settings screen.
	 */
	public void openUsageAccessSettings() {
		startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 112);
		GuildPermissionActivity.start(this, Settings.ACTION_USAGE_ACCESS_SETTINGS);
	}

	/**
	 * The package URI opens the write-settings page for this app only.
	 */
	public void openWriteSettings() {
		Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivityForResult(intent, 115);
		GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_WRITE_SETTINGS);
	}

	public void openNotificationListenerSettings() {
		startActivityForResult(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS), 114);
		GuildPermissionActivity.start(this, Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
	}

	public void openOverlaySettings() {
		// The result returns with code 113, which onActivityResult checks against canDrawOverlays.
		startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 113);
		GuildPermissionActivity.start(this, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
	}

	public void openAccessibilitySettings() {
		// Started without a request code, so no result comes back and pending callables do not run
		// when the user returns.
		startActivity(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
		GuildPermissionActivity.start(this, Settings.ACTION_ACCESSIBILITY_SETTINGS);
	}

	/**
	 * If the feature is not due, no boost runs and the user goes straight to the result screen.
	 * openResultScreen shows its own unforced ad.
	 */
	public Void startPhoneBoost(final Features.Feature feature) throws Exception {

		if (AppSettings.isFeatureDue(feature)) {
			showInterAd(false, new AdCallback() {
				@Override
				public void onDone(String adsGroup) {
					PhoneBoostActivity.start(ClientProperties.getActivity(), feature);
				}
			});
		} else {
			openResultScreen(feature);
		}
		return null;
	}

	/**
	 * Same flags as startJunkClean, but the overlay prompt does not depend on isFeatureDue.
	 */
	public Void startAntivirus() throws Exception {
		AppSettings.setScanPending(true);
		AppSettings.setResultPending(true);
		if (!AppSettings.isAskOverlayDisabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			AppSettings.setAskOverlayPending(true);
		}
		showInterAd(true, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				startActivity(new Intent(ClientProperties.getActivity(), AntivirusActivity.class));
			}
		});
		return null;
	}

	/**
	 * Returns at once. The rest of the chain runs later, after usage access is granted.
	 */
	public Void requestAppLockPermissions() throws Exception {
		requestUsageAccess(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				return startAppLockAfterPermissions();
			}
		});
		return null;
	}

	/**
	 * requestStoragePermission replaces pendingCallables with the overlay-flag step. The ad and
	 * the lock screen are not held back by the storage prompt, and any exception from that request
	 * is swallowed so the lock screen still opens.
	 */
	public Void startAppLockAfterPermissions() throws Exception {
		if (!AppSettings.isAskOverlayDisabled()) {
			try {
				requestStoragePermission(new Callable<Void>() {
					@Override
					public Void call() throws Exception {
						AppSettings.setAskOverlayPending(true);
						return null;
					}
				});
			} catch (Exception e) {

			}
		}
		showInterAd(false, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				startActivity(new Intent(ClientProperties.getActivity(), SplashLockActivity.class));
			}
		});
		return null;
	}

	/**
	 * Used when the overlay is already granted, so only usage access came before it.
	 */
	public Void startAppLock() throws Exception {
		showInterAd(false, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				startActivity(new Intent(ClientProperties.getActivity(), SplashLockActivity.class));
			}
		});
		return null;
	}

	/**
	 * Last permission step of the smart-charge chain. Once write settings is granted, it hands off
	 * to startSmartCharger.
	 */
	public Void requestWriteSettingsThenSmartCharge() throws Exception {
		requestWriteSettings(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				return startSmartCharger();
			}
		});
		return null;
	}

	/**
	 * Chain order is usage access, then write settings, then startSmartCharger. Each stage
	 * replaces pendingCallables with the next stage.
	 */
	public Void requestUsageThenSmartCharge() throws Exception {
		requestUsageAccess(new Callable<Void>() {
			@Override
			public Void call() throws Exception {
				return requestWriteSettingsThenSmartCharge();
			}
		});
		return null;
	}

	public Void startSmartCharger() throws Exception {
		showInterAd(true, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				startActivity(new Intent(ClientProperties.getActivity(), SmartChargerActivity.class));
			}
		});
		return null;
	}

	/**
	 * Each failing callable is logged, and the loop goes on to the next one. The list is not
	 * emptied here; it stays until the next request* call replaces it.
	 */
	public void runPendingCallables() {
		for (Callable callable : pendingCallables) {
			try {
				callable.call();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public boolean isNetworkConnected() {
		NetworkInfo ni = getNetworkInfo(this);
		return ni != null && ni.isConnected();
	}

	/**
	 * Shows the overlay dialog on API 23 and above when drawing over other apps is not allowed.
	 * The settings screen returns with code 113.
	 */
	public void requestOverlayPermission(Callable<Void> callable) throws Exception {
		pendingCallables.clear();
		pendingCallables.add(callable);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(this)) {
			DialogAskPermission.newInstance(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, new DialogAskPermission.PermissionListener() {
				@Override
				public void onSuccess() {
					openOverlaySettings();
				}
			}).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
		} else {
			callable.call();
		}
	}

	/**
	 * Calls the framework finish directly, skipping any finish override in a subclass. Being
	 * final, it cannot be changed.
	 */
	public final void finishActivity() {
		super.finish();
	}

	/**
	 * API 26 and above opens this app's details page. API 21 to 25 opens its notification
	 * settings, identified by package and uid extras. KitKat opens the details page through a
	 * package URI. Older versions return without starting anything.
	 */
	public void openAppDetailsSettings() {
		Intent intent = new Intent();
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", getPackageName(), null));
		} else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
			intent.putExtra("app_package", appContext.getPackageName());
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

			intent.putExtra("app_package", appContext.getPackageName());
			intent.putExtra("app_uid", appContext.getApplicationInfo().uid);
		} else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.addCategory(Intent.CATEGORY_DEFAULT);
			intent.setData(Uri.parse("package:" + appContext.getPackageName()));
		} else {
			return;
		}
		startActivity(intent);
	}

	/**
	 * Clears any earlier children so repeated calls leave one 320x50 banner. The placement key
	 * comes from adHelper.
	 */
	public void loadBannerAd(LinearLayout layout_banner_ad_home) {
		layout_banner_ad_home.setBackgroundColor(Color.WHITE);
		//Banner View
		BannerView bannerView = new BannerView(this, adHelper.getString(AdConfig.UNITY_BANNER_KEY), new UnityBannerSize(320, 50));
		bannerView.load();
		layout_banner_ad_home.removeAllViews();
		layout_banner_ad_home.addView(bannerView);
	}

	/**
	 * Public so a subclass can override it. By default it acts like the system back key.
	 */
	public void onBackButtonClick(View view) {
		onBackPressed();
	}

	public void openIgnoreList() {
		AppSelectActivity.start(this, AppSelectActivity.Mode.IGNORE);
	}

	/**
	 * Exceptions from the permission requests and their callables are logged here and never reach
	 * the caller.
	 */
	public void handleFeature(final Features.Feature feature) {
		switch (feature) {
			case JUNK_FILES:
				try {
					requestStoragePermission(
							new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									return startJunkClean(feature);
								}
							}
					);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			// The three features share the usage-access gate and the same boost screen. The actual
			// feature value is passed on so the screen and the due-check can tell them apart.
			case PHONE_BOOST:
			case CPU_COOLER:
			case POWER_SAVING:
				try {
					requestUsageAccess(
							new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									return startPhoneBoost(feature);
								}
							}
					);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case ANTIVIRUS:
				try {
					requestStoragePermission(
							new Callable<Void>() {
								@Override
								public Void call() throws Exception {
									return startAntivirus();
								}
							}
					);
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case APP_LOCK:
				// On MIUI, show the MIUI permission guide the first time
				try {
					// Reads the system property through reflection, since SystemProperties is not
					// public API. A non-empty value shows the guide once: the flag is committed
					// synchronously, and the method returns without asking for permissions, so the
					// next tap continues normally. Reflection failures are logged, and the flow
					// goes on to the permission checks.
					Class<?> spClass = Class.forName("android.os.SystemProperties");
					Method method = spClass.getMethod("get", String.class);
					Object source = method.invoke(spClass, "ro.miui.ui.version.code");
					if (!((String) source).equals("")) {
						SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile",
								Context.MODE_PRIVATE);

						if (sharedPreferences.getBoolean("my_first_time", true)) {
							GuildMiuPermissionActivity.start(this);
							sharedPreferences.edit()
									.putBoolean("my_first_time", false)
									.commit();
							return;
						}
					}
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
				// Without the overlay permission, the chain is overlay, then usage access, then
				// startAppLockAfterPermissions. With it, only usage access comes before
				// startAppLock.
				try {
					if (!PermissionUtils.hasOverlayPermission(this)) {
						requestOverlayPermission(
								new Callable<Void>() {
									@Override
									public Void call() throws Exception {
										return requestAppLockPermissions();
									}
								}
						);
					} else {
						requestUsageAccess(
								new Callable<Void>() {
									@Override
									public Void call() throws Exception {
										return startAppLock();
									}
								}
						);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			case DEEP_CLEAN:
				showInterAd(false, new AdCallback() {
					@Override
					public void onDone(String adsGroup) {
						startActivity(new Intent(ClientProperties.getActivity(), JKMainActivity.class));
					}
				});
				return;
			case SETTINGS:
				showInterAd(false, new AdCallback() {
					@Override
					public void onDone(String adsGroup) {
						startActivity(new Intent(ClientProperties.getActivity(), SettingActivity.class));
					}
				});
				return;
			case APP_UNINSTALL:
				showInterAd(false, new AdCallback() {
					@Override
					public void onDone(String adsGroup) {
						startActivity(new Intent(ClientProperties.getActivity(), AppManagerActivity.class));
					}
				});
				return;
			// Both game-booster entries force the ad and open the same screen.
			case GAME_BOOSTER_MAIN:
				showInterAd(true, new AdCallback() {
					@Override
					public void onDone(String adsGroup) {
						startActivity(new Intent(ClientProperties.getActivity(), GameBoostActivity.class));
					}
				});
				return;
			case GAME_BOOSTER:
				showInterAd(true, new AdCallback() {
					@Override
					public void onDone(String adsGroup) {
						startActivity(new Intent(ClientProperties.getActivity(), GameBoostActivity.class));
					}
				});
				return;
			// Example without the overlay: the overlay step stores requestUsageThenSmartCharge and
			// opens settings with 113. On return, that step asks for usage access (112), then
			// write settings (115). Finally startSmartCharger shows a forced ad and opens
			// SmartChargerActivity.
			case SMART_CHARGE:
				if (!PermissionUtils.hasOverlayPermission(this)) {
					try {
						requestOverlayPermission(
								new Callable<Void>() {
									@Override
									public Void call() throws Exception {
										return requestUsageThenSmartCharge();
									}
								}
						);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					// With the overlay already held, the usage and write-settings checks are
					// skipped, and the screen opens after an unforced ad.
					showInterAd(false, new AdCallback() {
						@Override
						public void onDone(String adsGroup) {
							startActivity(new Intent(ClientProperties.getActivity(), SmartChargerActivity.class));
						}
					});
				}
				return;
			case NOTIFICATION_MANAGER:
				// On first use, only the guide opens, after an ad. The guide-shown flag is set
				// inside the callback, so it is not set until the ad finishes. Later taps ask for
				// listener access and then run startNotificationClean.
				if (AppSettings.isFirstUse(feature)) {
					showInterAd(false, new AdCallback() {
						@Override
						public void onDone(String adsGroup) {
							AppSettings.setNotificationGuideShown(true);
							startActivity(new Intent(ClientProperties.getActivity(), NotificationCleanGuildActivity.class));
						}
					});
					return;
				}
				try {
					requestNotificationPermission(new Callable<Void>() {
						@Override
						public Void call() throws Exception {
							return startNotificationClean();
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
				return;
			// Features with no case here do nothing.
			default:
				return;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 114:
				if (PermissionUtils.isNotificationListenerEnabled(this)) {
					runPendingCallables();
				}
				return;
			case 112:
				if (PermissionUtils.isUsageAccessGranted(this)) {
					runPendingCallables();
				}
				return;
			case 115:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.System.canWrite(this)) {
					runPendingCallables();
				}
				return;
			case 113:
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Settings.canDrawOverlays(this)) {
					runPendingCallables();
				}
				return;
			default:
				return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = this;
		adHelper = new PreferenceHelper(this);
		configService = ApiClient.getInstance().create(ConfigService.class);
		JKCleanMasterApp.getInstance().addActivity(this);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		JKCleanMasterApp.getInstance().removeActivity(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 111:
			case 118:
				if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
					return;
				}
				for (Callable callable : pendingCallables) {
					try {
						callable.call();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				pendingCallables.clear();
				return;
			default:
				return;
		}
	}

	/**
	 * The default target is ResultAcitvity. For SMART_CHARGE, the intent is replaced by the
	 * fast-charge result with isShowAds false. The feature id then goes under the key "data open
	 * result screen". A null feature opens the default screen with no extras.
	 */
	public void openResultScreen(final Features.Feature feature) {
		showInterAd(false, new AdCallback() {
			@Override
			public void onDone(String adsGroup) {
				Intent intent = new Intent(ClientProperties.getActivity(), ResultAcitvity.class);
				if (feature != null) {
					if (feature == Features.Feature.SMART_CHARGE) {
						intent = new Intent(ClientProperties.getActivity(), ResultAcitvityFastCharge.class);
						intent.putExtra("isShowAds", false);
					}
					intent.putExtra("data open result screen", feature.id);
				}
				startActivity(intent);
			}
		});
	}

	public void openVirusWhiteList() {
		AppSelectActivity.start(this, AppSelectActivity.Mode.WHILE_LIST_VIRUS);
	}

	/**
	 * No callable is stored, so nothing runs automatically after the accessibility settings close.
	 */
	public void showAccessibilityDialog() {
		DialogAskPermission.newInstance(Settings.ACTION_ACCESSIBILITY_SETTINGS, new DialogAskPermission.PermissionListener() {
			@Override
			public void onSuccess() {
				openAccessibilitySettings();
			}
		}).show(getSupportFragmentManager(), DialogAskPermission.class.getName());
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		backButton = findViewById(R.id.im_back_toolbar);
		paddingLayout = findViewById(R.id.layout_padding);
		if (paddingLayout != null) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
					&& ScreenUtils.getStatusBarHeight(this) > 0) {
				paddingLayout.setPadding(0, ScreenUtils.getStatusBarHeight(this), 0, 0);
			}
			ScreenUtils.applyStatusBarStyle(this);
		}
		setBackButtonListener();


	}
}
