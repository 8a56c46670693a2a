/*
 * The request methods HttpManager accepts; GET and HEAD send no body.
 */
package com.obnetia.framework.utils.http;

public enum HttpMethod {
	GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
}
