/*
 * Base fragment that inflates getLayoutId, binds views and then calls setupViews from
 * onViewCreated, with dialog helpers like the activity base. showLoadingDialog and
 * showConfirmDialog create the shared dialog, while showSuccessDialog and showErrorDialog restyle
 * it only when it exists. The destroyed flag is set in onDestroyView and cleared in onViewCreated,
 * so task results reach onTask only while a view exists.
 */
package com.torterex.kewuyou.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.torterex.kewuyou.App;
import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.task.base.TaskListener;
import com.torterex.sweetalert.SweetAlertDialog;
import com.torterex.sweetalert.SweetAlertDialog.OnSweetClickListener;

public abstract class BaseFragment extends Fragment implements BaseFragmentInterface,TaskListener{
    private ProgressDialog progressDialog;
    public SweetAlertDialog dialog;
    private boolean destroyed =false;

    /**
     * Empty hook that MyHandler calls with each message; subclasses override it.
     */
    public void handleMessage(BaseFragment fragment, Message msg) {

    }

    public void onTask(Task task) {

    }
    /**
     * Changes the given dialog, not the field, into a non-cancelable progress style with a fixed
     * bar color.
     */
    public void styleLoadingDialog(SweetAlertDialog dialog, String title) {
        dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
        dialog.setTitleText(title);
        dialog.setCancelable(false);
        dialog.changeAlertType(SweetAlertDialog.PROGRESS_TYPE);
    }
    public void showProgress(Context context,String title){
        // Not cancelable by the user, so it stays up until dismissProgress closes it.
        progressDialog = ProgressDialog.show(context, null, title, false, false);
    }

    /**
     * Hides the content text and clears the confirm listener left over from an earlier use of the
     * dialog.
     */
    public  void showSuccessDialog(String text) {
        if (null != dialog) {
            dialog.setTitleText(text)
                    .showContentText(false)
                    .setConfirmText("确定")
                    .setConfirmClickListener(null)
                    .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
        }
    }

    /**
     * Unlike showSuccessDialog, this keeps whatever confirm listener the dialog already had.
     */
    public  void showErrorDialog(String title,String text) {
        if (null != dialog) {
            dialog.setTitleText(title)
                    .setContentText(text)
                    .setConfirmText("确定")
                    .changeAlertType(SweetAlertDialog.ERROR_TYPE);
        }
    }
    public  void showConfirmDialog(String title, String text, String confrimText, String cancelText, OnSweetClickListener confirmListener) {
        dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                .setTitleText(title)
                .setConfirmText(confrimText)
                .setCancelText(cancelText)
                .setConfirmClickListener(confirmListener);
        // A null or empty text hides the content area instead of setting it.
        if(TextUtils.isEmpty(text)) {
            dialog.showContentText(false);
        } else {
            dialog.setContentText(text);
        }
        dialog.show();
    }
    protected void onBeforeCreateView() {

    }
    public abstract int getLayoutId();

    @Override
    public void onTaskFinished(Task task) {
        if(!destroyed) {
            onTask(task);
        }
    }

   /**
    * Replaces the dialog field with a new non-cancelable progress dialog on the host activity.
    */
   public void showLoadingDialog(String title){
      dialog= new SweetAlertDialog(getActivity(), SweetAlertDialog.PROGRESS_TYPE);
      dialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
      dialog.setTitleText(title);
      dialog.setCancelable(false);
      dialog.show();
    }
    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public App getApp() {
        return App.getInstance();
    }
    /**
     * Walks up from the parent fragment to the outermost ancestor; this fragment must have a
     * parent, because the walk starts there.
     */
    public Fragment getRootFragment() {
       Fragment rootFrag = this.getParentFragment();
       while (rootFrag.getParentFragment() != null) {
      rootFrag = rootFrag.getParentFragment();
    }
       return rootFrag;
    }

   @Nullable
   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container,
         Bundle savedInstanceState) {
    // Runs before the layout id is read, so subclasses can prepare state that getLayoutId depends
    // on.
    onBeforeCreateView();
    int layoutId = getLayoutId();
    // A layout id of 0 is rejected with a RuntimeException naming the class.
    if (layoutId == 0) {
      throw new RuntimeException(getClass().getName() + "must override getLayoutId()");
    }
    View root = inflater.inflate(layoutId, container, false);
    // Binding to root makes the view fields ready for setupViews, which runs later in
    // onViewCreated.
    ButterKnife.bind(this, root);
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Marks task results as stale while no view exists; unbinding clears the bound fields.
    destroyed=true;
    ButterKnife.unbind(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Re-enables onTask delivery before setupViews, so a recreated view receives results again.
    destroyed=false;
    setupViews(view,savedInstanceState);
  }

  /**
   * Passes each message to handleMessage of the referenced fragment; the reference must be a
   * BaseFragment, or the cast fails.
   */
  public static class MyHandler<T> extends WeakReferenceHandler<T> {

    public MyHandler(T reference) {
      super(reference);
    }

    @Override
    protected void onMessage(T reference, Message msg) {
      BaseFragment fragment = (BaseFragment) reference;
      fragment.handleMessage(fragment, msg);
    }
  }
}
