/*
 * Walks the merchant certification flow across its four screens and checks what the shop server's
 * store holds after each step. The helpers act for the user. pick hands a list screen's result
 * back by hand, and upload feeds a file to the image selector and waits for the server's upload
 * count to rise. confirmCity accepts the area dialog, and firstStep opens the authorization list
 * and fills the first screen. The static list field keeps that list screen, so the first test can
 * return to it after submitting.
 */
package com.torterex.kewuyou.modules.Authorization;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.DialogFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.modules.Authorization.ui.AuthFirstActivity;
import com.torterex.kewuyou.modules.Authorization.ui.AuthFourthActivity;
import com.torterex.kewuyou.modules.Authorization.ui.AuthSecondActivity;
import com.torterex.kewuyou.modules.Authorization.ui.AuthThirdActivity;
import com.torterex.kewuyou.modules.Authorization.ui.AuthorizationActivity;
import com.torterex.kewuyou.modules.common.ImageEditActivity;
import com.torterex.kewuyou.modules.loginAndReg.ui.IndustryListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.BankListActivity;
import com.torterex.kewuyou.modules.shopAuth.ui.SubBankListActivity;
import com.torterex.multiimageselector.MultiImageSelectorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class AuthorizationTest {

    /** A valid mainland ID number (check digit X). */
    private static final String ID_NO = "11010519491231002X";

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens a picker screen for its result from the field, taps the row, and hands the result back. */
    public static void pick(Activity from, int field, Class<? extends Activity> picker, String row) {
        // Clicking the field starts the picker for a result, and next returns that picker screen.
        from.findViewById(field).performClick();
        Activity list = next(picker);
        clickText(list, row);
        settle();
        assertTrue(list.isFinishing());
        // Robolectric does not carry a finished screen's result back by itself. So the intent that
        // started the picker, and the picker's result intent, are handed to the caller's
        // onActivityResult here.
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(list).getResultIntent());
    }

    /**
     * Picks the picture file in the image selector that the view opens, and waits until the
     * screen shows the uploaded picture (a screen takes one upload at a time).
     */
    public static void upload(Activity activity, View view, File picture, java.util.function.BooleanSupplier shown) {
        // The upload count taken before the click lets the wait tell this upload apart from
        // earlier ones.
        int before = uploads();
        view.performClick();
        Intent selector = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), selector.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getAbsolutePath());
        // The selector's answer is the list of chosen paths under select_result, as if the one
        // file had been picked.
        shadowOf(activity).receiveResult(selector, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", picked));
        waitFor(() -> uploads() > before);
        // Waiting first for the server and then for the screen keeps uploads to one at a time.
        waitFor(shown);
    }

    /** Uploads through an image view that keeps its picture's URL in its tag. */
    public static void uploadInto(Activity activity, View image, File picture) {
        // A non-null tag on the image view marks its upload as done.
        upload(activity, image, picture, () -> image.getTag() != null);
    }

    /** Adds one uploaded picture in the picture editor and saves it. */
    public static void addInEditor(ImageEditActivity images, File picture) {
        android.support.v7.widget.RecyclerView shown = images.findViewById(R.id.recyclerView);
        // The editor counts as updated once its picture list has an item; only then is the save
        // menu item tapped.
        upload(images, images.findViewById(R.id.image_add), picture, () -> shown.getAdapter().getItemCount() > 0);
        shadowOf(images).clickMenuItem(R.id.save);
        settle();
    }

    /** A small picture file to pick, with the storage permission granted. */
    public static File picture() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The same cache file is rewritten on each call; a 40 by 40 single-colour PNG is all the
        // upload needs.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "licence.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xff3366cc);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return picture;
    }

    /** Confirms the city picker dialog (its first province, city and district). */
    public static void confirmCity(android.support.v4.app.FragmentManager manager) {
        settle();
        // Takes the last DialogFragment in the manager, the most recently added one; get() fails
        // the test if no dialog is open.
        DialogFragment city = (DialogFragment) manager.getFragments().stream()
                .filter(f -> f instanceof DialogFragment).reduce((a, b) -> b).get();
        ((AlertDialog) city.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static int uploads() {
        // Reads under the store's lock, like the other store reads here, so the read does not
        // overlap the server's changes.
        synchronized (ShopServer.store()) {
            return ShopServer.store().uploads.size();
        }
    }

    private static Store.KwyAuth onlyAuth() {
        synchronized (ShopServer.store()) {
            // Fails unless exactly one certification record exists, so every check reads the
            // record this test made.
            assertEquals(1, ShopServer.store().kwy_auths.size());
            return ShopServer.store().kwy_auths.get(0);
        }
    }

    private static void tapRow(AuthorizationActivity list, int position) {
        ListView view = list.findViewById(R.id.listView);
        // The row view is built from the adapter, so the tap works even if the row is not laid
        // out; the position also serves as the item id.
        view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
    }

    /**
     * Set by firstStep, and read again at the end of the first test, when the list should show the
     * submitted record.
     */
    private static AuthorizationActivity list;

    private static AuthFirstActivity firstStep() {
        list = openFromMore(loggedInMain(), "进件授权", AuthorizationActivity.class);
        // Row 0 is tapped once the add entry shows, which opens the first step.
        waitFor(() -> texts(list).contains("+ 添加进件"));
        tapRow(list, 0);
        AuthFirstActivity first = next(AuthFirstActivity.class);
        type(first, R.id.eet_full_name, "深圳可味餐饮有限公司");
        type(first, R.id.eet_short_name, "可味小馆");
        type(first, R.id.eet_business_license, "91440300MA5XXXXX1");
        pick(first, R.id.eet_industry, IndustryListActivity.class, "餐饮美食");
        type(first, R.id.eet_address, "科技园南路18号");
        type(first, R.id.eet_id_name, "张可");
        // The ID number is left to each test, so that either a valid or an invalid one can be
        // typed.
        return first;
    }

    @Test
    public void certifyInFourStepsThenSeeItReadOnly() throws Exception {
        AuthFirstActivity first = firstStep();
        type(first, R.id.eet_id_no, ID_NO);
        first.findViewById(R.id.btn_next_step).performClick();
        AuthSecondActivity second = next(AuthSecondActivity.class);
        settle(); // the step's saved fields come in before new ones are typed
        // The first step's fields reach the store when the second screen opens; fullname is the
        // full name typed in firstStep.
        assertEquals("深圳可味餐饮有限公司", onlyAuth().fields.get("fullname"));

        second.findViewById(R.id.ck_personal).performClick();
        type(second, R.id.eet_name, "张可");
        type(second, R.id.eet_bank_account_id_no, ID_NO);
        EditText card = second.findViewById(R.id.eet_bank_card_no);
        for (char digit : "6225880000000001".toCharArray()) {
            card.append(String.valueOf(digit)); // typed: the watcher spaces the digits in fours
        }
        assertEquals("6225 8800 0000 0001", card.getText().toString());
        // The bank is picked, then the city is confirmed, then the branch is picked.
        pick(second, R.id.eet_bank_name, BankListActivity.class, "招商银行");
        second.findViewById(R.id.eet_bank_city).performClick();
        confirmCity(second.getSupportFragmentManager());
        pick(second, R.id.eet_sub_bank, SubBankListActivity.class, "招商银行深圳市南山区支行");
        type(second, R.id.eet_tel, "13800000000");
        second.findViewById(R.id.btn_next_step).performClick();
        AuthThirdActivity third = next(AuthThirdActivity.class);
        // After step two, the store keeps a cnap value and the card number without the spaces the
        // watcher added.
        assertEquals("1-10101", onlyAuth().fields.get("cnap"));
        assertEquals("6225880000000001", onlyAuth().fields.get("bank_card_id"));

        File picture = picture();
        // Each of the five image views gets the same file, and each upload finishes before the
        // next one starts.
        for (int id : new int[]{R.id.front_image, R.id.back_image, R.id.business_image, R.id.bank_image, R.id.main_image}) {
            uploadInto(third, third.findViewById(id), picture);
        }
        LinearLayout store = third.findViewById(R.id.ll_store);
        // The last child of the store picture row opens the picture editor.
        store.getChildAt(store.getChildCount() - 1).performClick();
        ImageEditActivity images = next(ImageEditActivity.class);
        addInEditor(images, picture);
        // The editor's result goes back to the third screen by hand, under the editor's own
        // intent.
        shadowOf(third).receiveResult(images.getIntent(), shadowOf(images).getResultCode(), shadowOf(images).getResultIntent());
        third.findViewById(R.id.btn_next_step).performClick();
        AuthFourthActivity fourth = next(AuthFourthActivity.class);
        // The store pictures saved in step three carry URLs that contain /upload/.
        assertTrue(onlyAuth().fields.get("store_img_pic_urls").contains("/upload/"));

        // The shop list loads after the fourth screen opens, and the shop chosen here is saved as
        // shop id 2 on submit.
        waitFor(() -> texts(fourth).contains("可味小馆(福田店)"));
        clickText(fourth, "可味小馆(福田店)");
        fourth.findViewById(R.id.ck_agree).performClick();
        fourth.findViewById(R.id.btn_submit).performClick();
        // The status changes to 审核中 once the submit reaches the server.
        waitFor(() -> "审核中".equals(onlyAuth().status));
        assertEquals(java.util.Collections.singletonList("2"), onlyAuth().shop_ids);
        waitFor(fourth::isFinishing);
        // Submitting closes both the fourth and the third screens, so the flow returns to the
        // list.
        assertTrue(third.isFinishing());

        waitFor(() -> texts(list).contains("审核中"));
        assertTrue(texts(list).contains("深圳可味餐饮有限公司"));
        // Row 0 now opens the submitted record in the fourth screen, which loads the saved branch
        // and hides the submit button.
        tapRow(list, 0);
        AuthFourthActivity detail = next(AuthFourthActivity.class);
        waitFor(() -> texts(detail).contains("招商银行深圳市南山区支行"));
        assertFalse(detail.findViewById(R.id.btn_submit).isShown());
    }

    /** City names repeat across provinces (市辖区): the first province's city keeps its own districts. */
    @Test
    public void aRepeatedCityNameKeepsItsDistricts() {
        AuthFirstActivity first = firstStep();
        synchronized (ShopServer.store()) {
            // Two provinces whose only city is named 市辖区 go to the front of the store's areas,
            // each with a different district.
            ShopServer.store().areas.add(0, province("天津市", "和平区"));
            ShopServer.store().areas.add(1, province("上海市", "黄浦区"));
        }
        type(first, R.id.eet_id_no, ID_NO);
        first.findViewById(R.id.btn_next_step).performClick();
        AuthSecondActivity second = next(AuthSecondActivity.class);
        // the picker opens once the areas have come
        waitFor(() -> {
            // Each try clicks the field again and runs pending work, until a dialog fragment is
            // open.
            second.findViewById(R.id.eet_bank_city).performClick();
            settle();
            return second.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof DialogFragment);
        });
        confirmCity(second.getSupportFragmentManager());
        // The first province's own district must show; if districts were matched by city name
        // alone, the other 市辖区 entry's 黄浦区 could show instead.
        assertEquals("天津市市辖区和平区", ((EditText) second.findViewById(R.id.eet_bank_city)).getText().toString());
    }

    private static Store.Province province(String name, String district) {
        // Builds a province with one city named 市辖区 that holds the given district.
        Store.City city = new Store.City();
        city.name = "市辖区";
        city.district.add(district);
        Store.Province province = new Store.Province();
        province.name = name;
        province.city.add(city);
        return province;
    }

    @Test
    public void anInvalidIdNumberIsRefused() {
        AuthFirstActivity first = firstStep();
        // Differs from ID_NO only in its last character, so the check digit no longer matches.
        type(first, R.id.eet_id_no, "110105194912310021");
        first.findViewById(R.id.btn_next_step).performClick();
        settle();
        // The refusal shows as an error on the ID field: no next screen starts, and no record
        // reaches the store.
        assertTrue(((EditText) first.findViewById(R.id.eet_id_no)).getError() != null);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        synchronized (ShopServer.store()) {
            assertTrue(ShopServer.store().kwy_auths.isEmpty());
        }
    }
}
