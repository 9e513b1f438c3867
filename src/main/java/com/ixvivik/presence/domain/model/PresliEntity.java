/*
 * Contract for entities exposing an optional identifier plus creation and modification timestamps.
 */
package com.ixvivik.presence.domain.model;

import javax.annotation.Nullable;

import org.threeten.bp.Instant;

public interface PresliEntity {

    /**
     * May return null, so callers must handle entities without an identifier.
     */
    @Nullable
    String getId();

    Instant getModifiedAt();

    Instant getCreatedAt();

}
