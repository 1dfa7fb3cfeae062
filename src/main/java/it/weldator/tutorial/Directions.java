/*
 * Keeps the tutorial's fixed sequence of steps and a cursor into it. It answers the text,
 * completion and click queries by handing them to the step at the cursor. next() moves the cursor
 * forward and reset() moves it back to the first step.
 */
package it.weldator.tutorial;

import it.weldator.base.Node;

import java.util.ArrayList;

public class Directions implements Node {
	private ArrayList<Node> directions;
	private int index;
	public Directions(){
		index=0;
		directions= new ArrayList<Node>();
		//set the steps
		TutorialStep ts  = new TutorialStep("Welcome in Cute Tower Defense, click to continue ","click");
		TutorialStep ts1 = new TutorialStep("To win you must protect your tower from enemies","click");
		TutorialStep ts2 = new TutorialStep("Click on the left and select first defense","select",10,100);
		TutorialStep ts3 = new TutorialStep("Now place selected defense on the board. Note that not every place is available","click");
		// Built with the constructor that leaves action null, so its vetoMouseClick never returns
		// true and clicks never complete it.
		TutorialStep ts20 = new TutorialStep(100,100,"ciao2");
		directions.add(ts);
		directions.add(ts1);
		directions.add(ts2);
		directions.add(ts3);
		directions.add(ts20);
	}
	@Override
	public boolean complete() {
		return directions.get(index).complete();
	}

	@Override
	public boolean vetoOver(int x, int y) {
		return false;
	}

	@Override
	public boolean vetoMouseClick(int cx, int cy) {
		return directions.get(index).vetoMouseClick(cx, cy);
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
		return directions.get(index).getText();
	}
	public Node getDirection(int i){
		return directions.get(i);
	}
	@Override
	public void reset(){
		// Only the cursor is rewound; steps keep their complete flag because TutorialStep.reset
		// does nothing.
		index=0;
	}
	public int size() {
		return directions.size();
	}
	public void next() {
		// No upper bound here: once index equals size(), every method using get(index) throws
		// IndexOutOfBoundsException.
		index=index+1;
	}
	public Node getDirection() {
		return directions.get(index);
	}

}
