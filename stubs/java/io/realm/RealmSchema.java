// Stand-in for io.realm.RealmSchema (Realm database): part of the migration view, which never runs here; see README.
package io.realm;

public class RealmSchema {

    private RealmSchema() {
    }

    public RealmObjectSchema get(String className) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema create(String className) {
        throw DynamicRealm.noMigration();
    }
}
