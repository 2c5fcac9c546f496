// Stand-in for xUtils (renamed sjm.xuitls; no registry serves it): a DbManager on an SQLite file, one table per entity class with a text column per public field.
package sjm.xuitls;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import o.a.c.g.TableEntity;
import sjm.xuitls.ex.DbException;

final class EntityDb implements DbManager {
    private final DaoConfig config;
    private final SQLiteDatabase database;
    private final Set<Class<?>> tables = new HashSet<>();

    /** Opens (or makes) the file, tells the upgrade listener of an older version, then the open listener. */
    EntityDb(Context context, DaoConfig config) {
        this.config = config;
        database = context.openOrCreateDatabase(config.dbName, Context.MODE_PRIVATE, null);
        int version = database.getVersion();
        if (version != config.dbVersion) {
            // With no upgrade listener, xUtils drops all tables on a version change; this stub
            // keeps them and only sets the new version.
            if (version != 0 && config.dbUpgradeListener != null) {
                config.dbUpgradeListener.onUpgrade(this, version, config.dbVersion);
            }
            database.setVersion(config.dbVersion);
        }
        if (config.dbOpenListener != null) {
            config.dbOpenListener.onDbOpened(this);
        }
    }

    @Override
    public SQLiteDatabase getDatabase() {
        return database;
    }

    @Override
    public synchronized void save(Object entity) throws DbException {
        try {
            ContentValues values = new ContentValues();
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                values.put(field.getName(), value == null ? null : String.valueOf(value));
            }
            database.insertOrThrow(table(entity.getClass()), null, values);
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    @Override
    public synchronized void delete(Object entity) throws DbException {
        try {
            StringBuilder where = new StringBuilder();
            List<String> args = new ArrayList<>();
            // xUtils deletes by the entity's id column; this stub matches every public field, so a
            // row that differs in any one field stays.
            for (Field field : columns(entity.getClass())) {
                Object value = field.get(entity);
                where.append(where.length() == 0 ? "" : " AND ").append('"').append(field.getName());
                if (value == null) {
                    where.append("\" IS NULL");
                } else {
                    where.append("\" = ?");
                    args.add(String.valueOf(value));
                }
            }
            database.delete(table(entity.getClass()), where.length() == 0 ? null : where.toString(), args.toArray(new String[0]));
        } catch (Exception e) {
            throw new DbException(e);
        }
    }

    private static List<Field> columns(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getFields()) {
            if (!Modifier.isStatic(field.getModifiers())) {
                fields.add(field);
            }
        }
        return fields;
    }

    /** The entity class's table, made on first use (the create listener hears of it). */
    private String table(Class<?> type) {
        // The table takes the class's simple name and each public instance field becomes a TEXT
        // column. xUtils instead maps @Column fields into the table named by @Table, with typed
        // columns, and wraps writes in transactions, which this stub never does, whatever
        // allowTransaction says.
        String name = type.getSimpleName();
        if (tables.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"" + name + "\" (_rowid INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", \"").append(field.getName()).append("\" TEXT");
            }
            database.execSQL(sql.append(')').toString());
            if (config.tableCreateListener != null) {
                config.tableCreateListener.onTableCreated(this, new TableEntity<>(name, type));
            }
        }
        return name;
    }
}
