/*
 * OrderDetailState case with no data, unlike SuccessState cases, which carry orderInfo.
 */
package com.quatetix.qingbeisen.ui.pages.order.state

class LoadingState : OrderDetailState
