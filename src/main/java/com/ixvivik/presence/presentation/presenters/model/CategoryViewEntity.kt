/*
 * Immutable AutoValue category where a blank or null title marks it as uncategorized, ordered by
 * title with uncategorized categories last.
 */
package com.ixvivik.presence.presentation.presenters.model

import android.os.Parcelable
import com.google.auto.value.AutoValue
import org.apache.commons.lang3.StringUtils

@AutoValue
abstract class CategoryViewEntity : Parcelable, Comparable<CategoryViewEntity> {

    abstract val title: String?
    val isUncategorized: Boolean
        get() = StringUtils.isBlank(title)

    /**
     * Two uncategorized categories tie, and an uncategorized one sorts after any titled one;
     * titles are compared only after that, so the non-null assertions below run only on two
     * non-blank titles.
     */
    override fun compareTo(other: CategoryViewEntity): Int {
        if (title == null && other.title == null) {
            return 0
        }
        if (other.isUncategorized && this.isUncategorized) {
            return 0
        }
        if (!this.isUncategorized && other.isUncategorized) {
            return -1
        }
        return if (this.isUncategorized && !other.isUncategorized) {
            1
        } else title!!.compareTo(other.title!!)
    }

    abstract fun toBuilder() : Builder

    @AutoValue.Builder
    abstract class Builder {
        abstract fun title(value: String?): Builder

        abstract fun build(): CategoryViewEntity
    }
}
