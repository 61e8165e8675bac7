// Stands in for Android-ProgressFragment's ProgressFragment (com.devspark.progressfragment, support
// Fragment flavour): a fragment that shows a progress indicator until its content is shown.
package com.devspark.progressfragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressFragment extends Fragment {

	private ProgressBar mProgressView;
	private FrameLayout mContentContainer;
	private TextView mEmptyView;
	private View mContentView;
	private boolean mContentShown;

	/** A progress indicator over a content container that also holds the (hidden) empty text. */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		FrameLayout root = new FrameLayout(inflater.getContext());
		mContentContainer = new FrameLayout(inflater.getContext());
		mEmptyView = new TextView(inflater.getContext());
		mEmptyView.setId(android.R.id.empty);
		mEmptyView.setGravity(Gravity.CENTER);
		mEmptyView.setVisibility(View.GONE);
		mContentContainer.addView(mEmptyView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(mContentContainer, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mProgressView = new ProgressBar(inflater.getContext(), null, android.R.attr.progressBarStyleLarge);
		root.addView(mProgressView, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		mContentView = null;
		mContentShown = true;
		setContentShown(false);
		return root;
	}

	/** Puts the view in the content container, in place of the one set before. */
	public void setContentView(View view) {
		if (mContentView != null)
			mContentContainer.removeView(mContentView);
		mContentContainer.addView(view, 0, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		mContentView = view;
	}

	public void setEmptyText(int resId) {
		mEmptyView.setText(resId);
	}

	/** Shows the content and hides the progress indicator, or the other way round. */
	public void setContentShown(boolean shown) {
		if (mContentShown == shown)
			return;
		mContentShown = shown;
		mProgressView.setVisibility(shown ? View.GONE : View.VISIBLE);
		mContentContainer.setVisibility(shown ? View.VISIBLE : View.GONE);
	}
}
