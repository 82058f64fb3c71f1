/*
 * Integer result codes: 1 for success, and distinct negative values for failures in init, login,
 * logout, game-server listing and payment steps.
 */
package com.mellerel.forican;

public class ErrorCode {
    public static final int SUCCESS = 1;
    /**
     * Every failure code sits just below this base, from -3201 to -3211, with no two codes sharing
     * a value.
     */
    private static final int ERROR_CODE_BASE = -3200;
    public static final int FAST_LOGIN_FAILED = -3207;
    public static final int GET_GAME_SERVERS_FAILED = -3205;
    public static final int INIT_FAILED = -3206;
    public static final int LOGIN_FAILED = -3201;
    public static final int LOGOUT_FAILED = -3208;
    public static final int PAY_BACK = -3209;
    public static final int PAY_FAILED = -3211;
    public static final int PAY_INIT_FAILED = -3204;
    public static final int PAY_LOGIN_FAILED = -3203;
    public static final int PAY_NOT_LOGIN = -3202;
    public static final int PAY_TIMEOUT = -3210;
}
