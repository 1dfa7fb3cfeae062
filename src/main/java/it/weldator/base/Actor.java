/*
 * Declares one query, getState, for objects exposing a State.
 */
package it.weldator.base;

import it.weldator.util.State;

public interface Actor {
	
	public State getState();
	
}
