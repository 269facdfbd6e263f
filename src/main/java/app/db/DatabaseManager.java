/*
 * Builds the app's Room database by hand and holds it in a lazily created singleton. init
 * assembles a DatabaseConfiguration for the file safe_drm_db with the 8 to 9 and 9 to 10
 * migrations, the framework SQLite open helper, the IO executor and a journal mode chosen by
 * resolve. It then loads the AppDatabase implementation class by name and initialises it with that
 * configuration. init must run before database is read, since the field stays null until then.
 */
package app.db;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import com.pelranix.safedrm.data.db.AppDatabase;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.room.DatabaseConfiguration;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;

public class DatabaseManager {

    /**
     * Null until init runs; each init call replaces it with a new database object.
     */
    public AppDatabase database;
    public static DatabaseManager instance;

    // migrasi skema 8 -> 9
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE lesson "
                    + " ADD COLUMN size INTEGER NOT NULL DEFAULT 0");
        }
    };

    // migrasi skema 9 -> 10
    public static final Migration MIGRATION_9_10 = new Migration(9, 10) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `lesson_settings`" +
                        " (`id` INTEGER NOT NULL, `name` TEXT, `enable` INTEGER NOT NULL, `addWatermark` INTEGER NOT NULL" +
                        ", `allowScreenRecording` INTEGER NOT NULL, `allowScreenCapture` INTEGER NOT NULL, `allowPrinting` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        }
    };

    /**
     * Synchronized, so concurrent first calls create one instance; init is a separate,
     * unsynchronized step.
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
        RoomDatabase.JournalMode journalMode = RoomDatabase.JournalMode.AUTOMATIC;
        RoomDatabase.MigrationContainer migrationContainer = new RoomDatabase.MigrationContainer();
        // A database at version 8 is upgraded through both migrations in turn, 8 to 9 and then 9
        // to 10.
        Migration[] migrations = new Migration[2];
        migrations[0] = MIGRATION_8_9;
        migrations[1] = MIGRATION_9_10;
        Set migrationVersions = new HashSet<>();
        for (Migration migration : migrations) {
            migrationVersions.add(migration.startVersion);
            migrationVersions.add(migration.endVersion);
        }
        migrationContainer.addMigrations(migrations);
        if (context == null) {
            throw new IllegalArgumentException("Cannot provide null context for the database.");
        }
        // The same IO executor is passed twice to the configuration.
        Executor executor = ArchTaskExecutor.getIOThreadExecutor();
        FrameworkSQLiteOpenHelperFactory openHelperFactory = new FrameworkSQLiteOpenHelperFactory();
        DatabaseConfiguration configuration = new DatabaseConfiguration(context, "safe_drm_db", openHelperFactory, migrationContainer, null, true,
                resolve(journalMode, context), executor, executor, false, true, false, null, null, null);

        // instance AppDatabase_Impl dibuat lewat refleksi
        String packageName = AppDatabase.class.getPackage().getName();
        String canonicalName = AppDatabase.class.getCanonicalName();
        String implName = (!packageName.isEmpty() ? canonicalName.substring(packageName.length() + 1) : canonicalName)
                .replace('.', '_') + "_Impl";
        Object impl;
        try {
            // The class needs an accessible no-argument constructor; a missing class, an
            // inaccessible constructor or a failed instantiation each becomes a RuntimeException
            // naming AppDatabase.
            impl = Class.forName(packageName.isEmpty() ? implName : packageName + "." + implName).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(new StringBuilder("cannot find implementation for ")
                    .append(AppDatabase.class.getCanonicalName()).append(". ").append(implName).append(" does not exist")
                    .toString());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(new StringBuilder("Cannot access the constructor")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        } catch (InstantiationException e) {
            throw new RuntimeException(new StringBuilder("Failed to create an instance of ")
                    .append(AppDatabase.class.getCanonicalName()).toString());
        }
        RoomDatabase roomDatabase = (RoomDatabase) impl;
        // The database is stored in the field only after init(configuration) returns.
        roomDatabase.init(configuration);
        database = (AppDatabase) roomDatabase;
    }

    // RoomDatabase.JournalMode.resolve(Context) is not public: the same choice, made here.
    private static RoomDatabase.JournalMode resolve(RoomDatabase.JournalMode journalMode, Context context) {
        // Any mode other than AUTOMATIC is returned unchanged.
        if (journalMode != RoomDatabase.JournalMode.AUTOMATIC) {
            return journalMode;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // AUTOMATIC becomes WRITE_AHEAD_LOGGING, unless the ActivityManager is unavailable or
        // reports a low-RAM device, in which case TRUNCATE is used.
        return manager != null && !manager.isLowRamDevice() ? RoomDatabase.JournalMode.WRITE_AHEAD_LOGGING : RoomDatabase.JournalMode.TRUNCATE;
    }
}
