/*
 * Drives the product screens against the in-process ShopServer and checks the result both in its
 * Store and on screen. Each test reaches ProductListActivity through the More grid of a logged-in
 * main screen. It taps views, menu items and dialog buttons, then waits until the store or the
 * visible texts change. Child screens opened for a result (category picker, field editor, image
 * editor) are finished by the test's own taps, and returnResult hands their result back to the
 * screen that opened them. The private lookups scan ShopServer.store() lists directly, so they see
 * each server-side change as soon as it is made.
 */
package com.torterex.kewuyou.modules.productManage;

import static com.torterex.kewuyou.AppTestSupport.clickText;
import static com.torterex.kewuyou.AppTestSupport.find;
import static com.torterex.kewuyou.AppTestSupport.editField;
import static com.torterex.kewuyou.AppTestSupport.loggedInMain;
import static com.torterex.kewuyou.AppTestSupport.next;
import static com.torterex.kewuyou.AppTestSupport.openFromMore;
import static com.torterex.kewuyou.AppTestSupport.settle;
import static com.torterex.kewuyou.AppTestSupport.texts;
import static com.torterex.kewuyou.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torterex.kewuyou.R;
import com.torterex.multiimageselector.MultiImageSelectorActivity;
import com.torterex.kewuyou.modules.common.FieldEditActivity;
import com.torterex.kewuyou.modules.common.ImageEditActivity;
import com.torterex.kewuyou.modules.productManage.ui.AddProductActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductCateListActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductDetailActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductListActivity;
import com.torterex.kewuyou.modules.productManage.ui.ProductSearchActivity;
import com.torterex.kewuyou.modules.productManage.ui.SpecListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import kwyserver.ShopServer;
import kwyserver.Store;

@RunWith(RobolectricTestRunner.class)
public class ProductManageTest {

    @Test
    public void listsFiltersAndShelvesProducts() {
        ProductListActivity list = openList();
        // The header text opens the category drop-down; pickFilter then clicks the 饮品 entry inside
        // its ListView.
        clickText(list, "全部分类 ▼");
        pickFilter(list, "饮品");
        // the list holds the two 饮品 and its footer (the rows on screen alone may be the full list, scrolled)
        waitFor(() -> texts(list).contains("柠檬茶")
                && ((android.support.v7.widget.RecyclerView) list.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 3);

        // The first 上架 button on screen is tapped, and the test expects it to belong to product
        // "5" in the filtered list; the store only changes after the confirmation dialog is
        // accepted.
        clickText(list, "上架");
        // confirm settles first, so the dialog the tap opened is the latest one before its
        // positive button is clicked.
        confirm();
        waitFor(() -> "1".equals(product("5").status));
    }

    @Test
    public void deletesAProductOnLongPress() {
        ProductListActivity list = openList();
        // rowOf climbs from the label to the RecyclerView's child, so the long press reaches the
        // row's own listener rather than the text view.
        rowOf(list, "鱼香肉丝").performLongClick();
        confirm();
        // The server-side delete of id "2" is awaited first, then the list's refresh that drops
        // the name.
        waitFor(() -> product("2") == null);
        waitFor(() -> !texts(list).contains("鱼香肉丝"));
    }

    @Test
    public void searchesProductsByName() {
        ProductListActivity list = openList();
        clickText(list, "搜索商品");
        ProductSearchActivity search = next(ProductSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("炒饭");
        search.findViewById(R.id.btn_search).performClick();
        waitFor(() -> texts(search).contains("扬州炒饭"));
        // Checked only after 扬州炒饭 has appeared, so the results have loaded and 宫保鸡丁 was left out
        // of them rather than still pending.
        assertFalse(texts(search).contains("宫保鸡丁"));
    }

    @Test
    public void addsAProductInANewCategory() {
        ProductListActivity list = openList();
        // The shadow fires the options-menu item as if it were tapped in the action bar.
        shadowOf(list).clickMenuItem(R.id.add);
        AddProductActivity add = next(AddProductActivity.class);
        ((EditText) add.findViewById(R.id.eet_name)).setText("麻婆豆腐");
        ((EditText) add.findViewById(R.id.eet_price)).setText("16.00");
        ((EditText) add.findViewById(R.id.eet_stock)).setText("30");

        add.findViewById(R.id.rl_product_cate).performClick();
        ProductCateListActivity cates = next(ProductCateListActivity.class);
        waitFor(() -> texts(cates).contains("热菜"));
        // The add item opens a MaterialDialog whose custom view is the EditText read below; settle
        // lets it show before getLatestDialog is called.
        shadowOf(cates).clickMenuItem(R.id.add);
        settle();
        MaterialDialog nameDialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.getCustomView()).setText("豆制品");
        nameDialog.getActionButton(DialogAction.POSITIVE).performClick();
        // Tapping the new category selects it and finishes the picker with a result, which
        // returnResult feeds to the add screen.
        clickText(cates, "豆制品");
        returnResult(cates, add);

        add.findViewById(R.id.rl_unit).performClick();
        settle();
        // The unit dialog is accepted with its preselected choice, which the test expects to be 份.
        latestAlert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        add.findViewById(R.id.btn_save).performClick();

        // Saving is asynchronous, so productNamed returns null until the server has stored the new
        // product.
        waitFor(() -> productNamed("麻婆豆腐") != null);
        Store.Product saved = productNamed("麻婆豆腐");
        assertEquals("16.00", saved.price);
        assertEquals("30", saved.stock_sum);
        assertEquals("份", saved.unit_name);
        // The cate_id is mapped back to a name to prove that the category created in the dialog
        // was the one sent.
        assertEquals("豆制品", categoryName(saved.cate_id));
        waitFor(() -> texts(list).contains("麻婆豆腐"));
    }

    @Test
    public void editsPriceAndImagesOfAProduct() throws Exception {
        ProductDetailActivity detail = openDetail();
        // Granted before the image screen is opened, so picking from storage is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);

        detail.findViewById(R.id.rl_price).performClick();
        FieldEditActivity field = next(FieldEditActivity.class);
        ((EditText) field.findViewById(R.id.editText)).setText("30.00");
        shadowOf(field).clickMenuItem(R.id.complete);
        // The field editor finishes on its complete item; the detail screen only sends the new
        // price once it receives that result.
        returnResult(field, detail);
        waitFor(() -> "30.00".equals(product("1").price));

        detail.findViewById(R.id.rl_product_image).performClick();
        ImageEditActivity images = next(ImageEditActivity.class);
        images.findViewById(R.id.image_add).performClick();
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MultiImageSelectorActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture().getAbsolutePath());
        // select_result carries the absolute path of the PNG written by picture().
        shadowOf(images).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_result", picked));
        android.support.v7.widget.RecyclerView grid = (android.support.v7.widget.RecyclerView) images.findViewById(R.id.recyclerView);
        // The upload reaching the server is awaited before the grid count, since the grid shows
        // the image only once the upload is done.
        waitFor(() -> !ShopServer.store().uploads.isEmpty());
        waitFor(() -> grid.getAdapter().getItemCount() == 1);
        shadowOf(images).clickMenuItem(R.id.save);
        returnResult(images, detail);
        // The saved URL must be a server upload path, not the local file path that was picked.
        waitFor(() -> product("1").pic_urls.size() == 1 && product("1").pic_urls.get(0).contains("/upload/"));
    }

    /** A stock the server refuses (1.5) is dropped, so the next change is saved without it. */
    @Test
    public void aRefusedEditIsNotSentAgain() {
        ProductDetailActivity detail = openDetail();
        // Read before the refused edit, so the equality at the end shows the 1.5 stock never
        // reached the store.
        String stock = product("1").stock_sum;
        editField(detail, R.id.rl_stock_num, "1.5");
        waitFor(() -> "库存格式不正确".equals(ShadowToast.getTextOfLatestToast()));
        // A second, valid edit on another field; if the refused stock were still pending, it would
        // be sent along with this one.
        editField(detail, R.id.rl_product_name, "宫保鸡丁(大)");
        waitFor(() -> "宫保鸡丁(大)".equals(product("1").name));
        assertEquals(stock, product("1").stock_sum);
    }

    @Test
    public void addsAndDeletesASpec() {
        ProductDetailActivity detail = openDetail();
        detail.findViewById(R.id.rl_spec).performClick();
        SpecListActivity specs = next(SpecListActivity.class);
        clickText(specs, "+ 添加规格");
        settle();
        AlertDialog dialog = latestAlert();
        ((EditText) dialog.findViewById(R.id.et_name)).setText("大份");
        ((EditText) dialog.findViewById(R.id.et_price)).setText("38.00");
        ((EditText) dialog.findViewById(R.id.et_stock_num)).setText("20");
        // The spec is posted from the dialog's three fields; the store asserts below show that it
        // went to product "1".
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShopServer.store().specs.size() == 1);
        assertEquals("大份", ShopServer.store().specs.get(0).name);
        assertEquals("1", ShopServer.store().specs.get(0).product_id);
        waitFor(() -> texts(specs).contains("大份"));

        // The long press opens a menu dialog, and clickInDialog taps its delete entry.
        rowOf(specs, "大份").performLongClick();
        settle();
        clickInDialog("删除规格");
        waitFor(() -> ShopServer.store().specs.isEmpty());
    }

    @Test
    public void refusesAClearedPriceOnALockedSpec() {
        ProductDetailActivity detail = openDetail();
        Store.ProductSpec locked = new Store.ProductSpec();
        locked.id = "91";
        locked.product_id = "1";
        locked.name = "大份";
        locked.price = "38.00";
        locked.stock_sum = "20";
        locked.pss_no = "PSS91";
        // Added straight to the store before SpecListActivity opens, so the list's first load
        // already includes it.
        ShopServer.store().specs.add(locked);
        detail.findViewById(R.id.rl_spec).performClick();
        SpecListActivity specs = next(SpecListActivity.class);
        waitFor(() -> texts(specs).contains("大份"));
        rowOf(specs, "大份").performClick();
        settle();
        AlertDialog dialog = latestAlert();
        ((EditText) dialog.findViewById(R.id.et_price)).setText("");
        // With the price cleared, the dialog refuses the input; the toast is the only sign of
        // this.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("请输入完全", ShadowToast.getTextOfLatestToast());
        // The same object sits in the store, so an unchanged price shows that no update was
        // applied.
        assertEquals("38.00", locked.price);
    }

    // ------------------------------------------------------------------ steps

    private static ProductListActivity openList() {
        ProductListActivity list = openFromMore(loggedInMain(), "商品管理", ProductListActivity.class);
        waitFor(() -> texts(list).contains("宫保鸡丁"));
        return list;
    }

    private static ProductDetailActivity openDetail() {
        ProductListActivity list = openList();
        clickText(list, "宫保鸡丁");
        ProductDetailActivity detail = next(ProductDetailActivity.class);
        // 28.00 is the price this test data gives 宫保鸡丁; waiting for it ensures the detail has
        // loaded before a test edits it.
        waitFor(() -> texts(detail).contains("28.00"));
        return detail;
    }

    /** The last support AlertDialog shown (a progress dialog may have come after it). */
    private static AlertDialog latestAlert() {
        // Scans every shown dialog in order and keeps the last AlertDialog still showing; other
        // dialog types are skipped; the result is null if there is none.
        AlertDialog found = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) {
                found = (AlertDialog) d;
            }
        }
        return found;
    }

    /** Picks an entry of the category filter's open list. */
    private static void pickFilter(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // Climbs from the matched text view up to the row that is a direct child of the
        // drop-down's ListView.
        while (!(view.getParent() instanceof android.widget.ListView)) {
            view = (View) view.getParent();
        }
        android.widget.ListView listView = (android.widget.ListView) view.getParent();
        // Only rows currently laid out are children, and their child index is passed as the
        // adapter position; every row holding the text is clicked.
        for (int i = 0; i < listView.getChildCount(); i++) {
            if (find(listView.getChildAt(i), text) != null) {
                listView.performItemClick(listView.getChildAt(i), i, listView.getItemIdAtPosition(i));
            }
        }
        settle();
    }

    /** Taps the entry of the latest dialog showing this text. */
    private static void clickInDialog(String text) {
        View view = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        // The text view itself is not clickable, so the click goes to its nearest clickable
        // ancestor, the entry that handles it.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    private static void confirm() {
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((MaterialDialog) dialog).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Hands the finished screen's result back to the screen that opened it. */
    private static void returnResult(Activity from, Activity to) {
        settle();
        // The child must already have called finish; its result code and intent are only recorded
        // by Robolectric, never delivered on their own.
        assertTrue(from.isFinishing());
        // The child's starting intent lets Robolectric match the result to the request code of the
        // startActivityForResult that opened it.
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        settle();
    }

    /** The list row (the RecyclerView's child) showing this text. */
    private static View rowOf(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static File picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dish.png");
        // A 40 x 40 bitmap filled with one colour, written as PNG at quality 100 into the cache
        // dir; each call overwrites the same file.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xffcc3300);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static Store.Product product(String id) {
        // Returns the first product whose id equals the argument, or null; because p.id.equals is
        // used, a stored product with a null id would throw.
        for (Store.Product p : ShopServer.store().products) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private static Store.Product productNamed(String name) {
        // name.equals tolerates products with a null name; the result is null until a product with
        // that name is stored.
        for (Store.Product p : ShopServer.store().products) {
            if (name.equals(p.name)) {
                return p;
            }
        }
        return null;
    }

    private static String categoryName(String id) {
        // Returns the first category with the given id, or null if none exists.
        for (Store.Category c : ShopServer.store().categories) {
            if (c.id.equals(id)) {
                return c.name;
            }
        }
        return null;
    }
}
