/*
 * Static helpers that read device state from Android system services, Build fields, settings and
 * /proc files, and return each as a plain value. When the source is missing or throws, they return
 * a sentinel instead: -1, -2, "" or null. Telephony and Wi-Fi reads go through two private
 * switch-based helpers keyed by the nested enums. Memory reads go through a regex helper over
 * /proc/meminfo. The public useUuid flag sends getImei and getDeviceId to freshly generated random
 * UUIDs, and nothing is cached, so each getter queries its source again on every call.
 */
package mobi.oneway.sdk.common.device;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import mobi.oneway.sdk.common.ContextHolder;

public class DeviceInfo extends DeviceBase {

	/**
	 * When true, getImei and getDeviceId build values from random UUIDs instead of querying the
	 * device; the flag is read on every call, so a change takes effect on the next call.
	 */
	public static boolean useUuid = false;

	/**
	 * Keys for getWifiProperty; each constant maps to one WifiInfo getter in its switch.
	 */
	enum WifiProperty {
		MAC,
		SSID,
		BSSID,
	}

	/**
	 * Keys for getTelephonyProperty; networkType and simState come back as decimal strings, which
	 * getNetworkType and getSimState parse back to int.
	 */
	enum TelephonyProperty {
		IMSI,
		IMEI,
		simSerialNumber,    //唯一标识,sim卡id
		networkType,        //the phone radio type,one of the NETWORK_TYPE_*
		networkOperator,
		networkOperatorName,
		simOperator,
		simOperatorName,
		simState
	}

	public static int getBatteryStatus() {
		Intent batteryIntent = getBatteryIntent();

		// Returns -1 both when no battery broadcast is available and when the intent lacks
		// EXTRA_STATUS; otherwise it returns one of the BatteryManager.BATTERY_STATUS_* codes.
		return batteryIntent == null ? -1 : batteryIntent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
	}

	public static long getMemTotal() {
		// The result is the number after "MemTotal:" in /proc/meminfo, which the kernel reports in
		// kB, or -1 on any read or parse failure.
		return readMemInfo("(?i)MemTotal");
	}

	public static long getMemFree() {
		return readMemInfo("(?i)MemFree");
	}

	//可用内存
	public static long getAvailableMemory() {
		ActivityManager am = (ActivityManager) getService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return -1;
		}

		ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(memoryInfo);
		// getMemoryInfo fills availMem in bytes, unlike getMemTotal and getMemFree, which return
		// the kB figures from /proc/meminfo.
		return memoryInfo.availMem;
	}

	public static boolean isRooted() {
		return FileUtil.hasExecutable("su");
	}

	private static boolean isPhonePermitted() {
		// Because this returns true, the IMSI, IMEI and SIM serial cases always call the manager,
		// and a missing permission shows up as the exception caught in getTelephonyProperty.
		return true;
	}

	private static Intent getBatteryIntent() {
		// With a null receiver nothing is registered; the call just returns the sticky
		// ACTION_BATTERY_CHANGED intent, or null if none has been broadcast.
		return ContextHolder.getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
	}

	/**
	 * 获取媒体音量
	 * @param streamType the audio stream type
	 */
	public static int getAudioVolume(int streamType) {
		AudioManager am = (AudioManager) getService(Context.AUDIO_SERVICE);
		// -2 marks an unavailable AudioManager, apart from any real volume, which is zero or more.
		return am != null ? am.getStreamVolume(streamType) : -2;
	}

	@SuppressLint("HardwareIds")
	public static String getBuildInfo() {
		String[] arr = {
			"Modal:" + Build.MODEL,    //The end-user-visible name for the end product.
			"BOARD:" + Build.BOARD,
			"BOOTLOADER:" + Build.BOOTLOADER,
			"BRAND:" + Build.BRAND,
			"CPU_ABI:" + Build.CPU_ABI,
			"CPU_ABI2:" + '\t' + Build.CPU_ABI2,
			"DEVICE:" + Build.DEVICE,
			"DISPLAY:" + Build.DISPLAY,
			"FINGERPRINT:" + Build.FINGERPRINT,
			"HARDWARE:" + Build.HARDWARE,
			"HOST:" + Build.HOST,
			"ID:" + Build.ID,
			"MANUFACTURER:" + Build.MANUFACTURER,
			"MODEL:" + Build.MODEL,
			"PRODUCT:" + Build.PRODUCT,
			"RADIO:" + Build.RADIO,
			"SERIAL:" + Build.SERIAL,
			"TYPE:" + Build.TYPE,
		};

		return StringUtil.joinWrapped("[", "]", ",", arr);
	}

	/**
	 * Strips one pair of surrounding double quotes, since getSSID wraps UTF-8 names in them:
	 * "\"Home\"" becomes "Home". A null becomes "" and an unquoted string is returned unchanged.
	 */
	private static String trimQuotes(String str) {
		if (str == null) {
			return "";
		}

		if (str.startsWith("\"") && str.endsWith("\"")) {
			return str.substring(1, str.length() - 1);
		} else {
			return str;
		}
	}

	@SuppressLint("HardwareIds")
	private static String getTelephonyProperty(TelephonyProperty property) {
		// Any Throwable, such as a SecurityException from getDeviceId or getSubscriberId without
		// phone-state permission, is logged and turned into "", so callers never see an exception
		// from this path.
		try {
			TelephonyManager tm = (TelephonyManager) getService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				return "";
			} else {
				switch (property) {
					case IMSI:
						return isPhonePermitted() ? tm.getSubscriberId() : "";

					case IMEI:
						return isPhonePermitted() ? tm.getDeviceId() : "";

					case networkType:
						// The int becomes a string so every case returns the same type;
						// getNetworkType parses it back, e.g. 13 becomes "13" and then 13 again.
						return tm.getNetworkType() + "";

					case networkOperator:
						return tm.getNetworkOperator();

					case networkOperatorName:
						return tm.getNetworkOperatorName();

					case simSerialNumber:
						return isPhonePermitted() ? tm.getSimSerialNumber() : "";

					case simState:
						return tm.getSimState() + "";

					case simOperator:
						return tm.getSimOperator();

					case simOperatorName:
						return tm.getSimOperatorName();

					default:
						break;
				}

				return "";
			}
		} catch (Throwable e) {
			Logger.log("exception on getting " + property + ": " + e);
			return "";
		}
	}

	private static String getWifiProperty(WifiProperty property) {
		WifiManager wm = (WifiManager) ContextHolder.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wm == null) {
			return "";
		} else {
			WifiInfo wifiInfo = wm.getConnectionInfo();
			if (wifiInfo == null) {
				return "";
			}

			switch (property) {
				case MAC:
					return wifiInfo.getMacAddress();

				case SSID:
					return trimQuotes(wifiInfo.getSSID());

				case BSSID:
					return wifiInfo.getBSSID();

				default:
					break;
			}

			return "";
		}
	}

	public static boolean isTablet(Context context) {
		if (context == null) {
			return false;
		}

		// Masking keeps only the size bits, so LARGE and XLARGE count as tablet while SMALL and
		// NORMAL do not.
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static int getNetworkType() {
		String network = getTelephonyProperty(TelephonyProperty.networkType);
		// The "" produced by a missing manager or a caught exception maps to -1 before
		// Integer.valueOf would fail on it.
		return TextUtils.isEmpty(network) ? -1 : Integer.valueOf(network);
	}

	private static long readMemInfo(String key) {
		// For key "(?i)MemTotal" this matches a line like "MemTotal:   3882312 kB"
		// case-insensitively, and group 1 captures 3882312.
		String reg_str = key + ":\\s+(\\d+)";

		try {
			String meminfo = FileUtil.readFile("/proc/meminfo");
			String value = RegexUtil.findGroup(meminfo, reg_str, 1);
			if (!TextUtils.isEmpty(value)) {
				return Long.parseLong(value);
			}

			// fall back to the first number on the key's line
			String line = StringUtil.getLine(meminfo, "(?i)MemTotal".equals(key) ? 0 : 1);
			value = RegexUtil.findGroup(line, "\\d+", 0);

			return TextUtils.isEmpty(value) ? -1 : Long.parseLong(value);
		} catch (Throwable e) {
			Logger.error("getMemoryInfo " + key + " error: " + e.getMessage());
			// Any failure, including a NumberFormatException from parsing, yields -1.
			return -1;
		}
	}

	public static String getNetworkOperator() {
		return getTelephonyProperty(TelephonyProperty.networkOperator);
	}

	public static String getNetworkOperatorName() {
		return getTelephonyProperty(TelephonyProperty.networkOperatorName);
	}

	public static String getSimOperator() {
		return getTelephonyProperty(TelephonyProperty.simOperator);
	}

	public static String getSimOperatorName() {
		return getTelephonyProperty(TelephonyProperty.simOperatorName);
	}

	public static String getImsi() {
		return getTelephonyProperty(TelephonyProperty.IMSI);
	}

	public static String getSimSerialNumber() {
		return getTelephonyProperty(TelephonyProperty.simSerialNumber);
	}

	public static int getSimState() {
		String state = getTelephonyProperty(TelephonyProperty.simState);
		// -1 when the telephony lookup gave "", as in getNetworkType.
		return TextUtils.isEmpty(state) ? -1 : Integer.valueOf(state);
	}

	public static String getImei() {
		if (useUuid) {
			// Removing the four dashes from the 36-character UUID leaves 32 hex digits, and the
			// first 16 are kept; a new value is generated on every call.
			return generateUuid().replace("-", "").substring(0, 16);
		}

		return getTelephonyProperty(TelephonyProperty.IMEI);
	}

	public static String getMacAddress() {
		return getWifiProperty(WifiProperty.MAC);
	}

	public static String getSsid() {
		return getWifiProperty(WifiProperty.SSID);
	}

	public static String getBssid() {
		return getWifiProperty(WifiProperty.BSSID);
	}

	public static String getAndroidId() {
		try {
			// On an exception the stack trace is printed and null is returned, unlike most string
			// getters here, which return "".
			return Settings.Secure.getString(ContextHolder.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	public static String getDeviceId() {
		if (useUuid) {
			// A fresh random UUID per call, not stored anywhere here.
			return generateUuid();
		}

		return DeviceId.get();
	}

	public static boolean isBluetoothAvailable() {
		return BluetoothAdapter.getDefaultAdapter() != null;
	}

	public static String getSensorTypes() {
		SensorManager sm = (SensorManager) getService(Context.SENSOR_SERVICE);
		if (sm == null) {
			return "";
		}

		List<Integer> types = new ArrayList<>();
		// The types are sorted and joined with "_", e.g. "1_2_4", keeping duplicates.
		List<Sensor> sensorList = sm.getSensorList(Sensor.TYPE_ALL);
		for (Sensor s : sensorList) {
			types.add(s.getType());
		}

		Collections.sort(types);

		return StringUtil.join("_", types);
	}

	//基带版本
	public static String getBasebandVersion() {
		try {
			Class<?> cl = Class.forName("android.os.SystemProperties");
			// SystemProperties is a hidden platform class reached by reflection; get(key, default)
			// yields "no message" when the baseband property is unset, and any reflection failure
			// yields "".
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] {String.class, String.class});
			return (String) m.invoke(invoker, "gsm.version.baseband", "no message");
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}

	//内核版本
	public static String getLinuxVersion() {
		try {
			// The lazy group stops at the first whitespace after "Linux version", so "Linux
			// version 4.14.116-perf+ (builder@host) ..." yields "4.14.116-perf+".
			return RegexUtil.findGroup(FileUtil.readFile("/proc/version"), "Linux version\\s+(.+?)\\s", 1);
		} catch (Exception e) {
			Logger.warn("Failed to get linux version: " + e);
		}

		return "";
	}

	public static String getUserAgent() {
		String ua = System.getProperty("http.agent");
		if (TextUtils.isEmpty(ua)) {
			// This fixed fallback is used only when the http.agent system property is null or
			// empty.
			ua = "Mozilla/5.0 (Linux; Android 5.0; SM-G900P Build/LRX21T) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/66.0.3359.181 Mobile Safari/537.36 OneWaySDK";
		}

		return ua;
	}
	
	public static String generateUuid() {
		return UUID.randomUUID().toString();
	}

	public static boolean isWiredHeadsetOn() {
		AudioManager am = (AudioManager) getService(Context.AUDIO_SERVICE);
		return am != null && am.isWiredHeadsetOn();
	}

	//获取铃声模式
	public static int getRingerMode() {
		AudioManager am = (AudioManager) getService(Context.AUDIO_SERVICE);
		return am != null ? am.getRingerMode() : -2;
	}

	public static int getScreenBrightness() {
		return Settings.System.getInt(ContextHolder.getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
	}

	public static float getBatteryLevel() {
		Intent batteryIntent = getBatteryIntent();

		// Level is divided by scale, e.g. level 45 with scale 100 gives 0.45; -1 is returned when
		// no battery intent is available.
		return batteryIntent == null ? -1
			: batteryIntent.getIntExtra("level", -1) / (float) batteryIntent.getIntExtra("scale", -1);
	}
}
