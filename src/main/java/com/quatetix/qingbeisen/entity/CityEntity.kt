/*
 * Holds a city's name and id together with its list of states.
 */
package com.quatetix.qingbeisen.entity

data class CityEntity(
  val cityName: String,
  val cityId: String,
  val state: List<StateEntity>,
)
