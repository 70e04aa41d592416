/*
 * Keeps one tag list per fragment tag inside a fragment that its host activity or fragment finds
 * or creates through attachTo, and reports changes to that host through Listener. On start it
 * restores the list from TagListDataCache if none is held, and on stop it writes the held list
 * back. A network refresh runs only when load() is called, and its successful response replaces
 * the list through set. While started, it applies tag update, add and delete events from the
 * default EventBus to the held list in place and reports each change with its position.
 */
package com.torterex.kewuyou.modules.tag.cache;

import android.os.Handler;
import android.support.annotation.Keep;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.torterex.kewuyou.eventbus.DeleteTagEvent;
import com.torterex.kewuyou.eventbus.TagAddEvent;
import com.torterex.kewuyou.eventbus.TagUpdateEvent;
import com.torterex.kewuyou.modules.common.content.ResourceFragment;
import com.torterex.kewuyou.modules.tag.bean.Tag;
import com.torterex.kewuyou.modules.tag.bean.TagListData;
import com.torterex.kewuyou.network.RequestFragment;
import com.torterex.kewuyou.network.api.ApiRequests;
import com.torterex.kewuyou.utils.Callback;
import com.torterex.kewuyou.utils.FragmentUtils;

import de.greenrobot.event.EventBus;

import java.util.List;

public class TagListResource extends ResourceFragment implements RequestFragment.Listener<TagListData, Object> {
    private static final String FRAGMENT_TAG_DEFAULT = TagListResource.class.getName();

    /**
     * Bound to the looper of the thread that constructs the fragment; passed to the cache read for
     * delivering its result.
     */
    private Handler mHandler = new Handler();
    /**
     * Set while the fragment is stopped; a cache result arriving then is dropped.
     */
    private boolean mStopped;
    private boolean mLoading;
    private TagListData mTagListData;

    private static TagListResource newInstance() {
        return new TagListResource();
    }

    /**
     * Attaches to an activity.
     */
    public static TagListResource attachTo(FragmentActivity activity, String tag, int requestCode) {
        return attachTo(activity, tag, true, null, requestCode);
    }

    /**
     * Attaches to an activity using a default tag.
     */
    public static TagListResource attachTo(FragmentActivity activity) {
        return attachTo(activity, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * Attaches to an fragment.
     */
    public static TagListResource attachTo(Fragment fragment, String tag, int requestCode) {
        return attachTo(fragment.getActivity(), tag, false, fragment, requestCode);
    }

    /**
     * Attaches to a fragment using a default tag.
     */
    public static TagListResource attachTo(Fragment fragment) {
        return attachTo(fragment, FRAGMENT_TAG_DEFAULT, -1);
    }

    /**
     * An existing fragment under the same tag is returned unchanged, so the target and request
     * code passed here take effect only the first time.
     */
    private static TagListResource attachTo(FragmentActivity activity, String tag, boolean targetAtActivity, Fragment targetFragment, int requestCode) {
        TagListResource resource = (TagListResource) FragmentUtils.findByTag(activity, tag);
        if (resource == null) {
            resource = newInstance();
            if (targetAtActivity) {
                resource.targetAtActivity(requestCode);
            } else {
                resource.targetAtFragment(targetFragment, requestCode);
            }
            FragmentUtils.add(resource, activity, tag);
        }
        return resource;
    }

    @Override
    public void onStart() {
        super.onStart();
        mStopped = false;
        // Only an empty resource reads the cache; data already held, as after a stop and restart,
        // is kept.
        if (mTagListData == null) {
            loadOnStart();
        }
        // Registering here and unregistering in onStop means tag events sent while stopped are
        // never applied to the held list.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mStopped = true;
        // Writing on every stop lets a later cache read restore the latest list, including edits
        // made by events.
        if (mTagListData != null) {
            TagListDataCache.put(mTagListData, getActivity());
        }
        EventBus.getDefault().unregister(this);
    }

    private void loadOnStart() {
        loadFromCache();
    }

    private void loadFromCache() {
        mLoading = true;
        TagListDataCache.get(mHandler, new Callback<TagListData>() {
            @Override
            public void onValue(TagListData tagListData) {
                onLoadFromCacheComplete(tagListData);
            }
        }, getActivity());
    }

    private void onLoadFromCacheComplete(TagListData tagListData) {
        mLoading = false;
        // If the fragment stopped before the read finished, mTagListData stays null, so the next
        // onStart reads the cache again.
        if (mStopped) {
            return;
        }
        boolean loaded = tagListData != null;
        if (loaded) {
            set(tagListData);
        }
    }

    @Keep
    public void onEventMainThread(TagUpdateEvent event) {

        if (mTagListData != null && mTagListData.getTaglist() != null) {
            Tag updatetag = event.tag;
            // Each entry whose id equals the event tag's id is replaced by the event tag and
            // reported with its index. Ids are compared by calling equals on the held tag, so
            // every held tag needs a non-null id.
            for (int i = 0; i < mTagListData.getTaglist().size(); i++) {
                Tag tag = mTagListData.getTaglist().get(i);
                boolean updated = false;
                if (tag.getId().equals(updatetag.getId())) {

                    mTagListData.getTaglist().set(i, updatetag);
                    updated = true;
                }
                if (updated && getListener() != null) {
                    getListener().onTagChanged(getRequestCode(), i, updatetag);
                }
            }
        }
    }

    @Keep
    public void onEventMainThread(TagAddEvent event) {
        if (mTagListData == null || mTagListData.getTaglist() == null) {
            return;
        }
        // The new tag is appended, so it sits at the last position of the list.
        mTagListData.getTaglist().add(event.tag);
        if (getListener() != null) {
            getListener().onTagListAdded(getRequestCode(), event.tag);
        }
    }

    @Keep
    public void onEventMainThread(DeleteTagEvent event) {

        if (mTagListData != null && mTagListData.getTaglist() != null) {
            Tag deletetag = event.tag;
            for (int i = 0; i < mTagListData.getTaglist().size(); i++) {
                Tag tag = mTagListData.getTaglist().get(i);
                boolean deleted = false;
                if (tag.getId().equals(deletetag.getId())) {
                    // The reported index is the removed tag's former position.
                    mTagListData.getTaglist().remove(i);
                    deleted = true;
                }
                if (deleted && getListener() != null) {
                    getListener().onTagListRemoved(getRequestCode(), i);
                }
            }
        }
    }

    /**
     * Replaces the held data wholesale and tells the listener, for both cache reads and successful
     * network loads.
     */
    private void set(TagListData tagListData) {
        mTagListData = tagListData;
        if (getListener() != null) {
            getListener().onLoadTagListChanged(getRequestCode(), mTagListData);
        }
    }

    public void load() {
        if (getListener() != null) {
            getListener().onLoadTagListData(getRequestCode());
        }
        // This resource is the response listener, so the result comes back through
        // onVolleyResponse; the request code it receives there is not used.
        RequestFragment.startRequest(ApiRequests.newTagListRequest(getActivity()), null, this);
    }

    @Override
    public void onVolleyResponse(int requestCode, boolean success, TagListData result, VolleyError error,
                                 Object requestState) {
        onLoadComplete(success, result, error);
    }

    private void onLoadComplete(boolean success, TagListData result, VolleyError error) {
        mLoading = false;
        if (getListener() != null) {
            // Completion is reported on both outcomes, before the data or the error.
            getListener().onLoadTagListComplete(getRequestCode());
        }
        if (success) {
            set(result);
        } else {
            if (getListener() != null) {
                getListener().onLoadTagListError(getRequestCode(), error);
            }
        }
    }

    public List<Tag> get() {
        // Returns the live list inside mTagListData, so callers see later event edits; null until
        // data arrives.
        return mTagListData != null ? mTagListData.getTaglist() : null;
    }

    private Listener getListener() {
        // The target set in attachTo must implement Listener, or this cast throws; with no target,
        // every notification is skipped.
        return (Listener) getTarget();
    }

    public interface Listener {
        void onLoadTagListData(int requestCode);

        void onLoadTagListComplete(int requestCode);

        void onLoadTagListChanged(int requestCode, TagListData tagListData);

        void onLoadTagListError(int requestCode, VolleyError error);

        void onTagListAdded(int requestCode, Tag tag);

        void onTagListRemoved(int requestCode, int position);

        void onTagChanged(int requestCode, int position, Tag tag);

    }
}
