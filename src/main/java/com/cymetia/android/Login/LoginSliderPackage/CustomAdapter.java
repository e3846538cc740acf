/*
 * Supplies the login slider's pages to a ViewPager. For each position it takes an image, a heading
 * and a line of text from three static arrays at the same index, inflates one page layout, fills
 * it and adds it to the pager's container. That page view is also the key object handed back to
 * the pager, so isViewFromObject matches it by identity and destroyItem removes the same view.
 */
package com.cymetia.android.Login.LoginSliderPackage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymetia.android.R;

public class CustomAdapter extends PagerAdapter
{
        /**
         * Eleven slide images whose order sets the page order. getCount reads only this array's
         * length, so the other two arrays need at least as many entries, in the same order.
         */
        public static int[] imageId = {R.drawable.slider1, R.drawable.slider_dict, R.drawable.slider_option,
                R.drawable.slider_detail, R.drawable.slider_games, R.drawable.slider_course, R.drawable.slider_blogs,
                R.drawable.slider_game,R.drawable.slider_game_two, R.drawable.slider_fav,R.drawable.slider_history};

        public static String[] imageTextContent = {"पाये नई जानकारी, Live questions, Exercise, Photos, Videos, Tips", "4 लाख से ज्यादा शब्दों का संग्रह",
                "हर शब्द के साथ पाए Quick Menu और बड़ी आसानी से navigation करे", "हर शब्द के साथ Pronunciation, Images, हिंदी अर्थ, Defination जो  आपको  help करेगा आसानी से सीखने में  ",
                "खेल खेल में सीखे  English ", "Exam की तैयारी के लिए Expert द्वारा तैयार Course", "रोज पढ़े नए Blogs और रहे Update",
                "Image देख के शब्द पहचाने, Spelling, Grammar, Vocabulary", "अपने  spelling सुधार के लिए खेले Spell Challenge","अपने पसंद के word को Bookmark करे और कभी भी देखे", "past में search किये गए सारे words को History section में देखें "};

        public static String[] imageMainHeading = {"News Feeds", "Dictionary", "Quick Menu", "Word Details", "Games", "Learning Courses",
        "Daily Blogs","Learning By Fun","Improve Vocabulary","Bookmarks","History"};
        
        Context context;
        /**
         * Reassigned on every instantiateItem call, so they hold the typefaces loaded for the most
         * recently built page.
         */
        public Typeface KaushanScript, font, fontTulsi;

        public CustomAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            // Casts the context to Activity to reach its inflater, so the adapter must be given an
            // Activity. attachToRoot is false because the view is added to the container further
            // down.
            View viewItem = ((Activity)context).getLayoutInflater().inflate(R.layout.login_slider_images_layout, container, false);
            // The large heading gets the Lobster face and the smaller text gets the Dancing Script
            // face.
            fontTulsi = Typeface.createFromAsset(context.getAssets(), "Lobster_1.3.otf");
            KaushanScript = Typeface.createFromAsset(context.getAssets(), "DancingScript-Regular.otf");

            ImageView imageView = (ImageView) viewItem.findViewById(R.id.imageViewForLoginSlider);
            TextView textViewForLoginImageSliderHeading = (TextView) viewItem.findViewById(R.id.textViewForLoginImageSliderHeading);
            TextView textViewForLoginImageSliderHeadingLarge = (TextView) viewItem.findViewById(R.id.textViewForLoginImageSliderHeadingLarge);
            textViewForLoginImageSliderHeadingLarge.setTypeface(fontTulsi);
            textViewForLoginImageSliderHeading.setTypeface(KaushanScript);
            // For position 1 this shows slider_dict with the heading Dictionary and the second
            // text entry.
            imageView.setImageResource(imageId[position]);
            textViewForLoginImageSliderHeadingLarge.setText(imageMainHeading[position]);
            textViewForLoginImageSliderHeading.setText(imageTextContent[position]);
            container.addView(viewItem);
            return viewItem;

        }

        @Override
        public int getCount()
        {
            return imageId.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object)
        {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            container.removeView((View) object);
        }
}
