package com.doodlemobile.gamecenter.api;

/**
 * Results of Client.connect; SUCCESS is also the "code" of a successful server reply.
 */
public class APICode {
	/**
	 * Client.connect returns exactly one of these three values.
	 */
	public static final int SUCCESS = 0;
	public static final int ERROR = 1;
	public static final int NETWORK_UNREACHABLE = 2;
}
