/*
 * Contract for an interactive element: its text, per-point veto checks for click, selection, hover
 * and removal, completion, highlight data and reset.
 */
package it.weldator.base;

public interface Node {
	
	public String getText();
	
	public boolean vetoMouseClick(int x, int y);
	
	public boolean vetoSelection(int x, int y);
	
	public boolean vetoOver(int x, int y);
	
	public boolean vetoRemoveOrCancel(int x, int y);
	
	public boolean vetoComplete();
	
	public boolean complete();

	public int[] getHighlight();
	
	public void reset();
}
