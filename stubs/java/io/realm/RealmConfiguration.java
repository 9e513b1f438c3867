// Stand-in for io.realm.RealmConfiguration (Realm database); see README.
package io.realm;

/**
 * The in-memory store starts empty in each process, so it is already at the configured schema
 * version and no migration runs: the builder takes the values and needs neither.
 */
public class RealmConfiguration {

    private RealmConfiguration() {
    }

    public static class Builder {

        public Builder schemaVersion(long schemaVersion) {
            return this;
        }

        public Builder migration(RealmMigration migration) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}
