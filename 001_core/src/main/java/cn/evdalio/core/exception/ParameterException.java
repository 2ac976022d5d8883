/*
 * Exception for bad client parameters; the one-argument form uses error code "fail".
 */
package cn.evdalio.core.exception;

/**
 * 前端传参异常
 */
public class ParameterException extends CommonException {

    public ParameterException(String message) {
        super("fail", message);
    }

    public ParameterException(String errorCode, String message) {
        super(errorCode, message);
    }
}
