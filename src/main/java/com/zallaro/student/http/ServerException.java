package com.zallaro.student.http;

/**
 * A response whose head code is not a success: carries the server's code and message.
 */
public class ServerException extends RuntimeException {
    public int code;
    public String message;

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
        this.message = message;
    }
}
