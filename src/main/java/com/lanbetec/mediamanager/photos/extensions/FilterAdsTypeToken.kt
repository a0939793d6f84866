package com.lanbetec.mediamanager.photos.extensions

import com.lanbetec.mediamanager.photos.adsManage.PlacementIdModel
import com.google.gson.reflect.TypeToken

/**
 * The subclass keeps the full generic type at runtime, so Gson can build the PlacementIdModel
 * elements despite erasure.
 */
class FilterAdsTypeToken : TypeToken<ArrayList<PlacementIdModel>>() {

}
