/*
 * Builds the Android views for one news-feed item: a title header whose help button opens a
 * full-screen guide dialog, web, image and text bodies, and three quiz widgets (true/false, four
 * options, fill in the blank). Each quiz checks the user's choice on the device, hides its input,
 * adds a coloured answer line, and then calls getQuizResponse with "true" or "false". The server
 * reply carries correct and wrong counts, which are turned into two whole percentages and added as
 * progress bars under the answer, in the same container the quiz method returned. All widgets need
 * a live Activity, and the listeners write to the instance fields p and tureAnswer, so one
 * instance is shared by every item it builds.
 */
package com.cymetia.android.Feeds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class FeedsComponents {
    /**
     * Correct option text found by the latest call to quizTypeFourOptionsRadioGroup; each call
     * resets it to null before scanning, so a later quiz overwrites an earlier one's value.
     */
    String tureAnswer;
    /**
     * Screen position of the help button last clicked, written inside that button's click listener
     * just before showPopup is called.
     */
    Point p;
    /**
     * The field initializer copies MainActivity.font when this object is constructed, so a font
     * assigned there later does not reach an instance that already exists.
     */
    Typeface font = MainActivity.font;

    /**
     * Returns a full-width WebView with 25 px side margins, JavaScript and plugins switched on; no
     * page is loaded here.
     */
    public WebView feedsWebView(final Activity activity,String content){

        WebView webView=new WebView(activity);
        int widthOfImageViewForLargeImage=LinearLayout.LayoutParams.MATCH_PARENT;
        int heightOfImageViewForLargeImage=LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams parmsForLargeImage = new LinearLayout.LayoutParams(widthOfImageViewForLargeImage, heightOfImageViewForLargeImage);
        parmsForLargeImage.setMargins(25, 0, 25, 0);
        webView.setLayoutParams(parmsForLargeImage);
        webView.requestLayout();
        // The view starts as GONE, so it takes no space in the feed until a caller sets it
        // visible.
        webView.setVisibility(View.GONE);
        webView.setPadding(4, 2, 4, 2);
        final WebSettings w = webView.getSettings();
        w.setPluginState(WebSettings.PluginState.ON);
        w.setJavaScriptEnabled(true);
        // Lets scripts in the page call window.open without a user gesture.
        w.setJavaScriptCanOpenWindowsAutomatically(true);
        return webView;
    }


    /**
     * Wraps the inflated title row (text, logo drawable, help button) in a full-width vertical
     * layout; typeOfFeeds and questionType are captured for the help button, which uses them to
     * choose its guide text.
     */
    public LinearLayout feedTitle(final Activity activity,int imageView,String title,final String typeOfFeeds,final String questionType){



        LinearLayout layout = null;


        // With a null activity nothing is inflated and the method returns null, so callers must
        // check the result before adding it to a parent.
        if(activity!=null){


            //Main element to be added
            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT
                    , LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParamsForHeader);



            //Element which needs to be added
            LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent means the root's layout_ attributes from the XML are
            // not applied; the row gets default LinearLayout params when it is added below.
            View convertView = vi.inflate(R.layout.feeds_title_logo_layout_file, null);

            TextView titleForFeeds = (TextView)convertView.findViewById(R.id.titleForFeeds);
            titleForFeeds.setText(title);
            ImageView logoForNewsFeeds = (ImageView)convertView.findViewById(R.id.logoForNewsFeeds);
            logoForNewsFeeds.setImageResource(imageView);
            Button helpForFeeds=(Button)convertView.findViewById(R.id.helpForFeeds);
            // Uses the font copied from MainActivity when this instance was created, so the
            // button's label can rely on glyphs from that typeface.
            helpForFeeds.setTypeface(font);
            helpForFeeds.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getLocationOnScreen fills the array with x then y in screen pixels, which
                    // are copied into the shared field p.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);

                    //Initialize the Point with x, and y positions
                    p = new Point();
                    p.x = location[0];
                    p.y = location[1];
                    if (p != null)
                        showPopup(activity, p,typeOfFeeds,questionType);

                }
            });
            layout.addView(convertView);

        }


        return  layout;


    }



    /**
     * Picks one of three fixed guide texts and shows it through addDialog: "Blog" gets one text,
     * while "Quick Quizzes" gets one text when type is "fillUp" and another for any other type.
     * Both checks ignore case, and any other feed type opens no dialog.
     */
    private void showPopup(final Activity context, Point p,String messageType,String type) {

        // The fillUp test only matters once messageType is "Quick Quizzes", so a blog item's
        // question type is never compared.
        if(messageType.equalsIgnoreCase("Blog")) {
            addDialog(context,  "\u0928\u094d\u092f\u0942\u095b \u092b\u0940\u0921 \u091c\u094d\u091e\u093e\u0928 \u092a\u093e\u0928\u0947 \u0915\u093e \u0936\u0949\u0930\u094d\u091f\u0915\u091f \u0939\u0948 | \u092f\u0939 \u092b\u0940\u0921 \u090f\u0915 \u092c\u094d\u0932\u0949\u0917 \u092a\u094b\u0938\u094d\u091f \u0939\u0948 | \u0907\u0938 \u092c\u094d\u0932\u0949\u0917 \u0915\u0940 \u0938\u092e\u094d\u092a\u0942\u0930\u094d\u0923 \u091c\u093e\u0928\u0915\u093e\u0930\u0940 \u0915\u0947 \u0932\u093f\u090f \u091f\u0947\u092a \u0915\u0930\u0947 ");

        }else  if(messageType.equalsIgnoreCase("Quick Quizzes")&& type.equalsIgnoreCase("fillUp")) {
            addDialog(context,  "\u0907\u0938 quiz \u092e\u0947 \u0906\u092a\u0915\u094b \u0926\u093f\u092f\u0947 \u0917\u090f \u0938\u0935\u093e\u0932 \u0915\u093e \u0909\u0924\u094d\u0924\u0930 \u0928\u093f\u091a\u0947 \u0917\u090f \u092c\u0949\u0915\u094d\u0938 \u092e\u0947 \u0926\u0947\u0928\u093e \u0939\u0948 \u0909\u0938\u0915\u0947 \u092c\u093e\u0926  \u0938\u092c\u092e\u093f\u091f \u092a\u0947 \u091f\u0947\u092a \u0915\u0930\u0928\u093e \u0939\u0948 " +
                    "  | \u0909\u0924\u094d\u0924\u0930 \u0926\u0947\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0906\u092a\u0915\u094b \u0938\u0902\u092a\u0942\u0930\u094d\u0923 \u0906\u0902\u0915\u0921\u093c\u0947 \u092c\u0924\u093e\u090f\u0901\u0917\u0947 | \u0928\u094d\u092f\u0942\u095b \u092b\u0940\u0921 \u0915\u094b \u0935\u094d\u092f\u0915\u094d\u0924\u093f\u0917\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u0943\u092a\u092f\u093e \u0932\u0949\u0917 \u0907\u0928 \u0915\u0930\u0947");

        }else  if(messageType.equalsIgnoreCase("Quick Quizzes")&& !type.equalsIgnoreCase("fillUp")) {
            addDialog(context,  "\u0907\u0938 quiz \u092e\u0947 \u0906\u092a\u0915\u094b \u0926\u093f\u092f\u0947 \u0917\u090f \u091a\u093e\u0930 \u0935\u093f\u0915\u0932\u094d\u092a \u092e\u0947 \u0938\u0947 \u090f\u0915 \u0938\u0939\u0940 \u0909\u0924\u094d\u0924\u0930 \u0915\u093e \u091a\u092f\u0928 \u0915\u0930\u0928\u093e \u0939\u0948 | \u0909\u0924\u094d\u0924\u0930 \u0926\u0947\u0928\u0947 \u0915\u0947 \u092c\u093e\u0926 \u0906\u092a\u0915\u094b \u0938\u0902\u092a\u0942\u0930\u094d\u0923 \u0906\u0902\u0915\u0921\u093c\u0947 \u092c\u0924\u093e\u090f\u0901\u0917\u0947 |" +
                    " \u0928\u094d\u092f\u0942\u095b \u092b\u0940\u0921 \u0915\u094b \u0935\u094d\u092f\u0915\u094d\u0924\u093f\u0917\u0924 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u0915\u0943\u092a\u092f\u093e \u0932\u0949\u0917 \u0907\u0928 \u0915\u0930\u0947");

        }
    }


    /**
     * Shows a full-screen dialog with a transparent background and the given text, which stays
     * until its close button is tapped.
     */
    public void addDialog(Activity context, String messageType) {

        final Dialog dialog = new Dialog(context);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window feature requests once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_feeds_guide);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        // Copying the window's current attributes keeps its existing settings, so the assignments
        // below change only the width and height.
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        TextView  textViewForFeedHint=(TextView)dialog.findViewById(R.id.textViewForFeedHint);
        Button buttonDialogClose=(Button)dialog.findViewById(R.id.buttonFeedHintsDialogClose);
        // Not cancelable, so the back key and taps outside do not close it; the close button is
        // the only way out.
        dialog.setCancelable(false);
        textViewForFeedHint.setText(messageType);
        buttonDialogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Checking isShowing first means a second tap that arrives after dismissal does
                // nothing.
                if(dialog.isShowing()){

                    dialog.dismiss();
                }

            }
        });
        dialog.show();
    }

    /**
     * Returns a FeedImageView with 25 px side margins, 5 px padding and FIT_XY scaling, which
     * stretches the picture to the view's bounds without keeping its aspect ratio. No image is set
     * here.
     */
    public FeedImageView feedsLargeImage(Activity activity,String url) {
        FeedImageView imageViewForLargeImage = new FeedImageView(activity);

        LinearLayout.LayoutParams parmsForLargeImage = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        parmsForLargeImage.setMargins(25, 10, 25, 10);
        imageViewForLargeImage.setLayoutParams(parmsForLargeImage);
        imageViewForLargeImage.requestLayout();

        imageViewForLargeImage.setPadding(5, 5, 5, 5);
        imageViewForLargeImage.setScaleType(ImageView.ScaleType.FIT_XY);
        imageViewForLargeImage.setBackgroundColor(Color.WHITE);
        // The second setBackgroundColor replaces the first, so the 5 px padding around the picture
        // shows light gray.
        imageViewForLargeImage.setBackgroundColor(Color.LTGRAY);

        return imageViewForLargeImage;
    }


    /**
     * Returns an empty full-width TextView with the same 25/10 margins used for images, so the
     * text lines up with them; the caller supplies the blog text.
     */
    public TextView feedsTextViewForBlogs(Activity activity,String content){
        TextView textViewForBlog = new TextView(activity);


        int widthOfImageViewForLargeImage=LinearLayout.LayoutParams.MATCH_PARENT;
        int heightOfImageViewForLargeImage=LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams parmsForLargeImage = new LinearLayout.LayoutParams(widthOfImageViewForLargeImage, heightOfImageViewForLargeImage);
        parmsForLargeImage.setMargins(25, 10, 25, 10);
        textViewForBlog.setLayoutParams(parmsForLargeImage);
        textViewForBlog.requestLayout();
        textViewForBlog.setPadding(18, 8, 10, 5);
        textViewForBlog.setText("");


        return textViewForBlog;

    }




    /**
     * Builds a True/False radio group. The first selection is compared with asnwer, the group is
     * then hidden, the verdict is added, and the result is posted to the server.
     */
    public LinearLayout quizTypeTrueFalseRadioGroup(final Activity activity,final String asnwer,final String quizId,final String questionId

    ){


        //LinearLayout to be added
        final LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);


        //Radiogroup which will do the action for it
        final RadioGroup radioGroupTrueFalse = new RadioGroup(activity);
        radioGroupTrueFalse.setOrientation(LinearLayout.VERTICAL);

        final RadioButton radioButtonOne = new RadioButton(activity);
        final RadioButton radioButtonTwo = new RadioButton(activity);
        radioButtonOne.setText("True");
        radioButtonTwo.setText("False");

        radioGroupTrueFalse.addView(radioButtonOne);
        radioGroupTrueFalse.addView(radioButtonTwo);

        radioGroupTrueFalse.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
                // RadioGroup reports -1 when the selection is cleared, and findViewById then finds
                // nothing, so only a real choice is graded.
                if (radioButton != null && checkedId > -1) {

                    AppController.getInstance().trackEvent("News Feeds", "News feed True False quiz  click ", " True false option only quiz");


                    String textt = radioButton.getText().toString();

                    // The button labels are "True" and "False", so asnwer must spell one of them;
                    // case does not matter, and "true" or "TRUE" both match the first button.
                    if (textt.equalsIgnoreCase(asnwer)) {
                        TextView textViewRightAnswer = textViewForShowingAnswers(activity,"You have chosen correct option : " + textt, true);
                        linearLayoutForHeader.addView(textViewRightAnswer);
                        // Hiding the group after the first pick means a quiz can be answered and
                        // reported only once per built view.
                        radioGroupTrueFalse.setVisibility(View.GONE);
                        // The verdict goes as the string "true" or "false"; the server's counts
                        // are then drawn inside linearLayoutForHeader, under the verdict text.
                        getQuizResponse(ConstantVariable.SEND_QUIZ_RESULT_TO_SERVER,quizId, questionId, "true",activity,linearLayoutForHeader);

                    } else {
                        TextView textViewRightAnswer = textViewForShowingAnswers(activity,"You have chosen wrong option  \n\nCorrect answer is : " + asnwer, false);
                        linearLayoutForHeader.addView(textViewRightAnswer);
                        radioGroupTrueFalse.setVisibility(View.GONE);
                        getQuizResponse(ConstantVariable.SEND_QUIZ_RESULT_TO_SERVER,quizId, questionId, "false",activity,linearLayoutForHeader);

                    }


                }

            }
        });


        linearLayoutForHeader.addView(radioGroupTrueFalse);

        return linearLayoutForHeader;
    }




    /**
     * Builds a radio group from buttonOptions. optionObj maps each option's text to a string, and
     * "true" marks the right option; that mapping grades the user's pick.
     */
    public LinearLayout quizTypeFourOptionsRadioGroup(final Activity activity, String[] buttonOptions, final JSONObject optionObj,final String quizId,final String questionId

    ) {


        //LinearLayout to be added
        final LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForHeader.setMargins(0, 0, 0, 0);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);


        //Radiogroup To be used
        final RadioGroup radioGroupFourOption = new RadioGroup(activity);
        final RadioButton[] radioButtons = new RadioButton[4];
        radioGroupFourOption.setOrientation(LinearLayout.VERTICAL);

        // Each option's text becomes a button label, and that same label is later used as the key
        // into optionObj, so the labels must match its keys exactly.
        for (int i = 0; i < buttonOptions.length; i++) {
            radioButtons[i] = new RadioButton(activity);

            radioButtons[i].setText("" + buttonOptions[i]);
            radioGroupFourOption.addView(radioButtons[i]);
        }

        linearLayoutForHeader.addView(radioGroupFourOption);


        tureAnswer = null;
        // Scans the buttons in order and stops at the first option that maps to "true", ignoring
        // case; for example {"A":"false","B":"true"} gives "B".
        for(int i=0;i<4;i++) {
            String opt=radioButtons[i].getText().toString();
            try {

                if (optionObj.getString(opt).equalsIgnoreCase("true")) {
                    // tureAnswer is a field shared by every quiz this instance builds, so the
                    // listener below reads the copy taken after this scan. If no option is marked
                    // "true", this quiz's answer is null.
                    tureAnswer = opt;
                    break;
                }
            }catch (JSONException e){
                e.printStackTrace();
            }

        }
        final String answerOfThisQuiz = tureAnswer;


        radioGroupFourOption.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                RadioButton radioButton = (RadioButton) group.findViewById(checkedId);

                // The same -1 guard as the true/false quiz, so clearing the selection does not
                // grade anything.
                if (radioButton != null && checkedId > -1) {

                    AppController.getInstance().trackEvent("News Feeds", "News feed 4 options quiz  click ", " 4 option type  quiz");

                    String textt = radioButton.getText().toString();
                    try {

                        // The pick is graded by looking it up again in optionObj, not by comparing
                        // it with answerOfThisQuiz.
                        if (optionObj.getString(textt).equalsIgnoreCase("true")) {
                            TextView textViewRightAnswer=textViewForShowingAnswers(activity,"You have chosen correct option : " + textt, true);
                            linearLayoutForHeader.addView(textViewRightAnswer);
                            radioGroupFourOption.setVisibility(View.GONE);
                            getQuizResponse(ConstantVariable.SEND_QUIZ_RESULT_TO_SERVER,quizId, questionId, "true",activity,linearLayoutForHeader);

                        } else {
                            // This shows the correct answer found when this quiz was built.
                            TextView textViewRightAnswer=textViewForShowingAnswers(activity,"You have chosen wrong option  \n\n Correct answer is : " + answerOfThisQuiz, false);
                            linearLayoutForHeader.addView(textViewRightAnswer);
                            radioGroupFourOption.setVisibility(View.GONE);
                            getQuizResponse(ConstantVariable.SEND_QUIZ_RESULT_TO_SERVER,quizId, questionId, "false",activity,linearLayoutForHeader);

                        }
                    }catch (JSONException e){
                        // If the chosen label is missing from optionObj, the click is already
                        // tracked but no verdict is added and the group stays visible, so the user
                        // can still pick again.
                        e.printStackTrace();
                    }

                }

            }
        });


        return linearLayoutForHeader;


    }

    /**
     * Builds an input box and a Submit button. A non-empty answer is compared with answer after
     * both are normalised, then the input is hidden and the verdict is shown and posted.
     */
    public LinearLayout quizTypeFillInTheBlankLayout(final Activity activity, final String answer, final String quizId, final String questionId

    ) {



        //LinearLayout To be used
        final  LinearLayout linearLayoutForHeader = new LinearLayout(activity);
        linearLayoutForHeader.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayoutForHeader.setLayoutParams(layoutParamsForHeader);
        linearLayoutForHeader.setPadding(15, 0, 15, 0);

        //Edit text for filling in quiz

        final  EditText editTextForFillUpQuiz = new EditText(activity);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        parms.setMargins(28, 5, 8, 0);
        editTextForFillUpQuiz.setLayoutParams(parms);
        editTextForFillUpQuiz.requestLayout();
        editTextForFillUpQuiz.setPadding(10, 5, 10, 5);
        editTextForFillUpQuiz.setHint("Enter your answer");




        // Button for submitting fill up quiz
        final Button buttonForFillUpQuiz = new Button(activity);
        buttonForFillUpQuiz.setPadding(10, 5, 5, 5);
        buttonForFillUpQuiz.setText("Submit");


        buttonForFillUpQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppController.getInstance().trackEvent("News Feeds", "News feed Fill up quiz  click ", " fill in the black quiz");

                // Only blank input is refused (a toast is shown, nothing else changes); input made
                // of spaces or punctuation still counts as an answer.
                if (editTextForFillUpQuiz.getText().toString() != null && !editTextForFillUpQuiz.getText().toString().equalsIgnoreCase("")) {


                    String actualResult = answer;


                    // Strip punctuation and spaces before comparing answers
                    Pattern p = Pattern.compile("([.,!?.';])");
                    Matcher m = p.matcher(actualResult);
                    while (m.find()) {
                        actualResult = actualResult.replace(m.group(), "");
                    }
                    // Only the space character is removed; tabs and line breaks stay and take part
                    // in the comparison.
                    actualResult = actualResult.replaceAll(" ", "");

                    String answerByUser = editTextForFillUpQuiz.getText().toString();

                    m = p.matcher(answerByUser);

                    while (m.find()) {
                        answerByUser = answerByUser.replace(m.group(), "");
                    }


                    // User text is normalised in the same way before the case-insensitive match,
                    // so "new delhi" matches an answer of "New Delhi.".
                    if (answerByUser.replaceAll(" ", "").equalsIgnoreCase(actualResult)) {
                        // The verdict shows the answer as stored, with its punctuation, not the
                        // normalised form.
                        TextView textViewRightAnswer=textViewForShowingAnswers(activity,"You have given correct answer : " + answer, true);
                        linearLayoutForHeader.addView(textViewRightAnswer);
                        // Both the box and the button are hidden, so a fill-in quiz is submitted
                        // once per built view.
                        editTextForFillUpQuiz.setVisibility(View.GONE);
                        buttonForFillUpQuiz.setVisibility(View.GONE);
                        getQuizResponse(ConstantVariable.SEND_QUIZ_RESULT_TO_SERVER,quizId, questionId, "true",activity,linearLayoutForHeader);

                    } else {
                        TextView textViewRightAnswer=textViewForShowingAnswers(activity,"You have given wrong answer : \n\n Correct answer is : " + answer, false);
                        linearLayoutForHeader.addView(textViewRightAnswer);
                        editTextForFillUpQuiz.setVisibility(View.GONE);
                        buttonForFillUpQuiz.setVisibility(View.GONE);
                        getQuizResponse(ConstantVariable.SEND_QUIZ_RESULT_TO_SERVER,quizId, questionId, "false",activity,linearLayoutForHeader);


                    }

                }

                else
                {

                    // Nothing is tracked or sent in this branch, and the input stays visible for
                    // another try.
                    Toast.makeText(activity,"You have not given any answer ",Toast.LENGTH_SHORT).show();

                }

            }


        });


        linearLayoutForHeader.addView(editTextForFillUpQuiz);

        linearLayoutForHeader.addView(buttonForFillUpQuiz);

        return linearLayoutForHeader;
    }


    /**
     * Returns the centred white verdict line used by all three quizzes: teal for a right answer
     * and dark red for a wrong one.
     */
    public TextView textViewForShowingAnswers(Activity activity,String answer, Boolean trueOrFalse) {
        TextView textView = new TextView(activity);

        int widthOfImageViewForLargeImage = LinearLayout.LayoutParams.MATCH_PARENT;
        int heightOfImageViewForLargeImage = LinearLayout.LayoutParams.WRAP_CONTENT;
        LinearLayout.LayoutParams parmsForLargeImage = new LinearLayout.LayoutParams(widthOfImageViewForLargeImage, heightOfImageViewForLargeImage);
        parmsForLargeImage.setMargins(25, 10, 25, 10);
        textView.setLayoutParams(parmsForLargeImage);
        textView.requestLayout();
        textView.setPadding(18, 8, 10, 5);
        // Concatenating with "" turns a null answer into the text "null" instead of failing.
        textView.setText("" + answer);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.WHITE);
        // trueOrFalse is a Boolean object, so it is unboxed here.
        if (trueOrFalse) {
            textView.setBackgroundColor(Color.parseColor("#1fb5ad"));
        } else {
            textView.setBackgroundColor(Color.parseColor("#cc0002"));
        }

        return textView;
    }



    //Layout holding both the right and the wrong percentage bars
    public LinearLayout feedQuizResult(final Activity activity,int right,int wrong){

        //LinearLayout to be added
        LinearLayout linearLayoutForResultProgress = new LinearLayout(activity);
        linearLayoutForResultProgress.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(
                 LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsForHeader.setMargins(0, 10, 0, 8);
        linearLayoutForResultProgress.setLayoutParams(layoutParamsForHeader);
        linearLayoutForResultProgress.setPadding(10, 0, 15, 0);
        linearLayoutForResultProgress.setBackgroundColor(Color.parseColor("#f5f5f5"));

        // Both values are passed to each builder, but each bar reads only its own value.
        LinearLayout linearLayoutForRight=feedQuizResponseRightPercentage(activity,right,wrong);
        LinearLayout linearLayoutForWrong=feedQuizResponseWrongPercentage(activity,right,wrong);

        linearLayoutForResultProgress.addView(linearLayoutForRight);
        linearLayoutForResultProgress.addView(linearLayoutForWrong);

        return  linearLayoutForResultProgress;


    }

    //LinearLayoutForCorrectAnswers +Right Percentage Bar
    public LinearLayout feedQuizResponseRightPercentage(final Activity activity,int right,int wrong){


        //LinearLayout to be added
        LinearLayout linearLayoutForRight = new LinearLayout(activity);
        linearLayoutForRight.setOrientation(LinearLayout.HORIZONTAL);


        LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = vi.inflate(R.layout.feeds_right_result_with_progress_bar, null);


        ProgressBar progressBarForRightAnswerFeeds = (ProgressBar)convertView.findViewById(R.id.progressBarForRightAnswerFeeds);
        progressBarForRightAnswerFeeds.setProgress(right);
        TextView textViewForRightAnswerFeeds = (TextView)convertView.findViewById(R.id.textViewForRightAnswerFeeds);
        // The label is built from the same int as the progress, so it always matches the bar.
        textViewForRightAnswerFeeds.setText(right + "%");


        linearLayoutForRight.addView(convertView);

        return linearLayoutForRight;

    }

    //LinearLayoutForWrongAnswers +Wrong Percentage Bar
    public LinearLayout feedQuizResponseWrongPercentage(final Activity activity,int right,int wrong){

        //LinearLayout to be added
        LinearLayout linearLayoutForWrong;

        linearLayoutForWrong = new LinearLayout(activity);
        linearLayoutForWrong.setOrientation(LinearLayout.HORIZONTAL);


        LayoutInflater vi = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = vi.inflate(R.layout.feeds_wrong_result_with_progress_bar, null);

        ProgressBar progressBarForWrongAnswerFeeds = (ProgressBar)convertView.findViewById(R.id.progressBarForWrongAnswerFeeds);
        progressBarForWrongAnswerFeeds.setProgress(wrong);

        TextView textViewForWrongAnswerFeeds = (TextView)convertView.findViewById(R.id.textViewForWrongAnswerFeeds);
        textViewForWrongAnswerFeeds.setText(wrong + "%");
        linearLayoutForWrong.addView(convertView);

        return linearLayoutForWrong;
    }

    /**
     * Posts one quiz result to url. The JSON reply's counts become two percentages, and their bars
     * are appended to linearLayout, which is the quiz container passed in by each quiz.
     */
    public void getQuizResponse(String url,final String quizId, final String questionId, final String isCorrect, final Activity activity,final LinearLayout linearLayout) {

        // Tag for the request queue
        String tag_string_req = "req_user";

        // A Volley POST whose body holds the form fields from getParams; the reply is passed to
        // onResponse as a string.
        StringRequest strReq = new StringRequest(Request.Method.POST,
                url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {

                    // The reply must be a JSON object with integer fields noOfCorrect and
                    // noOfWrong; a missing field or non-JSON text throws JSONException, which is
                    // caught below and adds no bars.
                    JSONObject jsonObject = new JSONObject(response);


                    int correct = jsonObject.getInt("noOfCorrect");
                    int wrong = jsonObject.getInt("noOfWrong");

                    // Both divisions are int arithmetic, so each share is truncated before it
                    // becomes a double; 2 correct and 1 wrong give 200/3 = 66 and 100/3 = 33.
                    double correctPercentage = correct*100 / (correct+wrong);
                    double wrongPercentage = wrong*100 / (correct+wrong);

                    // Since the values are already whole numbers, ceil and floor leave them as
                    // they are: 66 stays 66 and 33 stays 33.
                    correctPercentage= Math.ceil(correctPercentage);
                    wrongPercentage= Math.floor(wrongPercentage);

                    // Make both percentages add up to 100
                    if(correctPercentage+wrongPercentage!=100){

                        // For non-negative counts, two truncated shares of 100 add up to either 99
                        // or 100, so adding one point to wrong always reaches 100; for example 66
                        // + 33 becomes 66 + 34.
                        wrongPercentage=wrongPercentage+1;

                    }

                    // The percentages are cast back to int for the bars; these values are 0 to 100
                    // whenever both counts are non-negative.
                    LinearLayout linearLayoutForProgressBar = feedQuizResult(activity,(int)correctPercentage,(int)wrongPercentage);

                    // The bars go after the verdict text that the quiz added before this request
                    // was sent, so they appear below it.
                    linearLayout.addView(linearLayoutForProgressBar);

                }
                catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            // A failed request does nothing here, so the quiz keeps its verdict line without any
            // percentage bars.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        }) {

            // Volley uses these pairs as the POST form body; isCorrect is the literal "true" or
            // "false" passed in by the quiz.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("questionId", questionId);
                params.put("quizId", quizId);
                params.put("isCorrect", isCorrect);

                return params;
            }

        };

        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(strReq, tag_string_req);
    }
}
