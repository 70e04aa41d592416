package com.torterex.kewuyou;

import static com.torterex.kewuyou.AppTestSupport.PASSWORD;
import static com.torterex.kewuyou.AppTestSupport.PHONE;
import static com.torterex.kewuyou.AppTestSupport.freshStart;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitForNext;

import android.app.Activity;
import android.widget.EditText;

import com.torterex.kewuyou.modules.loginAndReg.ui.LoginActivity;
import com.torterex.kewuyou.modules.main.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (README): with the server stand-in up, Robolectric creates KwyApplication and
 * the launcher; this prints the screen that shows and its texts, then logs in with the phone and
 * password given as -Dstart.phone / -Dstart.password (the seeded merchant by default) and prints
 * the screen that follows. Left out of the ordinary test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        freshStart();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        show(login);

        ((EditText) login.findViewById(R.id.edt_phone)).setText(System.getProperty("start.phone", PHONE));
        ((EditText) login.findViewById(R.id.edt_pwd)).setText(System.getProperty("start.password", PASSWORD));
        login.findViewById(R.id.btn_login).performClick();
        MainActivity main = waitForNext(MainActivity.class);
        settle();
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("== Screen: " + activity.getClass().getSimpleName());
        for (String text : texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
