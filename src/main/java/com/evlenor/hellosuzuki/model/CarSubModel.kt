/*
 * Serializable record of one car sub model: an id, English and Thai names and text lines, and PDF
 * and web links.
 */
package com.evlenor.hellosuzuki.model

import kotlinx.serialization.Serializable

@Serializable
data class CarSubModel(
    val id: Int,
    val nameEn : String,
    val nameTh : String,
    val lineEn1 : String,
    val lineEn2 : String,
    val lineTh1 : String,
    val lineTh2 : String,
    val pdfLink : String,
    val webLink : String,
)
