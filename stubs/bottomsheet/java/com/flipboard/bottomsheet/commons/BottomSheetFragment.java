// Stand-in for Flipboard bottomsheet-commons (com.flipboard.bottomsheet.commons): an androidx Fragment whose view is
// shown as the sheet of the BottomSheetLayout with the id given to show(); dismiss() (or the user dismissing the
// sheet) takes the sheet away and removes the fragment.
package com.flipboard.bottomsheet.commons;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.flipboard.bottomsheet.BottomSheetLayout;

public class BottomSheetFragment extends Fragment implements BottomSheetLayout.OnSheetDismissedListener {

    private BottomSheetLayout bottomSheetLayout;
    private boolean dismissed;
    private boolean shownInSheet;

    public void show(FragmentManager manager, int bottomSheetLayoutId) {
        dismissed = false;
        manager.beginTransaction().add(this, String.valueOf(bottomSheetLayoutId)).commitAllowingStateLoss();
    }

    public int show(FragmentTransaction transaction, int bottomSheetLayoutId) {
        dismissed = false;
        transaction.add(this, String.valueOf(bottomSheetLayoutId));
        return transaction.commitAllowingStateLoss();
    }

    public BottomSheetLayout getBottomSheetLayout() {
        if (bottomSheetLayout == null) {
            bottomSheetLayout = findBottomSheetLayout();
        }
        return bottomSheetLayout;
    }

    private BottomSheetLayout findBottomSheetLayout() {
        int id;
        try {
            id = Integer.parseInt(getTag());
        } catch (Exception e) {
            return null;
        }
        Fragment parent = getParentFragment();
        if (parent != null && parent.getView() != null) {
            View v = parent.getView().findViewById(id);
            if (v instanceof BottomSheetLayout) {
                return (BottomSheetLayout) v;
            }
        }
        FragmentActivity activity = getActivity();
        if (activity != null) {
            View v = activity.findViewById(id);
            if (v instanceof BottomSheetLayout) {
                return (BottomSheetLayout) v;
            }
        }
        return null;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (shownInSheet || dismissed) {
            return;
        }
        BottomSheetLayout layout = getBottomSheetLayout();
        View view = getView();
        if (layout != null && view != null) {
            shownInSheet = true;
            layout.showWithSheetView(view, this);
        }
    }

    public void dismiss() {
        dismissInternal(false);
    }

    private void dismissInternal(boolean allowStateLoss) {
        if (dismissed) {
            return;
        }
        dismissed = true;
        if (bottomSheetLayout != null && bottomSheetLayout.isSheetShowing()
                && bottomSheetLayout.getSheetView() == getView()) {
            bottomSheetLayout.dismissSheet();
        }
        FragmentManager fm = isAdded() ? getParentFragmentManager() : null;
        if (fm != null) {
            FragmentTransaction ft = fm.beginTransaction().remove(this);
            if (allowStateLoss || fm.isStateSaved()) {
                ft.commitAllowingStateLoss();
            } else {
                ft.commit();
            }
        }
    }

    /** The user took the sheet away: close as dismiss() does, so subclasses that override it hear of it. */
    @Override
    public void onDismissed(BottomSheetLayout layout) {
        shownInSheet = false;
        if (!dismissed) {
            dismiss();
        }
    }
}
