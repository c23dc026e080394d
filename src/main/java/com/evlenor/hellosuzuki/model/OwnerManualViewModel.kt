/*
 * Reads the bundled ownerManual.json asset and publishes the sub models of one car as PDF list
 * items. The init block decodes the asset, keeps the cars in carData and shows the first car.
 * getCarSubModelWithIndex later rebuilds the list the same way for another car. Observers read the
 * result through pdfLiveData.
 */
package com.evlenor.hellosuzuki.model

import android.content.Context
import android.content.res.AssetManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

@HiltViewModel
class OwnerManualViewModel @Inject constructor(    @ApplicationContext context: Context,
) : ViewModel() {

    /**
     * Both writers set value directly, which LiveData only allows on the main thread.
     */
    private val _pdfLiveData = MutableLiveData<List<PdfListItem>>()
    /**
     * Assigned only inside the init coroutine; reading it before that runs throws.
     */
    lateinit var carData: List<CarModel>

    var pdfLiveData: LiveData<List<PdfListItem>> = _pdfLiveData

    init {
        viewModelScope.launch {
            val carDataJson = context.assets.readAssetsFile(fileName = "ownerManual.json")
            val carObj = Json.decodeFromString<CarCarousel>(carDataJson)
            carData = carObj.carCarousel
            val carSubModel = carData[0].subModel
            // Seeding with sub model 0 means a car with an empty subModel list throws here.
            var carPdfList = listOf<PdfListItem>(PdfListItem.Details(carData[0].subModel[0].id,carData[0].subModel[0].lineEn1,carData[0].subModel[0].lineEn2,carData[0].subModel[0].lineTh1,carData[0].subModel[0].lineTh2,carData[0].subModel[0].pdfLink))
            // The first sub model is already in the list
            carSubModel.forEachIndexed { index, carSubModel ->
                if (index > 0){
                    // For sub models [a, b, c], the final list is Details for a, b and c in that
                    // order.
                    carPdfList = carPdfList+(PdfListItem.Details(carSubModel.id,carSubModel.lineEn1,carSubModel.lineEn2,carSubModel.lineTh1,carSubModel.lineTh2,carSubModel.pdfLink))
                }
            }
            _pdfLiveData.value = carPdfList
        }
    }

    /**
     * Reads the whole asset as text; use closes the reader even if reading fails.
     */
    fun AssetManager.readAssetsFile(fileName : String): String = open(fileName).bufferedReader().use{it.readText()}

    /**
     * idx must be a valid index into carData, and carData must already be loaded.
     */
    fun getCarSubModelWithIndex(idx:Int){
            val carSubModel = carData[idx].subModel
            var carPdfList = listOf<PdfListItem>(PdfListItem.Details(carData[idx].subModel[0].id,carData[idx].subModel[0].lineEn1,carData[idx].subModel[0].lineEn2,carData[idx].subModel[0].lineTh1,carData[idx].subModel[0].lineTh2,carData[idx].subModel[0].pdfLink))
            carSubModel.forEachIndexed { index, carSubModel ->
                if (index > 0){
                    carPdfList = carPdfList+(PdfListItem.Details(carSubModel.id,carSubModel.lineEn1,carSubModel.lineEn2,carSubModel.lineTh1,carSubModel.lineTh2,carSubModel.pdfLink))
                }
            }
            _pdfLiveData.value = carPdfList
    }
}
