/*
 * A single static slot for the provider; it stays null until MainActivity.onCreate fills it.
 */
package com.lanrinex.sgzclient.sp.core;

/**
 * The game's current service provider; MainActivity sets it, SgzReceiver reads it.
 */
public class GameSP {
    public static ServiceProvider sp;
}
