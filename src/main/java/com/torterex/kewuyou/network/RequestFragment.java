/*
 * startRequest adds a new instance of this fragment to the listener's FragmentManager and points
 * the request's Volley listeners at onAnswer before queuing it. onAnswer stores the outcome in
 * shared fields and tries deliverIfAnswered. onStart tries again, which covers an answer that came
 * while the fragment wasn't added. Delivery clears mAnswered before the callback, so each answer
 * reaches the listener at most once.
 */
package com.torterex.kewuyou.network;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Headless retained fragment that runs one request for an activity or a fragment. The answer goes
 * to whoever is the listener when it arrives, so an activity re-created meanwhile (rotation) still
 * gets it; an answer that arrives while no listener is attached waits until one is. The fragment
 * removes itself once the answer is delivered.
 */
public class RequestFragment extends Fragment {

    /**
     * T is the parsed result type. S is whatever state the caller passed to startRequest, which is
     * handed back unchanged.
     */
    public interface Listener<T, S> {
        void onVolleyResponse(int requestCode, boolean successful, T result, VolleyError error, S requestState);
    }

    private int mRequestCode;
    private Object mRequestState;
    /**
     * An activity can't be a target fragment, so this flag marks that case. At delivery time
     * getActivity() then returns whichever activity instance is current.
     */
    private boolean mTargetIsActivity;

    private boolean mAnswered;
    private boolean mSuccessful;
    private Object mResult;
    private VolleyError mError;

    /**
     * Uses -1 as the request code, for callers that run a single kind of request.
     */
    public static <T, S> void startRequest(Request<T> request, S requestState, Listener<T, S> listener) {
        startRequest(-1, request, requestState, listener);
    }

    public static <T, S> void startRequest(int requestCode, Request<T> request, S requestState, Listener<T, S> listener) {
        final RequestFragment fragment = new RequestFragment();
        fragment.mRequestCode = requestCode;
        fragment.mRequestState = requestState;

        FragmentManager fragmentManager;
        // A listener that is neither a Fragment nor a FragmentActivity fails with a
        // ClassCastException at the cast below.
        if (listener instanceof Fragment) {
            Fragment target = (Fragment) listener;
            fragmentManager = target.getFragmentManager();
            // The target link is kept by the FragmentManager, so after re-creation
            // getTargetFragment() returns the new target instance.
            fragment.setTargetFragment(target, requestCode);
        } else {
            fragmentManager = ((FragmentActivity) listener).getSupportFragmentManager();
            fragment.mTargetIsActivity = true;
        }
        // commitAllowingStateLoss doesn't throw after onSaveInstanceState. The commit runs later,
        // though, so an early answer may find the fragment not yet added and has to wait for
        // onStart.
        fragmentManager.beginTransaction().add(fragment, null).commitAllowingStateLoss();

        // Both listeners are set before the request is queued, so Volley never answers a request
        // that has no listener yet.
        request.setListener(new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                fragment.onAnswer(true, response, null);
            }
        });
        request.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                fragment.onAnswer(false, null, error);
            }
        });
        Volley.getInstance(listener instanceof Fragment ? ((Fragment) listener).getActivity()
                : (FragmentActivity) listener).addToRequestQueue(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the request code, the state and any stored answer across
        // activity re-creation.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Delivers an answer that arrived while isAdded() was false, for example before the add
        // committed or between rotation's detach and attach.
        deliverIfAnswered();
    }

    private void onAnswer(boolean successful, Object result, VolleyError error) {
        // A later answer overwrites these fields. Only the values present at delivery time are
        // passed on.
        mAnswered = true;
        mSuccessful = successful;
        mResult = result;
        mError = error;
        deliverIfAnswered();
    }

    @SuppressWarnings("unchecked")
    private void deliverIfAnswered() {
        // Volley delivers answers on the main thread, where onStart also runs, so these fields are
        // read and written from one thread.
        if (!mAnswered || !isAdded()) {
            return;
        }
        Object listener = mTargetIsActivity ? getActivity() : getTargetFragment();
        // When no listener is reachable, mAnswered stays true, so the next onStart tries again.
        if (!(listener instanceof Listener)) {
            return;
        }
        // mAnswered is cleared before the remove and the callback, so a later onStart can't
        // deliver the same answer twice.
        mAnswered = false;
        getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        // A fragment that was closed meanwhile (a dismissed dialog) gets no answer.
        if (listener instanceof Fragment && !((Fragment) listener).isAdded()) {
            // The fragment is already being removed at this point, so this answer is dropped for
            // good.
            return;
        }
        ((Listener<Object, Object>) listener).onVolleyResponse(mRequestCode, mSuccessful, mResult, mError, mRequestState);
    }
}
