// Stand-in for io.realm.DynamicRealmObject (Realm database): part of the migration view, which never runs here; see README.
package io.realm;

import java.util.Date;

public class DynamicRealmObject extends RealmObject {

    private DynamicRealmObject() {
    }

    public String getString(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public Date getDate(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public DynamicRealmObject getObject(String fieldName) {
        throw DynamicRealm.noMigration();
    }

    public void set(String fieldName, Object value) {
        throw DynamicRealm.noMigration();
    }

    public void setString(String fieldName, String value) {
        throw DynamicRealm.noMigration();
    }

    public void setBoolean(String fieldName, boolean value) {
        throw DynamicRealm.noMigration();
    }
}
