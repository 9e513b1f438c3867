/*
 * Settings row with a title, a click handler and a checked flag.
 */
package com.ixvivik.presence.presentation.presenters.model

data class BooleanSettingViewEntity (
    override var title: String,
    override var onClickHandler: () -> Unit,
    val checked: Boolean
):SettingViewEntity
