/*
 * Sends real ApiRequests through RequestFragment from a bare Screen activity and records the
 * single answer in the test's fields. The sign test rebuilds the signature from the request's own
 * parameters. The login tests check two outcomes: a right password yields a LoginResult bean, and
 * a wrong one yields an ApiError carrying the server's code.
 */
package com.torterex.kewuyou.network;

import static com.torterex.kewuyou.AppTestSupport.PASSWORD;
import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.freshStart;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.modules.loginAndReg.info.LoginResult;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.TreeMap;

/** Requests built by ApiRequests go out signed, reach the server and come back as beans or errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiRequestsTest {

    private FragmentActivity activity;
    /**
     * JUnit makes a new test instance for each test, so these start false or null each time.
     * Nothing resets them within a test, so a second send() would return at once with the old
     * answer.
     */
    private boolean answered;
    private boolean successful;
    private Object result;
    private VolleyError error;

    @Before
    public void setUp() {
        freshStart();
        activity = Robolectric.buildActivity(Screen.class).setup().get();
    }

    /** A plain screen that takes the answers, as every screen of the app does. */
    public static class Screen extends FragmentActivity implements RequestFragment.Listener<Object, Object> {
        /**
         * Set by send() before each request, so that the callback writes into the running test
         * instance.
         */
        ApiRequestsTest test;

        /**
         * Copies the whole outcome into the test: res holds the parsed bean when ok is true, and
         * err holds the error otherwise. The request code and state are ignored because only one
         * request is ever in flight.
         */
        @Override
        public void onVolleyResponse(int requestCode, boolean ok, Object res, VolleyError err, Object state) {
            test.answered = true;
            test.successful = ok;
            test.result = res;
            test.error = err;
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void send(ApiRequest<?> request) {
        ((Screen) activity).test = this;
        // Passes request code 1 and a null state. The raw cast lets the wildcard request fit the
        // listener's Object types.
        RequestFragment.startRequest(1, (ApiRequest) request, null, (Screen) activity);
        waitFor(() -> answered);
    }

    @Test
    public void requestCarriesTheSortedParameterMd5Sign() {
        ApiRequest<LoginResult> request = ApiRequests.newLoginRequest(PHONE, PASSWORD, activity);
        // TreeMap orders the parameters by key, which is the order the sign is computed over. The
        // sign itself is removed so it is not part of its own input.
        Map<String, String> params = new TreeMap<>(request.getParams());
        String sign = params.remove("sign");
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Joins as k1=v1&k2=v2 with no leading ampersand, then appends the key suffix and
            // compares the upper-cased MD5 hex.
            text.append(text.length() == 0 ? "" : "&").append(entry.getKey()).append('=').append(entry.getValue());
        }
        assertEquals(MD5Utils.MD5(text + "&key=YOUR_SIGN_KEY").toUpperCase(), sign);
        // The nonce is checked only for its length of 32 characters.
        assertEquals(32, params.get("nonce_str").length());
    }

    @Test
    public void loginComesBackAsTheAccountsLoginResult() {
        send(ApiRequests.newLoginRequest(PHONE, PASSWORD, activity));
        assertTrue(successful);
        LoginResult login = (LoginResult) result;
        assertEquals("0", login.getErrcode());
        assertEquals("可味小馆", login.getShop().getName());
    }

    @Test
    public void wrongPasswordComesBackAsTheServersError() {
        send(ApiRequests.newLoginRequest(PHONE, "wrong", activity));
        assertFalse(successful);
        ApiError apiError = (ApiError) error;
        assertEquals("1", apiError.code);
        // For a server error, the shown text is exactly the message ApiError parsed from the body.
        assertEquals(apiError.message, ApiError.getErrorString(activity, error));
    }
}
