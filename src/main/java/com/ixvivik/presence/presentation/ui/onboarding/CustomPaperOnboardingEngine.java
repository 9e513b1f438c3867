/*
 * Customizes the onboarding pager's text by restyling each page's title and description views as
 * the base engine creates them. The text size and typeface are applied at once, and every created
 * group is recorded in a list. Colors come from the Activity's resources, so they are applied only
 * once mActivity is set. The constructor therefore recolors all recorded groups after the super
 * call returns.
 */
package com.ixvivik.presence.presentation.ui.onboarding;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvivik.presence.R;
import com.ramotion.paperonboarding.PaperOnboardingEngine;
import com.ramotion.paperonboarding.PaperOnboardingPage;

import java.util.ArrayList;
import java.util.List;

public class CustomPaperOnboardingEngine extends PaperOnboardingEngine {
	private List<ViewGroup>	mContentTextViews;
	private Activity		mActivity;

	public CustomPaperOnboardingEngine(View rootView, ArrayList<PaperOnboardingPage> elements, Context context, Activity activity) {
		super(rootView, elements, context);
		mActivity = activity;
		updateContentTextViews();
	}

	/**
	 * Sets the onboarding text color on child 0 and child 1 of every recorded group; groups
	 * created before mActivity was set get their color here.
	 */
	void updateContentTextViews() {
		for (int j = 0; j < mContentTextViews.size(); j++) {
			ViewGroup contentTextView = mContentTextViews.get(j);
			TextView descTextView = (TextView) contentTextView.getChildAt(0);
			descTextView.setTextColor(mActivity.getResources().getColor(R.color.onboarding_text_color));
			TextView contentTextView_ = (TextView) contentTextView.getChildAt(1);
			contentTextView_.setTextColor(mActivity.getResources().getColor(R.color.onboarding_text_color));
		}
	}

	protected ViewGroup createContentTextView(PaperOnboardingPage element) {
		ViewGroup viewGroup = super.createContentTextView(element);

		TextView descTextView = (TextView) viewGroup.getChildAt(0);
		descTextView.setTextSize(16.f);
		descTextView.setTypeface(Typeface.create("source-sans-pro", Typeface.BOLD));

		TextView contentTextView = (TextView) viewGroup.getChildAt(1);
		contentTextView.setTextSize(14.f);
		contentTextView.setTypeface(Typeface.create("source-sans-pro", Typeface.NORMAL));

		// Created lazily here rather than in the constructor, because this method can run before
		// the constructor body assigns fields.
		if (mContentTextViews == null) {
			mContentTextViews = new ArrayList<>();
		}
		mContentTextViews.add(viewGroup);

		// If this runs before the constructor assigns mActivity, there are no resources to read
		// the color from; the constructor's later call covers those groups.
		if (mActivity != null) {
			updateContentTextViews();
		}
		return viewGroup;
	}
}
