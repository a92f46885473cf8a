/*
 * Event with no payload, posted by ApiResponse when code 100001 arrives.
 */
package com.quatetix.http.event

class LoginEvent
