/*
 * Wraps one mutable int count, set only through the constructor.
 */
package com.zallaro.student.chat.vo;

public class EvenBusMessage {
	public int count;

	public EvenBusMessage(final int count) {
		this.count = count;
	}
}
