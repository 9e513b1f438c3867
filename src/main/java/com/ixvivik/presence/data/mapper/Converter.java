/*
 * Defines the shared shape of the mappers that move one entity type between its domain model, its
 * Realm storage model and its REST model. The generic parameters tie each domain type and each
 * REST type to its own builder. Subclasses implement the single-entity conversions, and the
 * collection overloads here loop over them. The protected syncDates helpers copy createdAt and
 * modifiedAt across the three forms: domain and Realm hold Instant values, while REST holds offset
 * date-times.
 */
package com.ixvivik.presence.data.mapper;

import com.ixvivik.presence.data.model.disk.RealmEntity;
import com.ixvivik.presence.data.model.net.BaseRestEntity;
import com.ixvivik.presence.data.net.SynchronizationRestApi;
import com.ixvivik.presence.data.sync.SyncSource;
import com.ixvivik.presence.domain.model.BaseDM;
import com.ixvivik.presence.time.NetworkTime;
import com.google.common.collect.Lists;

import io.realm.Realm;

import java.util.Collection;
import java.util.List;

import org.threeten.bp.Instant;
import org.threeten.bp.ZoneOffset;

public abstract class Converter<
        DOMAIN_BUILDER extends BaseDM.BaseDomainBuilder,
        DOMAIN extends BaseDM<DOMAIN_BUILDER, DOMAIN>,
        REALM extends RealmEntity,
        REST_BUILDER extends BaseRestEntity.BaseRestBuilder, REST extends BaseRestEntity
        > {

    public abstract DOMAIN toDomainFromRealm(REALM realmEntity, Realm realm);

    /**
     * A null collection yields an empty list rather than null; each element, null or not, goes
     * through the single-entity overload, and whatever that returns takes the same position in the
     * result.
     */
    public List<DOMAIN> toDomainFromRealm(Collection<REALM> realmCollection, Realm realm) {
        final List<DOMAIN> mappedCollection = Lists.newArrayList();

        if (realmCollection != null) {
            for (REALM entity : realmCollection) {
                mappedCollection.add(toDomainFromRealm(entity, realm));
            }
        }

        return mappedCollection;
    }

    /**
     * Subclasses decide what a null list yields; a List argument selects this overload over the
     * Collection one below, because List is the more specific type.
     */
    public abstract List<DOMAIN> toDomainFromRest(List<REST> restCollection);

    public abstract DOMAIN toDomainFromRest(REST restEntity);

    public List<DOMAIN> toDomainFromRest(Collection<REST> restCollection) {
        final List<DOMAIN> mappedCollection = Lists.newArrayList();

        if (restCollection != null) {
            for (REST entity : restCollection) {
                mappedCollection.add(toDomainFromRest(entity));
            }
        }

        return mappedCollection;
    }

    public abstract REALM toRealm(DOMAIN domainEntity, NetworkTime networkTime);

    public List<REALM> toRealm(Collection<DOMAIN> domainCollection, NetworkTime networkTime) {
        final List<REALM> mappedCollection = Lists.newArrayList();

        if (domainCollection != null) {
            for (DOMAIN entity : domainCollection) {
                mappedCollection.add(toRealm(entity, networkTime));
            }
        }

        return mappedCollection;
    }

    public abstract REST toRest(DOMAIN domainEntity);

    public List<REST> toRest(Collection<DOMAIN> domainCollection) {
        final List<REST> mappedCollection = Lists.newArrayList();

        if (domainCollection != null) {
            for (DOMAIN entity : domainCollection) {
                mappedCollection.add(toRest(entity));
            }
        }

        return mappedCollection;
    }

    /**
     * A null meta still produces a SyncMeta, only with a null synchronization date.
     */
    public SyncSource.SyncSourceResult.SyncMeta metaFromRest(SynchronizationRestApi.SyncResponse.SyncMeta syncMeta) {
        final Instant dateOfSynchronization = syncMeta != null ? syncMeta.getDateOfSynchronization() : null;

        return new SyncSource.SyncSourceResult.SyncMeta(dateOfSynchronization);
    }

    /**
     * An offset date-time becomes the instant it denotes, so 10:00 at +02:00 is held as 08:00 UTC;
     * the original offset is not kept.
     */
    protected void syncDates(REST restEntity, DOMAIN_BUILDER domainEntityBuilder) {
        domainEntityBuilder.createdAt(restEntity.getCreatedAt() != null ? restEntity.getCreatedAt().toInstant() : null);
        domainEntityBuilder.modifiedAt(restEntity.getModifiedAt() != null ? restEntity.getModifiedAt().toInstant() : null);
    }

    protected void syncDates(DOMAIN domainEntity, REALM realmEntity, NetworkTime networkTime) {
        // Read once, so when both timestamps are missing, createdAt and modifiedAt get the same
        // instant; it is read even when neither value needs it.
        final Instant nowFailSafe = networkTime.nowFailSafe();

        if (domainEntity.getCreatedAt() != null) {
            realmEntity.setCreatedAt(domainEntity.getCreatedAt());
        } else {
            realmEntity.setCreatedAt(nowFailSafe);
        }

        if (domainEntity.getModifiedAt() != null) {
            realmEntity.setModifiedAt(domainEntity.getModifiedAt());
        } else {
            realmEntity.setModifiedAt(nowFailSafe);
        }
    }

    /**
     * Instants are sent with a UTC offset, so 08:00 UTC goes out as 08:00+00:00, the same instant
     * that the REST-to-domain helper reads back.
     */
    protected void syncDates(DOMAIN domainEntity, REST_BUILDER restEntityBuilder) {
        restEntityBuilder.createdAt(domainEntity.getCreatedAt() != null ? domainEntity.getCreatedAt().atOffset(ZoneOffset.UTC) : null);
        restEntityBuilder.modifiedAt(domainEntity.getModifiedAt() != null ? domainEntity.getModifiedAt().atOffset(ZoneOffset.UTC) : null);
    }
}
