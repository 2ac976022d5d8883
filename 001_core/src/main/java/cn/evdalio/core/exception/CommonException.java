/*
 * Runtime exception for business errors; the message passed in becomes the exception message.
 */
package cn.evdalio.core.exception;

/**
 * 通用业务异常
 */
public class CommonException extends RuntimeException {

    public CommonException(String code, String message) {
        super(message);
    }
}
