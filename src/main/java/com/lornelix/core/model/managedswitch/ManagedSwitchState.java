/*
 * Holds four-letter state codes for a managed switch as string constants, plus one for unknown;
 * the private constructor leaves INSTANCE as the sole object.
 */
package com.lornelix.core.model.managedswitch;

import org.jetbrains.annotations.NotNull;

/***
 * 	AUTH: Authenticating
 * 	PROB: Probing
 * 	REDY: Ready
 * 	CTRL: Busy
 */
public final class ManagedSwitchState {
	private ManagedSwitchState() {
	}

	@NotNull
	public static final String auth = "AUTH";
	@NotNull
	public static final String Probing = "PROB";
	@NotNull
	public static final String Ready = "REDY";
	@NotNull
	public static final String busy = "CTRL";
	@NotNull
	public static final String unknown = "";
	@NotNull
	public static final ManagedSwitchState INSTANCE = new ManagedSwitchState();
}
