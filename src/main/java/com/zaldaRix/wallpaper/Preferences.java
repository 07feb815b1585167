/*
 * Runs the wallpaper's settings screen: it binds the preference XML to the private "preferences"
 * file, loads banner and interstitial ads, and may offer a rate-this-app dialog. Widgets are
 * seeded from Config after Config.load(). onPreferenceChange lets only a background choice below 4
 * through, saving it to Config. Every other handled setting is refused, and the upgrade dialog
 * opens instead. Any change written to the preferences file shows the loaded interstitial while
 * the activity is visible.
 */
package com.zaldaRix.wallpaper;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

public class Preferences extends PreferenceActivity implements Preference.OnPreferenceChangeListener, SharedPreferences.OnSharedPreferenceChangeListener {
	private static final String TAG = "DialogActivity";
	

	private AlertDialogButtonListener listener;
	private SharedPreferences sharedPref;
	Drawable icon;
	private AdView mAdView;
	private ListPreference backgroundlist, lightcolorlist, aesType;
	private CheckBoxPreference aesTest, carTest;
	
	InterstitialAd interstitialAds;
	/**
	 * Set true in onStart/onResume and false in onStop/onDestroy, so an interstitial shows only
	 * while the screen is in front.
	 */
	Boolean visible=true;
	
	
	
	@Override
	protected void onDestroy() {
		visible=false;
		mAdView.destroy();
		super.onDestroy();
	}

	@Override
	protected void onResume() {
	    visible=true;
		super.onResume();
	}

	@Override
	protected void onStart() {
	    visible=true;
		super.onStart();
	}

	@Override
	protected void onStop() {
	    visible=false;
		super.onStop();
	}

	/**
	 * The file name for both the PreferenceManager and sharedPref, so both read and write the same
	 * store.
	 */
	public final String SHARED_PREFS_NAME = "preferences";

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

		setContentView(R.layout.preference);
		
		// The name and mode are set before addPreferencesFromResource so the inflated preferences
		// persist into "preferences" and not the default file.
		getPreferenceManager().setSharedPreferencesName(SHARED_PREFS_NAME);
		getPreferenceManager().setSharedPreferencesMode(Context.MODE_PRIVATE);
		addPreferencesFromResource(R.xml.preferences);
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);

		sharedPref = getSharedPreferences(SHARED_PREFS_NAME, Context.MODE_PRIVATE);
		
		// Initialize the admob library
		
		mAdView = findViewById(R.id.adView);
	    mAdView.setAdListener(new ToastAdListener(this));
	    AdRequest adRequest = new AdRequest.Builder().build();
	    mAdView.loadAd(adRequest);
	    
	   
	    interstitialAds = new InterstitialAd(this);
	    interstitialAds.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
	    AdRequest adRequests = new AdRequest.Builder().build();
        interstitialAds.loadAd(adRequests);
     	// Wraps ToastAdListener and defers to super in both callbacks, so load results are
     	// reported the same way as the banner's.
     	interstitialAds.setAdListener(new ToastAdListener(this) {
     	    @Override
     	    public void onAdLoaded() {
     	        interstitialAds.isLoaded();
     	        super.onAdLoaded();
     	    }
     	    @Override
     	    public void onAdFailedToLoad(int errorCode) {
     	        // Code to be executed when an ad request fails.
     	    	super.onAdFailedToLoad(errorCode);
     	    }
	}); 
		
		
		listener = new AlertDialogButtonListener();
		//rate dialog
		long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
	    // Stored in the default shared preferences, not "preferences", and 0 when never set, so a
	    // first launch passes the time check.
	    long reminderTime = getReminderTime();
	     
	    // check if the current time has passed the reminder time and the user has not opted out of reminders
		if (sharedPref.getBoolean("rate", true) && currentTimeMillis > reminderTime){ 
			showDialog(); //show the dialog
	    }
		Preference rating = findPreference("rating");
		rating.setOnPreferenceClickListener( new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				// The market: scheme needs a store app; without one startActivity throws
				// ActivityNotFoundException and the toast shows instead.
				Uri uri = Uri.parse("market://details?id=" + getPackageName());
				try {
	            startActivity(new Intent(Intent.ACTION_VIEW, uri));
				}catch (ActivityNotFoundException e) {
					toast();
				}
				return true;
			}
			
			
		});
		
				
		
		Preference sharetheapp = (Preference) findPreference("sharetheapp");
		
		
		sharetheapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			
			
			@Override
			public boolean onPreferenceClick(Preference preference) {
				share();
				return true;
			}
		});
		
		// Called before the Config fields are read below, so the widgets show the saved state
		// rather than the XML defaults.
		Config.load();
		
		
		
		aesTest = (CheckBoxPreference)findPreference("aesTest");
		aesTest.setChecked(Config.aesTest);
		
		aesTest.setOnPreferenceChangeListener(this);

		
       aesType = (ListPreference) findPreference("aesType");
       // Config holds the choice as a numeric string used as the entry index, e.g. "2" selects the
       // third entry, and the summary then shows that entry's label.
       aesType.setValueIndex(Integer.valueOf(Config.aesType));
       aesType.setSummary(aesType.getEntry());
       aesType.setOnPreferenceChangeListener(this);
       
	
		backgroundlist = (ListPreference) findPreference("backgroundType");
		backgroundlist.setValueIndex(Integer.valueOf(Config.backgroundlist));
		backgroundlist.setSummary(backgroundlist.getEntry());
		backgroundlist.setOnPreferenceChangeListener(this);
		
		
		carTest = (CheckBoxPreference)findPreference("carTest");
		carTest.setChecked(Config.carTest);
		carTest.setOnPreferenceChangeListener(this);
		
		 lightcolorlist = (ListPreference) findPreference("lightcolor");
		 lightcolorlist.setValueIndex(Integer.valueOf(Config.lightcolorlist));
		 lightcolorlist.setSummary(lightcolorlist.getEntry());
		 lightcolorlist.setOnPreferenceChangeListener(this);
		
		
		Preference m = findPreference("more");

		m.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

			@Override
			public boolean onPreferenceClick(Preference preference) {
				openUrl(R.string.url_more);
				return true;
			}
		});
		
		
		
		
	}
	
	/**
	 * Catches every exception, not only ActivityNotFoundException, so a bad URL string also ends
	 * in the toast.
	 */
	private void openUrl(int urlid) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse((String) getText(urlid)));
			startActivity(intent);
		}catch (Exception e) {
			toast();
		}
	}
	
	
	
	private void toast() {
		Toast.makeText(this, R.string.settings_toast_unavailable, Toast.LENGTH_SHORT).show();
	}
	
	
	/**
	 * Returning false tells the framework to drop the new value, so only the accepted background
	 * case changes a stored setting; the others just open the upgrade dialog.
	 */
	@Override
	public boolean onPreferenceChange(Preference preference,
			Object newValue) {

		if (preference == aesTest) {
			
			unlockpro();

		}
		
		if (preference == aesType) {
			unlockpro();

		} else
		if (preference == backgroundlist) {
		
		// Example: "3" is saved to Config and returns true; "5" opens unlockpro and returns false,
		// leaving the old selection.
		int listnum = Integer.valueOf(newValue.toString());
		if(listnum<4) {
			
			Config.backgroundlist = newValue.toString();
			backgroundlist.setValueIndex(Integer.valueOf(Config.backgroundlist));
			backgroundlist.setSummary(backgroundlist.getEntry());
			// Flags the background for reloading before Config.save() persists the new choice.
			Config.background_load = true;
			Config.save();
		}else {unlockpro();}
			return listnum<4;
		} else if (preference == carTest) {
			unlockpro();

		} else  if (preference == lightcolorlist) {
			unlockpro();

		}
		
		// Reached for aesTest, aesType, carTest, lightcolorlist and any unmatched preference, so
		// all of these stay unchanged.
		return false;
	}
	
	//rate dialog
	

    private void showDialog(){
       
        // Both buttons share one AlertDialogButtonListener, which tells them apart by the button
        // constant.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.icon);
        builder.setTitle("Rate this app");
        builder.setMessage(Html.fromHtml("If you like our wallpaper please rate us!!", null, null));
        builder.setPositiveButton("OK", listener);
        builder.setNegativeButton("Not now", listener);
        builder.setCancelable(true);
        
       AlertDialog dialog = builder.create();
       
       // Showing a dialog on a finishing activity fails, so the prompt is skipped in that case.
       if(!isFinishing()){
    	  //show dialog
    	   dialog.show();
       }
   
    }
    
   
    
    /**
     * Falls back to the application icon from the PackageManager while the icon field is null.
     */
    public Drawable getIcon() {
		return ( ( icon == null ) ? getDefaultAppIcon() : icon );
	}
    
    private Drawable getDefaultAppIcon() {
		ApplicationInfo applicationInfo = getApplicationInfo();
		return applicationInfo.loadIcon( getPackageManager() );
	}
    
    
    
    /**
     * Example: 60 adds an hour to now and stores that as the next reminder; the long is cast to
     * int before Calendar.add.
     */
    public void remindMeLater( long minutes ) {
		Calendar calendar = Calendar.getInstance();
		calendar.getTimeInMillis();
		calendar.add( Calendar.MINUTE, (int) minutes );
		setReminderTime( calendar.getTimeInMillis() );
	}
    

	/**
	 * commit() writes synchronously, so getReminderTime sees the new value right away.
	 */
	private void setReminderTime( long time ) {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong( "PREF_REMINDER_TIME", time ).commit();
	}
	
	public long getReminderTime() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences( this );
		return prefs.getLong( "PREF_REMINDER_TIME", 0 );
	}
	
	/**
	 * Handles the rate dialog buttons. OK stops future prompts and opens the store listing, or shows
	 * the toast when no app can open it. "Not now" resets the reminder.
	 */
	private class AlertDialogButtonListener implements DialogInterface.OnClickListener{
        
        @Override
		public void onClick(DialogInterface dialog, int which) {
			
		  switch ( which ) {
			case DialogInterface.BUTTON_POSITIVE: //positive
				
				 // Cleared before opening the store, so the prompt is gone for good even if the
				 // store cannot open.
				 SharedPreferences.Editor editor = sharedPref.edit();
				 editor.putBoolean("rate", false);
				 editor.commit();

				 Uri uri = Uri.parse("market://details?id=" + getPackageName());
				 try {
		         startActivity(new Intent(Intent.ACTION_VIEW, uri));
				 }catch (ActivityNotFoundException e) {
					 toast();
				 }

				break;
			case DialogInterface.BUTTON_NEUTRAL: //neutral
				break;
			case DialogInterface.BUTTON_NEGATIVE: //negative
				// After storing 0, getReminderTime returns 0, so remindMeLater adds 0 minutes and
				// the reminder becomes the current time; the next launch after now prompts again.
				setReminderTime(0);
				remindMeLater(getReminderTime());
				break;
		
			}
			
		}
        
    }
    
    /**
     * Sends plain text through a chooser, so the user picks the target app.
     */
    public void share() {
		
		final Intent shareIntent = new Intent(Intent.ACTION_SEND);
		shareIntent.setType("text/plain");
		shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Galaxy live wallpaper");
		shareIntent.putExtra(Intent.EXTRA_TEXT, "The " + " most customizable and realistic Snowfall live wallpaper."
				+ "Enjoy different views of  HD Galaxy and Asteroids i.e. ."
				+ " Customize the wallpaper according to setting given in wallpaper preferences."
				+ "Get app http://play.google.com/store/apps/details?id=com.zaldaRix.wallpaper");
		startActivity(Intent.createChooser(shareIntent, "Share via"));
		
	}
    /**
     * Builds a fresh Dialog on each call from the nebula_dialog layout; the download button and
     * the image open the same store page.
     */
    public void unlockpro() {
		final Dialog dialog = new Dialog(this);
 		dialog.setContentView(R.layout.nebula_dialog);
 		dialog.setTitle("       Get the Full Version");
 
 	 
 		// set the dialog's buttons and image
 		
 		Button downloadbutton = (Button) dialog.findViewById(R.id.dialogButton);

 		downloadbutton.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				
 				final Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.asteroid.spacegalaxy");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
 				
 			}
 			});
 		
 		Button morefreeappbutton = (Button) dialog.findViewById(R.id.morefreeapp);
 		morefreeappbutton.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				
 				final Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Developer");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
 				
 			}
 			});
 		ImageView pro_img = (ImageView) dialog.findViewById(R.id.pro);
 		pro_img.setOnClickListener(new View.OnClickListener() {

 			@Override
 			public void onClick(View v) {
 				
 				final Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.asteroid.spacegalaxy");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
 				
 			}
 			});

 		dialog.show();

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		// Fires for any change to the preferences file, including the "rate" flag the dialog
		// commits, but only shows when the ad has loaded and the screen is visible.
		if (interstitialAds.isLoaded() && visible) {
			  interstitialAds.show();
			}
		
	}


}
