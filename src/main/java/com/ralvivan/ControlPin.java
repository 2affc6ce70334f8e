/*
 * Contract for a switchable pin: its on state, label, path, and name(), which enum implementers
 * get built in.
 */
package com.ralvivan;

public interface ControlPin {

	public boolean isEnabled();

	public void setEnabled(boolean newValue);

	public String getLabel();

	public String name();

	public String getPath();

}
