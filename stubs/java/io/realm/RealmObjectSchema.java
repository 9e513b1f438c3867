// Stand-in for io.realm.RealmObjectSchema (Realm database): part of the migration view, which never runs here; see README.
package io.realm;

/**
 * Every method here throws UnsupportedOperationException, whereas Realm's schema changes fields
 * and keys during a migration.
 */
public class RealmObjectSchema {

    private RealmObjectSchema() {
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addIndex(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema removeField(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema removePrimaryKey() {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema setRequired(String fieldName, boolean required) {
        throw DynamicRealm.noMigration();
    }

    public RealmObjectSchema transform(Function function) {
        throw DynamicRealm.noMigration();
    }
}
