/*
 * A login fragment that checks an email and password, then posts them with the device's Android ID
 * to the login URL. A reply with a token and a user name is stored as a session, and then
 * MainActivity replaces the host activity. As soon as the token is read, a separate GET to the
 * token test URL is queued carrying that token in its headers. A forgot-password link opens a
 * full-width dialog that posts the lowercased email to the reset URL and shows the result inside
 * the dialog, and a register link swaps in the registration fragment. Each resume logs a screen
 * view.
 */
package com.cymetia.android.Login;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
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

public class UserLoginWithEmail extends Fragment {

	public UserLoginWithEmail() {
	}

	/**
	 * This font is stored in a static field shared by all instances. The forgot-password dialog
	 * applies it to its forgetPasswordDialogUser text view.
	 */
	static Typeface font;
	AlertDialogManager alert;
	SessionManager session;
	EditText userId, password;
	Button login;
	TextView loginButtonForForgetPassword, loginButtonForRegistraNewUSer;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.user_login_fragment_activity,
				container, false);

		font = Typeface.createFromAsset(getActivity().getAssets(),
				"fontawesome-webfont.ttf");

		alert = new AlertDialogManager();
		session = new SessionManager(getActivity());

		userId = (EditText) view.findViewById(R.id.loginUser);
		password = (EditText) view.findViewById(R.id.loginPassword);
		login = (Button) view.findViewById(R.id.loginButton);

		loginButtonForForgetPassword = (TextView) view
				.findViewById(R.id.loginButtonForForgetPassword);
		loginButtonForRegistraNewUSer = (TextView) view
				.findViewById(R.id.loginButtonForRegistraNewUSer);

		// When the testing flag is set, both fields are prefilled, and those values still go
		// through the same validation on tap.
		if (ConstantVariable.isTesting) {
			userId.setText("tester@mail.example");
			password.setText("TEST_PASSWORD_PLACEHOLDER");

		}

		login.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String userEnteredId = userId.getText().toString();
				String userEnteredPassword = password.getText().toString();

				// The Android ID is read from the secure settings on each tap and sent as the
				// deviceId parameter.
				String deviceId = Settings.Secure.getString(getActivity()
						.getContentResolver(), Settings.Secure.ANDROID_ID);

				// Both checks must pass. No flag gates this button, so each valid tap queues its
				// own login request.
				if (Methods.isValidEmailID(userEnteredId)
						&& Methods.isValidPassword(userEnteredPassword)) {

					loginFunction(userId.getText().toString(), password
							.getText().toString(), deviceId);
					AppController.getInstance().trackEvent("Login",
							"Email id ", "Login with Email id");

				} else {
					alert.showAlertDialog(getActivity(), "Unable to login.",
							"Please Enter Valid Email Id and Password", false);
				}

			}
		});

		loginButtonForForgetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				AppController.getInstance().trackEvent("Login",
						"Forget password ", "Login manually");
				// The dialog and its views are built from scratch each time the link is tapped.
				fogetPasswordDialog();

			}
		});

		loginButtonForRegistraNewUSer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AppController.getInstance().trackEvent("Login", "Email Id ",
						"Login manually");

				FragmentManager fragmentManager = getFragmentManager();
				FragmentTransaction fragmentTransaction = fragmentManager
						.beginTransaction();

				fragmentTransaction.setCustomAnimations(
						R.anim.abc_slide_in_top, R.anim.abc_slide_in_top,
						R.anim.abc_slide_in_bottom, R.anim.abc_slide_in_bottom);

				// only replace fragment
				fragmentTransaction.replace(R.id.linearLayoutForLoginFagments,
						new NewUserRegistration());
				// There is no addToBackStack call, so Back from the registration form does not
				// return here.
				fragmentTransaction.commit();

			}
		});

		return view;
	}

	public void loginFunction(final String username, final String password,
			final String deviceid) {

		// Kept for the reply, which may arrive after this fragment has left its activity.
		final Activity activity = getActivity();
		final ProgressDialog progressDialog = new ProgressDialog(getActivity());
		progressDialog.setIndeterminate(true);
		progressDialog.setMessage("Authenticating...");

		// Unlike the registration dialog, this one is left cancelable, so Back can close it while
		// the request is still running.
		progressDialog.show();

		String tag_string_req = "req_login";
		StringRequest strReq = new StringRequest(Request.Method.POST,
				ConstantVariable.LOGINURL, new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						try {
							JSONObject obj = new JSONObject(response);
							// A missing "token" throws before the token check is queued or a
							// session is stored.
							String token = obj.getString("token");

							// The check is queued before "user" is parsed, and its reply does not
							// gate login. If "user" turns out to be missing, the check has already
							// been sent while the catch shows the error.
							loginTokenCheck(token);

							String user = obj.getString("user");
							JSONObject userObj = new JSONObject(user);
							String username = userObj.getString("name");

							// The session email comes from the userId field when the reply
							// arrives, and the name comes from the server reply.
							session.createLoginSession(username, userId.getText().toString(),
									token);
							progressDialog.dismiss();

							// Launch main activity
							Intent intent = new Intent(activity,
									MainActivity.class);
							activity.startActivity(intent);
							activity.finish();
						} catch (JSONException e) {
							progressDialog.dismiss();
							alert.showAlertDialog(getActivity(),
									"Unable to login.", "Please login again.",
									false);
							e.printStackTrace();
						}
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						progressDialog.dismiss();
						// Any failed login request is passed to the shared handler along with the
						// current activity.
						CustomRequestVolly.handelVollyError(error, getActivity());

					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Posting params to login url
				Map<String, String> params = new HashMap<String, String>();
				params.put("email", username);
				params.put("password", password);
				params.put("deviceId", deviceid);
				params.put("isMobileAuth", "true");

				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

	}

	/**
	 * Sends a GET request that carries the token. The success listener does nothing, so only
	 * failures surface, through the shared handler. No tag is given, so the single-argument queue
	 * method is used.
	 */
	public void loginTokenCheck(final String token) {

		StringRequest strReq = new StringRequest(Request.Method.GET,
				ConstantVariable.TOKENTESTING,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						CustomRequestVolly.handelVollyError(error, getActivity());

					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				HashMap<String, String> headers = new HashMap<String, String>();
				headers.put("token", token);
				// The token is sent twice: as the raw value under "token", and with a prefix under
				// Authorization. For example, the token abc gives "Bearer abc".
				headers.put("Authorization", "Bearer " + token);
				return headers;
			}

		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq);

	}

	public void fogetPasswordDialog() {
		final Activity activity = getActivity();

		// If the fragment is not attached, getActivity returns null and no dialog is shown.
		if (activity != null) {
			final Dialog dialog = new Dialog(activity, R.style.PauseDialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.layout_for_forget_password__updated_dialog);

			WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
			Window window = dialog.getWindow();
			// The window's current attributes are copied first, so only the width and height below
			// change.
			lp.copyFrom(window.getAttributes());
			// This makes the dialog take up the full width
			lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;

			window.setAttributes(lp);

			final EditText forgetPasswordEditText = (EditText) dialog
					.findViewById(R.id.forgetPasswordEditText);

			final TextView forgetPasswordDialogUser = (TextView) dialog
					.findViewById(R.id.forgetPasswordDialogUser);

			final TextView textViewForForgetPasswordREsponse = (TextView) dialog
					.findViewById(R.id.textViewForForgetPasswordREsponse);

			final LinearLayout linearLayoutForInputField = (LinearLayout) dialog
					.findViewById(R.id.linearLayoutForInputField);

			final Button buttonForForgetPasswordSumbit = (Button) dialog
					.findViewById(R.id.buttonForForgetPasswordSumbit);

			forgetPasswordDialogUser.setTypeface(font);

			buttonForForgetPasswordSumbit
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							AppController.getInstance().trackEvent("Login",
									"Forget password", "gettting forget password click");
							String emailId = forgetPasswordEditText.getText()
									.toString();
							// An invalid email shows a message inside the dialog and sends
							// nothing, and the dialog stays open.
							if (Methods.isValidEmailID(emailId)) {
								recoverForgetPassword(activity, emailId,
										textViewForForgetPasswordREsponse,
										linearLayoutForInputField,
										buttonForForgetPasswordSumbit, dialog);

							} else {
								textViewForForgetPasswordREsponse
										.setVisibility(View.VISIBLE);
								textViewForForgetPasswordREsponse
										.setText("Please enter valid Email address");
							}

						}
					});

			dialog.show();
		}
	}

	/**
	 * Returns a dialog that is indeterminate, not cancelable and not yet shown; the caller must
	 * call show.
	 */
	public ProgressDialog useProgressBar(Activity activity) {
		ProgressDialog progressDialog = new ProgressDialog(activity);
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);

		progressDialog.setMessage("Please wait ...");

		return progressDialog;

	}

	/**
	 * Posts the email. A success reply with a "message" hides the input and button and shows that
	 * message. A reply without one shows a fixed retry text and any error a fixed not-found text,
	 * both leaving the input visible so the user can retry.
	 */
	public void recoverForgetPassword(final Activity activity,
			final String emailId, final TextView textViewForMessage,
			final LinearLayout inputLayout, final Button btn,
			final Dialog dialog) {

		// This request shares the "req_login" tag with the login requests.
		String tag_string_req = "req_login";
		final ProgressDialog progressDialog = useProgressBar(activity);

		progressDialog.show();
		StringRequest strReq = new StringRequest(Request.Method.POST,
				ConstantVariable.FORGET_PASSWORD_URL,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {

						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}

						try {
							JSONObject resposeObject = new JSONObject(response);

							// A missing "message" throws into the catch block before any view
							// changes, so the input and button stay visible.
							String message = resposeObject.getString("message");
							inputLayout.setVisibility(View.GONE);
							textViewForMessage.setVisibility(View.VISIBLE);
							textViewForMessage.setText("" + message);
							btn.setVisibility(View.GONE);
						} catch (JSONException e) {
							textViewForMessage.setVisibility(View.VISIBLE);
							textViewForMessage.setText("No Server Response. Please try again.");
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

						textViewForMessage.setVisibility(View.VISIBLE);
						// Every Volley error, such as a timeout, a lost connection or an error
						// status, shows this same text.
						textViewForMessage
								.setText("No account with that username has been found. Check mail address and try again.");

						if (progressDialog != null
								&& progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				}) {
			@Override
			protected Map<String, String> getParams() {
				// Posting params to forget password url
				Map<String, String> params = new HashMap<String, String>();
				params.put("email", emailId.toLowerCase().toString());

				return params;
			}
		};

		// Adding request to request queue
		AppController.getInstance().addToRequestQueue(strReq, tag_string_req);

	}
	
	@Override
	public void onResume() {
		super.onResume();

		// This runs on each return to the foreground, so one visit can log several screen views.
		AppController.getInstance().trackScreenView(
				"Login with email  Fragment  ");

	}
	
}
