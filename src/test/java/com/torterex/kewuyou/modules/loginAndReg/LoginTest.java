/*
 * Drives the login screen under Robolectric and checks each outcome from outside the screen: the
 * AccountUtils singleton, the latest toast, a field's error, or the next activity the application
 * started. typeAndLogin builds a LoginActivity, fills both fields and clicks login. The first test
 * starts from loggedInMain instead and then checks that a second login screen forwards without any
 * input.
 */
package com.torterex.kewuyou.modules.loginAndReg;

import static com.torterex.kewuyou.AppTestSupport.PASSWORD;
import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.freshStart;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.account.AccountUtils;
import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Returns the activity so a caller can read field state such as the password error afterwards;
     * the click comes last, so the login starts only once both fields hold their text.
     */
    private LoginActivity typeAndLogin(String phone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edt_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void logsInToTheShopsMainScreenAndStaysLoggedIn() {
        MainActivity main = loggedInMain();
        // The account kept by AccountUtils after login carries the typed phone as its login name.
        assertEquals(PHONE, AccountUtils.getInstance().getAccount().getLoginName());
        assertTrue(texts(main).contains("可味小馆"));

        // the next start goes straight to the main screen
        Robolectric.buildActivity(LoginActivity.class).setup();
        // getNextStartedActivity hands back a started intent that has not been read yet; naming
        // MainActivity shows that the new login screen forwarded on its own because an account is
        // logged in.
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        freshStart();
        typeAndLogin(PHONE, "654321");
        // The server's answer arrives asynchronously, so the wait ends once any toast exists, and
        // only then is its text compared.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(AccountUtils.getInstance().isLogin());
        // A null here means no activity was started, so the refused login leaves the user on the
        // login screen.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void emptyPasswordIsRefusedBeforeAnyRequest() {
        freshStart();
        LoginActivity login = typeAndLogin(PHONE, "");
        EditText password = login.findViewById(R.id.edt_pwd);
        // The refusal shows as an error on the password field itself; toString is needed because
        // getError returns a CharSequence.
        assertEquals(login.getString(R.string.not_empty_message), password.getError().toString());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
