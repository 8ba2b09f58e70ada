package com.zallaro.student.event;

/**
 * Asks the main screen to pop back to itself.
 */
public class EmptyEvent {
}
