/*
 * Settings screen: shows and clears the size of local caches, reports whether a newer Android
 * version exists, opens the password, agreement and privacy pages, and logs out. checkVersion runs
 * at start and stores versionInfo; the version row's click and the download path read it and do
 * nothing until it is set. Cache clearing runs on a worker thread and reports back through a
 * Handler that updates the size label. Downloading an update needs write storage permission, asked
 * for through EasyPermissions, whose results arrive via onRequestPermissionsResult.
 */
package com.pelvalio.mall.ui.user;

import android.Manifest;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonlibrary.util.ConfirmCallback;
import com.commonlibrary.utils.DeviceUtils;
import com.commonlibrary.util.DialogUtils;
import com.commonlibrary.util.FileUtils;
import com.commonlibrary.util.StorageUtils;
import com.commonlibrary.util.ThreadUtils;
import com.commonlibrary.util.event.EventBusUtil;
import com.commonlibrary.util.event.EventMessage;
import com.commonlibrary.http.callback.HttpCallback;
import com.commonlibrary.http.bean.ResponseBean;
import com.commonlibrary.widget.state_view.StateTextView;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.pelvalio.mall.R;
import com.pelvalio.mall.cache.CacheCleaner;
import com.pelvalio.mall.dialog.ClearCacheDialog;
import com.pelvalio.mall.dialog.VersionUpdateDialog;
import com.pelvalio.mall.base.ApiUrls;
import com.pelvalio.mall.base.App;
import com.pelvalio.mall.base.BaseActivity;
import com.pelvalio.mall.base.CacheManager;
import com.pelvalio.mall.http.ApiClient;
import com.pelvalio.mall.entity.VersionEntity;
import com.pelvalio.mall.utils.LoginUtil;
import com.pelvalio.mall.util.ToastUtil;
import com.pelvalio.mall.service.UpdateService;
import com.pelvalio.mall.ui.sys.WebDataViewActivity;

import java.io.File;
import java.util.List;
import java.util.Properties;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SettingActivity extends BaseActivity
		implements EasyPermissions.PermissionCallbacks{
	/**
	 * Request code passed to EasyPermissions for the storage permission; the permission callbacks
	 * get it back.
	 */
	private static final int REQUEST_STORAGE_PERMISSION = 2;
	@BindView(R.id.tv_cache_size) TextView mTvCacheSize;
	@BindView(R.id.layout_version_name) TextView mTvVersion;
	@BindView(R.id.tv_loginout)
	StateTextView tvLoginout;
	/**
	 * Latest version data from checkVersion; null until that request succeeds with data.
	 */
	VersionEntity versionInfo;
	/**
	 * Read when the activity is constructed and read again in initView.
	 */
	private int currentVersionCode = DeviceUtils.getVersionCode(App.getInstance());
	@Override
	protected int getLayoutId() {
		return R.layout.activity_setting;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		setTitleText("设置");
		currentVersionCode = DeviceUtils.getVersionCode(App.getInstance());
		showCacheSize();
		checkVersion();
		// The logout button is visible only while a user is logged in.
		if (!LoginUtil.isLogin()) {
			tvLoginout.setVisibility(View.GONE);
		} else {
			tvLoginout.setVisibility(View.VISIBLE);
		}
	}

	@OnClick({R.id.layout_account, R.id.layout_version, R.id.layout_agreement,
			R.id.layout_cache,R.id.tv_loginout,R.id.layout_hide_policy})
	public void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.layout_account:
				// Without a login the password page is not opened; event 7 is posted and a toast
				// is shown instead.
				if (!LoginUtil
						.isLogin()) {
					EventBusUtil.post(new EventMessage(7));
					ToastUtil.show("未登录，请先登录");
					return;
				}
				openActivity(ChangePassActivity.class);
				break;
			case R.id.layout_version:
				// A tap does nothing until checkVersion has filled versionInfo.
				if (versionInfo != null) {
					// The dialog opens only when the server's code is higher and the local code is
					// positive: server 12 with local 10 opens it, while local 0 shows the
					// up-to-date toast whatever the server reports.
					if (versionInfo.getVersion_android() > currentVersionCode&&currentVersionCode>0) {
						showUpdateDialog();
					} else {
						ToastUtil.show("当前已是最新版本");
					}
				}
				break;
			case R.id.layout_agreement:
				WebDataViewActivity.start(mContext, "用户服务协议", "agreement");
				break;
			case R.id.layout_hide_policy:
				WebDataViewActivity.start(mContext, "用户隐私权政策", "hide_policy");
				break;
			case R.id.tv_loginout:
				// Confirming clears the login, posts event 6 and closes the screen; cancelling
				// leaves everything as it was.
				DialogUtils.showConfirmDialog(this, "是否退出当前登录?", new ConfirmCallback() {
					@Override
					public void onConfirm() {
						LoginUtil.logout(mContext);
						EventBusUtil.post(new EventMessage(6));
						closeActivity(SettingActivity.this);
					}

					@Override
					public void onCancel() {
					}
				});
				break;
			case R.id.layout_cache:
				ClearCacheDialog dialog = new ClearCacheDialog(SettingActivity.this);
				// Clearing starts from the dialog's dismiss callback with showResult true, so a
				// toast and a label update follow.
				dialog.setDismissCallback(new ClearCacheDialog.DismissCallback() {
					@Override
					public void onDismiss() {
						clearCache(true);
					}
				});
				dialog.show("确定清楚缓存吗？");
				break;
		}
	}

	// 显示缓存大小
	private void showCacheSize() {
		// The label stays at the empty-cache text when all three directories sum to 0; a positive
		// total is formatted instead, e.g. 1024 bytes in files and nothing elsewhere shows
		// formatSize(1024).
		String cacheSize = getString(R.string.empty_cache);
		// 内部存储\data\data\fileName\files
		File filesDir = getFilesDir();
		// \data\data\fileName\cache
		File cacheDir = getCacheDir();

		long totalSize = 0;
		totalSize += FileUtils.getDirSize(filesDir);
		totalSize += FileUtils.getDirSize(cacheDir);
		totalSize += FileUtils.getDirSize(StorageUtils.getExternalCacheDir(this));
		if (totalSize > 0) {
			cacheSize = FileUtils.formatSize(totalSize);
		}
		mTvCacheSize.setText(cacheSize);
	}

	/**
	 * 清除缓存
	 * @param showResult 是否显示清理结果
	 */
	public void clearCache(boolean showResult) {
		Handler handler = null;
		if (showResult) {
			// Made on the calling thread, the UI thread when reached from the dialog, so
			// handleMessage runs there and may touch mTvCacheSize. With showResult false no
			// handler exists and the outcome is not reported.
			handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					// what 1 means clearing finished; the worker sets -1 when a RuntimeException
					// was thrown.
					if (msg.what == 1) {
						ToastUtil.show("缓存清除成功");
						mTvCacheSize.setText(R.string.empty_cache);
					} else {
						ToastUtil.show("缓存清除失败");
					}
				}
			};
		}

		final Handler finalHandler = handler;
		// Deletion runs on a ThreadUtils worker. Only RuntimeException is caught, so any other
		// throwable ends the task before a result message is sent.
		ThreadUtils.execute(new Runnable() {
			public void run() {
				Message msg = new Message();
				try {
					clearCacheFiles();
					msg.what = 1;
				} catch (RuntimeException e) {
					e.printStackTrace();
					msg.what = -1;
				}

				if (finalHandler != null) {
					finalHandler.sendMessage(msg);
				}
			}
		});
	}

	/**
	 * 删除缓存文件
	 */
	public void clearCacheFiles() {
		CacheCleaner.cleanInternalCache(this);
		// The external cache directory is deleted only on SDK levels at or above FROYO.
		if (isSdkAtLeast(Build.VERSION_CODES.FROYO)) {
			CacheCleaner.deleteDir(StorageUtils.getExternalCacheDir(this));
		}
		Properties props = getCacheProperties();
		// Only CacheManager entries whose keys start with temp are removed; all other keys are
		// kept.
		for (Object key : props.keySet()) {
			final String _key = key.toString();
			if (_key.startsWith("temp")) {
				deleteCacheFiles(_key);
			}
		}
	}

	/**
	 * 当前 SDK 版本不小于某值
	 */
	public static boolean isSdkAtLeast(int versionCode) {
		return Build.VERSION.SDK_INT >= versionCode;
	}

	/**
	 * 删除缓存文件
	 */
	public void deleteCacheFiles(String... key) {
		// Passes every given key to CacheManager in a single remove call.
		CacheManager.getInstance(App.getInstance()).remove(key);
	}

	/**
	 * 检查版本更新
	 */
	private void checkVersion(){
		HttpParams params = new HttpParams();
		// Sends no parameters; the response feeds versionInfo and the version label.
		ApiClient.get(mContext, ApiUrls.VersionUrls.CHECK_VERSION, mContext.hashCode(), params, new HttpCallback<ResponseBean<VersionEntity>>() {
			@Override
			public void onResult(ResponseBean<VersionEntity> bean) {
				versionInfo = bean.data;
				// Without data the label stays as it was. The label compares versions without the
				// positive-code check used by the click handler.
				if(versionInfo == null){
					return;
				}
				if(versionInfo.getVersion_android() > currentVersionCode){
					mTvVersion.setText("发现新版本");
				}
				else {
					mTvVersion.setText("已是新版本");
				}
			}

			@Override
			public void onError(Response<ResponseBean<VersionEntity>> response) {
				super.onError(response);
			}
		});
	}

	private void showUpdateDialog() {
		if(versionInfo == null){
			return;
		}
		// The dialog gets the entity as well as its download URL and explanation text.
		VersionUpdateDialog dialog = new VersionUpdateDialog(mContext, versionInfo);
		dialog.setUpdateInfo(versionInfo.getAndroid_url(), versionInfo.getAndroid_explain());
		dialog.setOnUpdateListener(new VersionUpdateDialog.OnUpdateListener() {
			@Override
			public void onUpdate(VersionEntity entity) {
				// The download is attempted before the dialog closes, whatever the permission
				// state; downloadApk asks for permission when it is missing.
				downloadApk();
				dialog.dismiss();
			}
		});
		dialog.show();
	}

	private void downloadApk() {
		if(versionInfo == null){
			return;
		}
		String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
		// Without permission the request is made and the method returns. onPermissionsGranted does
		// nothing, so the download starts only on a later tap.
		if (EasyPermissions.hasPermissions(this, permissions)) {
			//有SD卡权限
			// 判断是否有SD卡
			String sdStatus = Environment.getExternalStorageState();
			// Stops with a toast when external storage is not in the mounted state.
			if (!sdStatus.equals(Environment.MEDIA_MOUNTED)) {
				Toast.makeText(this, "没有外部存储!", Toast.LENGTH_SHORT).show();
				return;
			}
			// While App.isDownloading is set only a message is shown; otherwise UpdateService is
			// started with the Android URL.
			if (App.isDownloading) {
				showMessage(getString(R.string.app_name) + "正在下载中...");

			} else {
				showMessage(getString(R.string.app_name) + "准备开始下载...");
				UpdateService.start(mContext, versionInfo.getAndroid_url());
			}
		} else {
			//申请权限
			EasyPermissions.requestPermissions(this, "请授予保存文件权限",
					REQUEST_STORAGE_PERMISSION, permissions);
		}
	}

	@Override
	public void onPermissionsGranted(int requestCode, List<String> perms) {
	}

	@Override
	public void onPermissionsDenied(int requestCode, List<String> perms) {
		Toast.makeText(this, "没有相关权限!", Toast.LENGTH_SHORT).show();
		// A permanent denial can no longer be asked for in the app, so the settings dialog from
		// EasyPermissions is offered.
		if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
			new AppSettingsDialog.Builder(this).build().show();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,@NonNull String[] permissions,@NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);

		// Hands the result to EasyPermissions, which calls onPermissionsGranted or
		// onPermissionsDenied on this activity.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
	}

	public Properties getCacheProperties() {
		// Properties of the shared CacheManager, whose keys clearCacheFiles scans for temp
		// entries.
		return CacheManager.getInstance(App.getInstance()).getProperties();
	}
}
