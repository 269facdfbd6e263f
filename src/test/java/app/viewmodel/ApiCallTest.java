/*
 * Drives real HTTP calls through the view models and reads the answers from their LiveData. One
 * test uses the stub ApiServer on port 8088 for a success and a server-side error code. One runs
 * with nothing listening, to get the client's own failure code. One answers over a raw socket to
 * see the lang header sent for the chosen language.
 */
package app.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.lifecycle.LiveData;

import com.pelranix.safedrm.R;
import com.pelranix.safedrm.base.BaseDto;
import com.pelranix.safedrm.data.http.dto.TokenDto;

import app.session.LanguageSettings;
import app.util.AppUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.ApiServer;
import testsupport.TestSupport;

/** API calls through the view models, DtoRequest/ResultSubscriber and AppUtils' Retrofit client. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // As BaseActivity.onCreate does before any screen calls the API.
        AppUtils.netErrors = app.getResources().getStringArray(R.array.net_errors);
    }

    /**
     * The answer arrives asynchronously, so this blocks in TestSupport.waitFor until the LiveData
     * holds a value and then returns that value.
     */
    private static <T> BaseDto<T> await(LiveData<BaseDto<T>> data) {
        TestSupport.waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    @Test
    public void loginAnswerAndServerErrorCodeReachTheLiveData() {
        // Requests in these tests go to port 8088, so the stub server must take that port;
        // stopping it in finally frees the port for the next test.
        ApiServer server = ApiServer.start(8088);
        try {
            BaseDto<TokenDto> ok = await(new TokenViewModel().fetchToken(1, "alice", "secret1", "device-1"));
            assertEquals(0, ok.getCode());
            assertTrue(ok.getData().getToken().length() > 0);

            BaseDto<TokenDto> refused = await(new TokenViewModel().fetchToken(1, "alice", "wrong", "device-1"));
            // With password "wrong" the server answers with a non-zero code, and that code and its
            // msg reach the LiveData unchanged.
            assertEquals(1002, refused.getCode());
            assertEquals("Wrong school, username or password", refused.getMsg());
        } finally {
            server.stop();
        }
    }

    @Test
    public void noServerGivesConnectionFailedAbove9000() {
        // With nothing on 8088 the connection fails locally. The client reports code 9001, with
        // the first net_errors string that setUp loaded as its text.
        BaseDto<TokenDto> failed = await(new TokenViewModel().fetchToken(1, "alice", "secret1", "device-1"));
        assertEquals(9001, failed.getCode());
        assertEquals(app.getResources().getStringArray(R.array.net_errors)[0], failed.getMsg());
    }

    @Test
    public void langHeaderAndContextFollowTheChosenLanguage() throws Exception {
        LanguageSettings settings = LanguageSettings.getInstance(app);
        // commit, not apply, so the choice is already written when the request is built.
        settings.preferences.edit().putInt("language_select", 1).commit(); // simplified Chinese
        AtomicReference<String> lang = new AtomicReference<>();
        try (ServerSocket socket = new ServerSocket(8088, 1, InetAddress.getByName("127.0.0.1"))) {
            Thread answer = new Thread(() -> {
                try (Socket client = socket.accept()) {
                    BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    // Headers end at the first empty line; the lang header is matched in any
                    // letter case, and its value after "lang:" is trimmed.
                    for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
                        if (line.toLowerCase().startsWith("lang:")) lang.set(line.substring(5).trim());
                    }
                    // A minimal success envelope with code 0. Content-Length and Connection: close
                    // let the client read the whole body and finish.
                    byte[] body = "{\"code\":0,\"msg\":\"ok\",\"data\":{}}".getBytes(StandardCharsets.UTF_8);
                    OutputStream out = client.getOutputStream();
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                            + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                    out.write(body);
                    out.flush();
                } catch (Exception ignored) {
                }
            });
            answer.start();
            assertEquals(0, await(new UserViewModel().fetchUser("t")).getCode());
            // join waits at most five seconds for the socket thread, so lang is read once the
            // headers have been seen or the wait has run out.
            answer.join(5000);
            assertEquals("zh-cn", lang.get());

            // The returned context uses the chosen language, and the application's own
            // configuration changes too, as the next line checks.
            assertEquals("zh", AppUtils.applyLanguage(app).getResources().getConfiguration().getLocales().get(0).getLanguage());
            assertEquals("zh", app.getResources().getConfiguration().getLocales().get(0).getLanguage());
        } finally {
            // The setting is removed and applyLanguage runs again, so later tests see the default
            // language.
            settings.preferences.edit().remove("language_select").commit();
            AppUtils.applyLanguage(app);
        }
    }
}
