/*
 * Shows one printer's saved settings and lets each row edit a single setting. Every change is
 * written straight to the Printer table through an ActiveAndroid Update keyed by mId, reflected in
 * the row's label, and announced by posting a PrinterChangeEvent on the default EventBus. Starting
 * values come from a Printer parcelable in the intent. Free-text fields go out through FieldEdit
 * and come back in onActivityResult, while fixed choices go through StringPickerDialog callbacks.
 * Edits never touch mPrinter, so after the first screen fill, the labels and printReceiptType hold
 * the current state.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Update;
import com.kyleduo.switchbutton.SwitchButton;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.PrinterChangeEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.common.FieldEdit;
import com.torterex.kewuyou.modules.printer.PrinterConstants;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;

import de.greenrobot.event.EventBus;

public class PrinterDetailActivity extends BaseActivity {
    /**
     * Extras are namespaced by this class's name: EXTRA_PRINTER becomes the full class name
     * followed by ".printer".
     */
    private static final String KEY_PREFIX = PrinterDetailActivity.class.getName() + '.';
    public static final String EXTRA_PRINTER = KEY_PREFIX + "printer";
    /**
     * Carries the database row id as a long. When the extra is absent, getLongExtra yields 0, and
     * every update then targets Id 0.
     */
    public static final String EXTRA_ID = KEY_PREFIX + "id";

    /**
     * Used as the fragment tag when the picker dialogs are shown.
     */
    private static final String TAG = PrinterDetailActivity.class.getName();
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.rl_name)
    RelativeLayout rlName;
    @Bind(R.id.pager_specification)
    TextView pagerSpecification;
    @Bind(R.id.rl_pager_specification)
    RelativeLayout rlPagerSpecification;
    @Bind(R.id.ip)
    TextView ip;
    @Bind(R.id.rl_ip)
    RelativeLayout rlIp;
    @Bind(R.id.port)
    TextView port;
    @Bind(R.id.rl_port)
    RelativeLayout rlPort;
    @Bind(R.id.receipt_type)
    TextView receiptType;
    @Bind(R.id.rl_receipt_type)
    RelativeLayout rlReceiptType;
    @Bind(R.id.table_ids)
    TextView tableIds;
    @Bind(R.id.rl_table_ids)
    RelativeLayout rlTableIds;
    @Bind(R.id.print_num)
    TextView printNum;
    @Bind(R.id.rl_print_num)
    RelativeLayout rlPrintNum;
    @Bind(R.id.auto_print_switch)
    SwitchButton autoPrintSwitch;

    /**
     * May be null when no printer extra was passed. In that case init fills nothing, and only the
     * defaults from the layout show.
     */
    private Printer mPrinter;
    private Long mId;
    /**
     * Holds the current receipt type code. 0 sends the table row to the table screen, and any
     * other value sends it to the category screen.
     */
    private int printReceiptType;//打印大票种类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_net_printer_detail);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // set.
        ButterKnife.bind(this);
        mPrinter = getIntent().getParcelableExtra(EXTRA_PRINTER);
        mId = getIntent().getLongExtra(EXTRA_ID, 0);
        init();
        // Falls back to 0 when no printer was passed. It is set after init, which does not read
        // it.
        printReceiptType = mPrinter != null ? mPrinter.getReceipt_type() : 0;
    }

    private void init() {
        if (mPrinter != null) {
            name.setText(mPrinter.getName());
            // Pager specification codes map 0 to 58mm and 1 to 80mm. Any other code leaves the
            // layout's default text.
            if (mPrinter.getPager_specification() == 0) {
                pagerSpecification.setText("58mm");
            } else if (mPrinter.getPager_specification() == 1) {
                pagerSpecification.setText("80mm");
            }
            // The IP and port rows are shown only for network printers. Other types keep whatever
            // visibility the layout gives them.
            if (mPrinter.getType() == PrinterConstants.PrinterType.NET) {
                rlIp.setVisibility(View.VISIBLE);
                rlPort.setVisibility(View.VISIBLE);
                ip.setText(mPrinter.getIp());
                port.setText(mPrinter.getPort() + "");
            }
            // The receipt type also sets the table row's caption: 0 shows front desk with
            // print-by-table, and 1 shows kitchen with print-by-category.
            if(mPrinter.getReceipt_type() == 0){
                receiptType.setText("前台");
                tableIds.setText("按桌号打印");
            }else if(mPrinter.getReceipt_type() == 1){
                receiptType.setText("后厨");
                tableIds.setText("按分类打印");
            }
            // Shown with the 份 suffix, for example 2 becomes "2份". editPrintNum strips the suffix
            // again before editing.
            printNum.setText(mPrinter.getPrint_num() + "份");
            // The switch is set before the listener is attached below, so filling the screen does
            // not write to the database or post an event.
            autoPrintSwitch.setChecked(mPrinter.isAuto_print());
        }
        autoPrintSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean is stored as 1 or 0 in the AutoPrint column.
                int autoPrint = isChecked ? 1 : 0;
                new Update(Printer.class).set("AutoPrint=?", autoPrint).where("Id=?", mId).execute();
                EventBus.getDefault().post(new PrinterChangeEvent());
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.rl_name)
    public void editName() {
        // The title passed here doubles as the key that onActivityResult matches to choose the
        // Name column.
        FieldEdit.of("打印机名称", name.getText().toString()).start(this);
    }

    @OnClick(R.id.rl_pager_specification)
    public void editPagerSpecification() {
        final String[] pagerSpecifications = {"58mm", "80mm"};
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, pagerSpecifications);
        args.putString("title", "纸张规格");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(args);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                // Maps the picked label to its stored code: "58mm" gives 0 and "80mm" gives 1. Any
                // other value stays 0.
                int page_specification = 0;
                if ("58mm".equals(value)) {
                    page_specification = 0;
                } else if ("80mm".equals(value)) {
                    page_specification = 1;
                }
                new Update(Printer.class).set("PagerSpecification=?", page_specification).where("Id=?", mId).execute();
                // The label is rebuilt from the stored code rather than copied from the picked
                // value, so the screen matches what was saved.
                if (page_specification == 0) {
                    pagerSpecification.setText("58mm");
                } else {
                    pagerSpecification.setText("80mm");
                }
                EventBus.getDefault().post(new PrinterChangeEvent());
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.rl_ip)
    public void editIp() {
        // Default options, so the IP is edited as free text.
        FieldEdit.Options options = new FieldEdit.Options();
        FieldEdit.of("打印机IP地址", ip.getText().toString()).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_port)
    public void editPort() {
        FieldEdit.Options options = new FieldEdit.Options();
        // The numeric input type limits the keyboard to digits, for example "9100".
        options.setInputType(InputType.TYPE_CLASS_NUMBER);
        FieldEdit.of("打印机端口号", port.getText().toString()).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_print_num)
    public void editPrintNum() {
        FieldEdit.Options options = new FieldEdit.Options();
        options.setInputType(InputType.TYPE_CLASS_NUMBER);
        // strip the "份" suffix so multi-digit counts stay whole
        FieldEdit.of("打印份数", printNum.getText().toString().replace("份", "")).withOptions(options).start(this);
    }

    @OnClick(R.id.rl_receipt_type)
    public void editReceiptType() {
        final String[] receiptTypes = {"前台", "后厨"};
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, receiptTypes);
        args.putString("title", "小票类型");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(args);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                // Picking front desk stores 0, and picking kitchen stores 1. The table row's
                // caption is changed in the same branch.
                int receipt_type = 0;
                if ("前台".equals(value)) {
                    receipt_type = 0;
                    tableIds.setText("按桌号打印");
                } else if ("后厨".equals(value)) {
                    receipt_type = 1;
                    tableIds.setText("按分类打印");
                }
                new Update(Printer.class).set("ReceiptType=?", receipt_type).where("Id=?", mId).execute();
                if (receipt_type == 0) {
                    receiptType.setText("前台");
                } else {
                    receiptType.setText("后厨");
                }
                // Kept in step with the saved value so editTableIds opens the screen that fits the
                // new type.
                printReceiptType = receipt_type;
                EventBus.getDefault().post(new PrinterChangeEvent());
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @OnClick(R.id.rl_table_ids)
    public void editTableIds(){
        // Example: after kitchen is picked, printReceiptType is 1, so this opens
        // CateSettingActivity for the same printer id.
        if(printReceiptType == 0){
            Intent intent = new Intent(this, TableSettingActivity.class);
            intent.putExtra(TableSettingActivity.EXTRA_ID, mId);
            startActivity(intent);
        }else{
            Intent intent = new Intent(this, CateSettingActivity.class);
            intent.putExtra(CateSettingActivity.EXTRA_ID, mId);
            startActivity(intent);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits return without writing anything or posting an event.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case FieldEdit.REQUEST_EDIT:
                    final String value = data.getStringExtra(FieldEdit.EXTRA_RESULT_VALUE);
                    final String key = data.getStringExtra(FieldEdit.EXTRA_RESULT_KEY);
                    final int type;

                    // The returned key is matched against the titles used in the edit methods.
                    // Name maps to 0, IP to 1, port to 2 and copies to 3, and any other key maps
                    // to -1.
                    switch (key) {
                        case "打印机名称":
                            type = 0;
                            break;
                        case "打印机IP地址":
                            type = 1;
                            break;
                        case "打印机端口号":
                            type = 2;
                            break;

                        case "打印份数":
                            type = 3;
                            break;
                        default:
                            type = -1;
                            break;
                    }
                    // Example: the key 打印份数 with the value "3" stores PrintNum=3 and shows "3份".
                    // With type -1, nothing is written.
                    switch (type) {
                        case 0:
                            new Update(Printer.class).set("Name=?", value).where("Id=?", mId).execute();
                            name.setText(value);
                            break;
                        case 1:
                            new Update(Printer.class).set("Ip=?", value).where("Id=?", mId).execute();
                            ip.setText(value);
                            break;
                        case 2:
                            new Update(Printer.class).set("Port=?", value).where("Id=?", mId).execute();
                            port.setText(value);
                            break;
                        case 3:
                            new Update(Printer.class).set("PrintNum=?", value).where("Id=?", mId).execute();
                            printNum.setText(value + "份");
                            break;
                    }
                    // Posted for every successful FieldEdit result, including one whose key
                    // matched no column.
                    EventBus.getDefault().post(new PrinterChangeEvent());
                    break;
            }
        }
    }
}
