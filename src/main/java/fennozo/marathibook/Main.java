/*
 * Hosts four pages in a ViewPager linked to a TabLayout. getItem builds one fragment per position,
 * and getCount and getPageTitle both read TABS, so the number of pages and their titles cannot
 * disagree. When the launching intent carries "offline" equal to "true", the pager opens on the
 * saved-recipes page instead of the first one.
 */
package fennozo.marathibook;

import Fragments.Category_Fragment;
import Fragments.Menu_Fragment;
import Fragments.Saved_Recipes;
import Fragments.Shopping_List;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

public class Main extends AppCompatActivity {
    /**
     * Index i titles the page that getItem returns for position i. A new title needs a new case as
     * well, or its page falls to the default branch.
     */
    private static final String[] TABS = {"Recipes", "Categories", "Saved", "Shopping List"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                switch (position) {
                    case 0: return new Menu_Fragment();
                    case 1: return new Category_Fragment();
                    case 2: return new Saved_Recipes();
                    // Position 3, the last one getCount allows, lands here.
                    default: return new Shopping_List();
                }
            }

            @Override
            public int getCount() {
                return TABS.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TABS[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);

        // Splash sets "offline" when there is no network: the saved recipes still work.
        if ("true".equals(getIntent().getStringExtra("offline"))) {
            // Position 2 is the Saved_Recipes case in getItem.
            viewPager.setCurrentItem(2);
        }
    }
}
