/*
 * Turns the fragment's shared question list into ListView rows showing each question and its
 * answer count, and reports a row tap through questionButtonListener. The list is kept by
 * reference, so items the fragment appends appear after notifyDataSetChanged.
 */
package com.cymetia.android.Question;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

import java.util.List;

public class QuestionListAdapter extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<QuestionListGetterSetter> questionList;
    ImageLoader imageLoader = AppController.getInstance().getImageLoader();
    /**
     * Set by the fragment after construction; taps do nothing while it is null.
     */
    questionButtonListener customListner;
    public void setQuestionButtonListner(questionButtonListener listener) {
        this.customListner = listener;
    }

    public QuestionListAdapter(Activity activity, List<QuestionListGetterSetter> questionList) {
        this.activity = activity;
        this.questionList = questionList;
    }

    @Override
    public int getCount() {
        return questionList.size();
    }

    @Override
    public Object getItem(int location) {
        return questionList.get(location);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (imageLoader == null)
            imageLoader = AppController.getInstance().getImageLoader();
        if (convertView == null)
            convertView = inflater.inflate(R.layout.layout_for_question_list_content, null);

        TextView textViewForQuestion=(TextView)convertView.findViewById(R.id.textViewForQuestion);
        TextView textViewTotalAns=(TextView)convertView.findViewById(R.id.textViewTotalAns);
        TextView answer=(TextView)convertView.findViewById(R.id.answer);
        LinearLayout layout=(LinearLayout)convertView.findViewById(R.id.btn_checkAns);
        final QuestionListGetterSetter item= questionList.get(position);



        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(customListner != null){
                    // The answers array is passed as a JSON string, which AnswerDialog parses
                    // back.
                    customListner.onButtonClickListner(position, item.getAnswers().toString(), item.getId(), activity);
                }
            }
        });

        String question =item.getQuestion();

        textViewTotalAns.setText(""+item.getAnswers().length());
        // A count of 0 or 1 shows Answer; 2 or more shows Answers.
        if(item.getAnswers().length()<=1){
            answer.setText("Answer");
        }else {
            answer.setText("Answers");
        }


        textViewForQuestion.setText(""+question);


        return convertView;
    }
    /**
     * Callback for a row tap, carrying the row position, the answers as a JSON string, the
     * question id and the host activity.
     */
    public interface questionButtonListener {
        void onButtonClickListner(int position,String JsonAnswerList,String id, Activity act );
    }
}
