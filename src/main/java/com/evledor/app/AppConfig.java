/*
 * Holds process-wide static facts about the app and device: build type, version, channel, the
 * stored pid, device ids, a device profile, and the QUA request object plus the appId text derived
 * from them. init() loads these once in a fixed order under a lock, and several getters also load
 * their value lazily while it is still unset, so they work before init. The pid lives in the .pid
 * file under the app's files directory and is written by queued background tasks. While a pid is
 * held, getDeviceIds returns null instead of device ids.
 */
package com.evledor.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.evledor.dzb.app.PaoMoApplication;
import com.evledor.dzb.model.AuthInfo;
import com.evledor.dzb.model.LoginAccount;
import com.evledor.dzb.model.TerminalExtra;
import com.evledor.dzb.posts.SessionManager;
import com.evledor.dzb.protobuf.Request;
import com.evledor.dzb.util.DeviceInfo;
import com.evledor.dzb.util.DeviceInfo2;
import com.evledor.dzb.util.FileUtils;
import com.evledor.dzb.util.FlymeDetector;
import com.evledor.dzb.util.IoUtils;
import com.evledor.dzb.util.RomDetector;
import com.evledor.dzb.util.ScreenUtil;
import com.evledor.dzb.util.TaskExecutor;
import com.umeng.update.UpdateResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class AppConfig {

	
	/**
	 * Used as the alias in both the QUA object and the appId text.
	 */
	public static final String englishAlias = "ADZB";

	/**
	 * getBuildNo treats any value still containing BuildNo as unset.
	 */
	public static final String buildNoTemplate = "{BuildNo}";
	public static final String releaseDateTemplate = "{ReleaseDate}";
	/**
	 * Marker for a missing value: it fills empty fields, and a pid or channel equal to it counts
	 * as absent.
	 */
	private static final String naPlaceholder = "NA";
	/**
	 * appId and qua are built together by buildQua; either being null triggers a rebuild of both.
	 */
	private static String appId;
	private static Request.QUA qua;
	private static AuthInfo deviceIds;
	private static TerminalExtra deviceProfile;
	private static String versionName;
	private static int versionCode;
	private static String channelId;
	private static UpdateResponse updateResponse;
	
	public static final String sdkVersion = "DZB/2.0.0";

	public static final BuildType buildType = BuildType.OFFICIAL;

	/**
	 * Declared after buildType so that field is already set when this initializer runs; in the
	 * reverse order isDevBuild would see null and yield false.
	 */
	public static final boolean debugBuild = isDevBuild();

	public static boolean isDevBuild() {
		return (buildType == BuildType.DEV);
	}

	private static boolean isOfficialBuild() {
		return (buildType == BuildType.OFFICIAL);
	}

	private static boolean isGrayBuild() {
		return (buildType == BuildType.GRAY);
	}

	private static String getAlias() {
		return englishAlias;
	}

	public static String getAppId() {
		if (appId == null || qua == null) {
			buildQua();
		}
		return appId;
	}

	public static Request.QUA getQua() {
		if (appId == null || qua == null) {
			buildQua();
		}
		return qua;
	}

	/**
	 * Empty means no pid. PidClearTask and PidUpdateTask read this field when they run, not when
	 * they are queued.
	 */
	static String pid = "";

	/**
	 * Folds the NA marker into the empty string, so callers only test for empty.
	 */
	public static final String getPid() {
		if (TextUtils.isEmpty(pid) || pid.equals("NA")) {
			pid = "";
		}

		return pid;
	}

	/**
	 * For a new value X the first block sets the field and queues PidUpdateTask, and the second
	 * block then finds the field equal to X and does nothing. For NA the field is cleared and
	 * PidClearTask queued; the second block also fires because the field is now empty, queuing a
	 * PidWriteTask of NA, and both tasks target the same file. Empty input or an unchanged pid
	 * queues nothing.
	 */
	private static void updatePid(String pid) {
		if (!TextUtils.isEmpty(pid)) {

			if (pid.equals(naPlaceholder)) {
				AppConfig.pid = "";
				TaskExecutor.getInstance().execute(new PidClearTask());
			} else {
				if (TextUtils.isEmpty(AppConfig.pid) || !AppConfig.pid.equals(pid)) {
					AppConfig.pid = pid;
					// save pid
					TaskExecutor.getInstance().execute(new PidUpdateTask());
				}
				
				
			}
			
			if (TextUtils.isEmpty(AppConfig.pid) || !AppConfig.pid.equals(pid)) {
				if (!pid.equals(naPlaceholder)) {
					AppConfig.pid = pid;
				}
				TaskExecutor.getInstance().execute(new PidWriteTask(pid));
			}
			
			
		}
	}

	private static AuthInfo loadDeviceIdsLocked() {
		synchronized (AppConfig.class) {
			if (deviceIds == null) {
				loadDeviceIds();
			}

			return deviceIds;
		}
	}

	/**
	 * A non-empty pid other than NA yields null. Otherwise the ids are loaded once under the class
	 * lock; loadDeviceIds takes the same monitor again, which Java's reentrant locks allow.
	 */
	public static final AuthInfo getDeviceIds() {
		if (!TextUtils.isEmpty(pid) && !pid.equals(naPlaceholder)) {
			return null;
		}

		else {
			synchronized (AppConfig.class) {
				if (deviceIds == null) {
					loadDeviceIds();
				}

				return deviceIds;
			}
		}
	}

	/**
	 * Sets the same fields as the block inside init. The ROM pair is osVersion then cpuModel: from
	 * RomDetector when it detects, else Flyme with cpu 0, else both empty.
	 */
	private static void initDeviceProfile() {
		deviceProfile = new TerminalExtra();

		deviceProfile.brand = DeviceInfo.getBrand();
		deviceProfile.screenWidth = DeviceInfo.getScreenWidth();
		deviceProfile.screenHeight = DeviceInfo.getScreenHeight();
		deviceProfile.density = DeviceInfo.getDensity();
		deviceProfile.memorySize = DeviceInfo.getMemorySize();
		String[] versionAndCpu = { "", "" };

		if (RomDetector.isDetected()) {
			versionAndCpu = RomDetector.getRomInfo();
		} else if (FlymeDetector.isFlyme()) {
			versionAndCpu = new String[] { "Flyme", "0" };
		}

		deviceProfile.osVersion = versionAndCpu[0];
		deviceProfile.cpuModel = versionAndCpu[1];
	}

	/**
	 * Null until init or initDeviceProfile has run.
	 */
	public static TerminalExtra getDeviceProfile() {
		return deviceProfile;
	}

	private static String tag = "";

	private static String getTag() {
		return tag;
	}

	private static void setTag(String tag) {
		AppConfig.tag = tag;
	}

	public static boolean isInitialized() {
		return initialized;
	}

	private static boolean initialized = false;

	/**
	 * initialized is read and set under the same lock, so the body runs once. DeviceInfo2 is set
	 * up first because buildQua reads its screen size and loadDeviceIds its ids. The pid is read
	 * before the ids so they load only when no pid is stored. initialized is set last, so an
	 * exception leaves it false and a later call retries.
	 */
	public static void init() {
		synchronized (naPlaceholder) {
			if (initialized) {
				return;
			}

			DeviceInfo2.init(PaoMoApplication.getInstance());

			loadChannelId();

			String pid = null;
			try {
				// A failed read leaves pid null, which the check below turns into empty.
				pid = FileUtils.readFile(PaoMoApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid");
			} catch (Exception e) {
				e.printStackTrace();
			}

			if (TextUtils.isEmpty(pid) || pid.equals(naPlaceholder)) {
				AppConfig.pid = "";
			} else {
				AppConfig.pid = pid;
			}

			loadVersionName();

			if (TextUtils.isEmpty(AppConfig.pid)) {
				loadDeviceIds();
			}

			buildQua();

			deviceProfile = new TerminalExtra();

			deviceProfile.brand = DeviceInfo.getBrand();
			deviceProfile.screenWidth = DeviceInfo.getScreenWidth();
			deviceProfile.screenHeight = DeviceInfo.getScreenHeight();
			deviceProfile.density = DeviceInfo.getDensity();
			deviceProfile.memorySize = DeviceInfo.getMemorySize();
			String[] versionAndCpu = { "", "" };

			if (RomDetector.isDetected()) {
				versionAndCpu = RomDetector.getRomInfo();
			} else if (FlymeDetector.isFlyme()) {
				versionAndCpu = new String[] { "Flyme", "0" };
			}

			deviceProfile.osVersion = versionAndCpu[0];
			deviceProfile.cpuModel = versionAndCpu[1];

			initialized = true;
		}
	}

	/**
	 * Builds the QUA object and, from the same facts, the appId string, replacing both fields
	 * together.
	 */
	private static void buildQua() {
		QuaInfo info = new QuaInfo();

		String versionStatus = null;
		switch (buildType) {
		case DEV:
			versionStatus = "DEV_V2";
			break;
		case TEST:
			versionStatus = "TES_V2";
			break;
		case GRAY:
			versionStatus = "GRA_V2";
			break;
		case OFFICIAL:
			versionStatus = "OFF_V2";
			break;
		default:
			versionStatus = "DEV_V2";
			break;
		}

		// A 1080x1920 screen at 480 dpi gives 1080_1920_14_480.
		String resolution = DeviceInfo2.screenWidth + "_" + DeviceInfo2.screenHeight + "_14_"
				+ ScreenUtil.getDensityDpi();

		Request.QUA.Builder quaBuilder = new Request.QUA.Builder();
		quaBuilder.alias(englishAlias);
		quaBuilder.versionName(getVersionName());
		quaBuilder.versionStatus(versionStatus);
		quaBuilder.buildNo(getBuildNo());

		// Release R on SDK level S gives R_S; an empty release gives NA_S.
		StringBuffer rom = new StringBuffer();
		String release = android.os.Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(release)) {
			rom.append(naPlaceholder);
		} else {
			rom.append(release);
		}
		rom.append("_").append(android.os.Build.VERSION.SDK_INT);

		quaBuilder.rom(rom.toString());
		quaBuilder.rootStatus("0");
		quaBuilder.resolution(resolution);
		quaBuilder.brand(getBrand());
		quaBuilder.model(getModel());
		quaBuilder.manufacturer(getManufacturer());
		quaBuilder.product(getProduct());
		quaBuilder.channelId(getChannelId());
		quaBuilder.quaVersion(QuaInfo.quaVersion);
		quaBuilder.versionCode(getVersionCode());

		qua = quaBuilder.build();

		// The QUA text of the app (getAppId) is made of the same facts.
		info.setAlias(englishAlias);
		info.setVersionStatus(versionStatus);
		// The raw release is passed, so unlike the QUA rom an empty release is not replaced by NA;
		// format appends the SDK level itself.
		info.setOsVersion(release);
		info.setBrand(getBrand());
		info.setModel(getModel());
		info.setManufacturer(getManufacturer());
		info.setChannel(getChannelId());
		info.setWidth(DeviceInfo2.screenWidth);
		info.setHeight(DeviceInfo2.screenHeight);
		info.setSdkInt(android.os.Build.VERSION.SDK_INT);
		appId = info.format();
	}

	/**
	 * The constant still holds its braces placeholder, so the check matches and 0000 is returned.
	 */
	public static String getBuildNo() {
		String bildNo = buildNoTemplate;
		
		if(bildNo.contains("BuildNo")){
			bildNo = "0000";
		}
		
		return bildNo;
	}

	public static String getVersionName() {
		if (TextUtils.isEmpty(versionName)) {
			loadVersionName();
		}
		return versionName;
	}

	/**
	 * Zero means not loaded; if the lookup fails it stays zero and the next call tries again.
	 */
	public static int getVersionCode() {
		if (versionCode == 0) {
			String pkgName = PaoMoApplication.getInstance().getPackageName();
			try {
				PackageInfo info = PaoMoApplication.getInstance().getPackageManager()
						.getPackageInfo(pkgName, 0);
				versionCode = info.versionCode;
			} catch (NameNotFoundException e) {
			}
		}
		return versionCode;
	}

	/**
	 * versionName, a dot, then getBuildNo(), so name v gives v.0000. Package info is read on every
	 * call, and any failure yields an empty string.
	 */
	public static String getFullVersion() {

		StringBuffer fullVersion = new StringBuffer();
		String pkgName = PaoMoApplication.getInstance().getPackageName();
		try {
			PackageInfo info = PaoMoApplication.getInstance().getPackageManager()
					.getPackageInfo(pkgName, 0);
			fullVersion.append(info.versionName);
			fullVersion.append(".");
			fullVersion.append(getBuildNo());
		} catch (NameNotFoundException e) {

		} catch (Exception e) {

		}

		return fullVersion.toString();
	}

	private static String getReleaseDate() {

		String releaseDate = releaseDateTemplate;
		return releaseDate;
	}

	public static String getChannelId() {
		if (TextUtils.isEmpty(channelId)) {
			loadChannelId();
		}

		return channelId;
	}

	/**
	 * Reads only the channel.ini asset, ignoring the settings cache. The text after the first = on
	 * the first line is used: channel=1001 gives 1001, while no =, a trailing = with nothing after
	 * it (split drops trailing empty parts), an IO error or 0 give NA. An empty file yields an
	 * empty string, which fails the cache check, so the asset is read again next call.
	 */
	public static String getAssetChannel() {

		if (TextUtils.isEmpty(assetChannel)) {
			AssetManager assetMgr = PaoMoApplication.getInstance().getAssets();
			InputStream inputStream = null;
			BufferedReader reader = null;
			StringBuffer builder = new StringBuffer();
			try {
				inputStream = assetMgr.open("channel.ini");
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = reader.readLine();
				if (line != null) {
					String[] keyValues = line.split("=");
					if (keyValues == null || keyValues.length < 2) {
						builder.append(naPlaceholder);
					} else {
						builder.append(keyValues[1]);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				builder.append(naPlaceholder);
			} finally {
				IoUtils.close(reader);
				IoUtils.close(inputStream);
			}

			String channel = builder.toString();
			if ("0".equals(channel) || naPlaceholder.equals(channel)) {
				assetChannel = naPlaceholder;
			} else {
				assetChannel = channel;
			}
		}
		return assetChannel;
	}

	private static String getOsVersion() {
		// read release + sdk int
		StringBuffer rom = new StringBuffer();
		String release = android.os.Build.VERSION.RELEASE;
		if (TextUtils.isEmpty(release)) {
			rom.append(naPlaceholder);
		} else {
			rom.append(release);
		}
		rom.append("_").append(android.os.Build.VERSION.SDK_INT);
		return rom.toString();
	}

	/**
	 * Drops spaces, control characters and / _ & | - so a field cannot inject the separators that
	 * join the QUA and appId strings; A-B_C D becomes ABCD. Null or empty input gives NA, but
	 * input made only of dropped characters gives an empty result.
	 */
	private static StringBuffer sanitize(String field) {

		StringBuffer sb = new StringBuffer();
		if (TextUtils.isEmpty(field)) {
			sb.append(naPlaceholder);
			return sb;
		}

		char[] chars = field.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			if (chars[i] <= ' ') {
				// 空格
			} else if (chars[i] == '/') {
				// /
			} else if (chars[i] == '_') {
				// _
			} else if (chars[i] == '&') {
				// &
			} else if (chars[i] == '|') {
				// |
			} else if (chars[i] == '-') {
				// -
			} else {
				sb.append(chars[i]);
			}
		}
		return sb;
	}

	/**
	 * Each part is sanitized, so the underscores added here are the only ones in the result.
	 */
	private static String getDeviceSignature() {
		StringBuffer sb = new StringBuffer();

		sb.append(getBrand());
		sb.append("_");
		sb.append(getModel());
		sb.append("_");
		sb.append(getManufacturer());
		sb.append("_");
		sb.append(getProduct());

		return sb.toString();
	}

	private static String getBrand() {
		return sanitize(android.os.Build.BRAND).toString();
	}

	private static String getModel() {
		return sanitize(android.os.Build.MODEL).toString();
	}

	private static String getManufacturer() {
		return sanitize(android.os.Build.MANUFACTURER).toString();
	}

	private static String getProduct() {
		return sanitize(android.os.Build.PRODUCT).toString();
	}

	private static void loadPid() {
		String pid = null;
		try {
			pid = FileUtils.readFile(PaoMoApplication.getInstance().getFilesDir().getAbsolutePath() + "/.pid");
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (TextUtils.isEmpty(pid) || pid.equals(naPlaceholder)) {
			AppConfig.pid = "";
		} else {
			AppConfig.pid = pid;
		}
	}

	/**
	 * Builds the ids once under the class lock. When DeviceInfo2 gives a token but no device id
	 * and external storage is available, the token is saved to the external .aid file in the
	 * background.
	 */
	private static void loadDeviceIds() {
		synchronized (AppConfig.class) {
			if (deviceIds == null) {
				String externalId = DeviceInfo2.getToken();
				String deviceId = DeviceInfo2.getDeviceId();

				deviceIds = new AuthInfo();
				deviceIds.token = externalId;
				deviceIds.deviceId = deviceId;
				deviceIds.appId = DeviceInfo2.getAppId();
				deviceIds.channel = DeviceInfo2.getChannel();
				deviceIds.appKey = DeviceInfo2.getAppKey();

				if (!TextUtils.isEmpty(externalId) && TextUtils.isEmpty(deviceId)
						&& FileUtils.isExternalStorageAvailable()) {
					TaskExecutor.getInstance().execute(new AidWriteTask(externalId));
				}
			}

		}

	}

	/**
	 * On lookup failure versionName becomes NA, which is non-empty, so getVersionName stops
	 * retrying.
	 */
	private static void loadVersionName() {
		String pkgName = PaoMoApplication.getInstance().getPackageName();
		try {
			StringBuffer sb = new StringBuffer();
			PackageInfo info = PaoMoApplication.getInstance().getPackageManager()
					.getPackageInfo(pkgName, 0);
			sb.append(info.versionName);
			versionName = sb.toString();
		} catch (NameNotFoundException e) {
			versionName = naPlaceholder;
		}
	}

	/**
	 * The settings cache wins unless it holds nothing, NA or 0; then channel.ini is parsed as in
	 * getAssetChannel. Only a value other than 0 or NA is written back, so NA is never persisted
	 * and a later call reads the asset again.
	 */
	private static void loadChannelId() {
		String cachedChannelId = SettingsCache.getInstance().getString("channel_id",
				naPlaceholder);
		if (!TextUtils.isEmpty(cachedChannelId) && !cachedChannelId.equals(naPlaceholder)
				&& !cachedChannelId.equals("0")) {
			channelId = cachedChannelId;
		} else {

			AssetManager assetMgr = PaoMoApplication.getInstance().getAssets();
			InputStream inputStream = null;
			BufferedReader reader = null;
			StringBuffer builder = new StringBuffer();
			try {
				inputStream = assetMgr.open("channel.ini");
				reader = new BufferedReader(new InputStreamReader(inputStream));
				String line = reader.readLine();
				if (line != null) {
					String[] keyValues = line.split("=");
					if (keyValues == null || keyValues.length < 2) {
						builder.append(naPlaceholder);
					} else {
						builder.append(keyValues[1]);
					}
				}

			} catch (IOException e) {
				e.printStackTrace();
				builder.append(naPlaceholder);
			} finally {
				if (reader != null) {
					try {
						reader.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			String channel = builder.toString();
			if ("0".equals(channel) || naPlaceholder.equals(channel)) {
				channelId = naPlaceholder;
			} else {
				channelId = channel;
				SettingsCache.getInstance().putValue("channel_id", channel);
			}
		}

	}

	/**
	 * Same parse as getAssetChannel, but it always rereads and overwrites assetChannel.
	 */
	private static void loadAssetChannel() {
		AssetManager assetMgr = PaoMoApplication.getInstance().getAssets();
		InputStream inputStream = null;
		BufferedReader reader = null;
		StringBuffer builder = new StringBuffer();
		try {
			inputStream = assetMgr.open("channel.ini");
			reader = new BufferedReader(new InputStreamReader(inputStream));
			String line = reader.readLine();
			if (line != null) {
				String[] keyValues = line.split("=");
				if (keyValues == null || keyValues.length < 2) {
					builder.append(naPlaceholder);
				} else {
					builder.append(keyValues[1]);
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
			builder.append(naPlaceholder);
		} finally {
			IoUtils.close(reader);
			IoUtils.close(inputStream);
		}

		String channel = builder.toString();
		if ("0".equals(channel) || naPlaceholder.equals(channel)) {
			assetChannel = naPlaceholder;
		} else {
			assetChannel = channel;
		}
	}

	private static String assetChannel;

	private enum BuildType {
		DEV, TEST, GRAY, OFFICIAL
	}

	/**
	 * Reads one string from the app's manifest meta-data; empty when absent or on any failure.
	 */
	public static String getRdmUuid() {
		Context ctx = PaoMoApplication.getInstance();
		String guid = "";
		try {
			ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				String value = ai.metaData.getString("com.tencent.rdm.uuid");
				if (value != null) {
					guid = value;
				}
			}
		} catch (Exception e) {
		}

		return guid;
	}

	/**
	 * ApplicationInfo.sourceDir is the base APK, and this returns the CRC-32 stored in its zip
	 * directory for classes.dex, in upper-case hex without leading zeros (0x0ABC gives ABC). The
	 * result is null when the entry is missing or the APK cannot be opened.
	 */
	public static String getDexCrc() {
		String crc = null;
		String source = PaoMoApplication.getInstance().getApplicationInfo().sourceDir;

		ZipFile zipFile = null;
		try {
			zipFile = new ZipFile(source);

			ZipEntry entry = zipFile.getEntry("classes.dex");
			if (entry != null) {
				crc = Long.toHexString(entry.getCrc()).toUpperCase();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (zipFile != null) {
				try {
					zipFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return crc;
	}

	private static LoginAccount cachedConfig = null;

	/**
	 * Loads the signed-in account from SessionManager on first use. With no user (id 0 or less) or
	 * a null load it stays null and is retried next call; setCachedConfig replaces it directly.
	 */
	public static LoginAccount getCachedConfig() {
		if (cachedConfig == null) {
			long userId = SessionManager.getInstance().getCurrentUserId();
			if (userId > 0) {
				cachedConfig = SessionManager.getInstance().loadUserInfo(userId);
			}
		}
		return cachedConfig;
	}

	/** The signed-in account, as getCachedConfig gives it (the callers' other names for it). */
	public static LoginAccount getLoginAccount() {
		return getCachedConfig();
	}

	public static LoginAccount getLoginUser() {
		return getCachedConfig();
	}

	public static LoginAccount getCurrentUser() {
		return getCachedConfig();
	}

	public static void setCachedConfig(LoginAccount config) {
		cachedConfig = config;
	}

	public static void setUpdateResponse(UpdateResponse updateResponse) {
		AppConfig.updateResponse = updateResponse;
	}

	public static UpdateResponse getUpdateResponse() {
		return updateResponse;
	}

}
