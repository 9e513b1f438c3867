/*
 * Adds Instant-based setters for creation and modification times to the shared entity contract.
 */
package com.ixvivik.presence.data.model.disk;

import com.ixvivik.presence.domain.model.PresliEntity;

import org.threeten.bp.Instant;

public interface RealmEntity extends PresliEntity {

    void setCreatedAt(Instant createdAt);

    void setModifiedAt(Instant modifiedAt);

}
