// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): a database of entity tables, with its settings and listeners.
package sjm.xuitls;

import android.database.sqlite.SQLiteDatabase;

import o.a.c.g.TableEntity;
import sjm.xuitls.ex.DbException;

public interface DbManager {
    SQLiteDatabase getDatabase();

    /** Inserts a row for the entity's public fields into the table of its class. */
    void save(Object entity) throws DbException;

    /** Deletes the rows of the entity's table whose fields all equal the entity's. */
    void delete(Object entity) throws DbException;

    interface TableCreateListener {
        void onTableCreated(DbManager db, TableEntity<?> table);
    }

    interface DbOpenListener {
        void onDbOpened(DbManager db);
    }

    interface DbUpgradeListener {
        void onUpgrade(DbManager db, int oldVersion, int newVersion);
    }

    class DaoConfig {
        String dbName = "xUtils.db";
        int dbVersion = 1;
        boolean allowTransaction = true;
        TableCreateListener tableCreateListener;
        DbOpenListener dbOpenListener;
        DbUpgradeListener dbUpgradeListener;

        public DaoConfig setDbName(String dbName) {
            this.dbName = dbName;
            return this;
        }

        public DaoConfig setDbVersion(int dbVersion) {
            this.dbVersion = dbVersion;
            return this;
        }

        public DaoConfig setAllowTransaction(boolean allowTransaction) {
            this.allowTransaction = allowTransaction;
            return this;
        }

        public DaoConfig setTableCreateListener(TableCreateListener listener) {
            this.tableCreateListener = listener;
            return this;
        }

        public DaoConfig setDbOpenListener(DbOpenListener listener) {
            this.dbOpenListener = listener;
            return this;
        }

        public DaoConfig setDbUpgradeListener(DbUpgradeListener listener) {
            this.dbUpgradeListener = listener;
            return this;
        }
    }
}
