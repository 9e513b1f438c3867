/*
 * Persists one appointment in Realm: its name, calendar date, attendance entries, note, category
 * and creation and modification times. Realm stores the date as ISO text and the times as
 * java.util.Date, and the accessors convert these to threeten LocalDate and Instant. The primary
 * key id doubles as the synchronization id. Category length is checked on write.
 */
package com.ixvivik.presence.data.model.disk;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

public class AppointmentRealmEntity extends RealmObject implements RealmEntity {

    @PrimaryKey
    private String id;
    private String name;
    /**
     * Holds the yyyy-MM-dd text from LocalDate.toString, so getDate can rebuild the exact date
     * with LocalDate.parse.
     */
    private String dateIso8601;
    private RealmList<EntryRealmEntity> entries;
    private String note;
    private String category;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public LocalDate getDate() {
        // A null column gives a null date. Text not in ISO form makes LocalDate.parse throw
        // DateTimeParseException.
        return dateIso8601 != null ? LocalDate.parse(dateIso8601) : null;
    }

    public void setDate(LocalDate date) {
        this.dateIso8601 = date != null ? date.toString() : null;
    }

    public RealmList<EntryRealmEntity> getEntries() {
        return entries;
    }

    public void setEntries(RealmList<EntryRealmEntity> entries) {
        this.entries = entries;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        // StringUtils.length counts null as 0, so a null category is accepted. A 33-character
        // value throws and leaves the previous category unchanged.
        if (StringUtils.length(category) > 32) {
            throw new IllegalArgumentException("Appointment category must be 32 characters or less.");
        }
        this.category = category;
    }

    /**
     * These Date overloads store the value as given. The Instant overloads below convert it first.
     */
    public void setCreatedAt(final Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(final Date modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    @Override
    public Instant getCreatedAt() {
        return createdAt != null ? DateTimeUtils.toInstant(createdAt) : null;
    }

    @Override
    public void setCreatedAt(final Instant createdAt) {
        // The value is kept as a Date, which holds milliseconds, so sub-millisecond parts of the
        // Instant are dropped.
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
