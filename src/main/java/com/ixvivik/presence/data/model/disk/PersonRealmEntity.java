/*
 * Persists a person in Realm: name, note, tag, the dates they joined and left, and creation and
 * modification times. The joined and left dates are stored as ISO yyyy-MM-dd text and parsed back
 * into LocalDate. The times are stored as java.util.Date and exposed as Instant. The primary key
 * id doubles as the synchronization id. Tag length is checked on write.
 */
package com.ixvivik.presence.data.model.disk;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.threeten.bp.DateTimeUtils;
import org.threeten.bp.Instant;
import org.threeten.bp.LocalDate;

public class PersonRealmEntity extends RealmObject implements RealmEntity {

    @PrimaryKey
    private String id;
    private String name;
    private String note;
    private String tag;
    /**
     * Both dates are kept as LocalDate.toString text, or null when unset. Nothing here checks that
     * leftAt falls after joinedAt.
     */
    private String joinedAt;
    private String leftAt;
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

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        // Null counts as length 0 and is accepted. A tag over 32 characters throws
        // IllegalArgumentException and keeps the old tag.
        if (StringUtils.length(tag) > 32) {
            throw new IllegalArgumentException("Person tag must be 32 characters or less.");
        }
        this.tag = tag;
    }

    public LocalDate getJoinedAt() {
        // Parsing throws DateTimeParseException if the stored text is not in ISO form.
        return joinedAt != null ? LocalDate.parse(joinedAt) : null;
    }

    public void setJoinedAt(LocalDate joinedAt) {
        this.joinedAt = joinedAt != null ? joinedAt.toString() : null;
    }

    public LocalDate getLeftAt() {
        return leftAt != null ? LocalDate.parse(leftAt) : null;
    }

    public void setLeftAt(LocalDate leftAt) {
        this.leftAt = leftAt != null ? leftAt.toString() : null;
    }

    @Override
    public Instant getCreatedAt() {
        return createdAt != null ? DateTimeUtils.toInstant(createdAt) : null;
    }

    @Override
    public void setCreatedAt(final Instant createdAt) {
        // A Date holds milliseconds, so any finer part of the Instant is lost.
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
