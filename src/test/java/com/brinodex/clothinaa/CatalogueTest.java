/*
 * Robolectric tests that drive the catalogue screens against StubServer: the home tab, the
 * categories tab, the category screen with its filter dialog, and the paged product listings. Each
 * test first clears the GlobalApplication catalogue fields, which the home tab fills and the other
 * screens then read, so no test starts with data left by an earlier one. Views are measured and
 * laid out at a fixed 480 by 800 size inside polling loops (settle, pageToEnd) so that recycler
 * rows exist and scrolling to a list's end triggers the next page request. StubServer.cutOff drops
 * the connection mid-paging to check that a failed page is requested again later.
 */
package com.brinodex.clothinaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.brinodex.clothinaa.fragment.CategoriesByParentFragment;
import com.brinodex.clothinaa.fragment.CategoriesFragment;
import com.brinodex.clothinaa.fragment.HomeFragment;
import com.brinodex.clothinaa.fragment.OffersFragment;
import com.brinodex.clothinaa.fragment.WishListsFragment;
import com.brinodex.clothinaa.model.ProductListData;
import com.brinodex.clothinaa.ui.AllProductListingActivity;
import com.brinodex.clothinaa.ui.CartActivity;
import com.brinodex.clothinaa.ui.CategoryDetailActivity;
import com.brinodex.clothinaa.ui.MainActivity;
import com.brinodex.clothinaa.ui.ProfileActivity;
import com.brinodex.clothinaa.ui.SearchActivity;
import com.brinodex.clothinaa.ui.ShipToActivity;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.mohammedalaa.seekbar.DoubleValueSeekBarView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Catalogue: home, the categories tab, the category screen with its filter, and the paged
 * listings opened from banners and offers, all against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

    @Before
    public void setUp() throws Exception {
        // Each test has a running server for the screens to load from.
        StubServer.start();
        // Clearing the shared catalogue fields means each test only sees what its own screens
        // load.
        GlobalApplication.jsonArrayCategory = null;
        GlobalApplication.jsonArrayColor = null;
        GlobalApplication.jsonArrayOffer = null;
        GlobalApplication.category_banner = null;
    }

    // ---------- home ----------

    @Test
    public void homeFillsItsSectionsAndTheSharedCatalogueData() throws Exception {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tab_layout)).getTabCount());
        // The counts come from the stub server's home answer: 2 banners, 7 trending, 8 flash sale,
        // 3 categories and 7 occasion products.
        assertEquals(2, count(root, R.id.recyclerBanner));
        assertEquals(7, count(root, R.id.recyclerTrending));
        assertEquals(8, count(root, R.id.recyclerFlashSale));
        assertEquals(3, count(root, R.id.recyclerCategory));
        assertEquals(7, count(root, R.id.recyclerOccassion));
        assertEquals("Classic Oxford Shirt", rowText(root, R.id.recyclerTrending, 0, R.id.txtProductName));
        assertEquals("Women", rowText(root, R.id.recyclerCategory, 1, R.id.txtCategoryName));
        // Waits until the bottom banner shows a picture from the server rather than the
        // placeholder.
        settle(root, () -> loaded(main.findViewById(R.id.imgBottomBanner)));

        // The home tab also fills the shared fields that the categories and offers tabs read.
        assertEquals("Men,Women,Kids", names(GlobalApplication.jsonArrayCategory));
        assertEquals("Red,Blue,Black,White,Green,Yellow", names(GlobalApplication.jsonArrayColor));
        assertEquals("41", GlobalApplication.jsonArrayOffer.getJSONObject(0).getString("link"));
        assertTrue(GlobalApplication.category_banner.endsWith("/images/offer_purple.png"));
    }

    @Test
    public void sliderAdvancesEveryThreeSecondsWithItsDotsAndStartsOver() throws Exception {
        MainActivity main = startMain();
        ViewPager slider = main.findViewById(R.id.viewPager);
        TabLayout dots = main.findViewById(R.id.tab_layout);
        int[] expected = {0, 1, 2, 0};
        for (int step = 0; step < expected.length; step++) {
            if (step > 0) {
                // Advances the looper's clock by three seconds before each check after the first;
                // page 2 is followed by page 0 again.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
            }
            assertEquals(expected[step], slider.getCurrentItem());
            // The dot tabs follow the slider page.
            assertEquals(expected[step], dots.getSelectedTabPosition());
        }
    }

    @Test
    public void homeLinksOpenTheirListingsTabsAndScreens() throws Exception {
        MainActivity main = startMain();
        View root = main.getWindow().getDecorView();
        // Each "view all" link and banner opens the product listing with its category id and
        // title.
        assertListing(main, main.findViewById(R.id.ll_all_trending), "40", "Trending");
        assertListing(main, main.findViewById(R.id.ll_flash_sale), "41", "Flash Sale");
        assertListing(main, main.findViewById(R.id.ll_all_occassion), "42", "Occasion Wear");
        assertListing(main, main.findViewById(R.id.imgBottomBanner), "23", "Now or Never");
        assertListing(main, ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0), "10", "Now or Never");
        assertListing(main, row(root, R.id.recyclerBanner, 1), "13", "Now or Never");

        // A category row opens the category screen on that category's position, starting on its
        // first tab.
        row(root, R.id.recyclerCategory, 2).performClick();
        Intent category = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), category.getComponent().getClassName());
        assertEquals(2, category.getIntExtra("product_position", -1));
        assertEquals(0, category.getIntExtra("selectTab", -1));

        int[] icons = {R.id.imgLocation, R.id.imgSearch, R.id.imgCart, R.id.imgProfile};
        Class<?>[] screens = {ShipToActivity.class, SearchActivity.class, CartActivity.class, ProfileActivity.class};
        for (int i = 0; i < icons.length; i++) {
            // Each top bar icon starts its screen through MainActivity.onClick.
            main.findViewById(icons[i]).performClick();
            assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }

        // The home tab's categories link switches the bottom navigation to the categories tab.
        main.findViewById(R.id.ll_category).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        BottomNavigationView nav = main.findViewById(R.id.bottomNavigation);
        assertEquals(R.id.nav_categories, nav.getSelectedItemId());
        assertTrue(tab(main) instanceof CategoriesFragment);
        int[] items = {R.id.nav_offers, R.id.nav_wishlist, R.id.nav_home};
        Class<?>[] tabs = {OffersFragment.class, WishListsFragment.class, HomeFragment.class};
        for (int i = 0; i < items.length; i++) {
            // Selecting an item replaces the fragment in frameContainer; the looper is idled
            // because a fragment transaction commits later, not at once.
            nav.setSelectedItemId(items[i]);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(tabs[i], tab(main).getClass());
        }
    }

    // ---------- categories tab ----------

    @Test
    public void categoriesTabOpensASubCategoryDialogAndTheCategoryScreenOnThatTab() throws Exception {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_categories);
        View root = main.getWindow().getDecorView();
        // The banner must be visible and show a server picture before the rows are checked.
        settle(root, () -> main.findViewById(R.id.imgBanner).getVisibility() == View.VISIBLE
                && loaded(main.findViewById(R.id.imgBanner)));
        assertEquals(3, count(root, R.id.recyclerCategories));
        assertEquals("Kids", rowText(root, R.id.recyclerCategories, 2, R.id.txtCategoryName));

        // Tapping a category opens a dialog of its sub-categories rather than a new screen.
        row(root, R.id.recyclerCategories, 2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        layout(dialog.getWindow().getDecorView());
        assertEquals("Kids", ((TextView) dialog.findViewById(R.id.txt_title)).getText().toString());
        ListView subs = dialog.findViewById(R.id.lst_category);
        assertEquals(2, subs.getChildCount());
        assertEquals("Girls", ((TextView) subs.getChildAt(1).findViewById(R.id.txt_title)).getText().toString());
        // Picking the second sub-category closes the dialog and opens the category screen.
        subs.performItemClick(subs.getChildAt(1), 1, 1);
        assertFalse(dialog.isShowing());
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(CategoryDetailActivity.class.getName(), opened.getComponent().getClassName());

        CategoryDetailActivity screen = Robolectric.buildActivity(CategoryDetailActivity.class, opened).setup().get();
        assertEquals("Kids", text(screen.getWindow().getDecorView(), R.id.txtTitle));
        // The category screen opens on the picked sub-category's tab: position 1 for Girls.
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());

        // A category whose data has no sub-category list opens an empty one.
        GlobalApplication.jsonArrayCategory.getJSONObject(0).remove("sub-category");
        row(root, R.id.recyclerCategories, 0).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals(0, ((ListView) again.findViewById(R.id.lst_category)).getAdapter().getCount());
        // Closing with view_close starts nothing.
        again.findViewById(R.id.view_close).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    // ---------- category screen ----------

    @Test
    public void categoryScreenHasATabPerSubCategoryEachPagedUntilAnEmptyPage() throws Exception {
        // Men's category with the second tab selected.
        CategoryDetailActivity screen = openCategory(0, 1);
        View root = screen.getWindow().getDecorView();
        assertEquals("Men", text(root, R.id.txtTitle));
        TabLayout tabs = screen.findViewById(R.id.tabLayout);
        assertEquals("Shirts,Jeans,T-Shirts", tabs.getTabAt(0).getText() + "," + tabs.getTabAt(1).getText()
                + "," + tabs.getTabAt(2).getText());
        assertEquals(1, tabs.getSelectedTabPosition());

        // Each pair is {sub-category id, product count}: Shirts 11 holds 9, Jeans 12 holds 3 and
        // T-Shirts 13 holds 4.
        int[][] expected = {{11, 9}, {12, 3}, {13, 4}};
        for (int[] sub : expected) {
            RecyclerView grid = subCategoryGrid(screen, sub[0]);
            List<String> names = pageToEnd(root, grid, sub[1]);
            // As many distinct names as products means no page repeated a product.
            assertEquals(sub[1], new HashSet<>(names).size());
            // Only the Shirts tab starts with "Classic Oxford Shirt".
            assertEquals(sub[0] == 11, names.get(0).equals("Classic Oxford Shirt"));
        }
    }

    @Test
    public void filterOffersTheCategorysRangeAndOptionsAndAppliesTickedOptionsPaged() throws Exception {
        CategoryDetailActivity screen = openCategory(0, 0);
        Dialog filter = openFilter(screen);
        ListView kinds = filter.findViewById(R.id.lst_main);
        // The three filter kinds are Price, the colour list and the size list.
        assertEquals(3, kinds.getAdapter().getCount());
        assertEquals("Price", ((TextView) kinds.getChildAt(0)).getText().toString());
        pick(filter, 0);
        assertEquals(View.VISIBLE, filter.findViewById(R.id.ll_price).getVisibility());
        // The price range covers Men's cheapest and dearest products, 449 to 2199.
        assertEquals("Rs.449", text(filter.getWindow().getDecorView(), R.id.txt_min));
        assertEquals("Rs.2199", text(filter.getWindow().getDecorView(), R.id.txt_max));
        ListView colours = pick(filter, 1);
        assertEquals(View.GONE, filter.findViewById(R.id.ll_price).getVisibility());
        assertEquals(6, colours.getChildCount());
        tick(colours, "Red");
        tick(colours, "Blue");
        assertEquals(8, pick(filter, 2).getChildCount()); // Men's sizes S-XL and 30-36
        // Going back to colours shows Red still ticked, so ticks survive switching kinds.
        assertTrue(((CheckBox) pick(filter, 1).getChildAt(0)).isChecked());

        filter.findViewById(R.id.btnApplyFilter).performClick();
        Dialog results = ShadowDialog.getLatestDialog();
        RecyclerView found = results.findViewById(R.id.rvFilterData);
        // The connection drops after page 1 is asked for, so page 2, asked for by the first rows
        // shown, fails; with it back, binding more rows asks again.
        StubServer.cutOff(screen, true);
        // Waits 500 ms of wall time for the failed page request to come back.
        long end = System.currentTimeMillis() + 500;
        StubServer.waitFor(() -> System.currentTimeMillis() > end);
        // Only the first page, 6 products, has arrived while the connection is down.
        assertEquals(6, found.getAdapter().getItemCount());
        StubServer.cutOff(screen, false);
        // Once the connection is back the remaining products arrive, 8 in all.
        List<String> names = pageToEnd(results.getWindow().getDecorView(), found, 8);
        assertEquals("Result (8)", text(results.getWindow().getDecorView(), R.id.txt_title));
        // Advances the looper's clock 1200 ms, after which the filter dialog has closed behind the
        // results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1200));
        assertFalse(filter.isShowing());
        for (String name : names) {
            // Every result's first attribute is its colour, and it must contain one of the ticked
            // colours.
            JSONObject colour = product(name).getJSONArray("attributes").getJSONObject(0);
            assertEquals("Color", colour.getString("name"));
            String options = colour.getJSONArray("options").toString();
            assertTrue(name + " " + options, options.contains("Red") || options.contains("Blue"));
        }
        found.scrollToPosition(0);
        // Back at the top, the first card must show a server picture, not the placeholder.
        settle(results.getWindow().getDecorView(),
                () -> loaded(found.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgProduct)));
    }

    @Test
    public void filterPriceRangeFromTheBarBoundsTheResultsAndEveryTickedAttributeMustHold() throws Exception {
        CategoryDetailActivity screen = openCategory(0, 0);
        Dialog filter = openFilter(screen);
        pick(filter, 0);
        DoubleValueSeekBarView bar = filter.findViewById(R.id.seekbar_price);
        // Drags the left thumb from the bar's left edge to its middle, which raises the minimum
        // price.
        drag(bar, bar.getPaddingLeft(), bar.getWidth() / 2f);
        // Drops the "Rs." prefix: "Rs.900" gives 900.
        int min = Integer.parseInt(text(filter.getWindow().getDecorView(), R.id.txt_min).substring(3));
        assertTrue(min > 449 && min < 2199);
        Dialog results = apply(filter, "Result (");
        View resultRoot = results.getWindow().getDecorView();
        String title = text(resultRoot, R.id.txt_title);
        // "Result (" is 8 characters, so "Result (5)" gives 5.
        int total = Integer.parseInt(title.substring(8, title.length() - 1));
        // A raised minimum must leave some of Men's 16 products, but not all.
        assertTrue(total > 0 && total < 16);
        RecyclerView found = results.findViewById(R.id.rvFilterData);
        for (String name : pageToEnd(resultRoot, found, total)) {
            double price = effectivePrice(product(name));
            // The effective price of each result falls within the chosen range.
            assertTrue(name + " " + price, price >= min && price <= 2199);
        }

        // The results' own filter icon reopens the dialog with the chosen range kept; each ticked
        // attribute must hold, and no green product comes in size 30.
        results.findViewById(R.id.imgFilter).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        layout(again.getWindow().getDecorView());
        pick(again, 0);
        // The reopened dialog keeps the raised minimum.
        assertEquals("Rs." + min, text(again.getWindow().getDecorView(), R.id.txt_min));
        tick(pick(again, 1), "Green");
        tick(pick(again, 2), "30");
        Dialog none = apply(again, "Result (0)");
        // An empty result shows the empty-search background and no rows.
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_search_bg).getVisibility());
        assertEquals(0, ((RecyclerView) none.findViewById(R.id.rvFilterData)).getAdapter().getItemCount());
    }

    @Test
    public void clearResetsTheRangeAndTheTicksSoApplyFindsTheWholeCategory() throws Exception {
        // Kids category, whose full range ends at Rs.1199.
        CategoryDetailActivity screen = openCategory(2, 0);
        Dialog filter = openFilter(screen);
        View root = filter.getWindow().getDecorView();
        pick(filter, 0);
        String fullMin = text(root, R.id.txt_min);
        DoubleValueSeekBarView bar = filter.findViewById(R.id.seekbar_price);
        // Drags the right thumb from the bar's right edge to the middle, lowering the maximum.
        drag(bar, bar.getWidth() - bar.getPaddingRight(), bar.getWidth() / 2f);
        assertNotEquals("Rs.1199", text(root, R.id.txt_max));
        tick(pick(filter, 1), "Blue");

        // Clear hides both the price pane and the options list.
        filter.findViewById(R.id.btn_clear).performClick();
        layout(root);
        assertEquals(View.GONE, filter.findViewById(R.id.ll_price).getVisibility());
        assertEquals(View.GONE, filter.findViewById(R.id.lst_sub_item).getVisibility());
        // The range returns to the category's full minimum and maximum.
        assertEquals(fullMin, text(root, R.id.txt_min));
        assertEquals("Rs.1199", text(root, R.id.txt_max));
        ListView colours = pick(filter, 1);
        for (int i = 0; i < colours.getChildCount(); i++) {
            assertFalse(((CheckBox) colours.getChildAt(i)).isChecked());
        }
        // With nothing chosen the filter finds all 8 of Kids' products.
        apply(filter, "Result (8)");
    }

    // ---------- listings and offers ----------

    @Test
    public void offerAndBannerOpenThePagedListOfTheirCategory() throws Exception {
        MainActivity main = startMain();
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_offers);
        shadowOf(Looper.getMainLooper()).idle();
        View root = main.getWindow().getDecorView();
        assertEquals(2, count(root, R.id.rv_offer));
        // The first offer opens the listing titled "Now or Never".
        row(root, R.id.rv_offer, 0).performClick();
        Intent offer = shadowOf(main).getNextStartedActivity();
        assertEquals(AllProductListingActivity.class.getName(), offer.getComponent().getClassName());
        Activity listing = Robolectric.buildActivity(AllProductListingActivity.class, offer).setup().get();
        View listRoot = listing.getWindow().getDecorView();
        assertEquals("Now or Never", text(listRoot, R.id.txtTitle));
        List<String> sale = pageToEnd(listRoot, listing.findViewById(R.id.recyclerProductsByCategory), 8);
        assertEquals(8, new HashSet<>(sale).size());

        // A parent category (the slider's Men) takes three pages, loaded as the end is scrolled to.
        ((BottomNavigationView) main.findViewById(R.id.bottomNavigation)).setSelectedItemId(R.id.nav_home);
        // Waits for the home tab's slider to be rebuilt after switching back.
        settle(root, () -> ((ViewPager) main.findViewById(R.id.viewPager)).getChildCount() > 0);
        ((ViewPager) main.findViewById(R.id.viewPager)).getChildAt(0).performClick();
        Activity men = Robolectric.buildActivity(AllProductListingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View menRoot = men.getWindow().getDecorView();
        RecyclerView menGrid = men.findViewById(R.id.recyclerProductsByCategory);
        // The screen's first rows ask for page 2. Page 3, asked for by scrolling to the end while
        // the connection is down, fails; scrolling back to the end later asks for it again.
        StubServer.waitFor(() -> menGrid.getAdapter().getItemCount() == 12);
        StubServer.cutOff(men, true);
        menGrid.scrollToPosition(11);
        layout(menRoot);
        long end = System.currentTimeMillis() + 500;
        StubServer.waitFor(() -> System.currentTimeMillis() > end);
        // The page asked for while offline added nothing.
        assertEquals(12, menGrid.getAdapter().getItemCount());
        StubServer.cutOff(men, false);
        // Scrolling back to the top and later to the end again asks for page 3 once more.
        menGrid.scrollToPosition(0);
        layout(menRoot);
        List<String> all = pageToEnd(menRoot, menGrid, 16);
        assertEquals(16, new HashSet<>(all).size());
    }

    @Test
    public void aCardBoundAgainForAProductWithoutImagesShowsThePlaceholder() throws Exception {
        // Opens the Jeans listing, which holds 3 products.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AllProductListingActivity.class)
                .putExtra("category_id", "12").putExtra("category_name", "Jeans");
        AllProductListingActivity listing = Robolectric.buildActivity(AllProductListingActivity.class, intent).setup().get();
        View root = listing.getWindow().getDecorView();
        RecyclerView grid = listing.findViewById(R.id.recyclerProductsByCategory);
        // Waits until all three cards show server pictures before changing the data.
        settle(root, () -> grid.getChildCount() == 3 && loaded(grid.getChildAt(0).findViewById(R.id.imgProduct))
                && loaded(grid.getChildAt(1).findViewById(R.id.imgProduct)) && loaded(grid.getChildAt(2).findViewById(R.id.imgProduct)));
        // Reflection reaches the screen's private product list so one product can lose its images.
        Field list = AllProductListingActivity.class.getDeclaredField("jsonProArrayList");
        list.setAccessible(true);
        ((List<ProductListData>) list.get(listing)).get(0).getJsonObject().put("images", new JSONArray());
        // Rebinding the same card for a product with no images must show the placeholder, not the
        // earlier picture.
        grid.getAdapter().notifyDataSetChanged();
        layout(root);
        ImageView image = grid.getLayoutManager().findViewByPosition(0).findViewById(R.id.imgProduct);
        assertEquals(R.drawable.placeholder, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    // ---------- helpers ----------

    private static MainActivity startMain() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home tab has loaded once the shared category data is set.
        StubServer.waitFor(() -> GlobalApplication.jsonArrayCategory != null);
        layout(main.getWindow().getDecorView());
        return main;
    }

    /** Opens the category screen as the categories tab does, on the categories the home answer holds. */
    private static CategoryDetailActivity openCategory(int position, int tab) throws Exception {
        // The category screen reads the shared category data, so the home answer's categories are
        // put there first.
        GlobalApplication.jsonArrayCategory = new JSONObject(StubServer.get("home")).getJSONArray("category");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CategoryDetailActivity.class);
        intent.putExtra("product_position", position);
        intent.putExtra("selectTab", tab);
        CategoryDetailActivity screen = Robolectric.buildActivity(CategoryDetailActivity.class, intent).setup().get();
        layout(screen.getWindow().getDecorView());
        return screen;
    }

    private static Dialog openFilter(CategoryDetailActivity screen) throws Exception {
        // The test treats a fully opaque filter icon as the sign that the screen is ready to
        // filter.
        StubServer.waitFor(() -> screen.findViewById(R.id.imgFilter).getAlpha() == 1f);
        screen.findViewById(R.id.imgFilter).performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        layout(filter.getWindow().getDecorView());
        return filter;
    }

    /** Taps a filter kind on the left and returns the options list. */
    private static ListView pick(Dialog filter, int position) {
        ListView kinds = filter.findViewById(R.id.lst_main);
        // Uses the position for both the item position and its id.
        kinds.performItemClick(kinds.getChildAt(position), position, position);
        layout(filter.getWindow().getDecorView());
        // Returns the options list that the tap filled.
        return filter.findViewById(R.id.lst_sub_item);
    }

    private static void tick(ListView options, String name) {
        for (int i = 0; i < options.getChildCount(); i++) {
            CheckBox box = (CheckBox) options.getChildAt(i);
            if (box.getText().toString().equals(name)) {
                box.performClick();
                return;
            }
        }
        // Fails the test when no checkbox has that label.
        throw new AssertionError("no option " + name);
    }

    private static Dialog apply(Dialog filter, String titleStart) throws Exception {
        filter.findViewById(R.id.btnApplyFilter).performClick();
        // The results appear in a new dialog, found as the latest one.
        Dialog results = ShadowDialog.getLatestDialog();
        // Waits until the results title starts with the expected text, such as "Result (".
        settle(results.getWindow().getDecorView(),
                () -> text(results.getWindow().getDecorView(), R.id.txt_title).startsWith(titleStart));
        return results;
    }

    private static void drag(DoubleValueSeekBarView bar, float fromX, float toX) {
        // Presses at the bar's vertical centre; the down event uses fromX, the move and up use
        // toX, all with the same time stamp.
        float y = bar.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int action : actions) {
            bar.dispatchTouchEvent(MotionEvent.obtain(now, now, action, action == MotionEvent.ACTION_DOWN ? fromX : toX, y, 0));
        }
    }

    private static RecyclerView subCategoryGrid(CategoryDetailActivity screen, int subCategoryId) {
        // Finds the tab's fragment by its "subCategoryId" argument; the tab must have been created
        // already.
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof CategoriesByParentFragment
                    && fragment.getArguments().getInt("subCategoryId") == subCategoryId) {
                return fragment.getView().findViewById(R.id.recyclerProductsByCategory);
            }
        }
        throw new AssertionError("no tab for " + subCategoryId);
    }

    /**
     * Scrolls to the end until the grid holds the expected number of products, lets a further page
     * request come back, and returns the product names in order.
     */
    private static List<String> pageToEnd(View root, RecyclerView grid, int expected) throws Exception {
        // Each poll scrolls to the last row so the end of the grid asks for the next page, until
        // the count matches.
        settle(root, () -> {
            int n = grid.getAdapter().getItemCount();
            if (n > 0) {
                grid.scrollToPosition(n - 1);
            }
            return n == expected;
        });
        // Waits a further 500 ms of wall time so that an extra page, if one is asked for, can
        // arrive.
        long end = System.currentTimeMillis() + 500;
        settle(root, () -> System.currentTimeMillis() > end);
        // A count above the expected number fails here.
        assertEquals(expected, grid.getAdapter().getItemCount());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < expected; i++) {
            // Only rows laid out on screen exist, so each position is scrolled to before its name
            // is read.
            grid.scrollToPosition(i);
            layout(root);
            names.add(((TextView) grid.getLayoutManager().findViewByPosition(i).findViewById(R.id.txtProductName))
                    .getText().toString());
        }
        return names;
    }

    private static JSONObject product(String name) throws Exception {
        // Looks the product up on the server by name and keeps only an exact name match.
        JSONArray hits = new JSONArray(StubServer.get("products?search=" + Uri.encode(name)));
        for (int i = 0; i < hits.length(); i++) {
            if (hits.getJSONObject(i).getString("name").equals(name)) {
                return hits.getJSONObject(i);
            }
        }
        throw new AssertionError("no product " + name);
    }

    private static double effectivePrice(JSONObject product) throws Exception {
        // Uses the sale price when on sale, otherwise the regular price.
        return Double.parseDouble(product.getBoolean("on_sale") ? product.getString("sale_price")
                : product.getString("regular_price"));
    }

    private static void assertListing(Activity from, View link, String categoryId, String title) {
        // Clicks the link and checks the listing it started and that listing's extras.
        link.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(AllProductListingActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(categoryId, intent.getStringExtra("category_id"));
        assertEquals(title, intent.getStringExtra("category_name"));
    }

    /** An image view shows a picture from the server, not its placeholder. */
    private static boolean loaded(ImageView image) {
        // A drawable not built from a resource gives an id other than the placeholder's, so it
        // counts as loaded.
        return image.getDrawable() != null && shadowOf(image.getDrawable()).getCreatedFromResId() != R.drawable.placeholder;
    }

    private static Fragment tab(MainActivity main) {
        // The fragment currently shown in the main screen's container.
        return main.getSupportFragmentManager().findFragmentById(R.id.frameContainer);
    }

    private static String names(JSONArray array) throws Exception {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < array.length(); i++) {
            // Joins the names with commas: Men, Women gives "Men,Women".
            out.append(i == 0 ? "" : ",").append(array.getJSONObject(i).getString("name"));
        }
        return out.toString();
    }

    private static int count(View root, int recyclerId) {
        // Counts the adapter's items, laid out or not.
        return ((RecyclerView) root.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    private static View row(View root, int recyclerId, int position) {
        // Lays out first so the row exists; a position off screen gives null.
        layout(root);
        return ((RecyclerView) root.findViewById(recyclerId)).getLayoutManager().findViewByPosition(position);
    }

    private static String rowText(View root, int recyclerId, int position, int textId) {
        return ((TextView) row(root, recyclerId, position).findViewById(textId)).getText().toString();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Idles the main looper and lays the screen out until the condition holds. */
    private static void settle(View root, BooleanSupplier condition) throws Exception {
        // Each poll lays the screen out before checking, so views reflect data that has just
        // arrived.
        StubServer.waitFor(() -> {
            layout(root);
            return condition.getAsBoolean();
        });
    }

    private static void layout(View root) {
        // Measures and lays out at a fixed 480 by 800 so recycler views create their rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }
}
