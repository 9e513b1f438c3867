// Stand-in for io.realm.DynamicRealm (Realm database): the migration view, which never runs here; see README.
package io.realm;

/**
 * The in-memory store starts at the configured schema version, so no migration runs and nothing
 * creates a DynamicRealm; the migration types only carry what DatabaseMigration calls.
 */
public class DynamicRealm {

    private DynamicRealm() {
    }

    static UnsupportedOperationException noMigration() {
        return new UnsupportedOperationException("The in-memory store starts at the configured schema version: no migration runs.");
    }

    public RealmSchema getSchema() {
        throw noMigration();
    }

    public RealmQuery<DynamicRealmObject> where(String className) {
        throw noMigration();
    }
}
