/*
 * Exposes the launcher drawable's resource id as the default icon value.
 */
package com.lanrinex.sgzclient;

public class Resources {
	public static int DefaultIcon = R.drawable.ic_launcher;
}
