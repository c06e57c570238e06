// Stand-in for FabulousFilter's AAH_FabulousFragment: a framework DialogFragment shown as a bottom sheet that hides its parent button while open.
package com.allattentionhere.fabulousfilter;

import android.app.DialogFragment;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.FloatingActionButton;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

@SuppressWarnings("deprecation")
public abstract class AAH_FabulousFragment extends DialogFragment {

    public interface Callbacks {
        void onResult(Object result);
    }

    private FloatingActionButton fab;
    private Callbacks callbacks;
    private boolean cancelled;

    public void setParentFab(FloatingActionButton fab) {
        this.fab = fab;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        callbacks = context instanceof Callbacks ? (Callbacks) context : null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window w = getDialog() == null ? null : getDialog().getWindow();
        if (w != null) {
            w.setGravity(Gravity.BOTTOM);
            w.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (fab != null) {
            fab.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The support library runs transactions in order, so a dismiss then a show builds the sheet
        // again; the framework reorders them for apps targeting O and later and would fold the pair.
        getFragmentManager().executePendingTransactions();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        cancelled = true;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (fab != null) {
            fab.setVisibility(View.VISIBLE);
        }
        if (callbacks != null) {
            callbacks.onResult(cancelled ? "swiped_down" : "closed");
        }
        cancelled = false;
    }
}
