/*
 * Fetches the prohibited-word list from an SdkServer seeded with a temporary file and reads it
 * back, then checks DeviceInformationUtil's IMEI, OAID and Android ID lookups against
 * Robolectric's shadows. setUp writes two words to a UTF-8 file, starts the server with the
 * config's key, and gives GetProhibitWordsData the application context before any test calls init.
 * init starts a fetch that finishes on another thread, so tests poll with idleUntil; tearDown
 * stops the server.
 */
package com.selvevik.game.api;

import static com.selvevik.game.api.TestSupport.idleUntil;
import static com.selvevik.game.api.TestSupport.startServer;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.selvevik.game.api.SensitiveWords.GetProhibitWordsData;
import com.selvevik.game.api.util.DeviceInformationUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowTelephonyManager;

import sdkserver.SdkServer;

@RunWith(RobolectricTestRunner.class)
public class WordsAndDeviceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final String key = TestSupport.config(app).getString("secureKey");
    private final String server = TestSupport.config(app).getString("serverUrl");
    private SdkServer sdkServer;

    @Before
    public void setUp() throws Exception {
        // The temporary file is deleted when the JVM exits.
        File words = File.createTempFile("words", ".txt");
        words.deleteOnExit();
        Files.write(words.toPath(), Arrays.asList("外挂", "cheat"), StandardCharsets.UTF_8);
        sdkServer = startServer(app, key, words);
        GetProhibitWordsData.initcontext(app);
    }

    @After
    public void tearDown() {
        sdkServer.stop();
    }

    @Test
    public void prohibitedWordsAreFetchedSignedAndReadBack() throws Exception {
        // Nothing has been fetched yet, so the list reads back empty.
        assertTrue(GetProhibitWordsData.readSensitiveWords().isEmpty());
        GetProhibitWordsData.init(server + "/words", key);
        idleUntil(() -> !GetProhibitWordsData.readSensitiveWords().isEmpty());
        // The words come back in the same order as the lines of the file.
        assertEquals(Arrays.asList("外挂", "cheat"), GetProhibitWordsData.readSensitiveWords());
    }

    @Test
    public void aRefusedFetchOrAReplyWithoutWordsKeepsTheEarlierList() throws Exception {
        GetProhibitWordsData.init(server + "/words", key);
        idleUntil(() -> !GetProhibitWordsData.readSensitiveWords().isEmpty());
        List<String> earlier = GetProhibitWordsData.readSensitiveWords();

        // A wrong key makes the server answer /words with 403, and the list fetched earlier stays.
        GetProhibitWordsData.init(server + "/words", "not-the-key");
        idleUntil(() -> sdkServer.received.contains("403 /words"));
        // The /launch reply is accepted but carries no words; the test waits for a TCApi log line
        // containing "count" to know that reply was handled before it compares the lists.
        GetProhibitWordsData.init(server + "/launch", key);
        idleUntil(() -> ShadowLog.getLogsForTag("TCApi").stream().anyMatch(log -> log.msg.contains("\"count\"")));
        assertEquals(earlier, GetProhibitWordsData.readSensitiveWords());
    }

    @Test
    public void imeiFallsBackToMeidAndNeedsThePermission() {
        ShadowTelephonyManager telephony = shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE));
        telephony.setImei("860000000000001");
        assertEquals("860000000000001", DeviceInformationUtil.getDeviceImei(app));
        telephony.setImei(null);
        telephony.setMeid("A0000000000001");
        assertEquals("A0000000000001", DeviceInformationUtil.getDeviceImei(app));

        telephony.setReadPhoneStatePermission(false);
        assertNull(DeviceInformationUtil.getDeviceImei(app));
    }

    @Test
    public void oaidAndAndroidId() {
        // The OAID reads back empty until setOAID stores one for this context; the Android ID is
        // read from Settings.Secure.
        assertEquals("", DeviceInformationUtil.getOAID(app));
        DeviceInformationUtil.setOAID(app, "oaid-1");
        assertEquals("oaid-1", DeviceInformationUtil.getOAID(app));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        assertEquals("a1b2c3", DeviceInformationUtil.getAndroidId(app));
    }
}
