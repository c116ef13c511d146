/*
 * Starts the local SDK server and launches MainActivity under Robolectric. Once the game asks for
 * its next activity, prints that activity's class and every log line under the GameMessage tag,
 * then stops the server.
 */
package com.lanrinex.sgzclient;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.BrateFen.Await;
import com.BrateFen.stub.SdkServerStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start on this machine: Robolectric is the Android host, the SDK's server is the
 * stand-in. Run by name (README); the test command does not pick it up.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        SdkServerStub server = SdkServerStub.start();
        MainActivity game = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Peeking leaves the started intent queued, so the getNextStartedActivity call below still
        // receives it.
        Await.until(() -> shadowOf(game).peekNextStartedActivity() != null);
        Intent next = shadowOf(game).getNextStartedActivity();
        System.out.println("Opened: " + next.getComponent().getClassName());
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameMessage")) {
            System.out.println("Game message: " + item.msg);
        }
        server.stop();
    }
}
