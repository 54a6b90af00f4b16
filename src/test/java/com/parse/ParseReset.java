package com.parse;

/** Parse lives outside the sandbox's reset: its package-private resets let each test initialise it anew. */
public class ParseReset {

	public static void reset() {
		ParseCorePlugins.getInstance().reset();
		ParsePlugins.reset();
	}
}
