package com.torterex.kewuyou.base;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.torterex.kewuyou.task.base.Task;
import com.torterex.kewuyou.widget.EmptyLayout;

/**
 * Shows load progress in emptyLayout and turns each finished Task into a layout state when the
 * handler delivers it.
 */
public abstract class BaseNetLoadFragment extends BaseFragment {
    public EmptyLayout emptyLayout;
    public Task task;
    public BaseFragment.MyHandler handler = null;

    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public void setupViews(View root, Bundle savedInstanceState) {

        // Created here, so an onTask call before setupViews would find handler still null.
        handler = new BaseFragment.MyHandler<>(this);

        emptyLayout.setOnLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData();
            }
        });

        // When isAutoLoad returns false, nothing is fetched until the empty layout is clicked.
        if (isAutoLoad()) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            loadData();
        } else {
            emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    public abstract void loadData();

    @Override
    public void handleMessage(BaseFragment fragment, Message msg) {
        super.handleMessage(fragment, msg);
        // Kept in the field because onLoadFailed reads this.task, not a parameter.
        task = (Task) msg.obj;
        if (task.success) {
            if (task.result == null) {
                emptyLayout.setErrorType(EmptyLayout.NODATA);
            } else {
                showContent();
            }


        } else {
            onLoadFailed();
        }
    }

    @Override
    public void onTask(Task task) {
        Message message = new Message();
        message.what = task.what;
        message.obj = task;
        handler.sendMessage(message);
    }

    public void onLoadFailed() {
        if (task.errorCode == 3) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else if (task.errorCode == 2) {

        } else if (task.errorCode == 1) {
            emptyLayout.setErrorType(EmptyLayout.NODATA);
        }
        // Shown for every failure code, including 2, which leaves the layout unchanged.
        Toast.makeText(getActivity(), task.errorMessage, Toast.LENGTH_SHORT).show();
    }

    public void showContent() {
        emptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
    }
}
