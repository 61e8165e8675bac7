/*
 * Shows a dialog that cannot be cancelled by tapping outside it, naming the given permissions in
 * readable form. Its positive button opens this app's page in the system settings.
 */
package com.prirerel.shipnavigation.utils;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限被总是拒绝时，提示用户到应用设置中打开。
 */
public class PermissionSetting {
	/**
	 * The dialog is built on this context, so it needs to be one that can show a dialog, such as
	 * an Activity.
	 */
	private final Context mContext;

	public PermissionSetting(Context context) {
		this.mContext = context;
	}

	public void showSetting(List<String> permissions) {
		new AlertDialog.Builder(mContext).setCancelable(false).setTitle("权限申请")
				.setMessage("请在设置中为应用打开以下权限：\n" + permissionNames(permissions))
				.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", mContext.getPackageName(), null));
						// NEW_TASK lets startActivity work even when mContext is not an Activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						mContext.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** 权限的中文名，以顿号分隔 */
	static String permissionNames(List<String> permissions) {
		// Read and write storage share one label, as do fine and coarse location. Unknown
		// permissions keep their raw string. For example, [CAMERA, READ_EXTERNAL_STORAGE,
		// WRITE_EXTERNAL_STORAGE] gives "相机、存储", and an empty list gives "".
		List<String> names = new ArrayList<String>();
		for (String permission : permissions) {
			String name;
			if (Manifest.permission.CAMERA.equals(permission)) {
				name = "相机";
			} else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)
					|| Manifest.permission.WRITE_EXTERNAL_STORAGE.equals(permission)) {
				name = "存储";
			} else if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission)
					|| Manifest.permission.ACCESS_COARSE_LOCATION.equals(permission)) {
				name = "位置信息";
			} else if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
				name = "电话";
			} else {
				name = permission;
			}
			// Drops repeated labels so each shows once, in first-seen order.
			if (!names.contains(name)) {
				names.add(name);
			}
		}
		return android.text.TextUtils.join("、", names);
	}
}
