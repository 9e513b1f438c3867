// Stand-in for io.realm.RealmModel (Realm database): marks a class the in-memory store keeps; see README.
package io.realm;

public interface RealmModel {
}
