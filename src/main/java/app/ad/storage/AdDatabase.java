/*
 * Lazily created singleton that owns the DbManager for the sjm_dsp.db database at version 1, with
 * transactions allowed and write-ahead logging enabled on open. The constructor takes its Context
 * from AppConfig, so that must be set before the first getInstance call. save and delete are
 * synchronized on the instance and skip the call when db is null, which is the case if opening
 * failed.
 */
package app.ad.storage;

import android.content.Context;

import o.a.c.g.TableEntity;

import sjm.xuitls.DbManager;
import sjm.xuitls.ex.DbException;
import sjm.xuitls.x;

import app.core.config.AppConfig;

public class AdDatabase {

    public DbManager db;
    public DbManager.DaoConfig config;
    public Context context;
    public static AdDatabase instance;

    /**
     * The outer check avoids locking once the instance exists; the inner one stops two threads
     * that both passed the first check from each building one.
     */
    public static AdDatabase getInstance() {
        if (instance == null) {
            synchronized (AdDatabase.class) {
                if (instance == null) {
                    instance = new AdDatabase();
                }
            }
        }
        return instance;
    }

    public AdDatabase() {
        this.context = AppConfig.context;
        if (config == null) {
            config = new DbManager.DaoConfig()
                    .setDbName("sjm_dsp.db")
                    .setDbVersion(1)
                    .setAllowTransaction(true);

            config.setTableCreateListener(new DbManager.TableCreateListener() {
                @Override
                public void onTableCreated(DbManager db, TableEntity<?> table) {

                }
            });
            config.setDbOpenListener(new DbManager.DbOpenListener() {
                @Override
                public void onDbOpened(DbManager db) {
                    // WAL lets reads proceed while a write is in progress.
                    db.getDatabase().enableWriteAheadLogging();
                }
            });
            config.setDbUpgradeListener(new DbManager.DbUpgradeListener() {
                @Override
                public void onUpgrade(DbManager db, int oldVersion, int newVersion) {

                }
            });
        }
        try {
            this.db = x.getDb(this.config);
        } catch (DbException e) {

        }
    }

    public synchronized void save(Object entity) {
        DbManager db = this.db;
        try {
            if (db != null) {
                db.save(entity);
            }
        } catch (DbException saveException) {
            // Failures are only printed, and the caller gets no signal that the entity was not
            // stored.
            saveException.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void delete(Object entity) {
        DbManager db = this.db;
        try {
            if (db != null) {
                db.delete(entity);
            }
        } catch (DbException e) {

        }
    }
}
