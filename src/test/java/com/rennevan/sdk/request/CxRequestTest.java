/*
 * Tests the game-facing calls from a logged-in or newly started game, each followed by
 * Host.settle. The checks are the role data the server received and the result text the game
 * recorded for init, logout and exit.
 */
package com.rennevan.sdk.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

/** A game's calls to the own platform through CxRequest: role report, logout and exit. */
public class CxRequestTest extends SdkCase {

    @Test
    public void roleReportLogoutAndExitReachTheServerAndTheGame() throws Exception {
        GameActivity game = loggedIn("gamer001");
        game.call("role");
        Host.settle();
        // The last extra-data request the server received must carry the reported role name.
        assertEquals("勇者", Host.server.getExtraData().get(Host.server.getExtraData().size() - 1).get("rolename"));
        game.call("logout");
        Host.settle();
        assertTrue(results(game), results(game).endsWith("onLogout 0"));
        game.call("exit");
        Host.settle();
        // Exit is called after logout and still reports success.
        assertTrue(results(game), results(game).endsWith("onExit 0"));
    }

    @Test
    public void initReportsSuccessToTheGame() throws Exception {
        GameActivity game = Host.start(GameActivity.class);
        game.call("init");
        Host.settle();
        assertTrue(results(game), results(game).contains("onInit 0"));
    }
}
