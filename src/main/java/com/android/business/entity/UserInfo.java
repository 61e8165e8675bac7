package com.android.business.entity;

import java.util.HashMap;
import java.util.Map;

/**
 * The user logged in to the platform; further values (web port, group id) as named attributes.
 */
public class UserInfo {
	private String userId;
	private String name;
	private Map<String, Object> extandAttributes = new HashMap<String, Object>();

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Object getExtandAttributeValue(String key) {
		return extandAttributes.get(key);
	}

	public void setExtandAttributeValue(String key, Object value) {
		extandAttributes.put(key, value);
	}
}
