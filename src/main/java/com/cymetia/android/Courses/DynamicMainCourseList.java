/*
 * Builds one row of the course category grid as a LinearLayout that holds up to two tiles, and
 * opens a category screen when a tile is tapped. addAllMainCourseList inflates the item layout and
 * gives each tile its colour, title and image. It also wires both tiles to goToDetail, which
 * starts CourseSubCategory with that tile's title and id. The caller supplies the row number,
 * which picks the tile colours, and the check flag, which decides whether the second tile is
 * filled or hidden.
 */
package com.cymetia.android.Courses;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.cymetia.android.Constant.ConstantVariable;
import com.cymetia.android.R;
import com.cymetia.android.app.AppController;

public class DynamicMainCourseList {

    /**
     * Returns null when activity is null, and otherwise a vertical wrapper around one inflated
     * row. The second tile's image URL is read only when check is true, but titleName2 and id2 are
     * always captured by the second tile's click listener.
     */
    public static LinearLayout addAllMainCourseList( final Activity activity, final String titleName1, final String imageUrl1, final String id1, boolean check, final String titleName2, final String imageUrl2, final String id2, int itemNo) {
        LinearLayout layout = null;
        if (activity != null) {


            ImageLoader imageLoader = AppController.getInstance().getImageLoader();
            // The script font is read from the app's assets on every call and is applied to both
            // tile titles.
            Typeface DancingScript = Typeface.createFromAsset(activity.getAssets(), "DancingScript-Regular.otf");


            // The five colours appear twice so that index colorCode + 1 stays inside the ten
            // entries. For itemNo of -10 or more, colorCode is 0 to 4. For example, itemNo = 3
            // gives 13 % 5 = 3, so the first tile is "#25a346" and the second is "#ff3333". At
            // colorCode 4 the second tile reads index 5, which is the same "#404040" as index 0.
            String[] color = new String[]{"#404040", "#fb4f55", "#f6c815", "#25a346", "#ff3333", "#404040", "#fb4f55", "#f6c815", "#25a346", "#ff3333"};

            // The row number picks the colour of the first tile; the second tile takes the next one
            int colorCode = (itemNo + 10) % 5;

            layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParamsForHeader = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            layout.setLayoutParams(layoutParamsForHeader);


            if (imageLoader == null)
                imageLoader = AppController.getInstance().getImageLoader();

            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // The layout is inflated with no parent, so the root element's own layout params are
            // dropped; the row is placed inside the wrapper built above.
            View convertView = layoutInflater.inflate(R.layout.main_course_category_list_item_layout, null);

            LinearLayout linearLayoutMainCourseListOne = (LinearLayout) convertView.findViewById(R.id.linearLayoutMainCourseListOne);
            LinearLayout linearLayoutMainCourseListTwo = (LinearLayout) convertView.findViewById(R.id.linearLayoutMainCourseListTwo);

            linearLayoutMainCourseListOne.setBackgroundColor(Color.parseColor(color[colorCode]));

            TextView textViewForMainCourseCategoryOne = (TextView) convertView.findViewById(R.id.textViewForMainCourseCategoryOne);
            textViewForMainCourseCategoryOne.setText(titleName1 + "");
            textViewForMainCourseCategoryOne.setTypeface(DancingScript);


            NetworkImageView imageViewForMainCourseCategoryOne = (NetworkImageView) convertView.findViewById(R.id.imageViewForMainCourseCategoryOne);
            if (imageUrl1.startsWith("https://")) {
                imageViewForMainCourseCategoryOne.setImageUrl(imageUrl1, imageLoader);
            } else {
                imageViewForMainCourseCategoryOne.setImageUrl(ConstantVariable.DOMAIN + imageUrl1, imageLoader);
            }

            // When check is false, the second tile is set to GONE, so it takes no space and no
            // touches even though a listener is still attached to it below.
            if (check) {
                linearLayoutMainCourseListTwo.setBackgroundColor(Color.parseColor(color[colorCode + 1]));

                TextView textViewForMainCourseCategoryTwo = (TextView) convertView.findViewById(R.id.textViewForMainCourseCategoryTwo);
                textViewForMainCourseCategoryTwo.setText(titleName2 + "");
                textViewForMainCourseCategoryTwo.setTypeface(DancingScript);

                NetworkImageView imageViewForMainCourseCategoryTwo = (NetworkImageView) convertView.findViewById(R.id.imageViewForMainCourseCategoryTwo);
                if (imageUrl2.startsWith("https://")) {
                    imageViewForMainCourseCategoryTwo.setImageUrl(imageUrl2, imageLoader);
                } else {
                    imageViewForMainCourseCategoryTwo.setImageUrl(ConstantVariable.DOMAIN + imageUrl2, imageLoader);
                }

            } else
                linearLayoutMainCourseListTwo.setVisibility(View.GONE);


            linearLayoutMainCourseListOne.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Each tile hands goToDetail the title and id that were captured when the row
                    // was built, not values read at tap time.
                    goToDetail(activity, titleName1, id1);
                }
            });
            linearLayoutMainCourseListTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToDetail(activity, titleName2, id2);
                }
            });

            layout.addView(convertView);

        }


        return layout;
    }

    /**
     * Both extras are put in as given, including null, under the keys "courseTitle" and
     * "courseId".
     */
    public static void goToDetail(Activity activity, String name, String id) {
        Intent i = new Intent(activity, CourseSubCategory.class);
        i.putExtra("courseTitle", name);
        i.putExtra("courseId", id);

        activity.startActivity(i);
    }
}
