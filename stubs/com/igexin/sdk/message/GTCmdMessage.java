/*
 * Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message). No Maven registry serves
 * the SDK. The app only receives it in a callback it leaves empty, so it carries nothing.
 */
package com.igexin.sdk.message;

public class GTCmdMessage {
}
