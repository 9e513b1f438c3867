/*
 * Upgrades a Realm database schema step by step from whatever version it was stored at to the
 * newest one. migrate runs each step whose starting version is at or above oldVersion, in
 * ascending order, so a database at version 3 passes through every step from 3→4 up to 11→12. Most
 * steps only add fields or classes, while some also rewrite existing rows through transform or
 * delete rows that could not meet a new constraint. The 9→10 step replaces the entry primary key
 * with a combined internalId and removes duplicate rows before that key is applied.
 */
package com.ixvivik.presence.data.repository.datastore.migration

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmMigration
import io.realm.RealmObjectSchema
import io.realm.RealmSchema
import org.apache.commons.lang3.StringUtils
import org.slf4j.LoggerFactory
import org.threeten.bp.DateTimeUtils
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneOffset
import java.util.Date

class DatabaseMigration : RealmMigration {
    private val LOG = LoggerFactory.getLogger(DatabaseMigration::class.java)

    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        val schema = realm.schema

        // Each check uses <= instead of ==, so an older database falls through all later steps
        // too; the line order is the order the schema changes are applied.
        if (oldVersion == 0L) migrate0_1(schema)
        if (oldVersion <= 1L) migrate1_2(schema)
        if (oldVersion <= 2L) migrate2_3(schema)
        if (oldVersion <= 3L) migrate3_4(schema)
        if (oldVersion <= 4L) migrate4_5(schema)
        if (oldVersion <= 5L) migrate5_6(schema)
        if (oldVersion <= 6L) migrate6_7(schema)
        if (oldVersion <= 7L) migrate7_8(schema)
        if (oldVersion <= 8L) migrate8_9(schema)
        if (oldVersion <= 9L) migrate9_10(schema, realm)
        if (oldVersion <= 10L) migrate10_11(schema, realm)
        if (oldVersion <= 11L) migrate11_12(schema, realm)
    }

    private fun migrate0_1(schema: RealmSchema) {
        val entry = schema.get("EntryRealmEntity")
        // Rows without a linked person cannot supply a value for the required personId field, so
        // they are collected here and deleted once the field change has run.
        val failures = ArrayList<DynamicRealmObject>()

        entry!!.addField("personId", String::class.java, FieldAttribute.REQUIRED)
                .transform { obj ->
                    if (obj.getObject("person") != null) {
                        // Copies the id of the linked person into the flat personId field before
                        // the link field is removed.
                        obj.set("personId", obj.getObject("person")!!.getString("id"))
                    } else {
                        failures.add(obj)
                    }
                }
                .removeField("person")

        for (failure in failures) {
            failure.deleteFromRealm()
        }
    }

    private fun migrate1_2(schema: RealmSchema) {
        val appointment = schema.get("AppointmentRealmEntity")
        appointment!!.addField("note", String::class.java)

        val entry = schema.get("EntryRealmEntity")
        entry!!.addField("note", String::class.java)

        val group = schema.get("GroupRealmEntity")
        group!!.addField("note", String::class.java)

        val person = schema.get("PersonRealmEntity")
        person!!.addField("note", String::class.java)
    }

    private fun migrate2_3(schema: RealmSchema) {
        val group = schema.get("GroupRealmEntity")
        // Every group that existed before this version is marked as owned.
        group!!.addField("owner", Boolean::class.javaPrimitiveType)
                .transform { obj -> obj.setBoolean("owner", true) }
    }

    private fun migrate3_4(schema: RealmSchema) {
        val person = schema.get("PersonRealmEntity")
        person!!.addField("tag", String::class.java)
    }

    private fun migrate4_5(schema: RealmSchema) {
        val appointment = schema.get("AppointmentRealmEntity")
        appointment!!.addField("dateIso8601", String::class.java)
                .transform { obj ->
                    val oldDate = obj.getDate("date")
                    // The old Date is read as a UTC instant and only its calendar day is kept, so
                    // time of day is dropped and the day is the UTC day, which can differ from the
                    // day in the device's time zone.
                    val newDate = LocalDateTime.ofInstant(DateTimeUtils.toInstant(oldDate), ZoneOffset.UTC).toLocalDate().toString()
                    obj.set("dateIso8601", newDate)
                    LOG.warn("Realm migration to v5: converted '{}' to '{}'", oldDate.toString(), newDate)
                }
                .removeField("date")
    }

    private fun migrate5_6(schema: RealmSchema) {
        val group = schema.get("GroupRealmEntity")
        // Every existing group starts out as not shared.
        group!!.addField("shared", Boolean::class.javaPrimitiveType)
                .transform { obj -> obj.setBoolean("shared", false) }
    }

    private fun migrate6_7(schema: RealmSchema) {
        // The id primary keys created here are not marked required, so they can hold null until
        // migrate11_12 removes such rows and makes id required.
        val groupSyncDate = schema.create("GroupSyncDate")
        groupSyncDate
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("lastSyncedAt", Date::class.java)

        val appointmentSyncDate = schema.create("AppointmentSyncDate")
        appointmentSyncDate
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("lastSyncedAt", Date::class.java)

        val personSyncDate = schema.create("PersonSyncDate")
        personSyncDate
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("lastSyncedAt", Date::class.java)

        val entrySyncDate = schema.create("EntrySyncDate")
        entrySyncDate
                .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("lastSyncedAt", Date::class.java)
    }

    private fun migrate7_8(schema: RealmSchema) {
        val personSchema = schema.get("PersonRealmEntity") as RealmObjectSchema
        personSchema
                .addField("joinedAt", String::class.java)
                .addField("leftAt", String::class.java)
    }

    private fun migrate8_9(schema: RealmSchema) {
        val appointmentSchema = schema.get("AppointmentRealmEntity") as RealmObjectSchema
        appointmentSchema.addField("category", String::class.java)
    }

    private fun migrate9_10(schema: RealmSchema, realm: DynamicRealm) {
        // allNewIds records every computed key, repeats included, so duplicates can be counted;
        // toDelete gathers rows lacking an appointmentId or personId, plus the losing duplicates.
        val toDelete = ArrayList<DynamicRealmObject>()
        val allNewIds = ArrayList<String>()
        val entrySchema = schema.get("EntryRealmEntity") as RealmObjectSchema

        // The old primary key is dropped first because the rewritten rows may collide; the new key
        // on internalId is only added after duplicates are deleted, since a primary key needs
        // unique values.
        entrySchema
                .removePrimaryKey()
                .setRequired("appointmentId", true)
                .setRequired("id", true)
                .addField("internalId", String::class.java)
                .transform { obj ->
                    val appointmentId = obj.getString("appointmentId")
                    val personId = obj.getString("personId")
                    if (StringUtils.isNotEmpty(appointmentId) && StringUtils.isNotEmpty(personId)) {
                        // For example appointmentId "a1" and personId "p7" give "a1_p7", so two
                        // entries for the same person and appointment end up with the same key.
                        val newId = appointmentId + "_" + personId
                        allNewIds.add(newId)
                        obj.set("internalId", newId)
                    } else {
                        toDelete.add(obj)
                    }
                }

        // getEntriesToDelete queries by internalId, so it must run after the transform has filled
        // that field in.
        toDelete.addAll(getEntriesToDelete(allNewIds, realm))
        toDelete.forEach{it.deleteFromRealm()}

        val entrySchema2 = schema.get("EntryRealmEntity") as RealmObjectSchema
        entrySchema2
                .addPrimaryKey("internalId")
                .addIndex("personId")
                .addIndex("appointmentId")
    }

    // For every internal id used more than once, keeps the most recently modified entry and returns the others.
    private fun getEntriesToDelete(allNewIds: List<String>, realm: DynamicRealm): List<DynamicRealmObject> {
        // Counts how often each key occurs and keeps those seen more than once, e.g. keys [x, y,
        // x] yield {x}.
        val dupes = allNewIds.groupingBy { it }.eachCount().filter { (_, count) -> count > 1 }.keys
        val toDelete = ArrayList<DynamicRealmObject>()
        for (dupe in dupes) {
            val dupeEntries = realm.where("EntryRealmEntity").equalTo("internalId", dupe).findAll()
            // The !! holds because each duplicate key was set on at least two rows; when several
            // rows share the latest modifiedAt, the first of them is kept.
            val latest = dupeEntries.maxWithOrNull(compareBy { it.getDate("modifiedAt") })!!
            val latestEntry = latest.parseDynamicRealmEntry()

            val dupes = dupeEntries.filter { it.getString("id") != latestEntry.id }
            // Only logs when a discarded row differs from the kept one in stateRaw or note; the
            // rows are deleted either way.
            if (dupes.any { !it.parseDynamicRealmEntry().editableFieldsEquals(latestEntry) }) {
                LOG.warn("Duplicate entries are not the same: " + dupeEntries.joinToString(", ") { it.parseDynamicRealmEntry().toString() })
            }

            toDelete.addAll(dupes)
        }
        return toDelete
    }

    /**
     * Reads just the id and the two fields compared when deciding whether duplicate rows differ.
     */
    private fun DynamicRealmObject.parseDynamicRealmEntry() =
            Migration9To10Entry(getString("id"), getString("stateRaw"), getString("note"))

    /**
     * Generated data-class equality would include id, which always differs between duplicates, so
     * editableFieldsEquals compares only stateRaw and note.
     */
    private data class Migration9To10Entry(val id: String, private val stateRaw: String?, private val note: String?) {
        fun editableFieldsEquals(other: Migration9To10Entry) =
            other.stateRaw == stateRaw && other.note == note

        override fun toString() = "{id:${id}, stateRaw:${stateRaw}, note:${note}}"
    }

    private fun migrate10_11(schema: RealmSchema, realm: DynamicRealm) {
        val appointmentSchema = schema.get("AppointmentRealmEntity") as RealmObjectSchema
        appointmentSchema.transform { obj ->
            val categoryTruncated = obj.getString("category")?.take(32)
            obj.setString("category", categoryTruncated)
        }

        val personSchema = schema.get("PersonRealmEntity") as RealmObjectSchema
        personSchema.transform { obj ->
            val tagTruncated = obj.getString("tag")?.take(32)
            obj.setString("tag", tagTruncated)
        }
    }

    private fun migrate11_12(schema: RealmSchema, realm: DynamicRealm) {
        // Rows with a null id are deleted first because id becomes required in the second loop,
        // and null ids could not remain in a required field.
        listOf("AppointmentSyncDate", "EntrySyncDate", "GroupSyncDate", "PersonSyncDate")
                .forEach { tableName ->
                    val toDelete = realm.where(tableName).isNull("id").findAll()
                    // The count is taken before deleting because the query result is live and
                    // would report zero afterwards.
                    val deletedCount = toDelete.size
                    toDelete.deleteAllFromRealm()
                    if (deletedCount > 0) {
                        LOG.error("Deleted unexpected $deletedCount entries in table '$tableName'!")
                    }
                }

        listOf("AppointmentSyncDate", "EntrySyncDate", "GroupSyncDate", "PersonSyncDate")
                .forEach { tableName ->
                    val syncDateSchema = schema.get(tableName) as RealmObjectSchema
                    syncDateSchema.setRequired("id", true)
                }
    }

}
