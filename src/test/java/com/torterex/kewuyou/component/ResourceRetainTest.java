/*
 * Checks that the member level list keeps its LevelListResource fragment when the screen is
 * re-created. The screen is first reached from the more menu, then started again from the same
 * intent under a controller. After recreate, the fragment found under the class-name tag must be
 * the same instance, and the gold level must still show.
 */
package com.torterex.kewuyou.component;

import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.torterex.kewuyou.modules.main.ui.MainActivity;
import com.torterex.kewuyou.modules.memberLevel.cache.LevelListResource;
import com.torterex.kewuyou.modules.memberLevel.ui.MemberLevelListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** A list's data stays with its screen when the screen is re-created (e.g. on rotation). */
@RunWith(RobolectricTestRunner.class)
public class ResourceRetainTest {

    @Test
    public void levelListSurvivesRecreation() {
        MainActivity main = loggedInMain();
        MemberLevelListActivity shown = openFromMore(main, "会员等级", MemberLevelListActivity.class);
        // The intent of the screen opened through the menu is reused, so the controlled copy gets
        // the same extras; the controller is what allows recreate.
        Intent intent = shown.getIntent();
        ActivityController<MemberLevelListActivity> controller =
                Robolectric.buildActivity(MemberLevelListActivity.class, intent).setup();
        waitFor(() -> showsGoldLevel(controller.get()));
        // The fragment is looked up only after the data shows, so the instance compared later is
        // the one holding the loaded list.
        Object resource = controller.get().getSupportFragmentManager()
                .findFragmentByTag(LevelListResource.class.getName());

        controller.recreate();
        settle();

        assertSame(resource, controller.get().getSupportFragmentManager()
                .findFragmentByTag(LevelListResource.class.getName()));
        // This checks without a wait: the re-created screen must show the level right after
        // settle.
        assertTrue(showsGoldLevel(controller.get()));
    }

    private static boolean showsGoldLevel(MemberLevelListActivity activity) {
        return texts(activity).stream().anyMatch(text -> text.contains("金卡"));
    }
}
