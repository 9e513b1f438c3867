/*
 * Common shape of a settings entry: a title and a click action.
 */
package com.ixvivik.presence.presentation.presenters.model

interface SettingViewEntity {
    var title: String
    var onClickHandler: () -> Unit
}
