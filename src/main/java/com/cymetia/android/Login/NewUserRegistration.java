/*
 * A sign-up fragment that reads a name, an email and a password, checks them with the Methods
 * validators, and posts them through the app's Volley queue to the registration URL. A reply whose
 * JSON holds a token and a user object with a name is stored as a login session through
 * SessionManager, and then MainActivity replaces the host activity. The isSingupNow flag is
 * cleared once a request is queued and set again only when the reply cannot be parsed or the
 * request fails. A text link swaps this fragment for the email login fragment in the same
 * container.
 */
package com.cymetia.android.Login;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Constant.Methods;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;
import com.cymetia.android.app.CustomRequestVolly;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewUserRegistration extends Fragment{
	public	NewUserRegistration() {
	}
	
	static Typeface font;
	AlertDialogManager alert;
	SessionManager session;
	EditText loginUserName,userId,password;
	Button signUp;
	TextView ButtonForLoginUSer,loginButtonForForgetPassword,loginButtonForRegistraNewUSer;

	// guards against sending the sign-up request more than once
	boolean isSingupNow=true;
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		View view =inflater.inflate(R.layout.user_registraction_fragment_activity, container, false);
		
		  // The font is stored in a static field, so every instance shares it, and it is reloaded
		  // from the assets each time the view is inflated.
		  font = Typeface.createFromAsset(getActivity().getAssets(), "fontawesome-webfont.ttf");
		

		   alert = new AlertDialogManager();
		    // The session is written only once a registration reply arrives.
		    session =new SessionManager(getActivity());
		    
			    	   	loginUserName=(EditText)view.findViewById(R.id.loginUserName);
			    userId=(EditText)view.findViewById(R.id.registractionUserId);
		   	password=(EditText)view.findViewById(R.id.registractionPassword);
			signUp=(Button)view.findViewById(R.id.signUpButton);
			    	ButtonForLoginUSer=(TextView)view.findViewById(R.id.ButtonForLoginUSer);
		   
	   loginButtonForForgetPassword=(TextView)view.findViewById(R.id.loginButtonForForgetPassword);
	    loginButtonForRegistraNewUSer=(TextView)view.findViewById(R.id.loginButtonForRegistraNewUSer);
	   
	     signUp.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				   // Taps are ignored while this is false. It turns false only after the fields
				   // pass validation and the request is queued, so invalid input leaves it true
				   // and the user can correct the fields and press again.
				   if(isSingupNow){
				String userEnteredId = userId.getText().toString();
				String userEnteredPassword = password.getText().toString();
				String userName=loginUserName.getText().toString();
				
				// The email is checked first. An invalid email shows a toast and skips the other
				// checks, while a valid email with a bad name or password shows the alert dialog
				// instead.
				if (Methods.isValidEmailID(userEnteredId)) {
						if (Methods.isValidUserID(userName)
							&& Methods.isValidPassword(userEnteredPassword)) {
						

						// The fields are read again here rather than through the locals above; on
						// the UI thread they hold the same text.
						signUpFunction( loginUserName.getText().toString(),  userId.getText().toString(),  password.getText().toString());
						AppController.getInstance().trackEvent("Login", "Email id ", "Login with Email id");
						isSingupNow=false;

					} else {
						alert.showAlertDialog(
								getActivity(),
								"Something is wrong.",
								"Please enter your correct username and password.",
								false);
					}
				}

				else {
					Toast toast = Toast
							.makeText(getActivity(), "Please enter valid email address.",
									Toast.LENGTH_SHORT);
					toast.show();
				}
			}}
		});
	     
	     ButtonForLoginUSer.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				AppController.getInstance().trackEvent("Login", "Email Id ", "Login manually");
				
				FragmentManager fragmentManager = getFragmentManager();
                FragmentTransaction fragmentTransaction = fragmentManager
                        .beginTransaction();
                
                fragmentTransaction.setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_in_top, R.anim.abc_slide_in_bottom,R.anim.abc_slide_in_bottom);
                
                	//only replace fragment
        		fragmentTransaction.replace(R.id.linearLayoutForLoginFagments, new UserLoginWithEmail());
        		// There is no addToBackStack call, so Back does not return to this registration
        		// form.
        		fragmentTransaction.commit();
				 
			}
		});
		
		return view;
	}



	public void signUpFunction(final String name,final String username,final String password) {

		// Kept for the reply, which may arrive after this fragment has left its activity.
		final Activity activity = getActivity();
		// The dialog cannot be cancelled, so the user waits for the result; every path in both
		// listeners dismisses it.
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Authenticating...");
		progressDialog.setCancelable(false);
		progressDialog.show();

		// The login requests in UserLoginWithEmail use this same queue tag.
		String tag_string_req = "req_login";
		StringRequest strReq = new StringRequest(Request.Method.POST,
				ConstantVariable.LOGIN_REGISTRACTION_URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						try {
							JSONObject obj = new JSONObject(response);
							// getString throws JSONException when "token" or "user" is absent, so
							// a reply missing either one goes to the catch block and is reported
							// as no server response.
							String token = obj.getString("token");

							String user = obj.getString("user");
							// The "user" value is read as a string and parsed again. For a nested
							// object, getString returns its JSON text, so this parses in both the
							// nested-object and string-of-JSON forms.
							JSONObject userObj = new JSONObject(user);
							String username = userObj.getString("name");

							// The session email is read from the userId field when the reply
							// arrives, while the name comes from the server reply.
							session.createLoginSession(username, userId.getText().toString(), token);
							
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// Launch main activity
							Intent intent = new Intent(activity,
									MainActivity.class);
							activity.startActivity(intent);
							// Finishing the host activity means Back from MainActivity does not
							// return to the login screens.
							activity.finish();
						}  catch (JSONException e) {
							if (progressDialog != null
									&& progressDialog.isShowing()) {
								progressDialog.dismiss();
							}
							// Re-enables the sign-up button for another attempt after a reply that
							// could not be parsed.
							isSingupNow=true;
							alert.showAlertDialog(
									getActivity(),
									"No Server Response.",
									"Please login again.", false);
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						isSingupNow=true;

						CustomRequestVolly.handelVollyError(error, getActivity());

					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Posting params to registration url
				Map<String, String> params = new HashMap<String, String>();
				params.put("name", name);
				// The email field's text is sent under the key "email".
				params.put("email", username);
				params.put("password", password);
				params.put("isMobileAuth", "true");

				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

	}
}
