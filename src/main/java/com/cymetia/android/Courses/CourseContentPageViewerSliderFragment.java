package com.cymetia.android.Courses;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cymetia.android.R;

/**
 * One course slide: renders the slide's HTML in a WebView, as Slide3 does.
 */
public class CourseContentPageViewerSliderFragment extends Fragment {

    private static final String CONTENT = "content";

    /**
     * The HTML travels in the arguments, so it survives the fragment being recreated.
     */
    public static CourseContentPageViewerSliderFragment newInstance(String content) {
        CourseContentPageViewerSliderFragment fragment = new CourseContentPageViewerSliderFragment();
        Bundle bundle = new Bundle();
        bundle.putString(CONTENT, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstance) {
        View v = inflator.inflate(R.layout.course_slide_page_viewer, container, false);
        WebView webView = (WebView) v.findViewById(R.id.webView);
        String html = getArguments().getString(CONTENT);
        // A slide without content stays blank.
        if (html != null) {
            webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        }
        return v;
    }

}
