/*
 * Holds a system info response with a required id and ten optional text fields.
 */
package com.quatetix.qingbeisen.http.response

data class GetInfoRes(
  val id: String,
  val systemName: String?,
  val shortName: String?,
  val website: String?,
  val systemLogo: String?,
  val servicePhone: String?,
  val adminPhone: String?,
  val companyName: String?,
  val serviceQrCode: String?,
  val description: String?,
  val explain: String?,
)
