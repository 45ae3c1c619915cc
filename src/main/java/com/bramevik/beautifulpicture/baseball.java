/*
 * Loads and shows interstitial ads from AdMob, Facebook or Unity Ads, keeping all state in static
 * fields and choosing the network by comparing currentNetwork with names read from the "safety"
 * SharedPreferences. loadSettings runs first and setNetwork second; callers then use either
 * loadAndShow, or preload followed by isPreloadReady and showPreloaded. The show paths count show
 * requests per day under "exclusion" keys, may start imaran for a result before showing, and
 * finish in showAd, which reads fromShowLoaded to pick the loadAndShow or the preload slots.
 * Network callbacks count clicks and finished Unity ads per day under "guild" keys, which
 * showRequestsToday and clicksToday read back. Errors are printed or logged, and toasted only when
 * "bisujaksha" is true.
 */
package com.bramevik.beautifulpicture;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

import java.sql.Date;

/**
 * Has only static members, so every caller in the process shares one network choice, one
 * loadAndShow slot set and one preload slot set, and a new call replaces what the previous one
 * stored.
 */
public class baseball {

	/**
	 * Most methods reassign this to the "safety" preferences of the activity they receive, and
	 * listeners and showAd read whatever was assigned last.
	 */
	private static SharedPreferences prefs;

	/**
	 * Set to "" only in the first loadSettings call and used as the default value and as the
	 * separator replacement when keys are built; it is null before then.
	 */
	private static String empty;
	/**
	 * Appended to logged and toasted load errors; read from "cursor".
	 */
	private static String errorSuffix;
	/**
	 * Default passed to getString when "kabir" is read for activityRequestCode.
	 */
	private static String requestCodeFallback;

	/**
	 * Lowercased by setNetwork and compared with equals against the three network names, so a
	 * stored name containing uppercase letters never matches. While it is null, every method
	 * except releaseAds throws inside its try and reports the error through its catch.
	 */
	private static String currentNetwork;
	private static String admobNetwork;
	private static String facebookNetwork;
	private static String unityNetwork;

	/**
	 * Incremented by each loadAndShow and preload call and reset only by the first loadSettings;
	 * isPreloadReady treats zero as meaning nothing was requested.
	 */
	private static int loadCount;
	/**
	 * showLoaded sets this to true and showPreloaded to false; showAd reads it when it runs, which
	 * can be after imaran returns, so a show call made in between changes which slot is shown.
	 */
	private static boolean fromShowLoaded;
	/**
	 * Integer.parseInt throws NumberFormatException when neither "kabir" nor the fallback holds a
	 * decimal integer, and loadSettings does not catch it.
	 */
	private static int activityRequestCode;
	/**
	 * The non-Alt Unity fields belong to loadAndShow and the Alt ones to preload; isPreloadReady
	 * resets the non-Alt pair to empty.
	 */
	public static String unityGameId="";
	public static String unityPlacementId="";
	public static String unityGameIdAlt="";
	public static String unityPlacementIdAlt="";
	/**
	 * shownPlacement is set by the show methods, lastPlacement by both load methods.
	 */
	public static String shownPlacement;
	public static String lastPlacement;
	/**
	 * Listeners read these fields when they fire, not when they are created, so a click is counted
	 * against the placement of the latest load call of the same kind.
	 */
	public static String adPlacement;
	public static String adPlacementAlt;
	private static Activity currentActivity;
	private static Context activityContext;
	/**
	 * Activity of the latest load call; used for the class-name check, for starting imaran from
	 * showLoaded and for UnityAds.show.
	 */
	private static Activity hostActivity;
	private static Context appContext;
	/**
	 * loadAndShow slot; adMobInterstitialAlt is the preload slot.
	 */
	private static InterstitialAd adMobInterstitial;
	public static InterstitialAd adMobInterstitialAlt;
	private static AdRequest adRequest;

	/**
	 * java.sql.Date.toString gives year-month-day joined by this separator in the default time
	 * zone; removing it leaves an eight-digit day string, so every per-day key changes at local
	 * midnight.
	 */
	private static String dateSeparator;

	private static com.facebook.ads.InterstitialAd fbInterstitial;
	private static com.facebook.ads.InterstitialAd fbInterstitialAlt;

	/**
	 * Throws NullPointerException on a null name; it must run before any load or show call.
	 */
	public static void setNetwork(String network){
		currentNetwork = network.toLowerCase();
	}

	/**
	 * Loads the network names and settings only on the first call; facebookNetwork stays non-null
	 * afterwards, so later edits to these preferences are not picked up in this process. It must
	 * run before any other method, since dateSeparator and empty are set only here and the key
	 * builders throw NullPointerException without them.
	 */
	public static void loadSettings(Activity activity){
		// getString with "" as its default never returns null, so after the first call this check
		// stays false for the life of the process.
		if (facebookNetwork==null){
			prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
			loadCount=0;
			empty="";
			errorSuffix=prefs.getString("cursor",empty);
			requestCodeFallback=prefs.getString("strike",empty);
			facebookNetwork = prefs.getString("hustle",empty);
			admobNetwork=prefs.getString("recommends",empty);
			unityNetwork=prefs.getString("fountains",empty);
			activityRequestCode=Integer.parseInt(prefs.getString("kabir",requestCodeFallback));
			dateSeparator="-";
		}
	}


	/**
	 * Reads the count that showPreloaded and showLoaded write for placement on the current day, or
	 * 0 when there is none. For placement "home" the key is "exclusion", then the eight-digit day,
	 * then "home"; a null placement is appended as the text "null".
	 */
	public static long showRequestsToday(Activity activity, String placement){
		String datePart = new Date(System.currentTimeMillis()).toString();
		String key = "exclusion"+ datePart.replace(dateSeparator,empty) + placement;
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		return prefs.getLong(key,0);
	}

	/**
	 * Same key scheme with the "guild" prefix, which the click and Unity finish callbacks
	 * increment.
	 */
	public static long clicksToday(Activity activity, String placement){
		String datePart = new Date(System.currentTimeMillis()).toString();
		String key = "guild"+ datePart.replace(dateSeparator,empty) + placement;
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		return prefs.getLong(key,0);
	}

	/**
	 * Counts every call for placement in "negative"+placement, which never resets by date, then
	 * tests the new count. With increment 2 and range 3, calls 1 and 2 return false, call 3 gives
	 * diff 0 and returns true, calls 4 and 5 return false, and call 6 returns true, as long as
	 * "agri"+placement, which this method only reads, stays below limit. A null argument throws
	 * when it is unboxed, and a range of 0 throws ArithmeticException once the count passes
	 * increment.
	 */
	public static Boolean countAndCheckFrequency(Activity activity, String placement, Long increment, Long range, Long limit){
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);

		//count every call for this placement
		SharedPreferences.Editor editor = prefs.edit();
		String negativeKey = "negative"+placement;
		// The count is written with apply(), whose in-memory update is immediate, so the next call
		// in the process reads the new value.
		Long negativeFrequency = prefs.getLong(negativeKey,0);
		negativeFrequency += 1;
		editor.putLong(negativeKey,negativeFrequency);
		editor.apply();

		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		Long agriFrequency = prefs.getLong("agri"+placement,0);

		//true after the first "increment" calls, then every "range" calls, while below "limit"
		Long diff = negativeFrequency - increment-1;
		if ((negativeFrequency>increment)&& diff %range==0 && agriFrequency<limit){
			return true;
		}else {
			return false;
		}
	}


	/**
	 * Loads an ad and shows it as soon as it is ready. AdMob goes through showLoaded, Facebook
	 * shows at once, and Unity shows when its placement reports ready. The loaded objects use the
	 * loadAndShow slots (adMobInterstitial, fbInterstitial, unityPlacementId), which showAd picks
	 * when fromShowLoaded is true.
	 */
	public static void loadAndShow(String adUnit, final Activity activity, final Long waitMs, String placement){

		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		try{

			// Stored statically because the listeners below and later show calls read them after
			// this method returns.
			hostActivity = activity;
			activityContext = activity;
			adPlacement = placement;
			lastPlacement = placement;
			loadCount+=1;


			if (currentNetwork.equals(admobNetwork)){
				adMobInterstitial = new InterstitialAd(activity);
				adMobInterstitial.setAdUnitId(adUnit);
				adRequest = new AdRequest.Builder().build();
				// Every result arrives through this listener; loadAd only starts the request.
				adMobInterstitial.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						if (adMobInterstitial !=null){
							// Goes through showLoaded, so an AdMob ad from loadAndShow is counted
							// under "exclusion" and can wait for imaran; it reads hostActivity
							// when the callback fires, which a later preload may have changed.
							showLoaded(hostActivity,waitMs,placement);
						}
					}

					@Override
					public void onAdFailedToLoad(int i) {
						// The error code is printed with errorSuffix; the toast appears only in
						// the "bisujaksha" mode.
						System.out.println(i+ errorSuffix);
						if (prefs.getBoolean("bisujaksha",false)){
							Toast.makeText(activityContext,i+ errorSuffix,Toast.LENGTH_LONG).show();
						}
					}

					@Override
					public void onAdOpened() {

					}

					@Override
					public void onAdLeftApplication() {
						// Counts the click twice, per placement and per app under the "addition"
						// name. If "addition" equals the placement, both puts compute from the
						// same stored value, so a stored 4 becomes 5, not 6.
						SharedPreferences.Editor editor = prefs.edit();
						String datePart = new Date(System.currentTimeMillis()).toString();

						//count the click per placement and per app
						String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacement;
						editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

						String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
						editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);

						editor.apply();

						prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);
					}

					@Override
					public void onAdClosed() {
						//do nothing
					}
				});

				adMobInterstitial.loadAd(adRequest);

			}else if (currentNetwork.equals(facebookNetwork)){
				// Unlike AdMob, Facebook ads from loadAndShow are shown straight from onAdLoaded,
				// with no "exclusion" count, no imaran step and no change to fromShowLoaded.
				fbInterstitial = new com.facebook.ads.InterstitialAd(activity, adUnit);

				fbInterstitial.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {
						//do nothing
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						//do nothing
					}

					@Override
					public void onError(Ad ad, AdError adError) {


						System.out.println(adError.getErrorMessage());
						if (prefs.getBoolean("bisujaksha",false)){
							Toast.makeText(activityContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
						}



					}

					@Override
					public void onAdLoaded(Ad ad) {
						if (fbInterstitial != null){
							fbInterstitial.show();

						}

					}

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();
						String datePart = new Date(System.currentTimeMillis()).toString();

						//count the click per placement and per app
						String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacement;
						editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

						String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
						editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);

						editor.apply();
						prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);


					}
					@Override
					public void onLoggingImpression(Ad ad) {
						//do nothing
					}

				});


				fbInterstitial.loadAd();




			}else if (currentNetwork.equals(unityNetwork)){




					// adUnit must be "gameId#placementId": "123#video" gives game "123" and
					// placement "video". "123#video#x" yields three parts, and "123#" yields one
					// because split drops trailing empty strings; both reach the else branch.
					String[] data = adUnit.split("#");
					unityGameId = empty;
					unityPlacementId = empty;

					if (data.length==2){
						unityGameId = data[0];
						unityPlacementId =data[1];



							// When the placement is already ready, this call neither initializes
							// nor shows anything.
							if (!UnityAds.isReady(unityPlacementId)){

								// The last argument is the Unity test-mode flag, taken from
								// "bisujaksha".
								UnityAds.initialize(activity, unityGameId, new IUnityAdsListener() {
									@Override
									public void onUnityAdsReady(String s) {
										// Readiness is reported for each placement, so only the
										// one requested here triggers a show.
										if (s.equals(unityPlacementId)){
											UnityAds.show(hostActivity,unityPlacementId);
										}


									}

									@Override
									public void onUnityAdsStart(String s) {
										//do nothing
									}



									@Override
									public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
										// COMPLETED and ERROR both increment the "guild" counters,
										// while SKIPPED counts nothing.
										if (finishState == UnityAds.FinishState.COMPLETED){
											//count per placement and per app
											SharedPreferences.Editor editor = prefs.edit();
											String datePart = new Date(System.currentTimeMillis()).toString();
											String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacement;
											editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

											String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
											editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);
											editor.apply();
											prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);
										}else if (finishState == UnityAds.FinishState.SKIPPED){

											//do nothing
										}

										else if (finishState == UnityAds.FinishState.ERROR){
											//count per placement and per app
											SharedPreferences.Editor editor = prefs.edit();
											String datePart = new Date(System.currentTimeMillis()).toString();
											String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacement;
											editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

											String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
											editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);

											editor.apply();
											prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);
										}
									}

									@Override
									public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
										System.out.println(s);
										if (prefs.getBoolean("bisujaksha",false)){
											Toast.makeText(activityContext,s,Toast.LENGTH_LONG).show();
										}


									}

								},(prefs.getBoolean("bisujaksha",false)));


						}



					}

					else {
						// In this method the toast is for a Unity id without exactly one "#"; an
						// unknown network name does nothing at all.
						if (prefs.getBoolean("bisujaksha",false)){
							Toast.makeText(activityContext,prefs.getString("tracks",empty),Toast.LENGTH_LONG).show();
						}

					}

				}



		}catch (Exception e){
			// Catches failures in the synchronous part only, for example a null currentNetwork;
			// callback errors go through the listeners.
			System.out.println(e.getMessage());

			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(activityContext,e.getMessage(),Toast.LENGTH_LONG).show();
			}

		}
	}



	/**
	 * Preloads an ad without showing it. The result stays in the preload slots
	 * (adMobInterstitialAlt, fbInterstitialAlt, unityPlacementIdAlt) until showPreloaded triggers
	 * showAd with fromShowLoaded false.
	 */
	public static void preload(String adUnit, Activity activity, String placement){
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);

		try{

			hostActivity = activity;
			activityContext = activity;
			adPlacementAlt = placement;
			lastPlacement = placement;
			loadCount+=1;

			if (currentNetwork.equals(admobNetwork)){
				// Replaces the previous preload slot; the new ad only waits here because
				// onAdLoaded does nothing.
				adMobInterstitialAlt = new InterstitialAd(activity);
				adMobInterstitialAlt.setAdUnitId(adUnit);
				adRequest = new AdRequest.Builder().build();
				adMobInterstitialAlt.setAdListener(new AdListener() {
					@Override
					public void onAdLoaded() {
						//do nothing
					}

					@Override
					public void onAdFailedToLoad(int i) {
						// Preload errors are logged under the "atmananda" tag instead of being
						// printed.
						Log.e("atmananda",i+ errorSuffix);
						if (prefs.getBoolean("bisujaksha",false)){
							Toast.makeText(activityContext,i+ errorSuffix,Toast.LENGTH_LONG).show();
						}



					}

					@Override
					public void onAdOpened() {


					}

					@Override
					public void onAdLeftApplication() {
						SharedPreferences.Editor editor = prefs.edit();
						String datePart = new Date(System.currentTimeMillis()).toString();

						//count the click per placement and per app
						String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacementAlt;
						editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

						String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
						editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);
						editor.apply();
						prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);


					}

					@Override
					public void onAdClosed() {
						//do nothing
					}
				});


				adMobInterstitialAlt.loadAd(adRequest);
			}else if (currentNetwork.equals(facebookNetwork)){
				fbInterstitialAlt = new com.facebook.ads.InterstitialAd(activity, adUnit);

				fbInterstitialAlt.setAdListener(new InterstitialAdListener() {
					@Override
					public void onInterstitialDisplayed(Ad ad) {
						//do nothing
					}

					@Override
					public void onInterstitialDismissed(Ad ad) {
						//do nothing
					}

					@Override
					public void onError(Ad ad, AdError adError) {



						Log.e("atmananda",adError.getErrorMessage()+ errorSuffix);
						if (prefs.getBoolean("bisujaksha",false)){
							Toast.makeText(activityContext,adError.getErrorMessage(),Toast.LENGTH_LONG).show();
						}

					}

					// The loaded ad stays in fbInterstitialAlt until showAd shows it.
					@Override
					public void onAdLoaded(Ad ad) {
						//do nothing
					}

					@Override
					public void onAdClicked(Ad ad) {
						SharedPreferences.Editor editor = prefs.edit();
						String datePart = new Date(System.currentTimeMillis()).toString();

						//count the click per placement and per app
						String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacementAlt;
						editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

						String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
						editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);

						editor.apply();
						prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);


					}

					@Override
					public void onLoggingImpression(Ad ad) {
						//do nothing
					}

				});


				fbInterstitialAlt.loadAd();




			}else if (currentNetwork.equals(unityNetwork)){




					// Same "gameId#placementId" format as in loadAndShow, but here a malformed id
					// ends the call silently.
					String[] data = adUnit.split("#");
					unityGameIdAlt = empty;
					unityPlacementIdAlt = empty;


					if (data.length==2){
						unityGameIdAlt = data[0];
						unityPlacementIdAlt =data[1];



							// An already ready placement skips initialization, and isPreloadReady
							// reports it as ready directly.
							if (!UnityAds.isReady(unityPlacementIdAlt)){

								UnityAds.initialize(activity, unityGameIdAlt, new IUnityAdsListener() {
									@Override
									public void onUnityAdsReady(String s) {

										//do nothing

									}

									@Override
									public void onUnityAdsStart(String s) {
										//do nothing
									}



									@Override
									public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
										if (finishState == UnityAds.FinishState.COMPLETED){
											//count per placement and per app
											SharedPreferences.Editor editor = prefs.edit();
											String datePart = new Date(System.currentTimeMillis()).toString();
											String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacementAlt;
											editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

											String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
											editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);
											editor.apply();
											prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);
										}else if (finishState == UnityAds.FinishState.SKIPPED){

											//do nothing
										}

										else if (finishState == UnityAds.FinishState.ERROR){
											//count per placement and per app
											SharedPreferences.Editor editor = prefs.edit();
											String datePart = new Date(System.currentTimeMillis()).toString();
											String placementLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + adPlacementAlt;
											editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

											String appLevelKey = "guild"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
											editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);

											editor.apply();
											prefs = hostActivity.getSharedPreferences("safety",Context.MODE_PRIVATE);
										}
									}

									@Override
									public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
										System.out.println(s);
										if (prefs.getBoolean("bisujaksha",false)){
											Toast.makeText(activityContext,s, Toast.LENGTH_LONG).show();
										}


									}

								},(prefs.getBoolean("bisujaksha",false)));


						}



					}

				}

			else {
				// This else belongs to the network comparison, so in preload the "tracks" toast
				// means an unknown network name.
				if (prefs.getBoolean("bisujaksha",false)){
					Toast.makeText(activityContext,activityContext.getSharedPreferences("safety",Context.MODE_PRIVATE).getString("tracks",empty), Toast.LENGTH_LONG).show();
				}

			}

		}catch (Exception e){
			System.out.println(e.getMessage());
			Log.e("atmananda",e.getMessage()+ errorSuffix);
			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(activityContext,e.getMessage(),Toast.LENGTH_LONG).show();
			}

		}
	}

	/**
	 * Reports whether the ad loaded by preload can be shown. It is false when nothing was
	 * ever loaded, when either activity is null, or when the given activity is not the one that
	 * loaded the ad (compared by local class name).
	 */
	public static boolean isPreloadReady(Activity activity){
		if (hostActivity==null){
			return false;
		}else if (activity==null){
			return false;
		}
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		// Activities are compared by local class name, so another instance of the same activity
		// class counts as a match.
		if (!hostActivity.getLocalClassName().equals(activity.getLocalClassName())){
			return false;
		}



		try  {
			// Zero means neither load method has run since loadSettings reset the count.
			if (loadCount==0){
				return false;
			}





			else if (currentNetwork.equals(admobNetwork)){
				if (adMobInterstitialAlt !=null){
					return adMobInterstitialAlt.isLoaded();
				}
				return false;
			}else if (currentNetwork.equals(facebookNetwork)){

				if (fbInterstitialAlt !=null){
					return fbInterstitialAlt.isAdLoaded();
				}
				return false;
			}else if (currentNetwork.equals(unityNetwork)){

				// Resets the loadAndShow Unity slot as a side effect; a later showAd with
				// fromShowLoaded true then passes an empty placement id.
				unityGameId=empty;
				unityPlacementId=empty;
				// Readiness comes from the Unity SDK for the preloaded placement, whichever game
				// id initialized it.
				return UnityAds.isReady(unityPlacementIdAlt);

			}

			else {
				// An unknown network name reports not ready and toasts "tracks" in the
				// "bisujaksha" mode.
				if (prefs.getBoolean("bisujaksha",false)){
					Toast.makeText(activity,prefs.getString("tracks",empty), Toast.LENGTH_LONG).show();
				}

				return false;
			}

		}catch (Exception e){
			Log.e("atmananda",e.getMessage()+ errorSuffix);
			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(activity,e.getMessage(), Toast.LENGTH_LONG).show();
			}

			return false;
		}



	}


	public static void showPreloaded(Activity activity, long waitMs, String placement){
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		// Set before the try, so the flag is false even when the method returns early or fails.
		fromShowLoaded = false;


		try{
			currentActivity = activity;
			appContext = activity.getApplicationContext();


			// A null hostActivity, meaning no load ran, throws here and ends in the catch; a
			// different activity class toasts "pirate" and returns before anything is counted.
			if (!hostActivity.getLocalClassName().equals(currentActivity.getLocalClassName())){
				if (prefs.getBoolean("bisujaksha",false)){
					Toast.makeText(appContext,prefs.getString("pirate",empty), Toast.LENGTH_LONG).show();
				}

				return;
			}else {
				shownPlacement = placement;

				SharedPreferences.Editor editor = prefs.edit();
				String datePart = new Date(System.currentTimeMillis()).toString();

				//count the show request per placement and per app
				String placementLevelKey = "exclusion"+ datePart.replace(dateSeparator,empty) + placement;
				// The count is made before the ad is shown, so it also counts requests whose ad
				// never appears.
				editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

				String appLevelKey = "exclusion"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
				editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);
				editor.apply();


				prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);

				// A nonzero waitMs first opens imaran and shows the ad only after onActivityResult
				// receives RESULT_OK with activityRequestCode. The calling activity must forward its
				// onActivityResult here for the ad to appear. A waitMs of 0 shows the ad immediately.
				if (waitMs!=0){
					// The extras carry the wait in "josh" and the stored "renovation" value.
					Intent intent = new Intent(appContext, imaran.class);
					intent.putExtra("josh",waitMs);
					intent.putExtra("renovation",prefs.getString("renovation",empty));



					// Started from currentActivity, which is the activity that receives the
					// result.
					currentActivity.startActivityForResult(intent,activityRequestCode);
				}
				else {
					// A zero wait shows immediately with the preload slots chosen above.
					showAd();
				}


			}



		}catch(Exception e){
			Log.e("atmananda",e.getMessage()+errorSuffix);

			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();
			}


		}






	}



	/**
	 * Counts a show request and shows the ad loaded by loadAndShow, either directly or after imaran
	 * returns. Setting fromShowLoaded true makes showAd use the loadAndShow slots.
	 */
	public static void showLoaded(Activity activity, long waitMs, String placement){
		prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);
		// Set before the try, so showAd uses the loadAndShow slots even when it runs later from
		// onActivityResult.
		fromShowLoaded = true;
		try{

			shownPlacement = placement;
			SharedPreferences.Editor editor = prefs.edit();
			String datePart = new Date(System.currentTimeMillis()).toString();

			//count the show request per placement and per app
			String placementLevelKey = "exclusion"+ datePart.replace(dateSeparator,empty)+ placement;
			// Same per-placement and per-app counting as showPreloaded, but with no check on the
			// activity class.
			editor.putLong(placementLevelKey,prefs.getLong(placementLevelKey,0)+1);

			String appLevelKey = "exclusion"+ datePart.replace(dateSeparator,empty) + prefs.getString("addition",empty);
			editor.putLong(appLevelKey,prefs.getLong(appLevelKey,0)+1);
			editor.apply();

			prefs = activity.getSharedPreferences("safety",Context.MODE_PRIVATE);

			if (waitMs!=0){
				// Copies "reactions" into "gene" before imaran starts. showAd later overwrites
				// "gene" with "apocalypse" just before showing.
				prefs.edit().putString("gene",prefs.getString("reactions",empty)).apply();


				// Uses the activity stored by the last load call, not the activity argument, so
				// the result goes to hostActivity.
				Intent intent = new Intent(activityContext, imaran.class);
				intent.putExtra("josh",waitMs);
				intent.putExtra("renovation",prefs.getString("renovation",empty));



				hostActivity.startActivityForResult(intent,activityRequestCode);


			}
			else {
				showAd();
			}


		}catch (Exception e){
			// Failures here are only toasted, never logged.
			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(activityContext,e.getMessage(), Toast.LENGTH_LONG).show();
			}



		}

	}




	/**
	 * Facebook ads are released with destroy(), while AdMob interstitials are only dereferenced.
	 * Unity keeps nothing per ad here. Does nothing when setNetwork was never called.
	 */
	public static void releaseAds(Activity activity) {
		try {
			if (currentNetwork != null) {
				// Only the references are dropped; any later AdMob show needs a new load.
				if (currentNetwork.equals(admobNetwork)) {
					if (adMobInterstitialAlt != null) {
						adMobInterstitialAlt = null;
					}
					if (adMobInterstitial != null) {
						adMobInterstitial = null;
					}

				}

				else if (currentNetwork.equals(facebookNetwork)) {
					if (fbInterstitialAlt != null) {
						// The references stay set after destroy() and are replaced only by the
						// next load.
						fbInterstitialAlt.destroy();
					}
					if (fbInterstitial != null) {
						fbInterstitial.destroy();
					}
				}

				else if (currentNetwork.equals(unityNetwork)) {
					// nothing to release for Unity

				}


				else {
					// With no settings loaded, prefs is null here, and the catch then fails as
					// well.
					if (prefs.getBoolean("bisujaksha", false)) {
						Toast.makeText(activity, prefs.getString("tracks", empty), Toast.LENGTH_LONG).show();
					}
				}

			}
		}catch (Exception e){
			Log.e("atmananda",e.getMessage());
			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(activity,e.getMessage(), Toast.LENGTH_LONG).show();
			}


		}
	}



	/**
	 * Reacts only to the result of the imaran launch made by showPreloaded or showLoaded. Other
	 * request codes and cancelled results are ignored.
	 */
	static void onActivityResult(int requestCode, int resultCode,Intent data) {
		// Package-private, so the activity that forwards its onActivityResult must be in this
		// package.
		if (requestCode==activityRequestCode && resultCode == Activity.RESULT_OK){
			showAd();
		}
	}



	/**
	 * Shows whichever slot fromShowLoaded selects, writing "apocalypse" into "gene" first. The AdMob
	 * and Facebook paths skip both the write and the show when the slot is null. Errors are logged
	 * and toasted only when "bisujaksha" is true.
	 */
	static void showAd(){
		try {
			// The value is read before the network is checked and written to "gene" only right
			// before a show.
			String adGene = prefs.getString("apocalypse",empty);

			if (currentNetwork.equals(admobNetwork)){

				// AdMob and Facebook show only when the slot is non-null; loading is not checked
				// here.
				if (fromShowLoaded){
					if (adMobInterstitial != null){
						prefs.edit().putString("gene",adGene).apply();
						adMobInterstitial.show();
					}
				}else {
					if (adMobInterstitialAlt !=null){
						prefs.edit().putString("gene",adGene).apply();
						adMobInterstitialAlt.show();
					}
				}


			}else if (currentNetwork.equals(facebookNetwork)){
				if (fromShowLoaded){

					if (fbInterstitial != null){
						prefs.edit().putString("gene",adGene).apply();
						fbInterstitial.show();

					}
				}else {
					if (fbInterstitialAlt !=null){
						prefs.edit().putString("gene",adGene).apply();
						fbInterstitialAlt.show();

					}
				}


			}else if (currentNetwork.equals(unityNetwork)) {
				// Unity has no null check; it writes "gene" and calls show even with an empty
				// placement id, on hostActivity rather than on the activity given to the show
				// call.
				if (fromShowLoaded) {
					prefs.edit().putString("gene", adGene).apply();
					UnityAds.show(hostActivity, unityPlacementId);

				} else {
					prefs.edit().putString("gene", adGene).apply();
					UnityAds.show(hostActivity, unityPlacementIdAlt);
				}



			}


			else {
				// appContext is set only by showPreloaded, so after a showLoaded-only flow this
				// toast has no context.
				if (prefs.getBoolean("bisujaksha",false)){
					Toast.makeText(appContext,prefs.getString("tracks",empty), Toast.LENGTH_LONG).show();
				}

			}
		}catch (Exception e){
			// Errors are logged without errorSuffix and toasted with appContext.
			Log.e("atmananda",e.getMessage());
			if (prefs.getBoolean("bisujaksha",false)){
				Toast.makeText(appContext,e.getMessage(), Toast.LENGTH_LONG).show();
			}


		}
	}

}
