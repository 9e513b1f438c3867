// Stand-in for io.realm.Sort (Realm database): the sort order of a query; see README.
package io.realm;

public enum Sort {
    ASCENDING
}
