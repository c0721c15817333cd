/*
 * An abstract click listener whose subclasses report the selected ids and accept a SelectionState.
 */
package ui.selection;

import android.view.View;

import java.util.Set;

public abstract class SelectionListener<T extends Object> implements View.OnClickListener {

    public abstract Set<Integer> getSelectedIds();
    public abstract void setSelection(SelectionState state);
}
