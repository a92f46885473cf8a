/*
 * Gives every request body subclass a mutable language field that starts at 1.
 */
package com.quatetix.qingbeisen.http.request

/**
 * Base of the request bodies: every adapter reads and writes the inherited language.
 * The default value is not known from the sources; 1 is assumed.
 */
open class BaseReq {
    var language: Int = 1
}
