/*
 * Unpacks a downloaded game zip, records the path of the APK found inside, and starts the system
 * installer for it. Progress is kept per game title in ConfigHelper under two keys: one holds the
 * APK path and one holds a state number. extractApk writes both keys, isFinish and getApkUrl read
 * them back, and installApk takes the stored path. Callers should run extractApk (or check
 * isFinish) before getApkUrl, because the path key stays unset until an extraction succeeds.
 */
package cn.eldazo.ngds.library.gamecrack;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

import cn.eldazo.ngds.library.gamecrack.utils.ConfigHelper;
import cn.eldazo.ngds.library.gamecrack.utils.zip.ZipFileUtil;

import org.zeroturnaround.zip.ZipException;

public class GameCrackHelper {
	private static GameCrackHelper instance = null;
	private Context context;

	private GameCrackHelper(Context context) {
		this.context = context;
	}

	/**
	 * Builds the single instance on the first call and returns it after that; the context passed
	 * on later calls is ignored, so the first caller's context is kept.
	 */
	public static GameCrackHelper getInstance(Context context) {
		if (instance == null) {
			instance = new GameCrackHelper(context);
		}
		return instance;
	}

	/**
	 * 获取下载apk的路径，也就是存放的本地
	 * 
	 * @param gameTitie
	 *            游戏标题
	 */
	public String getApkUrl(String gameTitie) {
		return ConfigHelper.getInstance(context).getString("gamecrack_apkurl_" + gameTitie);
	}
	
	/**
	 * 数据包是否已解压成功
	 */
	public boolean isFinish(String gameTitie) {
		// State 2 is written only by a successful extractApk, so this is false both before any
		// extraction and after a failed one (state 3).
		return ConfigHelper.getInstance(context).getInt("gamecrack_states_" + gameTitie) == 2;
	}

	/**
	 * 解压并返回apk文件路径
	 * 
	 * @param gameTitie  游戏标题
	 * @param zipFile  zip包路径
	 * @return  解压后apk文件路径
	 */
	public String extractApk(String gameTitie,String zipFile) {
		// The result stays null when unpacking fails or no APK is found, so callers must check for
		// null before installing.
		String apkPath = null;
		try {
			File apkFile = ZipFileUtil.unzipAndFindApk(zipFile);
			if (apkFile == null) {
				// A missing APK is turned into the same exception as a bad zip, so both cases take
				// the failure path below and record state 3.
				throw new ZipException("apk not found in " + zipFile);
			}
			apkPath = apkFile.getPath();
			// The path is stored before the state, so when state 2 is seen the path key is already
			// filled.
			ConfigHelper.getInstance(context).putString("gamecrack_apkurl_" + gameTitie, apkPath);
			ConfigHelper.getInstance(context).putInt("gamecrack_states_" + gameTitie, 2);
		} catch (ZipException e) {
			Log.e("GameCrack.zip", "ZipException:" + e.getMessage());
			ConfigHelper.getInstance(context).putInt("gamecrack_states_" + gameTitie, 3);
		}
		return apkPath;
	}
	
	/**
	 * 本地安装apk
	 * @param apkPath Apk的路径
	 */
	public void installApk(String apkPath) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The path is turned into a file URI with the package-archive MIME type, so the system's
		// package installer handles the intent.
		intent.setDataAndType(Uri.parse("file://" + apkPath), "application/vnd.android.package-archive");
		// NEW_TASK is needed because the stored context may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
