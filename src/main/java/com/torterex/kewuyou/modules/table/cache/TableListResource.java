/*
 * Keeps the table list for a screen in a fragment attached by tag, and reports through Listener to
 * either the host activity or a target fragment. On start it fills itself from the disk cache if
 * it holds nothing, while load() fetches the list over the network through RequestFragment; either
 * result replaces the data and is pushed to the listener. Between onStart and onStop it subscribes
 * to EventBus and applies table update, delete and add events to the in-memory list, reporting
 * positions to the listener. On stop the current data is written back to the disk cache.
 */
package com.torterex.kewuyou.modules.table.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.DinnerStatusChangeEvent;
import com.torterex.kewuyou.eventbus.TableAddEvent;
import com.torterex.kewuyou.eventbus.TableDeleteEvent;
import com.torterex.kewuyou.eventbus.TableUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.table.bean.Table;
import com.torterex.kewuyou.modules.table.bean.TableListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TableListResource extends ResourceFragment
        implements RequestFragment.Listener<TableListData, Object> {

    /**
     * Shared by the overloads without a tag, so such callers in one activity get the same
     * instance.
     */
    private static final String FRAGMENT_TAG_DEFAULT = TableListResource.class.getName();

    public interface Listener {
        void onLoadTableListData(int requestCode);

        void onLoadTableListChanged(int requestCode, TableListData data);

        void onLoadTableListComplete(int requestCode);

        void onLoadTableListError(int requestCode, VolleyError error);

        void onLoadTableChanged(int requestCode, int index, Table table);

        void onTableListAdded(int requestCode, Table data);

        void onTableListRemoved(int requestCode, int index);
    }

    /**
     * Created with the fragment, so it uses the constructing thread's looper; it is handed to the
     * cache read for delivering its callback.
     */
    private Handler mHandler = new Handler();
    private TableListData mTableListData;
    private boolean mLoading;
    /**
     * Set in onStop and cleared in onStart; a cache read that finishes while stopped is dropped.
     */
    private boolean mStopped;

    public TableListResource(){
    }

    private static TableListResource newInstance(){
        return new TableListResource();
    }

    public static TableListResource attachTo(FragmentActivity activity, String tag, int requestCode){
        return attachTo(activity, tag, true, null, requestCode);
    }

    public static TableListResource attachTo(FragmentActivity activity){
        // A requestCode of -1 is what listeners receive when no code was given.
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    public static TableListResource attachTo(Fragment fragment, String tag, int requestCode){
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    public static TableListResource attachTo(Fragment fragment){
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    private static TableListResource attachTo(FragmentActivity activity,
                                               String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode){
        // An existing fragment under the tag is returned as is, so the target and requestCode
        // passed here only take effect when a new one is created.
        TableListResource f = (TableListResource)FragmentUtils.findByTag(activity, tag);
        if(f == null){
            f = TableListResource.newInstance();
            if(targetAtActivity){
                f.targetAtActivity(requestCode);
            }else{
                f.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(f, activity, tag);
        }
        return f;
    }

    @Override
    public void onStart(){
        super.onStart();
        mStopped = false;

        // A restart keeps data already in memory instead of rereading the cache; the network is
        // never contacted here, only through load().
        if(mTableListData == null){
            loadOnStart();
        }

        // Registering here and unregistering in onStop means events posted while stopped are never
        // applied to the list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop(){
        super.onStop();
        mStopped = true;
        if(mTableListData != null){
            // The status set by DinnerStatusChangeEvent is overwritten before the snapshot is
            // persisted, so the cached copy does not carry it.
            mTableListData.setStatus("");
            TableListDataCache.put(mTableListData,getActivity());
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart(){
        loadFromCache();
    }

    private void loadFromCache(){
        mLoading = true;
        TableListDataCache.get(mHandler, new Callback<TableListData>() {
            @Override
            public void onValue(TableListData value) {
                onLoadFromCacheComplete(value);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(TableListData data){
        mLoading = false;
        if(!mStopped){
            if(data != null){
                set(data);
            }
        }
    }

    private void set(TableListData data){
        mTableListData = data;
        if(getListener() != null){
            getListener().onLoadTableListChanged(getRequestCode(), mTableListData);
        }
    }

    /**
     * The listener hears the start before the request is made; the response comes back through
     * onVolleyResponse.
     */
    public void load(){
        if(getListener() != null){
            getListener().onLoadTableListData(getRequestCode());
        }
        RequestFragment.startRequest(ApiRequests.newShopTableList(getActivity()), null, this);
    }

    /**
     * Returns the live list held by the data, not a copy, or null before anything has loaded.
     */
    public List<Table> get(){
        return mTableListData != null ? mTableListData.getList() : null;
    }
    @Override
    public void onVolleyResponse(int requestCode, boolean successful,
                                 TableListData result, VolleyError error, Object requestState) {
        onLoadComplete(successful, result, error);
    }

    private void onLoadComplete(boolean successful, TableListData result, VolleyError e){
        mLoading = false;
        // Completion is reported before either the changed or the error callback, so a listener
        // can end its progress display first.
        if(getListener() != null){
            getListener().onLoadTableListComplete(getRequestCode());
        }
        if(successful){
            set(result);
        }else{
            if(getListener() != null){
                getListener().onLoadTableListError(getRequestCode(), e);
            }
        }
    }

    @Keep
    public void onEventMainThread(TableUpdateEvent e) {
        if(mTableListData!=null&& mTableListData.getList()!=null) {
            final Table table = e.table;
            boolean hasChanged;
            // The loop runs over the whole list, so every entry whose id equals the event table's
            // id is replaced and reported with its index.
            for (int i = 0; i < mTableListData.getList().size(); i++) {
                hasChanged = false;
                Table tempDish = mTableListData.getList().get(i);
                if (tempDish.getId().equals(table.getId())) {
                    mTableListData.getList().set(i, table);
                    hasChanged = true;
                }
                if (hasChanged && getListener() != null) {
                    getListener().onLoadTableChanged(getRequestCode(), i, table);
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(TableDeleteEvent e) {
        //从餐台列表中删除
        if(mTableListData!=null&& mTableListData.getList()!=null) {
            boolean hasChanged;
            Table table = e.table;

            for (int i = 0; i < mTableListData.getList().size(); i++) {
                hasChanged = false;
                Table tempDish = mTableListData.getList().get(i);
                if (tempDish.getId().equals(table.getId())) {
                    // The reported index is the position the table held before removal, which
                    // listeners can use to remove that row.
                    mTableListData.getList().remove(i);
                    hasChanged = true;

                }
                if (hasChanged && getListener() != null) {
                    getListener().onTableListRemoved(getRequestCode(), i);
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(TableAddEvent e) {
        //从Table列表中添加
        final Table table = e.table;
        if(mTableListData == null || mTableListData.getList() == null){
            return;
        }

        // The new table goes to the end of the list; the listener receives only the table, not its
        // position.
        mTableListData.getList().add(table);
        if(getListener()!=null){
            getListener().onTableListAdded(getRequestCode(),table);
        }
    }

    @Keep
    public void onEventMainThread(DinnerStatusChangeEvent e) {
        if(mTableListData != null){
            // Only kept on the data for the next persist; no listener callback is made for a
            // status change.
            mTableListData.setStatus(e.status);
        }
    }

    private Listener getListener(){
        // The target set by targetAtActivity or targetAtFragment must implement Listener, or this
        // cast throws ClassCastException.
        return (Listener) getTarget();
    }


}
