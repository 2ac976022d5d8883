/*
 * Lists the nine HTTP request methods, GET through CONNECT, as enum constants.
 */
package cn.evdalio.core.api;

/**
 * http method常量
 *
 */
public enum HttpMethod{
    GET,
    HEAD,
    POST,
    PUT,
    PATCH,
    DELETE,
    OPTIONS,
    TRACE,
    CONNECT
}
