package com.evledor.dzb.component;

/**
 * Lets an object be switched between shielded and unshielded states.
 */
public interface Shieldable {
	void setShielded(boolean shielded);
}
