// Stand-in for io.realm.ImportFlag (Realm database): options of copyToRealmOrUpdate, of which the app passes none; see README.
package io.realm;

public enum ImportFlag {
}
