/*
 * Drives real activities under Robolectric against the stub server and checks what they show and
 * store. setUp starts the server and loads the home answer's colour list into the global field
 * that the detail screen reads. Network answers arrive asynchronously, so tests poll with
 * StubServer.waitFor, while dialogs, toasts and started intents are read through Robolectric
 * shadows. The helpers lay views out so RecyclerViews bind their rows, pick sheet options by their
 * shown name, and open the detail screen only once both the product and its variation list have
 * arrived. The "wishId" and "cartId" preferences hold comma-separated ids and are checked after
 * clicks.
 */
package com.brinodex.clothinaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.brinodex.clothinaa.ui.CheckoutDetailActivity;
import com.brinodex.clothinaa.ui.MainActivity;
import com.brinodex.clothinaa.ui.ProductDetailActivity;
import com.brinodex.clothinaa.ui.SearchActivity;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.like.LikeButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Search, product detail, wishlist tab and product cards, run against the stub server's seed
 * catalogue (see /work/notes/seed.md).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, before the colour list is read from the server's home answer on
        // the next line.
        StubServer.start();
        // The detail's colour choices come from the home answer's colour list.
        GlobalApplication.jsonArrayColor = new JSONObject(StubServer.get("home")).getJSONArray("color");
    }

    // ---------- helpers ----------

    private static void idle() {
        // Runs every task already queued on the paused main looper, such as posted callbacks and
        // dialog shows, without moving its clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the screen out so RecyclerViews bind their rows. */
    private static void layout(Activity a) {
        View root = a.getWindow().getDecorView();
        // Exact specs of 480 by 2400 pixels make the window tall enough for every row these tests
        // read; without measure and layout a RecyclerView creates no children and getChildAt
        // returns null.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        idle();
    }

    private static String text(Activity a, int id) {
        // The cast fails if the id is not a TextView, and a missing id gives a
        // NullPointerException, which makes a wrong id fail loudly.
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    private static String text(Dialog d, int id) {
        return String.valueOf(((TextView) d.findViewById(id)).getText());
    }

    private static String alertMessage() {
        // getLatestDialog is the most recently shown dialog, and android.R.id.message is the
        // message view of an alert dialog, so this reads the latest alert's text.
        return text(ShadowDialog.getLatestDialog(), android.R.id.message);
    }

    private static String wishId() {
        // Gives null while the key was never set and "" once every id has been removed, and tests
        // tell the two apart.
        return (String) MyPreference.getPreferenceValue(RuntimeEnvironment.getApplication(), "wishId");
    }

    private static void setPref(String key, String value) {
        MyPreference.setPreferenceValue(RuntimeEnvironment.getApplication(), key, value);
    }

    /** Picks the option named name in the latest colour / size sheet or in the given grid. */
    private static void pick(AdapterView<?> grid, String name) {
        // getView with a null convertView inflates a fresh row for each position, so matching
        // works without a layout pass.
        ListAdapter adapter = (ListAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, grid);
            if (name.contentEquals(((TextView) row.findViewById(R.id.txtName)).getText())) {
                // The listener receives this fresh row, position i and id i; matching compares
                // txtName exactly, case included.
                grid.performItemClick(row, i, i);
                idle();
                return;
            }
        }
        // Fails the test when no row shows the name, rather than silently clicking nothing.
        throw new AssertionError("no option " + name);
    }

    private static void pickInSheet(String name) {
        // The colour and size sheets both use the rv_color grid id, so whichever sheet was opened
        // last is the one searched.
        pick((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.rv_color), name);
    }

    /**
     * Opens the detail screen as the grids do: with the product's JSON, or by id with an empty
     * JSON; then waits for the product and its variations (a separate request).
     */
    private static ProductDetailActivity detail(int id, String json) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class);
        // An empty "product_json" makes the screen load the product by id, while a card's JSON is
        // shown at once.
        intent.putExtra("product_id", id);
        intent.putExtra("product_json", json);
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        // Reads the private jsonArrayVarient field by reflection: it stays null until the
        // variations answer is handled, and renaming it breaks every detail test.
        Field variations = ProductDetailActivity.class.getDeclaredField("jsonArrayVarient");
        variations.setAccessible(true);
        // Both conditions are needed because the product and its variations come from separate
        // requests that can finish in either order.
        StubServer.waitFor(() -> {
            try {
                return text(a, R.id.txtProductName).length() > 0 && variations.get(a) != null;
            } catch (IllegalAccessException e) {
                // The lambda cannot throw the checked exception, so it is wrapped.
                throw new AssertionError(e);
            }
        });
        return a;
    }

    private static SearchActivity search(SearchActivity a, String query) {
        ((EditText) a.findViewById(R.id.edtSearch)).setText(query);
        // This clicks the search icon, while the paging test uses the keyboard's search action, so
        // both ways of starting a search are covered.
        a.findViewById(R.id.imgSearch).performClick();
        return a;
    }

    private static RecyclerView grid(Activity a) {
        // The search screen, the wishlist tab and the detail lookup all use this grid id.
        return a.findViewById(R.id.recyclerProductsByCategory);
    }

    private static Intent nextStarted(Activity a) {
        // getNextStartedActivity removes the intent from the shadow's queue, so a second call
        // returns the next start or null.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started", next);
        return next;
    }

    // ---------- search ----------

    @Test
    public void searchPagesThroughTheMatchingProducts() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText query = a.findViewById(R.id.edtSearch);
        query.setText("shirt");
        // IME_ACTION_SEARCH acts as the keyboard's search key, starting the query for page 1.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView grid = grid(a);
        // The connection drops after page 1 is asked for, so page 2, asked for by the first rows
        // shown, fails; with it back, binding more rows asks again: 6 + 6 + 3 matches.
        StubServer.cutOff(a, true);
        // The waitFor on the clock acts as a half-second pause, giving the page-2 request time to
        // fail while the connection is cut.
        long end = System.currentTimeMillis() + 500;
        StubServer.waitFor(() -> System.currentTimeMillis() > end);
        // Only page 1's six rows are held, since the failed page was not added.
        assertEquals(6, grid.getAdapter().getItemCount());
        StubServer.cutOff(a, false);
        StubServer.waitFor(() -> {
            // Laying out inside the poll binds newly added rows, and binding the last rows is what
            // asks for the next page, so the count climbs 6, 12, 15.
            layout(a);
            return grid.getAdapter().getItemCount() == 15;
        });
        assertEquals("Classic Oxford Shirt", ((TextView) grid.getChildAt(0).findViewById(R.id.txtProductName)).getText().toString());
        // The empty-search panel stays hidden once results are shown.
        assertEquals(View.GONE, a.findViewById(R.id.llSearchBg).getVisibility());
    }

    @Test
    public void searchSendsNothingForAnEmptyQueryAndShowsThePanelForNoMatch() throws Exception {
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class).setup().get();
        search(a, "");
        // The pause and idle give any request that had started time to show its progress dialog;
        // no dialog means none was sent.
        Thread.sleep(300);
        idle();
        // A request would show the progress dialog and then results.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, grid(a).getAdapter().getItemCount());

        search(a, "oxford");
        // "oxford" matches exactly one product in the seed catalogue.
        StubServer.waitFor(() -> grid(a).getAdapter().getItemCount() == 1);
        search(a, "no-such-thing");
        // A query with no matches shows the panel, hides the grid and clears the list, as the next
        // three checks confirm.
        StubServer.waitFor(() -> a.findViewById(R.id.llSearchBg).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, grid(a).getVisibility());
        assertEquals("Sorry!! No Products match these search criteria.", text(a, R.id.txtNoSearchTitle));
        assertEquals(0, grid(a).getAdapter().getItemCount());

        // A new search starts again from page 1 with an empty list.
        search(a, "OXFORD");
        // The upper-case query finds the same single product, and the grid shows again with the
        // panel hidden.
        StubServer.waitFor(() -> grid(a).getVisibility() == View.VISIBLE);
        assertEquals(1, grid(a).getAdapter().getItemCount());
        assertEquals(View.GONE, a.findViewById(R.id.llSearchBg).getVisibility());
    }

    // ---------- product detail ----------

    @Test
    public void detailFromAGridShowsTheProductAndBuysTheChosenVariation() throws Exception {
        // Takes the first search result's JSON, the same shape a grid card passes to the detail
        // screen.
        JSONObject oxford = new JSONArray(StubServer.get("products?search=oxford&page=1")).getJSONObject(0);
        ProductDetailActivity a = detail(101, oxford.toString());
        assertEquals("Classic Oxford Shirt", text(a, R.id.txtProductName));
        assertEquals("MSH-101", text(a, R.id.txtSku));
        // Prices are shown with a "Rs." prefix and no separator.
        assertEquals("Rs.1299", text(a, R.id.txtYourPrice));
        ViewPager2 pager = a.findViewById(R.id.viewPager2);
        // The product's two images fill the pager.
        assertEquals(2, pager.getAdapter().getItemCount());

        // Size is chosen before colour; picking colour first raises an alert, as a later test
        // shows.
        a.findViewById(R.id.llSize).performClick();
        idle();
        pickInSheet("L");
        a.findViewById(R.id.llColor).performClick();
        idle();
        pickInSheet("White");
        assertEquals("White", text(a, R.id.txtColor));
        assertEquals("L", text(a, R.id.txtSize));
        // Once both size and colour are picked, the SKU switches from the parent's to the matching
        // variation's.
        assertEquals("MSH-101-WHI-L", text(a, R.id.txtSku));
        assertEquals(1, pager.getCurrentItem()); // the white image

        a.findViewById(R.id.btnAddtoCart).performClick();
        idle();
        // The confirm dialog repeats the chosen variation's SKU and price.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("MSH-101-WHI-L", text(confirm, R.id.txtSku));
        assertEquals("Rs.1299", text(confirm, R.id.txtYourPrice));
        confirm.findViewById(R.id.txtFinalAddtoCart).performClick();
        idle();
        assertFalse(confirm.isShowing());
        // The cart stores the variation id 1007, not the product id 101, with each id followed by
        // a comma.
        assertEquals("1007,", MyPreference.getPreferenceValue(a, "cartId"));
        assertEquals("Classic Oxford Shirt has been added to your cart", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void detailShowsSalePriceAndHidesTheBuyButtonsWhenOutOfStock() throws Exception {
        // An empty JSON makes the screen fetch product 102 by id.
        ProductDetailActivity sale = detail(102, "");
        assertEquals("Rs.749", text(sale, R.id.txtYourPrice));
        TextView original = sale.findViewById(R.id.txtOriginalPrice);
        assertEquals("Rs.899", original.getText().toString());
        assertEquals(View.VISIBLE, original.getVisibility());
        assertTrue((original.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The percentage and the word "off" are separate views; 899 minus 749 is 150, and 150 of
        // 899 is about 16.7 percent, shown as 17.
        assertEquals("17% off", text(sale, R.id.txtPercentage) + text(sale, R.id.txtOff));
        assertEquals(View.VISIBLE, sale.findViewById(R.id.llBottomButtons).getVisibility());
        assertEquals(View.GONE, sale.findViewById(R.id.btnOutOfStock).getVisibility());
        // A simple product has no pickers.
        assertEquals(View.GONE, sale.findViewById(R.id.llColor).getVisibility());
        assertEquals(View.GONE, sale.findViewById(R.id.llSize).getVisibility());

        // Product 103 is out of stock, so the buy buttons give way to the out-of-stock button.
        ProductDetailActivity out = detail(103, "");
        assertEquals(View.GONE, out.findViewById(R.id.llBottomButtons).getVisibility());
        assertEquals(View.VISIBLE, out.findViewById(R.id.btnOutOfStock).getVisibility());
        // INVISIBLE rather than GONE, so the original price keeps its space in the layout.
        assertEquals(View.INVISIBLE, out.findViewById(R.id.txtOriginalPrice).getVisibility());
        assertEquals(View.GONE, out.findViewById(R.id.llOff).getVisibility());
    }

    @Test
    public void detailDescriptionAndSpecificationDialogs() throws Exception {
        ProductDetailActivity a = detail(102, "");
        a.findViewById(R.id.llProductDetails).performClick();
        idle();
        Dialog description = ShadowDialog.getLatestDialog();
        assertTrue(description.isShowing());
        // trim drops whitespace around the description text before comparing.
        assertEquals("Checked shirt in a slim cut, machine washable.", text(description, R.id.txt_description).trim());
        description.dismiss();

        a.findViewById(R.id.llProductMaterials).performClick();
        idle();
        ListView rows = ShadowDialog.getLatestDialog().findViewById(R.id.lst_category);
        // Rows read "title: value", with the weight first and then each attribute, multiple values
        // joined by ", ".
        String[] expected = {"WEIGHT: 0.30", "Color: Red", "Size: M, L", "Material: Cotton"};
        assertEquals(expected.length, rows.getAdapter().getCount());
        for (int i = 0; i < expected.length; i++) {
            // getView with a null convertView builds each row straight from the adapter, so no
            // layout of the dialog is needed.
            View row = rows.getAdapter().getView(i, null, rows);
            assertEquals(expected[i], ((TextView) row.findViewById(R.id.txt_title)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.txt_value)).getText());
        }
    }

    @Test
    public void detailPickersAskForSizeFirstAndReportMissingOrSoldOutVariations() throws Exception {
        ProductDetailActivity a = detail(101, "");
        a.findViewById(R.id.llColor).performClick();
        idle();
        // Product 101 offers two colours in the sheet.
        assertEquals(2, ((AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.rv_color)).getCount());
        pickInSheet("White");
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Please select size before choosing color", alertMessage());
        // Pressing the alert's positive button opens the size sheet at once.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Ok opens the size sheet; White / XL has no variation.
        assertEquals("Available Size", text(ShadowDialog.getLatestDialog(), R.id.txt_title));
        pickInSheet("XL");
        // White in XL has no variation, so an alert reports it and the SKU stays the parent's.
        assertEquals(a.getString(R.string.varient_not_found), alertMessage());
        assertEquals("MSH-101", text(a, R.id.txtSku));

        // The confirm dialog on a missing combination refuses; on a sold-out one it says so.
        a.findViewById(R.id.btnBuyNow).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The variation block of the confirm dialog is hidden while the picked combination does
        // not exist.
        assertEquals(View.GONE, confirm.findViewById(R.id.ll_varient).getVisibility());
        confirm.findViewById(R.id.txtFinalBuyNow).performClick();
        idle();
        assertEquals("Sorry!! This Product is not available.", alertMessage());
        // Picking in the confirm dialog's own grids updates the SKU both in the dialog and on the
        // screen behind it.
        pick((AdapterView<?>) confirm.findViewById(R.id.rv_size), "M");
        pick((AdapterView<?>) confirm.findViewById(R.id.rv_color), "Blue");
        assertEquals("MSH-101-BLU-M", text(confirm, R.id.txtSku));
        assertEquals("MSH-101-BLU-M", text(a, R.id.txtSku));
        confirm.findViewById(R.id.txtFinalBuyNow).performClick();
        idle();
        // A sold-out variation keeps the dialog open, starts no checkout and leaves cartId unset,
        // hence null.
        assertEquals("Oops!! This Product is out of stock", alertMessage());
        assertTrue(confirm.isShowing());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertNull(MyPreference.getPreferenceValue(a, "cartId"));
    }

    @Test
    public void detailPickersWithoutTheVariationListReportNoVariation() throws Exception {
        // The card's JSON is shown, but the variations request fails (an id the server does not
        // know), so no variation list is held, as while it is still on its way.
        JSONObject oxford = new JSONArray(StubServer.get("products?search=oxford&page=1")).getJSONObject(0);
        // Id 999 is unknown to the server, so the variations request fails while the card's JSON
        // is still shown.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailActivity.class)
                .putExtra("product_id", 999).putExtra("product_json", oxford.toString());
        ProductDetailActivity a = Robolectric.buildActivity(ProductDetailActivity.class, intent).setup().get();
        a.findViewById(R.id.llSize).performClick();
        idle();
        pickInSheet("L");
        a.findViewById(R.id.llColor).performClick();
        idle();
        pickInSheet("White");
        // With no variation list held, any pick reports that no variation was found and the SKU
        // stays the parent's.
        assertEquals(a.getString(R.string.varient_not_found), alertMessage());
        assertEquals("MSH-101", text(a, R.id.txtSku));
    }

    @Test
    public void detailCartAndBuyNowUseTheProductOrTheVariationId() throws Exception {
        ProductDetailActivity simple = detail(102, "");
        simple.findViewById(R.id.btnAddtoCart).performClick();
        idle();
        // A simple product stores its own id in the cart.
        assertEquals("102,", MyPreference.getPreferenceValue(simple, "cartId"));
        simple.findViewById(R.id.btnAddtoCart).performClick();
        idle();
        // A second add is refused with an alert, and the cart keeps a single "102,".
        assertEquals("You already added this product in your cart", alertMessage());
        assertEquals("102,", MyPreference.getPreferenceValue(simple, "cartId"));
        // Buy now on a simple product starts checkout straight away, passing the id as a String
        // extra.
        simple.findViewById(R.id.btnBuyNow).performClick();
        Intent checkout = nextStarted(simple);
        assertEquals(CheckoutDetailActivity.class.getName(), checkout.getComponent().getClassName());
        assertEquals("102", checkout.getStringExtra("id"));
        assertTrue(checkout.getBooleanExtra("isFromBuyNow", false));

        // Size-only variable product: the confirm dialog asks for a size, then buys that variation.
        ProductDetailActivity sized = detail(106, "");
        sized.findViewById(R.id.btnBuyNow).performClick();
        idle();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Please select Size", text(confirm, R.id.txt_no_varient));
        confirm.findViewById(R.id.txtFinalBuyNow).performClick();
        idle();
        // Confirming without a size raises an alert instead of starting checkout.
        assertEquals("Please select product size", alertMessage());
        pick((AdapterView<?>) confirm.findViewById(R.id.rv_size), "M");
        assertEquals("MSH-106-M", text(confirm, R.id.txtSku));
        confirm.findViewById(R.id.txtFinalBuyNow).performClick();
        idle();
        checkout = nextStarted(sized);
        // Checkout gets the variation id 1009, not the product id 106.
        assertEquals("1009", checkout.getStringExtra("id"));
        assertTrue(checkout.getBooleanExtra("isFromBuyNow", false));
        // Buying now does not touch the cart.
        assertEquals("102,", MyPreference.getPreferenceValue(sized, "cartId"));
    }

    @Test
    public void detailHeartKeepsWishIdAndShareSendsThePermalink() throws Exception {
        // The heart test starts with one id already wished.
        setPref("wishId", "102");
        ProductDetailActivity a = detail(101, "");
        LikeButton heart = a.findViewById(R.id.likeButton);
        assertFalse(heart.isLiked());
        heart.performClick();
        // Liking appends the id after a comma separator, with no trailing comma, unlike cartId.
        assertEquals("102,101", wishId());
        heart.performClick();
        // Unliking removes the id together with its separator.
        assertEquals("102", wishId());

        ProductDetailActivity wished = detail(102, "");
        // The heart starts liked when the product's id is in wishId.
        assertTrue(((LikeButton) wished.findViewById(R.id.likeButton)).isLiked());

        a.findViewById(R.id.llShare).performClick();
        Intent share = nextStarted(a);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The share text is the server base followed by "product/" and the product's slug.
        assertEquals(StubServer.BASE + "product/classic-oxford-shirt", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    // ---------- wishlist tab ----------

    private static MainActivity wishlistTab(ActivityController<MainActivity> controller) {
        // setup creates, starts and resumes the activity before the tab is switched.
        MainActivity m = controller.setup().get();
        m.selectTab(R.id.nav_wishlist);
        idle();
        return m;
    }

    @Test
    public void wishlistShowsTheWishedProductsAndUnlikingRemovesThem() throws Exception {
        setPref("wishId", "101,102");
        MainActivity m = wishlistTab(Robolectric.buildActivity(MainActivity.class));
        RecyclerView grid = grid(m);
        // Two wished ids give two cards once the request completes.
        StubServer.waitFor(() -> grid.getAdapter().getItemCount() == 2);
        layout(m);
        assertEquals("Classic Oxford Shirt", ((TextView) grid.getChildAt(0).findViewById(R.id.txtProductName)).getText().toString());
        assertTrue(((LikeButton) grid.getChildAt(0).findViewById(R.id.imgWishlist)).isLiked());

        // Unliking on the tab removes the card from the list at once and drops the id from wishId.
        grid.getChildAt(0).findViewById(R.id.imgWishlist).performClick();
        layout(m);
        assertEquals(1, grid.getAdapter().getItemCount());
        assertEquals("102", wishId());
        assertEquals("Slim Fit Check Shirt", ((TextView) grid.getChildAt(0).findViewById(R.id.txtProductName)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.imgWishlist).performClick();
        idle();
        // Removing the last id leaves "" rather than null, and the empty panel replaces the grid.
        assertEquals("", wishId());
        assertEquals(View.VISIBLE, m.findViewById(R.id.llWishlistBg).getVisibility());
        assertEquals(View.GONE, grid.getVisibility());
    }

    @Test
    public void wishlistEmptyPanelWithNoIdsAndAfterTheLastIsRemovedElsewhere() throws Exception {
        // With no wishId set, the panel shows at once.
        MainActivity empty = wishlistTab(Robolectric.buildActivity(MainActivity.class));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.llWishlistBg).getVisibility());
        // The progress frame stays hidden, so no request was made.
        assertEquals(View.GONE, empty.findViewById(R.id.frameProgress).getVisibility()); // no request

        setPref("wishId", "102");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity m = wishlistTab(controller);
        StubServer.waitFor(() -> grid(m).getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, m.findViewById(R.id.llWishlistBg).getVisibility());
        // Unliked on the detail screen, then back to the tab: the card must go.
        setPref("wishId", "");
        // Pausing and resuming makes the tab read wishId again, so the card removed elsewhere
        // disappears.
        controller.pause().resume();
        idle();
        assertEquals(View.VISIBLE, m.findViewById(R.id.llWishlistBg).getVisibility());
        assertEquals(View.GONE, grid(m).getVisibility());
    }

    // ---------- product cards ----------

    @Test
    public void cardsKeepWishIdInStepAndOpenTheProduct() throws Exception {
        // Search grid (full shape): the heart adds and removes the id; a tap passes the JSON.
        setPref("wishId", "104");
        // The search grid's card uses the full product shape.
        SearchActivity s = search(Robolectric.buildActivity(SearchActivity.class).setup().get(), "oxford");
        StubServer.waitFor(() -> grid(s).getAdapter().getItemCount() == 1);
        layout(s);
        View card = grid(s).getChildAt(0);
        card.findViewById(R.id.imgWishlist).performClick();
        // The heart on a card appends the id to wishId just as on the detail screen.
        assertEquals("104,101", wishId());
        card.findViewById(R.id.imgWishlist).performClick();
        assertEquals("104", wishId());
        // Tapping the card passes both the id and the product's full JSON.
        card.performClick();
        Intent open = nextStarted(s);
        assertEquals(ProductDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(101, open.getIntExtra("product_id", 0));
        assertEquals(101, new JSONObject(open.getStringExtra("product_json")).getInt("id"));

        // Related products (list shape): a wished one starts liked; a tap opens it by id.
        ProductDetailActivity a = detail(101, "");
        // Lays out the detail screen so the related-products list binds its cards.
        layout(a);
        RecyclerView related = a.findViewById(R.id.recyclerYouMayLike);
        // The third related card is Denim Shirt, product 104, which is already wished.
        View denim = related.getChildAt(2);
        assertEquals("Denim Shirt", ((TextView) denim.findViewById(R.id.txtProductName)).getText().toString());
        LikeButton heart = denim.findViewById(R.id.imgWishlist);
        assertTrue(heart.isLiked());
        heart.performClick();
        // Unliking the only wished id leaves wishId as "".
        assertEquals("", wishId());
        // A card bound again, as after scrolling away and back, shows the new state.
        related.getAdapter().notifyDataSetChanged();
        layout(a);
        // findViewByPosition is used because children can be reordered when rows are bound again.
        denim = related.getLayoutManager().findViewByPosition(2);
        assertFalse(((LikeButton) denim.findViewById(R.id.imgWishlist)).isLiked());
        assertFalse(((LikeButton) related.getChildAt(0).findViewById(R.id.imgWishlist)).isLiked());
        // The second related card shows the out-of-stock label.
        assertEquals(View.VISIBLE, related.getChildAt(1).findViewById(R.id.txt_out_of_stock).getVisibility());
        denim.performClick();
        open = nextStarted(a);
        assertEquals(104, open.getIntExtra("product_id", 0));
        // A related card passes empty JSON, so the new detail screen loads the product by id.
        assertEquals("", open.getStringExtra("product_json"));
        // Opening a related product finishes the current detail screen.
        assertTrue(a.isFinishing());
    }
}
