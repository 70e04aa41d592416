/*
 * Lets the user configure a Bluetooth printer passed in by the caller and save it. onCreate reads
 * the BluetoothDevice from the intent, prefills the name and routes taps on the five selector
 * fields to onSelect, which opens a string picker for that field. Picker callbacks write the
 * chosen label back into the field; the scope pickers also set mPrintArea and may launch a table
 * or category selection screen, whose result arrives in onActivityResult. Pressing save runs
 * Saripaar validation. On success the labels are mapped to numeric codes, a Printer is saved, then
 * its table or category rows when the scope is partial, and a PrinterChangeEvent is posted.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.torterex.kewuyou.R;
import com.torterex.kewuyou.eventbus.PrinterChangeEvent;
import com.torterex.kewuyou.modules.common.BaseActivity;
import com.torterex.kewuyou.modules.printer.PrinterConstants;
import com.torterex.kewuyou.modules.printer.model.Printer;
import com.torterex.kewuyou.modules.printer.model.ProductCategory;
import com.torterex.kewuyou.modules.printer.model.Tables;
import com.torterex.kewuyou.modules.productManage.bean.ProductCateData;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own validation listener and as the select listener for every picker field, so both
 * callback paths end in this activity.
 */
public class AddBtPrinterActivity extends BaseActivity implements Validator.ValidationListener, OnClickSelectListener{

    private static final int REQUEST_CODE_SELECT_TABLE = 6;
    private static final int REQUEST_CODE_SELECT_PRODUCT_CATE = 7;
    private static final String KEY_PREFIX = AddBtPrinterActivity.class.getName()+".";
    /**
     * Key under which the launcher must put the device; onCreate reads it with getParcelableExtra.
     */
    public static final String EXTRA_BLUETOOTH_DEVICE=KEY_PREFIX+"bluetooth_device";
    private static final String TAG = PrinterDetailActivity.class.getName();

    /**
     * NotEmpty makes Saripaar reject a save while the name is blank. It is the only annotated rule
     * here, so the picker fields are not validated.
     */
    @NotEmpty(messageResId = R.string.not_empty_message)
    @Bind(R.id.eet_name)
    EnhancedEditText eetName;

    @Bind(R.id.eet_pager_specification)
    EnhancedEditText eetPagerSpecification;

    @Bind(R.id.eet_receipt_type)
    EnhancedEditText eetReceiptType;

    @Bind(R.id.eet_tables)
    EnhancedEditText eetTables;

    @Bind(R.id.eet_print_num)
    EnhancedEditText eetPrintNum;

    @Bind(R.id.eet_auto_print)
    EnhancedEditText eetAutoPrint;

    @Bind(R.id.save)
    Button save;

    private Validator mValidator;
    private BluetoothDevice mBluetoothDevice;
    /**
     * Both lists are filled only from onActivityResult and stay null until a selection screen
     * returns RESULT_OK.
     */
    private ArrayList<ProductCateData.CatelistBean> mSelectCategory;
    private ArrayList<Table> mSelectTables;
    /**
     * Reset to ALL whenever the receipt type changes, and set by the two scope pickers. Rows for
     * tables or categories are written only while it is PART.
     */
    private int mPrintArea=PrinterConstants.PrintArea.ALL; //打印范围（小票专用）：0-全部，1-部分

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bt_printer);
        // Must come before any use of the eet fields, because binding is what assigns them.
        ButterKnife.bind(this);

        mBluetoothDevice = getIntent().getParcelableExtra(EXTRA_BLUETOOTH_DEVICE);
        // BluetoothDevice.getName can return null when the name is unknown, which is why fallback
        // text is used.
        eetName.setText(mBluetoothDevice.getName()==null?"未知设备":mBluetoothDevice.getName());
        // Puts the cursor after the prefilled name; for example, a nine-character name puts it at
        // index 9. It is skipped for a null or empty name.
        if(mBluetoothDevice.getName()!=null && mBluetoothDevice.getName().length()>0){
            eetName.setSelection(mBluetoothDevice.getName().length());
        }
        initEvents();

        // The Validator scans this activity's annotated fields, and the listener set here receives
        // the outcome of each validate() call made from save().
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    private void initEvents() {
        eetPagerSpecification.setOnClickSelectListener(this);
        eetReceiptType.setOnClickSelectListener(this);
        eetTables.setOnClickSelectListener(this);
        eetPrintNum.setOnClickSelectListener(this);
        eetAutoPrint.setOnClickSelectListener(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.save)
    public void save() {
        // Does not persist anything itself. Saving happens in onValidationSucceeded, and errors go
        // to onValidationFailed.
        mValidator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        // Any text other than 80mm, including an empty field, leaves code 0.
        int pager_specification=0;//纸张规格0-58mm，1-80mm
        if ("58mm".equals(eetPagerSpecification.getText().toString())) {
            pager_specification = 0;
        } else if ("80mm".equals(eetPagerSpecification.getText().toString())) {
            pager_specification = 1;
        }
        
        // Any text other than 后厨, including an empty field, leaves code 0.
        int receipt_type=0;//小票类型，0-前台，1-后厨
        if ("前台".equals(eetReceiptType.getText().toString())) {
            receipt_type = 0;
        } else if ("后厨".equals(eetReceiptType.getText().toString())) {
            receipt_type = 1;
        }

        // Takes only the first character of the picked label, so 2份 becomes 2. This relies on the
        // field holding one of the single-digit picker values.
        int print_num= Integer.parseInt(eetPrintNum.getText().toString().substring(0,1));;
        // Only the exact label 是 counts as true; 否 or empty text gives false.
        boolean auto_print=eetAutoPrint.getText().toString().equals("是");

        //新建
        Printer printer = new Printer(eetName.getText().toString().trim(),PrinterConstants.PrinterType.BT,
                mBluetoothDevice.getAddress(),
                pager_specification,
                receipt_type,print_num,auto_print,mPrintArea);
        // The returned id is passed into every Tables and ProductCategory row below, so the
        // printer has to be saved first.
        long id = printer.save();

        // Which list is written depends on the current receipt-type text. A table list picked
        // under 前台 is therefore ignored if the type is later switched to 后厨, and the reverse.
        if(mPrintArea==PrinterConstants.PrintArea.PART){
            //部分桌号
            if(mSelectTables!=null && "前台".equals(eetReceiptType.getText().toString())){
                for(Table table:mSelectTables){
                    Tables tables=new Tables(table.getId(),id,table.getName());
                    tables.save();
                }
            }else if(mSelectCategory!=null && "后厨".equals(eetReceiptType.getText().toString())){
                //后厨--部分菜品
                for(ProductCateData.CatelistBean category:mSelectCategory){
                    // ProductCategory takes both ids as strings, so they are converted by
                    // concatenation; for example, category id 12 becomes "12".
                    ProductCategory pc=new ProductCategory(category.getId()+"",id+"",category.getName());
                    pc.save();
                }
            }
        }

        // Posted only after every row is written, so any subscriber reacting to it finds the
        // printer and its rows already saved.
        EventBus.getDefault().post(new PrinterChangeEvent());

        // The activity is not finished here, so it stays below the list screen.
        openPrintListActivity();
    }

    private void openPrintListActivity() {
        Intent intent = new Intent(this, PrinterListActivity.class);
        startActivity(intent);
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each error goes onto its own field when that view is an EditText; otherwise it is shown
        // as a long toast.
        for (ValidationError error : errors) {
            View view = error.getView();
            String message = error.getCollatedErrorMessage(this);
            if (view instanceof EditText) {
                ((EditText) view).setError(message);
            } else {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSelect(View view) {
        // eet_tables serves both scopes: its current text decides whether the table picker or the
        // category picker opens.
        switch (view.getId()){
            case R.id.eet_pager_specification:
                //点击了选择纸张大小
                showPagerSpecificationDialog();
                break;
            case R.id.eet_receipt_type:
                //点击了选择小票类型
                showReceiptTypeDialog();
                break;
            case R.id.eet_tables:
                //点击了选择桌号
                if("全部桌号".equals(eetTables.getText().toString())
                        || "部分桌号".equals(eetTables.getText().toString())){
                    showTablesDialog();
                }else{
                    showCatesDialog();
                }
                break;
            case R.id.eet_print_num:
                //点击了选择打印次数
                showPrintNumDialog();
                break;
            case R.id.eet_auto_print:
                //点击了选择是否自动打印
                showAutoPrintDialog();
                break;
        }
    }

    private void showPrintNumDialog(){
        Bundle args = new Bundle();
        // The labels carry a unit suffix; onValidationSucceeded reads back only the leading digit.
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"1份","2份","3份"});
        args.putString("title", "打印份数");
        StringPickerDialog printNumFragment = new StringPickerDialog();
        printNumFragment.setArguments(args);
        printNumFragment.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                eetPrintNum.setText(value);
            }
        });
        printNumFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showPagerSpecificationDialog() {
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"58mm","80mm"});
        args.putString("title", "纸张规格");
        StringPickerDialog pagerSpecificationFragment = new StringPickerDialog();
        pagerSpecificationFragment.setArguments(args);
        pagerSpecificationFragment.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                eetPagerSpecification.setText(value);
            }
        });
        pagerSpecificationFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showReceiptTypeDialog(){
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"前台","后厨"});
        args.putString("title", "小票类型");
        StringPickerDialog receiptTypeFragment = new StringPickerDialog();
        receiptTypeFragment.setArguments(args);
        receiptTypeFragment.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                eetReceiptType.setText(value);
                // Changing the type resets the scope to ALL and relabels the scope field to the
                // matching all-option, so later taps route to the right picker. Any previously
                // picked list stays in memory.
                mPrintArea=PrinterConstants.PrintArea.ALL;
                // Any value other than 前台 is treated as the kitchen type.
                if("前台".equals(value)){
                    eetTables.setPrefixText("按桌号打印");
                    eetTables.setText("全部桌号");
                }else{
                    eetTables.setPrefixText("按菜品打印");
                    eetTables.setText("全部菜品");
                }

            }
        });
        receiptTypeFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showTablesDialog(){
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"全部桌号","部分桌号"});
        args.putString("title", "打印范围");
        StringPickerDialog tablesFragment = new StringPickerDialog();
        tablesFragment.setArguments(args);
        tablesFragment.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                if("全部桌号".equals(value)){
                    mPrintArea=PrinterConstants.PrintArea.ALL;
                }else if("部分桌号".equals(value)){
                    // PART is set before the selection screen returns. If that screen is
                    // cancelled, mSelectTables keeps its earlier value, possibly null, and a null
                    // list writes no table rows.
                    mPrintArea=PrinterConstants.PrintArea.PART;
                    //(部分)选择桌号
                    openSelectTableActivity();
                }
                // Writing the chosen label back also keeps the next tap on this field routed to
                // showTablesDialog.
                eetTables.setText(value);
            }
        });
        tablesFragment.show(getSupportFragmentManager(), TAG);
    }

    private void showCatesDialog(){
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"全部菜品","部分菜品"});
        args.putString("title", "打印范围");
        StringPickerDialog catesFragment = new StringPickerDialog();
        catesFragment.setArguments(args);
        catesFragment.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                if("全部菜品".equals(value)){
                    mPrintArea=PrinterConstants.PrintArea.ALL;
                }else if("部分菜品".equals(value)){
                    // As with tables, PART is set before the selection result comes back, so a
                    // cancelled selection can still leave the scope at PART.
                    mPrintArea=PrinterConstants.PrintArea.PART;
                    //(部分)选择分类
                    openSelectProductCateActivity();
                }
                // Writing a category label keeps later taps on this field routed to
                // showCatesDialog.
                eetTables.setText(value);
            }
        });
        catesFragment.show(getSupportFragmentManager(), TAG);
    }

    private void openSelectTableActivity() {
        Intent intent = new Intent(this, SelectTableActivity.class);
        // The request code lets onActivityResult tell the two selection screens apart.
        startActivityForResult(intent, REQUEST_CODE_SELECT_TABLE);
    }

    private void openSelectProductCateActivity() {
        Intent intent = new Intent(this, SelectProductCateActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT_CATE);
    }

    private void showAutoPrintDialog(){
        Bundle args = new Bundle();
        args.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"是","否"});
        args.putString("title", "自动打印");
        StringPickerDialog autoPrintFragment = new StringPickerDialog();
        autoPrintFragment.setArguments(args);
        autoPrintFragment.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String value) {
                eetAutoPrint.setText(value);
            }
        });
        autoPrintFragment.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled returns leave the previous selection untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_TABLE://选择桌号界面返回
                     // Replaces any earlier table list rather than adding to it.
                     mSelectTables=data.getParcelableArrayListExtra(SelectTableActivity.EXTRA_RESULT);
                    break;
                case REQUEST_CODE_SELECT_PRODUCT_CATE://选择分类界面返回
                     mSelectCategory=data.getParcelableArrayListExtra(SelectProductCateActivity.EXTRA_RESULT);
                    break;
                default:
                    break;
            }
        }
    }
}
