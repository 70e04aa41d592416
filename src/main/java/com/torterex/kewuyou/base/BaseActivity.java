/*
 * Base activity that sets up the layout, action bar and view binding in onCreate and then hands
 * off to initViews. It also provides shared dialog helpers. showLoadingDialog and
 * showConfirmDialog create the SweetAlertDialog kept in dialog. The other show* helpers restyle
 * that same dialog in place and do nothing when it is null, so a loading dialog can turn into a
 * success or error dialog. Task results reach onTask through onTaskFinished until onDestroy sets
 * destroyed. onActivityResult routes results to nested support fragments.
 */
package com.torterex.kewuyou.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.torterex.kewuyou.R;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.sweetalert.SweetAlertDialog;
import com.torterex.sweetalert.SweetAlertDialog.OnSweetClickListener;

import java.lang.reflect.Field;
import java.util.List;

import me.imid.swipebacklayout.app.SwipeBackActivity;

public abstract class BaseActivity extends SwipeBackActivity implements BaseViewInterface, TaskListener{
    /**
     * Holds the plain progress dialog from showProgress until dismissProgress clears it.
     */
    private ProgressDialog progressDialog;
    protected LayoutInflater layoutInflater;
    public ActionBar actionBar;
    public SweetAlertDialog dialog;
    /**
     * Set at the end of onDestroy; onTaskFinished checks it to drop late task results.
     */
    public boolean destroyed =false;

    /**
     * Empty hook that MyHandler calls with each message; subclasses override it.
     */
    public void handleMessage(BaseActivity activity, Message msg) {

    }

    public void onTask(Task task) {

    }
    /**
     * Restyles the given dialog, not the dialog field, into a non-cancelable progress spinner with
     * a fixed bar color and no content text.
     */
    public void styleLoadingDialog(SweetAlertDialog dialog, String title) {
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(title);
        dialog.showContentText(false);
        dialog.setCancelable(false);
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }


    /**
     * Only the title, confirm button, listener and type change; content text and cancel settings
     * stay as they were.
     */
    public  void showSuccessDialog(String text ,SweetAlertDialog.OnSweetClickListener listener) {
        if (null != dialog) {
            dialog.setTitleText(text)
                    .setConfirmText("确定")
                    .setConfirmClickListener(listener)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    public  void showSuccessDialogWithContent(String text ,SweetAlertDialog.OnSweetClickListener listener,boolean showContent){
        if (null != dialog) {
            dialog.setTitleText(text)
                    .setConfirmText("确定")
                    .showContentText(showContent)
                    .setConfirmClickListener(listener)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }
    /**
     * The confirm listener is cleared, so no callback from an earlier use of the dialog stays
     * attached.
     */
    public  void showErrorDialog(String title,String text) {
        if (null != dialog) {
            dialog.setTitleText(title)
                    .setContentText(text)
                    .setConfirmText("确定")
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
    }
    public  void showSuccessDialogWithText(String title, String text, SweetAlertDialog.OnSweetClickListener listener) {
        if (null != dialog) {
            dialog.setTitleText(title)
                    .setContentText(text)
                    .setConfirmText("确定")
                    .setConfirmClickListener(listener)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }
    /**
     * Builds a new warning dialog and stores it in dialog, so later show* calls restyle this one.
     */
    public  void showConfirmDialog(String title, String text, String confrimText, String cancelText, SweetAlertDialog.OnSweetClickListener confirmListener) {
           dialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                  .setTitleText(title)
                  .setContentText(text)
                  .setConfirmText(confrimText)
                  .setCancelText(cancelText)
                  .setConfirmClickListener(confirmListener);
           dialog.show();
    }

    @Override
    public void onTaskFinished(Task task) {
        // Results that arrive after onDestroy are dropped, so onTask never runs on a torn-down
        // activity.
        if (!destroyed) {
            onTask(task);
        }
    }

    public void showWarningDialog(String title, String text, String confirmText,String cancelText,SweetAlertDialog.OnSweetClickListener listener) {
        if (dialog != null) {
            dialog.setTitleText(title)
                    .setContentText(text)
                    .setConfirmText(confirmText)
                    .setCancelText(cancelText)
                    .setConfirmClickListener(listener)
                    .changeAlertType(SweetAlertDialog.WARNING_TYPE);
        }

    }

    /**
     * Delivers the result to fragment and then, depth first, to every non-null child in its child
     * fragment manager. The mask keeps the low 16 bits, which hold the fragment's own request
     * code; for example, 0x20005 is delivered as 5.
     */
    private void dispatchActivityResult(Fragment fragment, int requestCode, int resultCode, Intent data) {
      fragment.onActivityResult(requestCode & 0xffff, resultCode, data);
      List<Fragment> childrenFragments = fragment.getChildFragmentManager().getFragments();
      if (childrenFragments != null) {
        for (Fragment childFragment : childrenFragments) {
          if (childFragment != null) {
            dispatchActivityResult(childFragment, requestCode, resultCode, data);
          }
        }
    }
  }
    /**
     * 关闭虚拟菜单键
     */
    private void disablePermanentMenuKey() {
        // Overwrites a private ViewConfiguration field by reflection so the configuration reports
        // no permanent menu key; any failure is printed and ignored.
        try {
            ViewConfiguration viewConfig = ViewConfiguration.get(this);
            Field permanentMenuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            if (null != permanentMenuKeyField) {
                permanentMenuKeyField.setAccessible(true);
                permanentMenuKeyField.setBoolean(viewConfig, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setActionBarTitle(String title) {
      // A null or empty title falls back to the app_name string.
      if (title == null || "".equals(title)) {
        title = getString(R.string.app_name);
      }
      if (needsActionBar() && actionBar != null) {
            actionBar.setTitle(title);
      }
    }

    /**
     * Subclasses return false to have onCreate hide the action bar instead of configuring it.
     */
    protected boolean needsActionBar() {
        return true;
    }
    public void setupActionBar(ActionBar bar) {
        if(bar == null) {
            return;
        }
        // With up navigation, the up arrow is shown without the app icon. Otherwise only the title
        // is shown, and when getHomeIndicatorRes is not 0 that drawable becomes the home
        // indicator.
        if(shouldShowHomeAsUp()) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(false);
        } else {
            bar.setDisplayOptions(ActionBar.DISPLAY_SHOW_TITLE);
            int drawableRes = getHomeIndicatorRes();
            if(drawableRes != 0) {
                bar.setHomeAsUpIndicator(drawableRes);
            }
        }
    }

    public abstract int getLayoutId();

    public int getHomeIndicatorRes(){
        return 0;
    }

    /**
     * Runs in onCreate after super.onCreate and before the content view is set.
     */
    protected void beforeCreate() {

    }
    public boolean shouldShowHomeAsUp() {
        return true;
    }

    public void showSuccessTitle(String text) {
        if (null != dialog) {
            dialog.setTitleText(text)
                    .setConfirmText("确定")
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }
    /**
     * Replaces the dialog field with a non-cancelable progress dialog that the success and error
     * helpers can later turn into a result dialog.
     */
    public void showLoadingDialog(String title){
        dialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(title);
        dialog.setCancelable(false);
        dialog.show();
    }
    public void showProgress(Context context,String title){
        // Not cancelable by the user, so it stays up until dismissProgress closes it.
        progressDialog = ProgressDialog.show(context, null, title, false, false);
    }
    public void dismissProgress() {
        // Does nothing if no progress dialog is showing; the field is cleared only after a
        // dismiss.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public void dismissDialog(){
        if(dialog !=null){
            // Clearing the field makes the later show* helpers that need an existing dialog do
            // nothing.
            dialog.dismissWithAnimation();
            dialog = null;
        }
    }

  @Override
protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    beforeCreate();
    // A layout id of 0 skips setContentView, so no content view is set here.
    if (getLayoutId() != 0) {
        setContentView(getLayoutId());
    }
    layoutInflater = getLayoutInflater();

    // The action bar is fetched after setContentView; when needsActionBar is false it is hidden
    // instead of configured.
    actionBar = getSupportActionBar();
    if (needsActionBar()) {
      setupActionBar(actionBar);
      disablePermanentMenuKey();
    } else {
      actionBar.hide();
    }
    // Binding runs after setContentView so the views exist, and initViews runs last so subclasses
    // see the bound fields.
    ButterKnife.bind(this);
    initViews();
  }

   public void hideSoftKeyboard(View v) {
     InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
     // Hides the keyboard only when the input method manager reports it is active; v supplies the
     // window token.
     if (imm.isActive()) {
       imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
     }
   }
    public void showToast(String text){
        Toast.makeText(this,text,Toast.LENGTH_SHORT).show();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
  FragmentManager fm = getSupportFragmentManager();

  // The high 16 bits hold a 1-based fragment position, and 0 means none is encoded, so nothing is
  // dispatched. Example: 0x20005 gives 2, which becomes 1 after the decrement and selects the
  // second fragment in the list.
  int index = requestCode >> 16;
  if (index != 0) {
    index--;
        // Out-of-range positions and missing fragments are only logged.
        if (fm.getFragments() == null || index < 0 || index >= fm.getFragments().size()) {
      Log.w("BaseActivity", "Activity result fragment index out of range: 0x" + Integer.toHexString(requestCode));
    }
     else {
      Fragment frag = fm.getFragments().get(index);
      if (frag == null) {
        Log.w("BaseActivity", "Activity result no fragment exists for index: 0x" + Integer.toHexString(requestCode));
    } else {
        dispatchActivityResult(frag, requestCode, resultCode, data);
    }
    }
    }
  }

  @Override
  protected void onDestroy() {
    // Dialogs are dismissed before super.onDestroy, so none outlives the activity.
    if (dialog != null) {
      dialog.dismiss();
      dialog = null;
    }
    dismissProgress();
    super.onDestroy();
    // destroyed is set after super.onDestroy; unbinding then clears the bound view fields.
    destroyed =true;
    ButterKnife.unbind(this);
  }
          @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button acts as back, and the event is still passed to the superclass.
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

  /**
   * Forwards each message to handleMessage of the referenced activity; the reference must be a
   * BaseActivity, or the cast fails.
   */
  public static class MyHandler<T> extends WeakReferenceHandler<T> {

    public MyHandler(T reference) {
      super(reference);
    }

    @Override
    protected void onMessage(T reference, Message msg) {
      BaseActivity activity = (BaseActivity) reference;
      activity.handleMessage(activity, msg);
    }
  }
}
