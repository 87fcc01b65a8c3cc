package com.lornelix.core.model.managedswitch;

import kz.d_2;

/***
 * 	AUTH: Authenticating
 * 	PROB: Probing
 * 	REDY: Ready
 * 	CTRL: Busy
 */
public final class ManagedSwitchState {
	/**
	 * Holds only constants. The private constructor makes INSTANCE the only object of this class.
	 */
	private ManagedSwitchState() {
	}

	@d_2
	public static final String auth = "AUTH";
	@d_2
	public static final String Probing = "PROB";
	@d_2
	public static final String Ready = "REDY";
	@d_2
	public static final String busy = "CTRL";
	@d_2
	public static final String unknown = "";
	@d_2
	public static final ManagedSwitchState INSTANCE = new ManagedSwitchState();
}
