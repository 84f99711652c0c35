/*
 * Tests the float menu after a login: the float view is tapped to open it, and then a head or
 * content button is tapped. The checks are the text shown, the URL passed to the opened page and
 * the game's logout result.
 */
package com.rennevan.sdk.inner.ui.view.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.rennevan.sdk.SdkCase;
import com.rennevan.sdk.stub.GameActivity;
import com.rennevan.sdk.stub.Host;

import org.junit.Test;

/** The float menu that a logged-in player opens from the float button. */
public class CxFloatMenuManagerTest extends SdkCase {

    @Test
    public void menuShowsThePlayerAndItsNameOpensTheUserPanel() throws Exception {
        loggedIn("floater01");
        Host.tap("class=FloatView");
        assertShows("floater01");
        assertShows("实名认证");
        Host.tap("cxwl_but_head_02");
        assertShows("用户中心");
    }

    @Test
    public void customerServiceOpensItsWebPage() throws Exception {
        loggedIn("floater02");
        Host.tap("class=FloatView");
        Host.tap("cxwl_but_head_03");
        // The customer-service page gets a URL that carries the user id query.
        assertTrue(Host.top().getIntent().getStringExtra("url").contains("gamekefu?user_id="));
        assertShows("联系客服");
    }

    @Test
    public void switchAccountLogsOut() throws Exception {
        GameActivity game = loggedIn("floater03");
        Host.tap("class=FloatView");
        // The second content button switches the account, and the game gets a successful logout.
        Host.tap("cxwl_float_content_but_2");
        assertTrue(results(game), results(game).endsWith("onLogout 0"));
    }

    @Test
    public void realNameEntryOpensTheBindingAndTheMenuThenShowsItDone() throws Exception {
        loggedIn("floater04");
        Host.tap("class=FloatView");
        Host.tap("cxwl_float_content_but_4");
        bindCard("110101199001011234");
        Host.tap("class=FloatView");
        assertShows("已实名");
        // After binding, the entry's old text followed by a newline is gone from the screen.
        assertEquals(false, Host.screen().contains("实名认证\n"));
    }
}
