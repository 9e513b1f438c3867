/*
 * Persists one person's presence at one appointment: a state, a note and timestamps. The Realm
 * primary key internalId is made of the appointment and person ids. It is filled in by whichever
 * of their setters runs second. The state is stored as raw text and mapped to the nested enum on
 * read. The synchronization id is the person id, not the entry's own id.
 */
package com.ixvivik.presence.data.model.disk;

import io.realm.RealmObject;
import io.realm.annotations.Index;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

public class EntryRealmEntity extends RealmObject implements RealmEntity {

    /**
     * No setter exists for this key; only initInternalId assigns it.
     */
    @PrimaryKey
    private String internalId;
    /**
     * The appointment and person ids are both required and indexed, for lookups of entries by
     * appointment or by person.
     */
    @Required
    @Index
    private String appointmentId;
    @Required
    @Index
    private String personId;
    private String note;
    @Required
    private String id;
    private String stateRaw;
    private Date createdAt;
    private Date modifiedAt;

    public String getInternalId() {
        return internalId;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns the person id, so entries are matched across sync by person rather than by their own
     * id.
     */
    public String getSynchronizationId() {
        return personId;
    }

    public String getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(String appointmentId) {
        this.appointmentId = appointmentId;
        // The two setters can run in either order. For appointment "a1" and person "p7", the
        // second call produces the key "a1_p7".
        initInternalId();
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
        initInternalId();
    }

    public void setStateRaw(String stateRaw) {
        this.stateRaw = stateRaw;
    }

    public PresenceStateRealmEntity getState() {
        // The stored text is uppercased before lookup, so "present" maps to PRESENT. Any text that
        // is not ABSENT, PRESENT or EXCUSED makes valueOf throw IllegalArgumentException.
        return this.stateRaw != null ? PresenceStateRealmEntity.valueOf(this.stateRaw.toUpperCase()) : null;
    }

    public void setState(PresenceStateRealmEntity state) {
        // A null state throws a NullPointerException at name(). Only setStateRaw(null) clears the
        // state.
        setStateRaw(state.name());
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public Instant getCreatedAt() {
        return createdAt != null ? DateTimeUtils.toInstant(createdAt) : null;
    }

    @Override
    public void setCreatedAt(final Instant createdAt) {
        this.createdAt = createdAt != null ? DateTimeUtils.toDate(createdAt) : null;
    }

    @Override
    public Instant getModifiedAt() {
        return modifiedAt != null ? DateTimeUtils.toInstant(modifiedAt) : null;
    }

    @Override
    public void setModifiedAt(final Instant modifiedAt) {
        this.modifiedAt = modifiedAt != null ? DateTimeUtils.toDate(modifiedAt) : null;
    }

    // Builds the primary key from appointment and person id once both are known.
    private void initInternalId() {
        // The internalId == null check fixes the key after its first assignment. Later id changes
        // leave it unchanged, so it can stop matching the current ids.
        if (this.internalId == null && appointmentId != null && personId != null) {
            this.internalId = appointmentId + "_" + personId;
        }
    }

    public enum PresenceStateRealmEntity {
        ABSENT,
        PRESENT,
        EXCUSED
    }
}
