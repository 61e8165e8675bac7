// Stands in for JiGuang JVerification's JVerifyUIConfig: the look of the carrier one-tap sign-in page.
// That page is not available here (no JVerification service), so the builder keeps none of the settings.
package cn.jiguang.verifysdk.api;

import android.view.View;

public class JVerifyUIConfig {

	public static class Builder {

		public Builder setNavText(String text) {
			return this;
		}

		public Builder setLogBtnOffsetY(int offsetY) {
			return this;
		}

		public Builder setPrivacyWithBookTitleMark(boolean withMark) {
			return this;
		}

		public Builder setSloganHidden(boolean hidden) {
			return this;
		}

		public Builder setNumberSize(Number size) {
			return this;
		}

		public Builder setNumberTextBold(boolean bold) {
			return this;
		}

		public Builder setNumFieldOffsetY(int offsetY) {
			return this;
		}

		public Builder setPrivacyTextSize(int size) {
			return this;
		}

		public Builder setPrivacyTopOffsetY(int offsetY) {
			return this;
		}

		public Builder setPrivacyText(String begin, String separator1, String separator2, String end) {
			return this;
		}

		public Builder setAppPrivacyOne(String name, String url) {
			return this;
		}

		public Builder setAppPrivacyTwo(String name, String url) {
			return this;
		}

		public Builder addNavControlView(View view, JVerifyUIClickCallback callback) {
			return this;
		}

		public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
			return this;
		}

		public Builder setPrivacyOffsetY(int offsetY) {
			return this;
		}

		public JVerifyUIConfig build() {
			return new JVerifyUIConfig();
		}
	}
}
