// Stand-in for io.realm.FieldAttribute (Realm database): used by the migration, which never runs here; see README.
package io.realm;

public enum FieldAttribute {
    PRIMARY_KEY,
    REQUIRED
}
