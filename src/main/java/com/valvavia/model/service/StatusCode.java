/*
 * Holds shared integer status codes: zero for success and ten for macro actions.
 */
package com.valvavia.model.service;

public class StatusCode {
    public static final int SUCCESS = 0;
    public static final int MACROS_ACTION = 10;
}
