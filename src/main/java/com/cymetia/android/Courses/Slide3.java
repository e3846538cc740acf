/*
 * Shows one fixed lesson slide, a short English and Hindi HTML snippet with an image, inside a
 * WebView.
 */
package com.cymetia.android.Courses;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.cymetia.android.R;

public class Slide3 extends Fragment {
    String html = "<div><span style=\"font-size: large;\">There (<span style=\"font-weight: bold;\">वहां</span></span>) - Are you3 there?</div>" +
            "<div><span style=\"font-size: large;\">क्या आप <span style=\"font-weight: bold;\">वहाँ</span> हैं?</span><img src=\"https://www.learning-site.example/wordimage/geothermal1.jpg\" /></div>";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup container, Bundle savedInstance) {
        // The view is returned unattached (attachToRoot is false) for the fragment system to add.
        // The HTML is loaded with an empty base URL, so the image is reached only through its
        // absolute https address.
        View v = inflator.inflate(R.layout.course_slide_page_viewer, container, false);
        WebView webView = (WebView) v.findViewById(R.id.webView);
        webView.loadDataWithBaseURL("", html, "text/html", "utf-8", "");
        return v;
    }

}
