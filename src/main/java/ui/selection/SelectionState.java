/*
 * An empty marker type passed to SelectionListener.setSelection.
 */
package ui.selection;

public interface SelectionState {
}
