/*
 * Full-screen page that loads Constants.USER_PROTOCOL into a WebView. Its back button only
 * finishes the activity.
 */
package com.prirerel.shipnavigation.show;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import com.prirerel.shipnavigation.utils.Constants;

/**
 * 用户服务条款
 */
public class AgreementActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content is set, so this comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		((WebView) findViewById(R.id.wvAgreement)).loadUrl(Constants.USER_PROTOCOL);
		findViewById(R.id.btnAgreementBack).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}
}
