package app.db;

import android.app.Application;
import android.content.Context;

import com.pelranix.safedrm.data.db.AppDatabase;

import d.r.h_2;
import d.t.a.b;
import d.t.a.g.d_2;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Process-wide holder. database stays null until init has run.
 */
public class DatabaseManager {

    public AppDatabase database;
    public static DatabaseManager instance;

    // migrasi skema 8 -> 9
    public static final d.r.n.a MIGRATION_8_9 = new d.r.n.a(8, 9) {
        // Existing lesson rows get size 0; NOT NULL needs the default to fill them.
        @Override
        public void a(b database) {
            ((d.t.a.g.a) database).b.execSQL("ALTER TABLE lesson "
                    + " ADD COLUMN size INTEGER NOT NULL DEFAULT 0");
        }
    };

    // migrasi skema 9 -> 10
    public static final d.r.n.a MIGRATION_9_10 = new d.r.n.a(9, 10) {
        // Columns must match the insert and the reads in LessonSettingsDaoImpl, including the
        // column named enable.
        @Override
        public void a(b database) {
            ((d.t.a.g.a) database).b.execSQL("CREATE TABLE IF NOT EXISTS `lesson_settings`" +
                        " (`id` INTEGER NOT NULL, `name` TEXT, `enable` INTEGER NOT NULL, `addWatermark` INTEGER NOT NULL" +
                        ", `allowScreenRecording` INTEGER NOT NULL, `allowScreenCapture` INTEGER NOT NULL, `allowPrinting` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    /**
     * Synchronized, so concurrent first calls share one instance.
     */
    public static synchronized DatabaseManager getInstance() {

        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    public final void init(Application application) {
        Context context = application.getApplicationContext();
        if ("safe_drm_db".trim().length() == 0) {
            throw new IllegalArgumentException("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
        }

        // konfigurasi database dengan kedua migrasi
        h_2.b journalMode = h_2.b.AUTOMATIC;
        h_2.c_2 migrationContainer = new h_2.c_2();
        d.r.n.a[] migrations = new d.r.n.a[2];
        migrations[0] = MIGRATION_8_9;
        migrations[1] = MIGRATION_9_10;
        // Collects both ends of each migration, here 8, 9 and 10.
        Set migrationVersions = new HashSet<>();
        for (d.r.n.a migration : migrations) {
            migrationVersions.add(migration.a);
            migrationVersions.add(migration.b);
        }
        migrationContainer.a(migrations);
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        Executor executor = d.c.a.a.a.d_4;
        d_2 openHelperFactory = new d_2();
        d.r.a configuration = new d.r.a(context, "safe_drm_db", openHelperFactory, migrationContainer, null, true,
                journalMode.a(context), executor, executor, false, true, false, null, null, null);

        // instance AppDatabase_Impl dibuat lewat refleksi
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object impl;
        try {
            // Fails with RuntimeException if that class is missing or cannot be instantiated.
            impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(g.a.a.a.a.a("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(g.a.a.a.a.a("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(g.a.a.a.a.a("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        }
        h_2 roomDatabase = (h_2) impl;
        // Configuration is applied before the instance is published in database.
        roomDatabase.b(configuration);
        database = (AppDatabase) roomDatabase;
    }
}
