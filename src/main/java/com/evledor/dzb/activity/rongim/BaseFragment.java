/*
 * Abstract support-library fragment whose helpers find views and layouts by resource name through
 * RongIM's Res, and fetch the action bar of a hosting RongActivity. Subclasses must implement
 * isEnabled.
 */
package com.evledor.dzb.activity.rongim;

import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.Res;
import io.rong.imkit.RongActivity;
import io.rong.imkit.view.ActionBar;

public abstract class BaseFragment
        extends Fragment {
    private static void doNothing() {
    }

    /**
     * The name is turned into an id through the host activity, so the fragment must be attached.
     */
    private View findViewByName(View parentView, String name) {
        return parentView.findViewById(Res.getInstance(getActivity()).id(name));
    }

    private static View findViewOf(View view, int id) {
        return view.findViewById(id);
    }

    private ActionBar getRongActionBar() {
        // Returns null when the host is not a RongActivity.
        if ((getActivity() instanceof RongActivity)) {
            return ((RongActivity) getActivity()).getBar();
        }
        return null;
    }

    private View inflateLayout(String res, ViewGroup container, boolean attach) {
        return LayoutInflater.from(getActivity()).inflate(Res.getInstance(getActivity()).layout(res), container, attach);
    }

    public abstract boolean isEnabled();
}
