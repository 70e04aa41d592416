/*
 * Edits one tag: it reads the tag from the intent, shows its name, loads its customers with task
 * 33 and lists them in a horizontal RecyclerView where members can be removed. Tasks come back
 * through onTask, which posts them to the handler, and handleMessage handles the member load (33)
 * and the edit or delete reply (32). The customers list is shared state: ItemAdapter reads and
 * removes entries, and tagOperation sends their ids when saving. Going back with a changed name or
 * member count asks whether to save, and a successful save or delete sets result 4 and closes the
 * screen.
 */
package com.torterex.kewuyou.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ImageView;
import android.text.TextUtils;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.base.BaseActivity;
import com.torterex.kewuyou.model.Customer;
import com.torterex.kewuyou.model.Tag;
import com.torterex.kewuyou.modules.customer.ui.CustomerDetailActivity;
import com.torterex.kewuyou.task.GetCustomerBytagTask;
import com.torterex.kewuyou.task.GetCustomerBytagTask.GetCustomerByTagParams;
import com.torterex.kewuyou.task.TagOpTask;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.util.DialogUtil;
import com.torterex.sweetalert.SweetAlertDialog;
import com.torterex.sweetalert.SweetAlertDialog.OnSweetClickListener;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import butterknife.ButterKnife;

/**
 * 编辑标签
 */
public class TagEditActivity extends BaseActivity {
    /**
     * Created in initViews before any task is submitted; onTask sends each finished task through
     * it as a Message.
     */
    private BaseActivity.MyHandler<TagEditActivity> handler;

    EditText etTagName;

    RecyclerView customerList;

    TextView tvLoading;

    /**
     * Stays -1 until a non-empty member list loads, then holds that list's size; onBackPressed
     * compares it with the current size to notice removals.
     */
    private int memberCount = -1;

    private Tag tag;//要编辑的标签

    /**
     * Null until task 33 succeeds; the adapter reads rows from it and removes members in place, so
     * it holds the edited membership that joinCustomerIds sends.
     */
    ArrayList<Customer> customers;


    @Override
    public void initViews() {
        handler = new BaseActivity.MyHandler<TagEditActivity>(this);
        // The tag must be in the intent under this key: its name fills the field now, and its
        // objectId goes with every task.
        tag = getIntent().getParcelableExtra("intent_data_tag");
        etTagName.setText(tag.name);
        etTagName.setSelection(tag.name.length());//初始时，光标在最后
        loadMembers();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_tag_edit;
    }

    /**
     * 加载该标签下的成员
     */
    private void loadMembers() {
        GetCustomerBytagTask task = new GetCustomerBytagTask(this);
        // 33 routes the loaded members to the first branch of handleMessage.
        task.what = 33;
        GetCustomerBytagTask.GetCustomerByTagParams params = new GetCustomerBytagTask.GetCustomerByTagParams();
        params.tagId = tag.objectId;
        task.input = params;
        task.submit();
    }

    @Override
    public void handleMessage(BaseActivity context, Message msg) {
        super.handleMessage(context, msg);
         // Only a non-empty result records memberCount and builds the list; an empty or failed
         // load leaves tvLoading showing a message and no adapter set, which onBackPressed relies
         // on.
         if (msg.what == 33){
             Task task = (Task) msg.obj;
             if (task.success){
                 customers = (ArrayList<Customer>)task.result;
                 if (customers.size()>0){
                     memberCount = customers.size();
                     setupList();
                 }else{
                     tvLoading.setText("暂无成员.");
                 }
             }else{
                 tvLoading.setText("加载失败.");
             }
        }else if (msg.what == 32){
             Task task = (Task) msg.obj;
             // The op sent is read back from task.input to label the dialog, so "delete" reads 删除
             // and "edit" reads 保存; any other op is shown as given.
             TagOpTask.TagOpParams params = (TagOpTask.TagOpParams) task.input;
             String action = params.op;
             if (action.equals("delete")){
                 action = "删除";
             }else if (action.equals("edit")){
                 action = "保存";
             }
             if (task.success){
                 // For both save and delete, pressing the success dialog's button sets result code
                 // 4 and closes the screen.
                 showSuccessDialogWithContent(action+"成功", new SweetAlertDialog.OnSweetClickListener() {
                     @Override
                     public void onClick(SweetAlertDialog sweetAlertDialog) {
                         //操作成功后关闭当前界面
                         TagEditActivity.this.setResult(4);
                         finish();
                     }
                 },false);
             }else{
                 showErrorDialog(action+"失败",task.errorMessage);
             }
        }
    }

    @Override
    public void onTask(Task task) {
        Message msg = new Message();
        msg.what = task.what;
        msg.obj = task;
        handler.sendMessage(msg);
    }

    private void setupList() {
        tvLoading.setVisibility(View.GONE);
        //设置layoutManager
        LinearLayoutManager llm = new LinearLayoutManager(this);
        // Members scroll sideways in one row.
        llm.setOrientation(LinearLayoutManager.HORIZONTAL);
        customerList.setLayoutManager(llm);

        // The adapter is built only here, after a non-empty load, so customers is set whenever the
        // adapter runs.
        final ItemAdapter adapter = new ItemAdapter(this,this);
        //单击事件监听
        adapter.setOnItemClickListener(new ItemViewHolder.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (adapter.getMode() == 1) {//删除模式下，点击取消删除模式
                    adapter.hideDeleteIcons();
                    adapter.setMode(0);
                }else if(adapter.getMode() == 0){//编辑模式下，点击打开该顾客
                    Intent intent = new Intent(TagEditActivity.this, CustomerDetailActivity.class);
                    // position is the holder's layout position, used as an index into customers.
                    intent.putExtra(CustomerDetailActivity.EXTRA_CUSTOMER_ID, customers.get(position).objectId);
                    startActivity(intent);
                }
            }
        });
        //长按事件监听
        adapter.setOnItemLongClickListener(new ItemViewHolder.ItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // A long press while already in delete mode changes nothing, though the holder
                // still consumes it.
                if (adapter.getMode() == 0) {//编辑模式下，长按进入删除模式
                    adapter.showDeleteIcons();
                    adapter.setMode(1);
                }
            }
        });

        customerList.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // The field is trimmed before comparing, so for a tag named VIP the text "VIP " counts as
        // unchanged and the screen closes at once.
        if (!tag.name.equals(etTagName.getText().toString().trim())){
            confirmSave();//修改后需要弹出框提示是否保存
        }else{
            // An adapter exists only after a non-empty load; then 5 loaded members with one
            // removed gives 4 against memberCount 5, which asks whether to save.
            if (customerList.getAdapter() != null){//有成员列表，需要判断是否有修改
                if (customers.size() !=memberCount){
                    confirmSave();//修改后需要弹出框提示是否保存
                }else{
                    super.onBackPressed();
                }
            }else{
                super.onBackPressed();
            }
        }

    }

    /**
     * 保存标签修改确认框
     */
    private void confirmSave() {
        // Save shows progress and sends the edit, whose reply lands in the 32 branch; the other
        // button closes the screen without sending anything.
        DialogUtil.showTwoButtonDialog(this, "保存这个编辑?", "保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProgress(TagEditActivity.this, "正在保存...");
                tagOperation("edit");
            }
        }, "不保存", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    /**
     * 删除确认框
     */
    private void confirmDelete() {
        showConfirmDialog("提示", "确定删除该标签?",
                "确定", "取消", new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // The confirm dialog itself turns into the loading dialog while the delete
                        // runs.
                        styleLoadingDialog(sweetAlertDialog, "努力删除中...");
                        tagOperation("delete");
                    }
                });
    }

    /**
     * 标签操作
     * @param operation "delete" 或 "edit"
     */
    public void tagOperation(String operation) {
        TagOpTask task = new TagOpTask(this);
        // 32 routes the reply to the second branch of handleMessage, for both delete and edit.
        task.what = 32;
        TagOpTask.TagOpParams params = new TagOpTask.TagOpParams();
        // A delete sends only the tag id and the op; the name and members are added for an edit.
        params.id = tag.objectId;
        params.op = operation;
        if (operation.equals("edit")){//编辑模式,设置修改后的名称和成员
            params.name = etTagName.getText().toString().trim();
            // Sends the list as it stands after removals. If there were no members, an empty
            // string is sent. Before the members have loaded no list is sent, so they stay.
            if (customers != null) {
                params.customerIds = joinCustomerIds();
            }
        }
        task.input = params;
        task.submit();
    }

    /**
     * 综合当前列表中的成员集合为特定字符串形式即 id1,id2,id3...
     */
    private String joinCustomerIds() {
        // Trace: ids a, b, c build "a,b,c," and the substring drops the last comma to give
        // "a,b,c"; a null or empty list returns the empty string.
        String ids = "";
        if (customers!=null){
            int size = customers.size();
            if (size>0){
                for (int i = 0; i < size; i++) {
                    ids += customers.get(i).objectId+",";
                }
                ids = ids.substring(0,ids.length()-1);
            }
        }
        return ids;
    }

    /**
     * 点击删除按钮，弹出删除确认框
     */
    public void deleteTag(View v){
        confirmDelete();
    }

    //************** actionbar menu *************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_tag_edit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case R.id.action_ppup_save://保存
                // The menu save skips the confirm dialog and sends the edit at once.
                showLoadingDialog("努力保存中...");
                tagOperation("edit");
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * 自定义适配器
     */
    static class ItemAdapter extends RecyclerView.Adapter implements View.OnClickListener {

        /**
         * The adapter reads and changes the activity's customers list directly rather than keeping
         * its own copy.
         */
        final TagEditActivity activity;
        private LayoutInflater inflater;
        private Context context;

        //事件监听
        private ItemViewHolder.ItemClickListener clickListener;
        private ItemViewHolder.ItemLongClickListener longClickListener;

        /**
         * Each bind adds the row's clear icon here, so showDeleteIcons and hideDeleteIcons can
         * switch every collected icon at once.
         */
        private List<ImageView> deleteIcons = new ArrayList<>();

        /**
         * 0表示编辑模式，1表示删除模式
         */
        private int mode = 0;


        public ItemAdapter(TagEditActivity activity, Context context) {
            this.activity = activity;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public void setOnItemClickListener(ItemViewHolder.ItemClickListener itemClickListener) {
            this.clickListener = itemClickListener;
        }

        public void setOnItemLongClickListener(ItemViewHolder.ItemLongClickListener itemLongClickListener) {
            this.longClickListener = itemLongClickListener;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return inflateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindCustomer((ItemViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            // Counts the activity's list, so a removal made there shows up once the adapter is
            // notified.
            return activity.customers.size();
        }

        /**
         * 创建自定义ViewHolder
         */
        public ItemViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.item_customer_list, parent, false);
            // Each holder keeps the listeners set at its creation; both are set before setAdapter,
            // so every holder gets them.
            return new ItemViewHolder(view, clickListener, longClickListener);
        }

        /**
         * 对每个item进行操作
         */
        public void bindCustomer(ItemViewHolder holder, int position) {
            Customer customer = activity.customers.get(position);
            if (!TextUtils.isEmpty(customer.picUrl)) {
                // Without an avatar the face image shows the placeholder.
                Picasso.with(context).load(customer.picUrl)
                        .placeholder(R.mipmap.default_avatar)
                        .into(holder.faceImage);
            } else {
                // Cancels any Picasso load still pending for this recycled view, so an earlier
                // customer's avatar cannot replace the default.
                Picasso.with(context).cancelRequest(holder.faceImage);
                holder.faceImage.setImageResource(R.mipmap.default_avatar);
            }
            holder.nameText.setText(customer.name);

            deleteIcons.add(holder.clearIcon);
            // Rows bound while in delete mode show their icon straight away.
            holder.clearIcon.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
            // The bound position is stored on the icon so onClick knows which customer to remove.
            holder.clearIcon.setTag(position);
            // The adapter itself handles icon taps in onClick.
            holder.clearIcon.setOnClickListener(this);

        }


        /**
         * Set by the activity's tap and long-press listeners; bindCustomer reads the mode so rows
         * bound afterwards match it.
         */
        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }

        public void showDeleteIcons() {
            for (ImageView icon : deleteIcons) {
                if (icon.getVisibility() != View.VISIBLE) {
                    icon.setVisibility(View.VISIBLE);
                }
            }
        }

        public void hideDeleteIcons() {
            for (ImageView icon : deleteIcons) {
                if (icon.getVisibility() != View.GONE) {
                    icon.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onClick(View v) {//删除成员
            if (v.getId() == R.id.iv_clear_img){
                // Removing at the stored position shifts later rows down, so notifyDataSetChanged
                // rebinds every row and rewrites each icon's tag; removing b from a, b, c leaves c
                // tagged 1.
                int position = (Integer) v.getTag();
                // The shorter list then differs from memberCount, so leaving the screen asks
                // whether to save.
                activity.customers.remove(position);
                deleteIcons.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 自定义ViewHolder,单击/长按事件交给外部设置的监听处理
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        ImageView faceImage;
        TextView nameText;
        ImageView clearIcon;


        ItemClickListener clickListener;
        ItemLongClickListener longClickListener;

        public ItemViewHolder(View itemView, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(itemView);
            // Fills faceImage, nameText and clearIcon from the row view through the item binder.
            ButterKnife.bind(this,itemView);

            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            itemView.setOnClickListener(this);

            // Long presses must reach onLongClick to enter delete mode.
            itemView.setLongClickable(true);
            itemView.setOnLongClickListener(this);
        }

        /**
         * 单击事件监听
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null){
                // The layout position is passed as the row index that the activity's listeners
                // use.
                clickListener.onItemClick(v,getLayoutPosition());
            }
        }

        /**
         * 长按事件监听
         */
        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null){
                longClickListener.onItemLongClick(v,getLayoutPosition());
            }
            // Returning true consumes the long press, so no tap follows it.
            return true;
        }

        /**
         * 自定义单击事件接口
         */
        public interface ItemClickListener {
            void onItemClick(View view, int position);
        }

        /**
         * 自定义长按事件接口
         */
        public interface ItemLongClickListener {
            void onItemLongClick(View view, int position);
        }
    }
}
