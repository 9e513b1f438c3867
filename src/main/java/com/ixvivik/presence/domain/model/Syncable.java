package com.ixvivik.presence.domain.model;

/**
 * Implemented by all entities which are synchronized.
 */
public interface Syncable extends PresliEntity {

    /**
     * Defaults to getId(), so it is null whenever the id is null.
     */
    default String getSynchronizationId() {
        return getId();
    }

}
