/*
 * Form screen for adding a network printer: name, IP and port are typed, and the other fields are
 * filled by choosing from StringPickerDialog lists opened through onSelect. Tapping save runs
 * Saripaar validation on the annotated fields. On success, onValidationSucceeded rejects an IP
 * that is already stored, maps the chosen labels to int codes, saves a Printer, and for a partial
 * print range also saves one link row per selected table or category under the new printer id. It
 * then posts PrinterChangeEvent and finishes. mPrintArea is shared state written by the
 * receipt-type and range pickers and read at save, while the selection lists arrive later through
 * onActivityResult from the two selection activities.
 */
package com.torterex.kewuyou.modules.printer.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.activeandroid.query.Select;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.IpAddress;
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
import com.torterex.kewuyou.utils.ToastUtils;
import com.torterex.kewuyou.widget.dialog.StringPickerDialog;
import com.torterex.kewuyou.widget.enhancedEditText.EnhancedEditText;
import com.torterex.kewuyou.widget.enhancedEditText.OnClickSelectListener;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AddNetPrinterActivity extends BaseActivity implements Validator.ValidationListener,
        OnClickSelectListener {
    /**
     * The name comes from PrinterDetailActivity; here it is used only as the fragment tag when the
     * picker dialogs are shown.
     */
    private static final String TAG = PrinterDetailActivity.class.getName();
    /**
     * Both request codes are matched in onActivityResult to tell a table selection apart from a
     * category selection.
     */
    private static final int REQUEST_CODE_SELECT_TABLE = 6;
    private static final int REQUEST_CODE_SELECT_PRODUCT_CATE = 7;
    // 0: print everything, 1: print only the selected tables / categories
    private int mPrintArea = PrinterConstants.PrintArea.ALL;
    /**
     * Stays null until SelectTableActivity returns RESULT_OK. It is read on save only when
     * mPrintArea is PART and the receipt type is "前台".
     */
    private ArrayList<Table> mSelectTables;
    /**
     * Stays null until SelectProductCateActivity returns RESULT_OK. It is read on save only when
     * mPrintArea is PART and the receipt type is "后厨".
     */
    private ArrayList<ProductCateData.CatelistBean> mSelectCategory;

    @Bind(R.id.eet_name)
    @NotEmpty(messageResId = R.string.not_empty_message)
    EnhancedEditText eetName;

    @Bind(R.id.eet_pager_specification)
    EnhancedEditText eetPagerSpecification;

    /**
     * Both rules apply, so an empty field and a malformed address are each reported, and
     * onValidationFailed collates the messages into one error.
     */
    @Bind(R.id.eet_ip)
    @IpAddress(message = "不合法的IP地址")
    @NotEmpty(messageResId = R.string.not_empty_message)
    EnhancedEditText eetIp;

    /**
     * Only presence is checked here; the trimmed text is parsed as an int on save.
     */
    @Bind(R.id.eet_port)
    @NotEmpty(messageResId = R.string.not_empty_message)
    EnhancedEditText eetPort;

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

    /**
     * Created in onCreate and used by save; its results come back through the two
     * ValidationListener callbacks on this activity.
     */
    private Validator mValidator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_net_printer);
        ButterKnife.bind(this);
        // Places the cursor after any text the name field already holds from the layout.
        eetName.setSelection(eetName.getText().toString().length());
        initEvents();
        mValidator = new Validator(this);
        mValidator.setValidationListener(this);
    }

    /**
     * Only these five fields open pickers; name, IP and port are edited by typing.
     */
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
        // Checks the annotated fields and then calls either onValidationSucceeded or
        // onValidationFailed with the list of errors.
        mValidator.validate();
    }

    @Override
    public void onValidationSucceeded() {
        String ip = eetIp.getText().toString().trim();
        // ActiveAndroid lookup on the Ip column using the trimmed text. A match blocks the save,
        // so each stored printer keeps a distinct IP.
        Printer printer = new Select().from(Printer.class).where("Ip=?", ip).executeSingle();
        if (printer != null) {
            ToastUtils.show("ip不能重复", this);
        } else {
            String name = eetName.getText().toString().trim();
            // Label to code: "58mm" gives 0 and "80mm" gives 1; any other text keeps the default
            // of 0.
            int pagerSpecification = 0;
            if ("58mm".equals(eetPagerSpecification.getText().toString())) {
                pagerSpecification = 0;
            } else if ("80mm".equals(eetPagerSpecification.getText().toString())) {
                pagerSpecification = 1;
            }

            int port = Integer.parseInt(eetPort.getText().toString().trim());
            // Same mapping scheme for receipt type: "前台" gives 0 and "后厨" gives 1, and anything
            // else stays 0.
            int receiptType = 0;

            if ("前台".equals(eetReceiptType.getText().toString())) {
                receiptType = 0;
            } else if ("后厨".equals(eetReceiptType.getText().toString())) {
                receiptType = 1;
            }

            // Only the first character is parsed, so a text of "3" yields 3.
            int printNum = Integer.parseInt(eetPrintNum.getText().toString().substring(0, 1));
            // True only when the text is exactly "是"; "否" or any other text gives false.
            boolean autoPrint = eetAutoPrint.getText().toString().equals("是");

            Printer p = new Printer(name, PrinterConstants.PrinterType.NET, pagerSpecification, ip, port, receiptType,
                    printNum, autoPrint, mPrintArea);

            // ActiveAndroid returns the new row id, or -1 when the insert fails. The id then
            // serves as the printer key on the link rows below.
            long id = p.save();
            if (id == -1) {
                ToastUtils.show("发生异常", this);
            } else {
                // Link rows are written only after the printer row exists. With the ALL print area
                // nothing more is stored.
                if (mPrintArea == PrinterConstants.PrintArea.PART) {
                    // Which list is saved depends on the current receipt-type text, not on which
                    // list is non-null; both lists can be set if the type was switched after a
                    // selection. ProductCategory takes its ids as strings, so both ids are
                    // concatenated onto "".
                    if (mSelectTables != null && "前台".equals(eetReceiptType.getText().toString())) {
                        for (Table table : mSelectTables) {
                            new Tables(table.getId(), id, table.getName()).save();
                        }
                    } else if (mSelectCategory != null && "后厨".equals(eetReceiptType.getText().toString())) {
                        for (ProductCateData.CatelistBean c : mSelectCategory) {
                            new ProductCategory("" + c.getId(), id + "", c.getName()).save();
                        }
                    }
                }


                // Tells EventBus subscribers of PrinterChangeEvent that the stored printers
                // changed, then closes this screen.
                EventBus.getDefault().post(new PrinterChangeEvent());
                finish();
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // EditText views show the message inline on the field; any other view falls back to a long
        // toast.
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
    public void onSelect(View v) {
        // Dispatches on the id of the field that was tapped. Ids not listed here do nothing.
        switch (v.getId()) {
            case R.id.eet_pager_specification:
                showPagerSpecificationDialog();
                break;
            case R.id.eet_receipt_type:
                showReceiptTypeDialog();
                break;
            case R.id.eet_tables:
                // The range field's text decides which picker opens: exactly "全部桌号" opens the
                // table-range picker, and any other text opens the category-range picker.
                if ("全部桌号".equals(eetTables.getText().toString())) {
                    showTablesDialog();
                } else {
                    showCatesDialog();
                }
                break;
            case R.id.eet_print_num:
                showPrintNumDialog();
                break;
            case R.id.eet_auto_print:
                showAutoPrintDialog();
                break;
        }
    }

    /**
     * Each picker method follows the same pattern: a Bundle with the choices and a title, and a
     * listener that writes the chosen string back into its field.
     */
    private void showPagerSpecificationDialog() {
        Bundle data = new Bundle();
        data.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"58mm", "80mm"});
        data.putString("title", "纸张规格");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(data);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String pager) {
                eetPagerSpecification.setText(pager);
            }
        });
        // The dialog is shown through the support FragmentManager under TAG.
        dialog.show(getSupportFragmentManager(), TAG);
    }

    private void showReceiptTypeDialog() {
        Bundle data = new Bundle();
        data.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"前台", "后厨"});
        data.putString("title", "小票类型");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(data);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String type) {
                eetReceiptType.setText(type);
                mPrintArea = PrinterConstants.PrintArea.ALL;
                // Switching receipt type resets the range text and mPrintArea to the "all" option
                // of the matching kind. Any earlier selection list is left unchanged.
                if ("前台".equals(type)) {
                    eetTables.setPrefixText("按桌号打印");
                    eetTables.setText("全部桌号");
                } else {
                    eetTables.setPrefixText("按菜品打印");
                    eetTables.setText("全部菜品");
                }

            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Choosing "部分桌号" sets PART and at once starts table selection, whose list arrives later in
     * onActivityResult. If that selection is cancelled, mPrintArea stays PART, and with
     * mSelectTables still null the save writes no table rows.
     */
    private void showTablesDialog() {
        Bundle data = new Bundle();
        data.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"全部桌号", "部分桌号"});
        data.putString("title", "打印范围");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(data);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String tables) {
                if ("全部桌号".equals(tables)) {
                    mPrintArea = PrinterConstants.PrintArea.ALL;
                } else if ("部分桌号".equals(tables)) {
                    mPrintArea = PrinterConstants.PrintArea.PART;
                    openSelectTableActivity();
                }
                eetTables.setText(tables);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * Mirrors showTablesDialog for dishes: "部分菜品" sets PART and starts category selection. "全部菜品"
     * sets ALL.
     */
    private void showCatesDialog() {
        Bundle data = new Bundle();
        data.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"全部菜品", "部分菜品"});
        data.putString("title", "打印范围");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(data);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String title) {
                if ("全部菜品".equals(title)) {
                    mPrintArea = PrinterConstants.PrintArea.ALL;
                } else if ("部分菜品".equals(title)) {
                    mPrintArea = PrinterConstants.PrintArea.PART;
                    openSelectProductCateActivity();
                }
                eetTables.setText(title);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * The result is delivered to onActivityResult under REQUEST_CODE_SELECT_TABLE.
     */
    private void openSelectTableActivity() {
        Intent intent = new Intent(this, SelectTableActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_TABLE);
    }

    private void openSelectProductCateActivity() {
        Intent intent = new Intent(this, SelectProductCateActivity.class);
        startActivityForResult(intent, REQUEST_CODE_SELECT_PRODUCT_CATE);
    }

    private void showPrintNumDialog() {
        Bundle data = new Bundle();
        // Only the first character is read on save, so the choices are single digits.
        data.putStringArray(StringPickerDialog.EXTRA_VALUES,
                new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"});
        data.putString("title", "打印份数");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(data);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String printNum) {
                eetPrintNum.setText(printNum);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    /**
     * The choices are "是" and "否". The save compares against "是" only.
     */
    private void showAutoPrintDialog() {
        Bundle data = new Bundle();
        data.putStringArray(StringPickerDialog.EXTRA_VALUES, new String[]{"是", "否"});
        data.putString("title", "自动打印");

        StringPickerDialog dialog = new StringPickerDialog();
        dialog.setArguments(data);
        dialog.setListener(new StringPickerDialog.Listener() {
            @Override
            public void onSelect(String printNum) {
                eetAutoPrint.setText(printNum);
            }
        });
        dialog.show(getSupportFragmentManager(), TAG);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result leaves any earlier list in place. An OK result replaces the whole
        // list rather than adding to it.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_TABLE:
                    mSelectTables = data.getParcelableArrayListExtra(SelectTableActivity.EXTRA_RESULT);
                    break;
                case REQUEST_CODE_SELECT_PRODUCT_CATE:
                    mSelectCategory = data.getParcelableArrayListExtra(SelectProductCateActivity.EXTRA_RESULT);
                    break;
            }
        }
    }
}
