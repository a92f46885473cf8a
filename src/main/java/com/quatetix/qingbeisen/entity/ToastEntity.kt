/*
 * Wraps a single string value, exposed read-only as str.
 */
package com.quatetix.qingbeisen.entity

class ToastEntity(val str: String)
