package com.prirerel.shipnavigation.eventbus;

/**
 * Posted when the user changes, so MqttService subscribes to the user's topic.
 */
public class MqttTopic {
	private String topic;

	public void setTopic(String topic) {
		this.topic = topic;
	}
}
