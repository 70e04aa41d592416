package com.torterex.kewuyou.receiver;

import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.torterex.kewuyou.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The older push handlers: the Getui receiver's two broadcasts and the client id's keeper. */
@RunWith(RobolectricTestRunner.class)
public class OlderHandlersTest {

    /** Getui's broadcast with action 10002 carries the client id; ClientIdHandler stores it. */
    @Test
    public void theClientIdIsStoredByClientIdHandler() {
        Intent intent = new Intent(app(), GeTuiPushReceiver.class);
        intent.putExtra("action", 10002);
        intent.putExtra("clientid", "gt-cid-42");
        new GeTuiPushReceiver().onReceive(app(), intent);

        waitFor(() -> "gt-cid-42".equals(SPUtils.get("cid", "")));
    }

    /** Getui's broadcast with action 10001 carries a payload; it goes on to the push handler. */
    @Test
    public void aPayloadIsForwardedToThePushHandler() {
        String payload = "{\"type\":\"order\",\"order_id\":\"12\"}";
        Intent intent = new Intent(app(), GeTuiPushReceiver.class);
        intent.putExtra("action", 10001);
        intent.putExtra("payload", payload.getBytes(StandardCharsets.UTF_8));
        new GeTuiPushReceiver().onReceive(app(), intent);

        Intent forwarded = null;
        for (Intent sent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.torterex.kewuyou.action.PUSH_HANDLE".equals(sent.getAction())) {
                forwarded = sent;
            }
        }
        assertNotNull("no PUSH_HANDLE broadcast", forwarded);
        assertEquals(app().getPackageName(), forwarded.getPackage());
        assertEquals(payload, forwarded.getStringExtra("data"));
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
