/*
 * Settings row with a title, a click handler and a nullable chosen value.
 */
package com.ixvivik.presence.presentation.presenters.model

data class ExclusiveSettingViewEntity(
    override var title: String,
    override var onClickHandler: () -> Unit,
    val value: String?
):SettingViewEntity
