package com.prirerel.shipnavigation.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RequestExecutor;

import java.util.List;

/**
 * 再次申请权限前说明原因：用户同意则继续申请，否则取消。
 */
public class DefaultRationale implements Rationale<List<String>> {

	@Override
	public void showRationale(Context context, List<String> permissions, final RequestExecutor executor) {
		new AlertDialog.Builder(context).setCancelable(false).setTitle("权限申请")
				.setMessage("应用需要以下权限才能正常使用：\n" + PermissionSetting.permissionNames(permissions))
				.setPositiveButton("继续", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executor.execute();
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						executor.cancel();
					}
				}).show();
	}
}
