/*
 * Declares an empty class with no members or behaviour.
 */
package com.quatetix.qingbeisen.http.request

class `PayforReq$$ExternalSyntheticBackport0`
