/*
 * Immutable tag value generated by AutoValue, where a blank title marks an untagged entry and
 * sorting places titled tags before untagged ones.
 */
package com.ixvivik.presence.presentation.presenters.model

import android.os.Parcelable
import androidx.annotation.NonNull
import com.google.auto.value.AutoValue
import org.apache.commons.lang3.StringUtils

/**
 * Model for one group.
 */
@AutoValue
abstract class TagViewEntity : Parcelable, Comparable<TagViewEntity> {

    abstract fun getTitle(): String?

    fun isUntagged(): Boolean {
        // Null, empty and whitespace-only titles all count as untagged.
        return StringUtils.isBlank(getTitle())
    }

    companion object {
        /**
         * Returns a new TagViewEntity.Builder.
         *
         * @return Builder
         */
        @NonNull
        fun builder(): Builder {
            return `$AutoValue_TagViewEntity`.Builder()
        }
    }

    @NonNull
    abstract fun toBuilder(): Builder?

    @AutoValue.Builder
    abstract class Builder {
        abstract fun title(value: String?): Builder?
        abstract fun build(): TagViewEntity?
    }

    /**
     * Titled tags compare by exact, case-sensitive title; any two untagged tags are equal, e.g. ""
     * and " " give 0, and "Work" sorts before a blank title.
     */
    override fun compareTo(other: TagViewEntity) = when {
        (getTitle() == null && other.getTitle() == null) -> 0
        (other.isUntagged() && this.isUntagged()) -> 0
        (!this.isUntagged() && other.isUntagged()) -> -1
        (this.isUntagged() && !other.isUntagged()) -> 1
        else -> getTitle()!!.compareTo(other.getTitle()!!)
    }
}
