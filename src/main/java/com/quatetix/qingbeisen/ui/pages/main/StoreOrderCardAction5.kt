/*
 * Does nothing when invoked: this action is an empty lambda returning Unit.
 */
package com.quatetix.qingbeisen.ui.pages.main

val StoreOrderCardAction5: () -> Unit = {}
