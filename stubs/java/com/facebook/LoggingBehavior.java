/*
 * Plain stand-in for the Facebook SDK's LoggingBehavior (Facebook Login, an outside sign-in
 * service, not rebuilt here).
 */
package com.facebook;

public enum LoggingBehavior {
    APP_EVENTS
}
