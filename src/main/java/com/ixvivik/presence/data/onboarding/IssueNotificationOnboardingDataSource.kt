/*
 * Builds the six pages of the issue notification onboarding flow for the paper onboarding library:
 * five step pages, each pairing title and text strings with an illustration, then a closing page.
 * All pages share one background color, resolved from resources at construction, and the same
 * small icon. Strings are looked up through the given Context, so they follow its locale.
 */
package com.ixvivik.presence.data.onboarding

import android.content.Context
import androidx.core.content.ContextCompat
import com.ixvivik.presence.R
import com.ramotion.paperonboarding.PaperOnboardingPage

class IssueNotificationOnboardingDataSource(private val mContext: Context) {

    /**
     * Resolved once in the constructor. It must stay declared before mDonePage, since property
     * initializers run top to bottom and mDonePage reads it.
     */
    private val mDefaultColor: Int = ContextCompat.getColor(mContext, R.color.onboarding_default_color)

    /**
     * Returns a new list on each call with the five step pages in order. The same mDonePage
     * instance is appended at the end each time.
     */
    fun timezoneIssueData(): ArrayList<PaperOnboardingPage> {
        val dataList = ArrayList<PaperOnboardingPage>()

        val issueOne = PaperOnboardingPage(getString(R.string.issue_notification_step1_title),
                getString(R.string.issue_notification_step1_text),
                mDefaultColor,
                R.drawable.ic_notifications_image_warning,
                R.drawable.ic_ob_icon_presli)
        val issueTwo = PaperOnboardingPage(getString(R.string.issue_notification_step2_title),
                getString(R.string.issue_notification_step2_text),
                mDefaultColor,
                R.drawable.ic_notifications_image_back,
                R.drawable.ic_ob_icon_presli)
        val issueThree = PaperOnboardingPage(getString(R.string.issue_notification_step3_title),
                getString(R.string.issue_notification_step3_text),
                mDefaultColor,
                R.drawable.ic_notifications_image_positive,
                R.drawable.ic_ob_icon_presli)
        val issueFour = PaperOnboardingPage(getString(R.string.issue_notification_step4_title),
                getString(R.string.issue_notification_step4_text),
                mDefaultColor,
                R.drawable.ic_notifications_image_negative,
                R.drawable.ic_ob_icon_presli)
        val issueFive = PaperOnboardingPage(getString(R.string.issue_notification_step5_title),
                getString(R.string.issue_notification_step5_text),
                mDefaultColor,
                R.drawable.ic_notifications_image_contact,
                R.drawable.ic_ob_icon_presli)

        dataList.add(issueOne)
        dataList.add(issueTwo)
        dataList.add(issueThree)
        dataList.add(issueFour)
        dataList.add(issueFive)
        // Sorry Message at last place!
        dataList.add(mDonePage)
        return dataList
    }

    /**
     * Built once at construction, unlike the step pages, which are recreated on every call.
     */
    private val mDonePage: PaperOnboardingPage = PaperOnboardingPage(getString(R.string.issue_notification_step6_title),
            getString(R.string.issue_notification_step6_text),
            mDefaultColor,
            R.drawable.ic_notifications_image_sorry,
            R.drawable.ic_ob_icon_presli)

    private fun getString(id: Int): String {
        return mContext.getString(id)
    }
}
