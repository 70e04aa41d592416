/*
 * Base for screens that load once. initViews shows the empty layout's loading state and calls the
 * subclass's loadData, and each finished Task is posted to handler as a Message. handleMessage
 * then shows no-data for a null result, hides the layout for any other success, or maps the error
 * code and shows the task's message as a toast. Tapping the empty layout calls loadData again.
 */
package com.torterex.kewuyou.base;

import android.os.Message;
import android.widget.Toast;
import android.view.View;

import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.EmptyLayout;

public abstract class BaseNetLoadActivity extends BaseActivity {

  public EmptyLayout emptyLayout;
  public BaseActivity.MyHandler handler;
  public Task task;
  /**
   * Empty layout state captured in onDestroy; -1 means none has been saved.
   */
  public int savedErrorState = -1;

  @Override
  public void handleMessage(BaseActivity activity, Message msg) {
    super.handleMessage(activity, msg);
    task = (Task) msg.obj;
    if (task.success) {
      if (task.result == null) {
        emptyLayout.setErrorType(EmptyLayout.NODATA);
      } else {
        showContentState();
      }
    } else {
      handleLoadError();
    }

  }

  @Override
  public void onTask(Task task) {
    Message msg = new Message();
    msg.what = task.what;
    msg.obj = task;
    handler.sendMessage(msg);
  }

  @Override
  public void initViews() {
    // The handler is created before loadData runs, because onTask posts through it.
    handler = new BaseActivity.MyHandler<>(this);
    emptyLayout.setOnLayoutClickListener(new RetryClickListener(this));
    if (shouldLoadOnStart()) {
      emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      loadData();
    } else {
      emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
    // A saved state other than -1 overrides the state chosen above.
    if (savedErrorState != -1) {
      emptyLayout.setErrorType(savedErrorState);
    }
  }

  public boolean shouldLoadOnStart() {
    return true;
  }

  public abstract void loadData();

  public void handleLoadError() {
    // Error codes other than 3 and 1 leave the layout unchanged but still show task.errorMessage
    // as a toast.
    if (task.errorCode == 3) {
      emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
    } else if (task.errorCode == 1) {
      emptyLayout.setErrorType(EmptyLayout.NODATA);
    }

    Toast.makeText(this, task.errorMessage, Toast.LENGTH_SHORT).show();
  }

  public void showContentState() {
    emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
  }


  @Override
  public void onDestroy() {
    savedErrorState = emptyLayout.getErrorState();
    super.onDestroy();
  }

  static class RetryClickListener implements View.OnClickListener {
    final BaseNetLoadActivity activity;

    RetryClickListener(BaseNetLoadActivity activity) {
      this.activity = activity;
    }

    @Override
    public void onClick(View v) {
      activity.emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
      activity.loadData();
    }
  }
}
