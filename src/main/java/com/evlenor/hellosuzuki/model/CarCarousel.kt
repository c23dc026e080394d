/*
 * Serializable wrapper whose carCarousel property holds the car models as a single list.
 */
package com.evlenor.hellosuzuki.model

import kotlinx.serialization.Serializable

@Serializable
data class CarCarousel(
    val carCarousel: List<CarModel>
)
