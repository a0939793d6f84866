package com.lanbetec.mediamanager.photos.extensions

import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the full generic type at runtime, so Gson can build the PlacementIdModel
 * elements despite erasure.
 */
class FilterAdsTypeToken : TypeToken<ArrayList<PlacementIdModel>>() {

}

/**
 * Reads a Remote Config placement array (e.g. "gam_interstitial") into PlacementIdModel items; a
 * missing or null element gives an empty list.
 */
fun getFilterAdsArray(jsonElement: JsonElement?): ArrayList<PlacementIdModel> {
    if (jsonElement == null || jsonElement.isJsonNull) return ArrayList()
    return Gson().fromJson(jsonElement, FilterAdsTypeToken().type) ?: ArrayList()
}
