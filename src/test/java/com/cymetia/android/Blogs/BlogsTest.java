/*
 * Robolectric tests of the blogs tab against the test server. One test scrolls the list to its end
 * and checks that a second page of titles is appended. The other taps a row and checks the detail
 * screen that the resulting intent opens. openBlogs builds MainActivity, switches the static pager
 * to the blogs page and waits until at least five rows are laid out.
 */
package com.cymetia.android.Blogs;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cymetia.android.AppTestRunner;
import com.cymetia.android.Dictionary.MainActivity;
import com.cymetia.android.R;
import com.cymetia.android.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(AppTestRunner.class)
public class BlogsTest {

    @Test
    public void blogsTabListsTitlesPageByPage() {
        MainActivity main = openBlogs();
        ListView list = main.findViewById(R.id.listViewForBlogs);

        assertEquals("Ten Everyday Idioms Explained", list.getItemAtPosition(0));
        View progress = main.findViewById(R.id.LinearLayoutProgressBarBlogs);
        // Moving to the last row starts loading the next page. The test waits for both six rows
        // and the hidden progress bar, so the appended page has fully arrived before its title is
        // read.
        list.setSelection(list.getCount() - 1);
        assertTrue(Ui.waitFor(() -> list.getCount() == 6 && progress.getVisibility() == View.GONE));
        assertEquals("Learning English Through Hindi", list.getItemAtPosition(5));
    }

    @Test
    public void rowTapOpensTheBlogWithItsContent() {
        MainActivity main = openBlogs();
        ListView list = main.findViewById(R.id.listViewForBlogs);

        // Clicks the row at position 1, whose blog id must reach the detail screen as the idOfBlog
        // extra.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("how-to-build-your-vocabulary", intent.getStringExtra("idOfBlog"));
        DetailDescriptionOfBlogActivity detail = Robolectric.buildActivity(DetailDescriptionOfBlogActivity.class, intent).setup().get();
        TextView content = detail.findViewById(R.id.textViewForBlogDetailContent);
        assertTrue(Ui.waitFor(() -> content.getText().toString().contains("Read every day, keep a word list and use new words in sentences.")));
        assertEquals("How to Build Your Vocabulary", ((TextView) detail.findViewById(R.id.textViewForBlogDetailTitle)).getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.LinearLayoutProgressBarBlogDetail).getVisibility());
    }

    private static MainActivity openBlogs() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Index 3 of the static pager is the blogs tab; the wait below then covers the first
        // page's network load.
        MainActivity.pager.setCurrentItem(3);
        ListView list = main.findViewById(R.id.listViewForBlogs);
        assertTrue(Ui.waitFor(() -> list.getChildCount() >= 5));
        return main;
    }
}
