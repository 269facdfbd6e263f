package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.pelranix.safedrm.data.http.dto.SchoolDto;
import com.pelranix.safedrm.data.http.dto.UserDto;

import app.session.UserSession;
import app.viewmodel.SchoolViewModel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

public final class TestSupport {

    private TestSupport() {
    }

    /** Idles the main looper and sleeps until the condition holds; fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Logged in as the stand-in server's alice of school 1, stored as the login flow stores it. */
    public static void logInAlice() {
        UserDto user = new UserDto();
        user.userId = 1;
        user.userName = "alice";
        user.email = "alice@example.com";
        user.expirationDate = 4102444800L;
        user.licensedCoursesId = "12,13";
        UserSession.getInstance().saveSession(user, "token-alice", "secret1", 1);
        SchoolDto school = new SchoolDto();
        school.schoolName = "Demo School";
        school.email = "school@example.com";
        new SchoolViewModel().saveSchool(1, school);
    }

    /** A lesson file in the stand-in format whose header names the lesson, with no key. */
    public static File lessonFile(File file, long lessonId, byte[] content) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("SDRM1\nFileSign=" + lessonId + "\nstructVersion=3\n\n").getBytes(StandardCharsets.UTF_8));
            out.write(content);
        }
        return file;
    }
}
