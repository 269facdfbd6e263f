/*
 * Checks Room upgrades on a database file that already exists. Each test writes a database with
 * raw SQL at a chosen version, then reopens it through DatabaseManager.init. From version 8 the
 * data must survive up to version 10, and from version 7, which has no migration path, opening
 * must fail rather than wipe the data.
 */
package app.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.pelranix.safedrm.data.http.dto.LessonSettingsDto;

import app.database.entity.Lesson;
import app.database.entity.LessonSettings;
import app.viewmodel.LessonRepository;
import app.viewmodel.LessonSettingsViewModel;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The given migrations on an existing database, opened through the app's own builder. */
@RunWith(RobolectricTestRunner.class)
public class DatabaseManagerTest {

    /** Replaces the app's database file by one at the given version with the version-8 tables. */
    private static void databaseAtVersion(int version) {
        Application app = RuntimeEnvironment.getApplication();
        // The singleton's open database is closed first, so its file can be deleted and replaced.
        DatabaseManager.getInstance().database.close();
        // Deleting first removes any file an earlier test left, so the tables below are always
        // created fresh.
        app.deleteDatabase("safe_drm_db");
        File file = app.getDatabasePath("safe_drm_db");
        // The databases folder may not exist yet in a fresh Robolectric run, and
        // openOrCreateDatabase does not create missing parent folders.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // The tables are written by hand in the version-8 shape, with backquoted names as Room
        // writes them; lesson has no size column yet.
        db.execSQL("CREATE TABLE `user` (`userId` INTEGER NOT NULL, `username` TEXT, `email` TEXT, `token` TEXT, `updateTime` INTEGER NOT NULL, `password` TEXT, `schoolId` INTEGER NOT NULL, `expirationDate` INTEGER NOT NULL, `licensedCoursesId` TEXT, PRIMARY KEY(`userId`))");
        db.execSQL("CREATE TABLE `lesson` (`lessonId` INTEGER NOT NULL, `lessonName` TEXT, `updateTime` INTEGER NOT NULL, `key` TEXT, PRIMARY KEY(`lessonId`))");
        db.execSQL("CREATE TABLE `local_file` (`path` TEXT NOT NULL, `lessonId` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `fileName` TEXT, `lastSeek` INTEGER NOT NULL, PRIMARY KEY(`path`))");
        db.execSQL("CREATE TABLE `watermark` (`watermarkText` TEXT NOT NULL, `allowPlayVideoOffline` INTEGER NOT NULL, `enableWatermark` INTEGER NOT NULL, `watermarkStyle` INTEGER NOT NULL, `watermarkFontSize` INTEGER NOT NULL, `watermarkColor` TEXT, `watermarkTransparency` INTEGER NOT NULL, `interval` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, PRIMARY KEY(`watermarkText`))");
        db.execSQL("CREATE TABLE `school` (`schoolId` INTEGER NOT NULL, `schoolName` TEXT, `email` TEXT, PRIMARY KEY(`schoolId`))");
        // Room reads its schema identity from this table, under its fixed row id 42, when it
        // checks the schema on open.
        db.execSQL("CREATE TABLE room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT INTO room_master_table (id,identity_hash) VALUES(42, 'version-8')");
        // One lesson, id 12 with key 'k12', is what the migration test reads back.
        db.execSQL("INSERT INTO lesson VALUES (12, 'Lesson Video', 1, 'k12')");
        // The SQLite user_version set here is what Room compares with its own version to choose
        // migrations; 8 and 7 are the two cases tested.
        db.setVersion(version);
        db.close();
        // init reopens the file through the app's builder. Room opens it lazily, so the version
        // check and any migration happen on first access.
        DatabaseManager.getInstance().init(app);
    }

    @Test
    public void version8DatabaseIsMigratedTo10() {
        databaseAtVersion(8);
        // Asking for the writable database forces Room to open the file and run the 8 to 9 and 9
        // to 10 steps.
        assertEquals(10, DatabaseManager.getInstance().database.getOpenHelper().getWritableDatabase().getVersion());

        // 8 -> 9: existing lessons keep their key and get size 0.
        Lesson lesson = new LessonRepository().getLesson(12);
        assertEquals("k12", lesson.key);
        assertEquals(0L, lesson.size);

        // 9 -> 10: lesson_settings exists and its rows read back under their id.
        LessonSettingsDto dto = new LessonSettingsDto();
        dto.id = 12;
        dto.enable = 1;
        dto.allowPrinting = 1;
        LessonSettingsViewModel settings = new LessonSettingsViewModel();
        settings.saveSettings(dto);
        LessonSettings read = settings.getSettings(12);
        // The check also covers the mapping from dto to entity: dto.id comes back as settingsId
        // and dto.enable as enabled.
        assertEquals(12L, read.settingsId);
        assertEquals(1, read.enabled);
        assertEquals(1, read.allowPrinting);
    }

    @Test
    public void versionWithoutMigrationPathIsRefused() {
        databaseAtVersion(7);
        // requireMigration: the stored data is not dropped to make way for the new schema.
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> new LessonRepository().getLesson(12));
        // The message is passed as the assertion text, so a failure shows Room's own wording; only
        // the "7 to 10" part has to match.
        assertTrue(e.getMessage(), e.getMessage().contains("migration from 7 to 10"));
    }
}
