/*
 * Serializable car record that pairs an id and model name with its nested sub-models.
 */
package com.evlenor.hellosuzuki.model

import kotlinx.serialization.Serializable

@Serializable
data class CarModel(
    val id: Int,
    val model: String,
    val subModel: List<CarSubModel>
)
