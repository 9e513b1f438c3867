/*
 * A setting with several independently toggled options that summarizes how many are on.
 */
package com.ixvivik.presence.presentation.presenters.model

import kotlin.collections.emptyList

data class NonExclusiveSettingViewEntity(override var title: String,
                                         override var onClickHandler: () -> Unit,
                                         val values: List<Pair<String, Boolean>> = emptyList()) : SettingViewEntity {
    fun displayValue(): String {
        // Counts the pairs flagged true, e.g. three values with two true give "2 / 3".
        return values.filter { it.second }.size.toString() + " / " + values.size
    }
}
