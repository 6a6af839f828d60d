/*
 * Base of the execution screens' bottom-sheet dialogs. It is the flipboard commons
 * BottomSheetFragment: show(FragmentManager, id) puts the fragment's view into the activity's
 * BottomSheetLayout with that id (R.id.bottomsheet in the execution layouts), and dismiss()
 * closes the sheet and removes the fragment.
 */
package com.dratemex.md.modules.execute.base;

public class BottomSheetFragment extends com.flipboard.bottomsheet.commons.BottomSheetFragment {
}
