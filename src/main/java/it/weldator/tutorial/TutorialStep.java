/*
 * Holds one tutorial message and the action that finishes it. vetoMouseClick sets a complete flag
 * when a click satisfies that action. The other vetoes always return false.
 */
package it.weldator.tutorial;

import it.weldator.base.Node;

public class TutorialStep implements Node {
	private String text;
	private String action;
	private boolean complete;
	private int x;
	private int y;
	public TutorialStep ( int x, int y, String text){
		this.complete=false;
		this.text=text;
		this.action=null;
	}
	public TutorialStep (String text , String action, int x, int y ){
		this.complete=false;
		this.text=text;
		this.action=action;
		this.x=x;
		this.y=y;
	}
	public TutorialStep (String text , String action){
		this.complete=false;
		this.text=text;
		this.action=action;
	}
	@Override
	public boolean complete() {
		return complete;
	}

	@Override
	public boolean vetoOver(int x, int y) {
		return false;
	}

	@Override
	public boolean vetoMouseClick(int cx, int cy) {
		// A "click" step completes on any click, whatever the coordinates.
		if(action!=null && action.equalsIgnoreCase("click"))
		{
			//da fare quando ti clicka sulla schermata del gioco
			complete=true;
			return true;
		}
		else if (action!=null && action.equalsIgnoreCase("select")&& cx!=0 && cy!=0){
			//capire se ha clickato sulla cosa da selezionare allora puoi continuare,
			//altrimenti no
			if(cx>0 && cx<800 && cy >0 && y<600)					
					if( cx > x-10 && cx <x+10 && cy > y-10 && cy<y+10){
						// Reached for a "select" step clicked strictly within 10 pixels of the
						// stored x and y; for x=10, y=100 that means cx 1 to 19 and cy 91 to 109.
						complete=true;
						return true;
					}
		}
		// Steps with a null action, and clicks that match no rule, stay incomplete and leave the
		// click unvetoed.
		return false;
	}

	@Override
	public boolean vetoComplete() {
		return false;
	}

	@Override
	public boolean vetoSelection(int x, int y) {
		return false;
	}

	@Override
	public boolean vetoRemoveOrCancel(int x, int y) {
		return false;
	}

	@Override
	public int[] getHighlight() {
		return null;
	}

	@Override
	public String getText() {
		return text;
	}

	@Override
	public void reset() {
		
	}

}
