/*
 * Shared contract for the domain models: the Syncable timestamps, plus toBuilder() returning a
 * builder that can restamp the timestamps and build a new entity.
 */
package com.ixvivik.presence.domain.model

import org.threeten.bp.Instant

interface BaseDM<BUILDER, ENTITY> : Syncable {

    override fun getCreatedAt(): Instant

    override fun getModifiedAt(): Instant

    fun toBuilder(): BaseDomainBuilder<BUILDER, ENTITY>

    interface BaseDomainBuilder<out BUILDER, ENTITY> {

        fun createdAt(value: Instant): BUILDER

        fun modifiedAt(value: Instant): BUILDER

        fun build(): ENTITY

    }
}
