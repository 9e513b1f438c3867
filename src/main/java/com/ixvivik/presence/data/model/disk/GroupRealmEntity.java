/*
 * Persists a group in Realm: its title, lists of member persons and of appointments, owner and
 * shared flags, a note, and creation and modification times. The times are stored as
 * java.util.Date and exposed as threeten Instant, with null kept as null both ways. The primary
 * key id doubles as the synchronization id. The setters apply no validation.
 */
package com.ixvivik.presence.data.model.disk;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;

public class GroupRealmEntity extends RealmObject implements RealmEntity {

    @PrimaryKey
    private String id;
    private String title;
    /**
     * Links to person and appointment objects stored as their own records, so the same person or
     * appointment object can appear in several groups' lists.
     */
    private RealmList<PersonRealmEntity> persons;
    private RealmList<AppointmentRealmEntity> appointments;
    /**
     * Plain boolean flags, false until set; nothing here ties them to each other.
     */
    private boolean owner;
    private boolean shared;
    private String note;
    private Date createdAt;
    private Date modifiedAt;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSynchronizationId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public RealmList<PersonRealmEntity> getPersons() {
        return persons;
    }

    public void setPersons(RealmList<PersonRealmEntity> persons) {
        this.persons = persons;
    }

    public RealmList<AppointmentRealmEntity> getAppointments() {
        return appointments;
    }

    public void setAppointments(RealmList<AppointmentRealmEntity> appointments) {
        this.appointments = appointments;
    }

    public boolean isOwner() {
        return owner;
    }

    public void setOwner(boolean owner) {
        this.owner = owner;
    }

    public boolean isShared() {
        return shared;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    @Override
    public Instant getCreatedAt() {
        // Converts the stored Date to an Instant on each call; a null Date stays null.
        return createdAt != null ? DateTimeUtils.toInstant(createdAt) : null;
    }

    @Override
    public void setCreatedAt(final Instant createdAt) {
        // The value is stored as a Date, so the Instant is kept only to millisecond precision.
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
}
