/*
 * Checks whether GrayControlManager advertises a newer version code than the installed one, asks
 * the user, downloads the APK on a background thread and hands it to the system installer.
 * checkUpdate shows the update dialog, whose update button opens a progress dialog that starts
 * DownloadThread. The thread writes tmp.apk into the Download folder of external storage, stores
 * the shared progress field and posts messages to the handler, which moves the progress bar and,
 * at end of stream, calls installApk. The cancelled flag is set from the download dialog and read
 * by the download loop. installApk only starts the installer when the file's package name and
 * signature set match the installed app's.
 */
package com.quanera.fye.manager;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.quanera.fye.R;
import com.quanera.fye.utils.PermissionUtils;
import com.quanera.fye.utils.StringUtil;
import com.quanera.fye.utils.Utils;
import com.ixleno.baseutils.util.ToastUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdater {
	/**
	 * Message codes for the handler: MSG_PROGRESS redraws the bar and MSG_INSTALL starts
	 * installation.
	 */
	private static final int MSG_PROGRESS = 1;
	private static final int MSG_INSTALL = 2;
	private Context context;
	private ProgressBar progressBar;
	private Dialog dialog;
	// 当前进度
	private int progress;
	// 是否取消更新
	private boolean cancelled = false;
	/**
	 * Written by the download thread before it posts MSG_INSTALL, so installApk sees the folder
	 * the file was saved to.
	 */
	private String downloadDir;

	/**
	 * The no-argument Handler binds to the looper of the thread that constructs AppUpdater, so
	 * handleMessage runs there and may touch the dialog views.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		// MSG_PROGRESS carries no value; the bar reads the progress field as it stands when the
		// message is handled.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 正在下载
			case AppUpdater.MSG_PROGRESS:
				// 设置进度条位置
				progressBar.setProgress(progress);
				break;
			case MSG_INSTALL:
				// 安装文件
				installApk();
				break;
			default:
				break;
			}
		};
	};

	/**
	 * Both checks return silently, so a missing file or a package that fails the signer check
	 * gives no installer and no message.
	 */
	private void installApk() {
		File apkfile = new File(downloadDir, "tmp.apk");
		if (!apkfile.exists()) {
			return;
		}
		if (!isSameAppAndSigner(apkfile)) {
			return;
		}
		// 通过Intent安装APK文件

		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// From API 24 the installer gets a content URI from FileProvider instead of a file URI;
		// the authority is the package name plus ".updatefileprovider" and must match a provider
		// declared for the app, and the read grant lets the installer open it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//调用安装界面的代码
			installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".updatefileprovider", apkfile);
			installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
		}else {
			installIntent.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
		}
		context.startActivity(installIntent);

	}

	/**
	 * Returns true only when the archive parses, its package name equals this app's, both sides
	 * have at least one signature and the two signature sets are equal.
	 */
	private boolean isSameAppAndSigner(File apkFile) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archiveInfo = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		if (archiveInfo == null || !context.getPackageName().equals(archiveInfo.packageName)
				|| archiveInfo.signatures == null || archiveInfo.signatures.length == 0) {
			return false;
		}
		try {
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installedInfo.signatures == null || installedInfo.signatures.length == 0) {
				return false;
			}
			// Comparing sets ignores order and duplicates: installed {A} and archive {A, A} count
			// as equal, while {A} and {A, B} do not.
			return new HashSet<>(Arrays.asList(installedInfo.signatures))
					.equals(new HashSet<>(Arrays.asList(archiveInfo.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Runs the download off the main thread and hands UI work to the handler through messages.
	 */
	private class DownloadThread extends Thread {
		@Override
		public void run() {
			try {
				// When this permission check fails, nothing is downloaded and the dialog is just
				// dismissed.
				if(PermissionUtils.checkPermission(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE)){
					String sdcardPath = Environment.getExternalStorageDirectory() + "/";
					downloadDir = sdcardPath + "Download";
					URL url = new URL(GrayControlManager.getInstance().getNewVersionUrl());
					// 创建连接
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// 获取文件大小
					int length = conn.getContentLength();
					// 创建输入流
					InputStream is = conn.getInputStream();
					File file = new File(downloadDir);
					// 判断文件目录是否存在
					if (!file.exists()) {
						// mkdir creates only the last folder of the path.
						file.mkdir();
					}
					File apkFile = new File(downloadDir, "tmp.apk");
					// Opening the stream overwrites any earlier tmp.apk in the same folder.
					FileOutputStream fos = new FileOutputStream(apkFile);
					int count = 0;
					// 缓存
					byte buf[] = new byte[1024];
					// 写入到文件中
					do {
						// read returns -1 at end of stream; that pass still posts a progress
						// message, then posts MSG_INSTALL and leaves the loop without writing.
						int numread = is.read(buf);
						count += numread;
						// 计算进度条位置
						progress = (int) (((float) count / length) * 100);
						// 更新进度
						handler.sendEmptyMessage(MSG_PROGRESS);
						if (numread <= 0) {
							// 下载完成通知安装
							handler.sendEmptyMessage(MSG_INSTALL);
							break;
						}
						// 写入文件
						fos.write(buf, 0, numread);
					} while (!cancelled);// 点击取消就停止下载.
					// When cancelled ends the loop, no MSG_INSTALL is posted and the partly
					// written file stays on disk.
					fos.close();
					is.close();
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// 取消下载对话框显示
			dialog.dismiss();
		}
	}

	/**
	 * The context is used to build dialogs, inflate layouts, look up package data and start the
	 * installer.
	 */
	public AppUpdater(Context context) {
		this.context = context;

	}

	/**
	 * Cancellable variant: the negative button and the cancel listener both set cancelled. The
	 * dialog and progressBar are assigned before the thread starts, so the thread can dismiss the
	 * dialog when it finishes.
	 */
	private void showDownloadDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(context.getString(R.string.正在更新));
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);

		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		// 取消更新
		builder.setNegativeButton(context.getString(R.string.取消), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// 设置取消状态
				cancelled = true;
			}
		});
		dialog = builder.create();
		// Covers cancels that bypass the negative button, such as the back key.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				cancelled = true;
			}
		});
		dialog.show();
		// 启动下载线程
		startDownload();
	}
	/**
	 * The advertised code is parsed from a string; e.g. advertised "120" and installed 118 gives
	 * true. An installed code of 0 from a failed lookup makes any positive advertised code count
	 * as new.
	 */
	private boolean hasNewVersion(){
		int versionCode = getVersionCode(context);
		if (Integer.valueOf(GrayControlManager.getInstance().getNewVersionCode()) > versionCode) {
			return true;
		}
		return false;
	}
	/**
	 * 获取应用程序的版本号
	 */
	private int getVersionCode(Context context) {
		// Looks up a fixed package name instead of context.getPackageName(), and returns 0 when
		// that package is not found.
		int version = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
					"com.quanera.fye", 0);
			version = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return version;
	}
	/**
	 * An empty AlertDialog is shown first; its window is then sized to the full screen width and
	 * full height and its content replaced by dialog_update, so the buttons are found through the
	 * window.
	 */
	private void showUpdateDialog() {
		AlertDialog updateDialog = new AlertDialog.Builder(context, R.style.DialogStyle)
				.setTitle("")
				.setMessage("")
				.create();
		updateDialog.setView(LayoutInflater.from(context).inflate(R.layout.dialog_update, null));
		updateDialog.show();
		updateDialog.getWindow().setLayout((int) (Utils.getScreenW(context) * 1.0),
				WindowManager.LayoutParams.MATCH_PARENT);
		updateDialog.getWindow().setContentView(R.layout.dialog_update);
		TextView descView = updateDialog.getWindow().findViewById(R.id.desc);
		// An empty advertised description falls back to a fixed string resource.
		if(StringUtil.isEmpty(GrayControlManager.getInstance().getNewVersionDesc())){
			descView .setText(context.getString(R.string.修复若干bug));
		}else {
			descView .setText(GrayControlManager.getInstance().getNewVersionDesc());
		}
		updateDialog.getWindow().findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateDialog.dismiss();
			}
		});
		// Closes the prompt and opens the cancellable download dialog, which starts the download.
		updateDialog.getWindow().findViewById(R.id.update).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				updateDialog.dismiss();
				showDownloadDialog();
			}
		});
	}
	/**
	 * When no newer version exists, only caseCode 2 shows the up-to-date toast; any other code
	 * stays silent.
	 */
	public void checkUpdate(int caseCode) {
		if(hasNewVersion()){
			showUpdateDialog();

		}else {
			if(caseCode==2){
				ToastUtil2.show(context, context.getString(R.string.最新版本));
			}
		}
	}

	// 判断是否是强制更新
	public boolean isForceUpdate(){
		// A next-release value of 0 always means forced. Otherwise it is forced only when the
		// installed code is above the next release and the new code is positive: next release 100,
		// installed 105, new 110 gives true; installed 100 gives false.
		if(Integer.valueOf(GrayControlManager.getInstance().getNextReleaseVersion())== 0){
			return true;
		}
		int versionCode = getVersionCode(context);
		//当前安装的版本小于灰度版本时，不需要强制更新
		if (Integer.valueOf(GrayControlManager.getInstance().getNextReleaseVersion()) >= versionCode||
				Integer.valueOf(GrayControlManager.getInstance().getNewVersionCode())<=0) {
			return false;
		}
		return true;
	}

	/**
	 * Unlike showDownloadDialog, this dialog has no cancel button or cancel listener, so nothing
	 * here sets cancelled and the download runs until the stream ends.
	 */
	public void showProgressDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
		builder.setTitle("正在更新");
		// 给下载对话框增加进度条
		final LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.softupdate_progress, null);

		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		builder.setView(v);
		dialog = builder.create();
		dialog.show();
		// 启动下载线程
		startDownload();
	}

	/**
	 * Every call starts a new thread; progressBar and dialog always refer to the dialog built most
	 * recently.
	 */
	private void startDownload() {
		new DownloadThread().start();
	}

}
