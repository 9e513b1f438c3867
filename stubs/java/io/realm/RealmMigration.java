// Stand-in for io.realm.RealmMigration (Realm database); see README.
package io.realm;

/** Never called: the in-memory store starts at the configured schema version. */
public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
