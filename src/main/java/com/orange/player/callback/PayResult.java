/*
 * The constructor sets only code and message; amount stays 0 unless assigned.
 */
package com.orange.player.callback;

public class PayResult {
    public int code;
    public String message;
    public int amount;

    public PayResult(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
