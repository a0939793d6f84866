/*
 * Keeps the ad configuration for the whole process in public static fields that other code reads
 * and writes through the class name. These cover on/off flags per ad network and format, integer
 * settings per screen and per pager, two long durations, and one PlacementIdModel list per network
 * and format. The class is abstract and has no instance members, so it serves only as a shared
 * holder. Nothing here checks or derives any value.
 */
package com.lanbetec.mediamanager.photos.adsManage;

import java.util.ArrayList;

public abstract class AdsKey {
    public static boolean is_load_gam_interstitial;
    public static boolean is_load_gam_app_open;
    public static boolean is_load_gam_native_bnr;
    public static boolean is_load_ironsource_interstitial;
    public static int ADS_VERSION;
    public static int interstitial_show_type;
    public static boolean is_load_meta_interstitial;
    public static boolean is_load_meta_banner_native;
    public static boolean adsActive;
    public static int bnr_load_main_act;
    public static boolean is_load_meta_native_bnr;


    public static int bnr_load_album_act;
    public static int bnr_load_bin_act;
    public static int bnr_load_editor_act;
    public static int bnr_load_imageToPdf_act;
    public static int bnr_load_pdf_creation_act;
    public static int bnr_load_preview_act;
    public static int bnr_load_preview_act_new;
    public static int bnr_load_slide_act;
    public static int bnr_load_language_act;

    public static int native_bnr_album;
    public static int native_bnr_bin;
    public static int native_bnr_imageToPdf;
    public static int native_bnr_pdf_creation;
    public static int native_bnr_preview;
    public static int native_bnr_setting;
    public static int native_load_exit;
    public static int native_load_setting;
    public static long durationFirstAds;

    public static long durationIntervalAds;

    public static boolean interstitial_show_edit_act;

    public static int native_show_pager;
    public static int pagerCountInterstitial;
    public static int isPagerInterstitialShow;
    public static int pagerNativeAdsInterval;

    static {
        // Runs once when the class is initialized, so adsActive reads true until some caller sets
        // it to false; every other scalar field keeps its Java default of false, 0 or 0L until
        // assigned.
        AdsKey.adsActive=true;
    }

    /**
     * The placement ids of each network and format, in the order they are tried.
     */
    public static ArrayList<PlacementIdModel> gamInterstitialList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> gamAppOpenList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> gamBannerList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> gamNativeBnrList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> gamNativeList = new ArrayList<>();

    public static ArrayList<PlacementIdModel> metaInterstitialList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> metaBannerList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> metaNativeBnrList = new ArrayList<>();
    public static ArrayList<PlacementIdModel> metaNativeList = new ArrayList<>();

    /**
     * All of these lists start empty and are never replaced here, so every caller shares the same
     * mutable ArrayList for each one; ArrayList is not synchronized, so filling a list on one
     * thread while reading it on another needs outside coordination.
     */
    public static ArrayList<PlacementIdModel> metaBannerNativeList = new ArrayList<>();
}
