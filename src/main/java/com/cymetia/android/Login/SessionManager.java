package com.cymetia.android.Login;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.Dictionary.NotificationDbAdapter;
import com.cymetia.android.FCM.SQLiteHelper.SQLiteHelper;

/**
 * Wraps the "userLoginData" preference file. The static pref is reassigned by every construction,
 * so the static check below needs at least one instance created first.
 */
public class SessionManager {

	// Shared Preferences
	SharedPreferences.Editor editor;

	// Context
	Context _context;
	// Shared pref mode
	int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Sharedpref file name
	private static final String PREF_NAME = "userLoginData";
	// All Shared Preferences Keys
	private static final String IS_LOGIN = "IsLoggedIn";

	// User name (make variable public to access from outside)
	public static final String KEY_USERNAME = "userName";

	// Email address (make variable public to access from outside)
	public static final String KEY_USEREMAIL = "userEmail";

	public static final String KEY_USERPASSWORD = "userPassword";
	public static final String KEY_TOKEN = "token";
	public static final String KEY_ISSUBSCRIBED="subscribed";

	public static SharedPreferences pref;
	// Constructor
	public SessionManager(Context context) {
		this._context = context;
		
		// PRIVATE_MODE 0 is Context.MODE_PRIVATE, so only this app can read the file.
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	
	  /**
     * Create login session			
     */
    public void createLoginSession( String name, String email, String token){
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);
        editor.putString(KEY_USERNAME, name);
        editor.putString(KEY_USEREMAIL, email);
        editor.putString(KEY_TOKEN, token);
        
        // commit changes
        editor.commit();
    }

	
	
	/**
	 * If user name and token are stored, opens MainActivity and
	 * finishes the given activity. Otherwise does nothing.
	 * */
	public void checkLogin(Activity activity) {

		String userName = pref.getString(KEY_USERNAME, null);
		String password = pref.getString(KEY_USERPASSWORD, null);
		String token = pref.getString(KEY_TOKEN, null);
		// Both values must be present; an empty string counts as present. The stored password is
		// not checked, as no login writes it.
		if (userName != null && token != null) {
			Intent i = new Intent(_context, MainActivity.class);
			_context.startActivity(i);
			activity.finish();
		}
	

		}
	
	
	/**
	 * Returns true if a user name and a token are stored.
	 * */
	public static Boolean chechStatusLogInLogout(Activity activity) {
		boolean status;
		String userName = pref.getString(KEY_USERNAME, null);
		String password = pref.getString(KEY_USERPASSWORD, null);
		String token = pref.getString(KEY_TOKEN, null);
	
		// Only name and token are required here; the stored password is not checked.
		if (userName != null 
				 && token != null) {
		
		  status=true;
		}else{
			status=false;
		}
	
		return status;
	}

	

	/**
	 * Clear session details
	 * */
	public void logoutUser(Activity activity) {
		// Clearing all data from Shared Preferences
		editor.clear();
		// clear() removes every key in the file, the subscription flag included.
		editor.commit();

		// After logout redirect user to MainActivity
		Intent intent = new Intent(_context, MainActivity.class);
		// Closing all the Activities
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		// Add new Flag to start new Activity
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		NotificationDbAdapter dbHelper=new NotificationDbAdapter(_context);
		  dbHelper.open();
		  dbHelper.deleteAllNotificatio();
		  new SQLiteHelper(_context).deleteAllNotification();

		FragmentManager fm = activity.getFragmentManager();
		for(int j = 0; j < fm.getBackStackEntryCount(); ++j) {
		     fm.popBackStack();
		}
		// Pops every back-stack entry, the bottom one included.
		fm.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
		
		_context.startActivity(intent);             

		activity. overridePendingTransition(0, 0);//no transition animation

	}

	/**
	 * Quick check for login **
	 */
	// Get Login State
	public boolean isLoggedIn() {
		// Defaults to false: a file with no IsLoggedIn key, e.g. just after logout, reads as logged
		// out.
		return pref.getBoolean(IS_LOGIN, false);
	}
	
	
	  public boolean isSubscribed(){
	        return pref.getBoolean(KEY_ISSUBSCRIBED, false);
	        
	    }

	  public void setSubscriptrion(String subscriptrion){
		   // Boolean.valueOf is true only for "true" in any letter case; "yes", "1" or null all
		   // store false.
		   editor.putBoolean(KEY_ISSUBSCRIBED, Boolean.valueOf(subscriptrion));
	       editor.commit();
	    }
	 
}
