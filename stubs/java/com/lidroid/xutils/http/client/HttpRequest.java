// Stands in for xUtils 2's HttpRequest, for its HttpMethod only.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
