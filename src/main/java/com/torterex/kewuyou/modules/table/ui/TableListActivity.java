/*
 * Shows the user's tables in a list and lets the user add, rename, delete and scan-bind them
 * through server requests. TableListResource loads the list and reports progress and changes
 * through the Listener callbacks, which drive the adapter, the loading animation and which options
 * menu appears. Each edit starts a RequestFragment request tagged with its request code, and
 * onVolleyResponse routes the reply by that code; on success the handler posts an EventBus event
 * rather than touching the adapter itself. Values chosen in other screens come back through
 * onActivityResult and are acted on after a short Handler delay, with mEditId and mTempTableName
 * carrying the chosen table between steps.
 */
package com.torterex.kewuyou.modules.table.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.VolleyError;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.TableAddEvent;
import com.torterex.kewuyou.eventbus.TableDeleteEvent;
import com.torterex.kewuyou.eventbus.TableUpdateEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.main.ui.ScanActivity;
import com.torterex.kewuyou.modules.table.adapter.TableListAdapter;
import com.torterex.kewuyou.modules.table.bean.OperateTableResult;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.modules.table.bean.TableListData;
import com.torterex.kewuyou.modules.table.cache.TableListResource;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiError;
import com.torterex.kewuyou.network.api.ApiRequest;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.DialogUtil;
import com.torterex.kewuyou.utils.RouteUtil;
import com.torterex.kewuyou.utils.SoftKeyboardUtils;
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.utils.ViewUtils;
import com.torterex.kewuyou.widget.ClickableSimpleAdapter;
import com.torterex.kewuyou.widget.DividerItemDecoration;
import com.torterex.kewuyou.widget.EmptyViewRecyclerView;
import com.torterex.kewuyou.widget.ballslogan.BallRectangleView;
import com.torterex.kewuyou.widget.dialog.TableInputDialog;

import de.greenrobot.event.EventBus;

public class TableListActivity extends BaseActivity implements TableListResource.Listener,
        RequestFragment.Listener{

    /**
     * Request codes passed to RequestFragment.startRequest and matched again in onVolleyResponse
     * to pick the reply handler, so each must stay distinct.
     */
    private static final int REQUEST_CODE_ADD_TABLE = 50;
    private static final int REQUEST_CODE_DELETE_TABLE = 51;
    private static final int REQUEST_CODE_UPDATE_TABLE = 52;
    private static final int REQUEST_CODE_BIND_QR = 53;

    /**
     * REQUEST_CODE_CAPTURE is matched in onActivityResult for the scanner result;
     * REQUEST_STORAGE_CAMERA_PERMISSION is matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_CODE_CAPTURE = 60;
    private static final int REQUEST_STORAGE_CAMERA_PERMISSION = 61;

    /**
     * Filled by the ViewBinder in onCreate and nulled when unbinding in onDestroy, so they are
     * only usable between those two calls.
     */
    @Bind(R.id.recyclerView)
    EmptyViewRecyclerView mRecyclerView;
    @Bind(R.id.ballRectangleView)
    BallRectangleView mBallRectangleView;
    @Bind(R.id.load_state_layout)
    RelativeLayout mLoadStateLayout;
    @Bind(R.id.empty_view)
    View mEmptyView;
    @Bind(R.id.tv_empty)
    TextView mEmptyText;
    @Bind(R.id.btn_empty)
    Button mEmptyButton;

    private TableListResource mTableListResource;
    private TableListAdapter mTableListAdapter;
    /**
     * Created on the main thread, so every posted runnable runs there; all its pending callbacks
     * are removed in onDestroy.
     */
    private final Handler mHandler = new Handler();

    /**
     * mIntroUrl comes from the last loaded list and is opened by the intro menu item;
     * mTempTableName holds a name typed before scanning; mEditId holds the id of the table being
     * renamed; isLoadTableListComplete keeps the options menu empty until the first load finishes.
     */
    private String mIntroUrl;
    private String mTempTableName;
    private String mEditId;
    private boolean isLoadTableListComplete = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_table_list);
        ButterKnife.bind(this);
        // The resource is attached before the adapter is built, because the adapter starts from
        // the resource's current list.
        mTableListResource = TableListResource.attachTo(this);
        mTableListAdapter = new TableListAdapter(mTableListResource.get(), new ClickableSimpleAdapter.OnItemClickListener<Table, TableListAdapter.ViewHolder>() {
            @Override
            public void onItemClick(RecyclerView recyclerView, Table item, TableListAdapter.ViewHolder viewHolder) {
                Intent intent = new Intent(TableListActivity.this, TableDetailActivity.class);
                intent.putExtra(TableDetailActivity.EXTRA_TABLE, item);
                startActivity(intent);
            }
        }, new ClickableSimpleAdapter.OnItemLongClickListener<Table, TableListAdapter.ViewHolder>() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, final Table item, TableListAdapter.ViewHolder viewHolder) {
                // Option index 0 deletes the table at once; index 1 stores its id in mEditId and
                // opens the field editor under the rename key, whose result returns through
                // onActivityResult.
                DialogUtil.showOperateDialog(TableListActivity.this, new String[]{"删除", "修改"}, new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        if (which == 0) {
                            deleteTableRequest(item);
                        } else if (which == 1) {
                            mEditId = item.getId();
                            FieldEdit.of("新桌号", item.getName()).start(TableListActivity.this);
                        }
                    }
                });
                return true;
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL_LIST));
        mEmptyText.setText("暂无桌子");
        mEmptyButton.setText("添 加");
        mEmptyButton.setVisibility(View.VISIBLE);
        // The empty view is set up before the adapter, with its button made visible so an empty
        // list still offers a way to add a table.
        mRecyclerView.setEmptyView(mEmptyView);
        mRecyclerView.setAdapter(mTableListAdapter);

        // The first load runs 500 ms after creation; if the activity is destroyed before then,
        // onDestroy removes this callback and no load starts.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTableListResource.load();
            }
        }, 500);
    }

    /**
     * Also wired to the empty-view button by the ViewBinder; opens the editor under the add key
     * with an empty starting value.
     */
    @OnClick(R.id.btn_empty)
    public void addTable() {
        FieldEdit.of("桌号", "").start(this);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt from scratch on each invalidate: it stays empty until the first load
        // completes, then shows the table menu when at least one table exists, or the intro menu
        // when the list is empty.
        menu.clear();
        // 数据加载完
        if (isLoadTableListComplete && mTableListAdapter != null) {
            if (mTableListAdapter.getItemCount() != 0) {
                getMenuInflater().inflate(R.menu.table, menu);
            } else {
                getMenuInflater().inflate(R.menu.intro, menu);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.intro:
                // mIntroUrl is only set once a list has loaded, which is also the first point at
                // which the intro menu can appear.
                RouteUtil.open(this, mIntroUrl);
                break;
            case R.id.add_table:
                // Callback type 1 adds a table by name right away; type 0 stores the name and
                // opens the scanner, so the scanned code is sent together with that name from
                // onActivityResult.
                TableInputDialog dialog = new TableInputDialog(TableListActivity.this, new TableInputDialog.Listener() {
                    @Override
                    public void callback(int type, String content) {
                        if (type == 1) {
                            addTableRequest(content);
                        } else if (type == 0) {
                            mTempTableName = content;
                            showCapture();
                        }
                    }
                });
                dialog.show();
                SoftKeyboardUtils.showSoftKeyboard(mRecyclerView, this);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results return here, so any stored mTempTableName or mEditId keeps its value
        // until a later response handler clears it.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_CAPTURE:

                // The add-with-code request runs 600 ms later on the handler, and it is skipped
                // when the add dialog stored no name.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mTempTableName != null) {
                            String newbarcode = data.getStringExtra(ScanActivity.EXTRA_RESULT);
                            // 此方法是新增桌子
                            bindTableQr(null, mTempTableName, newbarcode);
                        }
                    }
                }, 600);
                break;
            // 桌号输入页返回
            case FieldEdit.REQUEST_EDIT:
                final String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                // The key tells which editor returned: the add key from addTable creates a table,
                // and the rename key from the long-press menu renames the table in mEditId. value
                // is final so the delayed runnables can read it.
                if ("桌号".equals(key)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            addTableRequest(value);
                        }
                    }, 600);
                } else if ("新桌号".equals(key)) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // 此方法是更新桌子
                            if (mEditId != null) {
                                updateTableRequest(value, mEditId);
                            }
                        }
                    }, 600);
                }
                break;

        }
    }

    /**
     * Shows a progress dialog that the matching response handler dismisses; no request state is
     * needed, so null is passed.
     */
    private void addTableRequest(String name) {
        DialogUtil.showProgressDialog(this, "加载中...");
        // The same operation call serves every edit: it takes the action, then the name, the table
        // id and the scanned code, with null for the parts an action does not use.
        ApiRequest<OperateTableResult> request = ApiRequests.newTableOp(this, "add", name, null, null);
        RequestFragment.startRequest(REQUEST_CODE_ADD_TABLE, request, null, this);
    }

    private void deleteTableRequest(Table table) {
        DialogUtil.showProgressDialog(this, "删除中...");
        // Delete sends only the table id; the full Table travels in DeleteTableState so the
        // response can post it in the delete event.
        ApiRequest<OperateTableResult> request = ApiRequests.newTableOp(this, "delete", null, table.getId(), null);
        DeleteTableState state = new DeleteTableState(table);
        RequestFragment.startRequest(REQUEST_CODE_DELETE_TABLE, request, state, this);
    }

    private void updateTableRequest(String newTableName, String tableId) {
        DialogUtil.showProgressDialog(this, "修改中...");
        ApiRequest<OperateTableResult> request = ApiRequests.newTableOp(this, "edit", newTableName, tableId, null);
        RequestFragment.startRequest(REQUEST_CODE_UPDATE_TABLE, request, null, this);
    }

    /**
     * Adds a table together with a scanned code under REQUEST_CODE_BIND_QR; the soft keyboard is
     * hidden first using the decor view's window token.
     */
    private void bindTableQr(String tableId, String tableName, String qrMsg) {
        hideKeyboard(getWindow().getDecorView().getWindowToken());
        DialogUtil.showProgressDialog(this, "处理中...");
        ApiRequest<OperateTableResult> request = ApiRequests.newTableOp(this, "add", tableName, null, qrMsg);
        RequestFragment.startRequest(REQUEST_CODE_BIND_QR, request, null, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending delayed loads and requests are removed here, so none of them runs after the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        ButterKnife.unbind(this);
        // Pairs with the attachTo call in onCreate.
        mTableListResource.detach();
    }

    @Override
    public void onLoadTableListData(int requestCode) {
        // The loading animation is shown only over an empty list, so a reload while tables are on
        // screen keeps them visible.
        if (mTableListAdapter.getItemCount() == 0) {
            ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, true);
        }
    }

    @Override
    public void onLoadTableListComplete(int requestCode) {
        // Completion hides the animation, unlocks the menu through the flag and makes
        // onPrepareOptionsMenu run again.
        ViewUtils.setBallRectangleViewVisibleOrGone(mLoadStateLayout, mBallRectangleView, false);
        isLoadTableListComplete = true;
        supportInvalidateOptionsMenu();
    }

    @Override
    public void onLoadTableListChanged(int requestCode, TableListData data) {
        // The whole list is replaced; a status of "0" also opens the dinner guide screen each time
        // a list with that status arrives.
        mTableListAdapter.replace(data.getList());
        mIntroUrl = data.getExplain();
        // 状态为"0"时跳转到点餐引导页
        if ("0".equals(data.getStatus())) {
            Intent intent = new Intent(this, DinnerGuideActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onLoadTableChanged(int requestCode, int position, Table data) {
        // Replaces the row at position in place without changing the item count.
        mTableListAdapter.set(position, data);
    }

    @Override
    public void onTableListRemoved(int requestCode, int position) {
        mTableListAdapter.remove(position);
        // When the last row is removed, the empty view is shown explicitly and the menu is rebuilt
        // so it switches to the intro menu.
        if (mTableListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onTableListAdded(int requestCode, Table data) {
        // Going from an empty list to one row switches the visibility back before the item is
        // added.
        if (mTableListAdapter.getItemCount() == 0) {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        mTableListAdapter.add(data);
        // Scrolls to the new last row: for example, adding to two tables makes the count 3 and
        // position 2 is shown. The menu is only rebuilt when the count reaches 1, because only the
        // change between zero and non-zero swaps the menu.
        mRecyclerView.scrollToPosition(mTableListAdapter.getItemCount() - 1);
        if (mTableListAdapter.getItemCount() == 1) {
            supportInvalidateOptionsMenu();
        }
    }

    @Override
    public void onLoadTableListError(int requestCode, VolleyError error) {
        ToastUtils.show(ApiError.getErrorString(this, error), this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, Object response, VolleyError error, Object requestState) {
        // The casts depend on the request code: add, update and bind replies are
        // OperateTableResult, and only delete carries a request state. Codes not listed here are
        // ignored.
        switch (requestCode) {
            case REQUEST_CODE_ADD_TABLE:
                onAddTableResponse(success, (OperateTableResult) response, error);
                break;
            case REQUEST_CODE_DELETE_TABLE:
                onDeleteTableResponse(success, response, error, (DeleteTableState) requestState);
                break;
            case REQUEST_CODE_UPDATE_TABLE:
                onUpdateTableResponse(success, (OperateTableResult) response, error);
                break;
            case REQUEST_CODE_BIND_QR:
                onBindQrResponse(success, (OperateTableResult) response, error);
                break;
        }
    }

    /**
     * A successful bind-QR reply is posted as an add event, just like a plain add; both stored
     * values are cleared whether the request succeeded or not.
     */
    private void onBindQrResponse(boolean success, OperateTableResult response, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (success) {
            EventBus.getDefault().post(new TableAddEvent(response.getInfo()));

        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
        mEditId = null;
        mTempTableName = null;
    }

    /**
     * mEditId is cleared after success or failure, so a later rename result starts from a new long
     * press.
     */
    private void onUpdateTableResponse(boolean success, OperateTableResult response, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (success) {
            EventBus.getDefault().post(new TableUpdateEvent(response.getInfo()));
        } else {
            ToastUtils.show(ApiError.getErrorString(this,error),this);
        }
        mEditId = null;
    }

    /**
     * The event uses the Table saved when the delete began; the reply body is not read.
     */
    private void onDeleteTableResponse(boolean success, Object response, VolleyError error, DeleteTableState requestState) {
        DialogUtil.dismissProgressDialog();
        if (success) {
            EventBus.getDefault().post(new TableDeleteEvent(requestState.table));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void onAddTableResponse(boolean success, OperateTableResult response, VolleyError error) {
        DialogUtil.dismissProgressDialog();
        if (success) {
            EventBus.getDefault().post(new TableAddEvent(response.getInfo()));
        } else {
            ToastUtils.show(ApiError.getErrorString(this, error), this);
        }
    }

    private void showCapture() {
        // From API 23 the camera permission is checked at runtime; below that the scanner is
        // opened directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            if (hasCameraPermission != PackageManager.PERMISSION_GRANTED) {
                // 没有权限
                requestPermission(Manifest.permission.CAMERA, getString(R.string.permission_rationale_camera), REQUEST_STORAGE_CAMERA_PERMISSION);
            } else {
                Intent intent = new Intent(this, ScanActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CAPTURE);
            }
        } else {
            Intent intent = new Intent(this, ScanActivity.class);
            startActivityForResult(intent, REQUEST_CODE_CAPTURE);
        }
    }

    /**
     * When the system says a rationale is due, a dialog explains it and only its positive button
     * requests the permission; the cancel button just closes the dialog.
     */
    private void requestPermission(final String permission, String rationale, final int requestCode) {
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.mis_permission_dialog_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.mis_permission_dialog_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(TableListActivity.this, new String[]{permission}, requestCode);
                        }
                    })
                    .setNegativeButton(R.string.mis_permission_dialog_cancel, null)
                    .create().show();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Only a grant for the camera request calls showCapture again, which now reaches the
        // scanner; a denial ends the scan flow with the typed name still stored.
        if (requestCode == REQUEST_STORAGE_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            showCapture();
        }
    }

    public void hideKeyboard(IBinder token) {
        // A null token, as when the decor view is not attached to a window, skips hiding the
        // keyboard.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, 0);
        }
    }

    /**
     * Passed through RequestFragment as the request state, so the delete reply can tell which
     * table it belongs to.
     */
    private static class DeleteTableState {
        public Table table;
        public DeleteTableState(Table table){
            this.table = table;
        }
    }
}
