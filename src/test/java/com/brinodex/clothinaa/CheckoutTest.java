/*
 * Robolectric tests drive the cart, checkout and shipping-address screens through their views
 * against a stub server, then check both the shown text and the orders or customer records the
 * server holds. Screens share static GlobalApplication fields and MyPreference values, so setUp
 * resets them and logs in a fresh user before each test. The helpers lay out windows so list rows
 * exist, wait on the stub server for asynchronous loads, and walk the picker dialog, the form
 * submit and the payment step. A checkout test must let the country list load before picking, and
 * must submit step 1 before it can reach step 2.
 */
package com.brinodex.clothinaa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.brinodex.clothinaa.ui.CartActivity;
import com.brinodex.clothinaa.ui.ChangeShippingAddressActivity;
import com.brinodex.clothinaa.ui.CheckoutDetailActivity;
import com.brinodex.clothinaa.ui.MainActivity;
import com.brinodex.clothinaa.ui.ShipToActivity;
import com.brinodex.clothinaa.utils.GlobalApplication;
import com.brinodex.clothinaa.utils.MyPreference;
import com.paymentgateway.PaymentGateway;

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

/**
 * Cart, checkout and shipping address, run through the app's screens against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    /**
     * Fields that each get an error on an empty submit; the state field is left out because it is
     * only required once a country with states is chosen.
     */
    private static final int[] ADDRESS_FIELDS = {R.id.edtFirstName, R.id.edtLastName, R.id.edtCountrRegion,
            R.id.edtStreetAddress1, R.id.edtPostcodeZIP, R.id.edtTownCity, R.id.edtPhone, R.id.edtEmailAddress};

    /**
     * Application context, used to read and write the preferences the screens use.
     */
    private Context app;
    /**
     * Id returned by StubServer.newUser; orders() and the customer lookups query the server with
     * it.
     */
    private String userId;

    @Before
    public void setUp() throws Exception {
        // The stub server has to be running before newUser registers the customer below.
        StubServer.start();
        app = RuntimeEnvironment.getApplication();
        // Static state survives between tests: start each one with no cart, address, countries or tax.
        GlobalApplication.cartDataArrayList.clear();
        GlobalApplication.countryArray.clear();
        GlobalApplication.addressJSON = null;
        GlobalApplication.taxRate = "";
        GlobalApplication.taxName = "";
        GlobalApplication.isSuccess = false;
        // Every test starts with the gateway answering unpaid; only the online payment test
        // switches it.
        PaymentGateway.setAnswerPaid(false);
        // A new customer per test keeps orders() scoped to this test, so the first order found is
        // this test's first order.
        userId = StubServer.newUser(StubServer.uniqueEmail(), "secret123");
        // The screens read user_id and isLogin from preferences to treat the session as logged in.
        MyPreference.setPreferenceValue(app, "user_id", userId);
        MyPreference.setPreferenceValue(app, "isLogin", "true");
    }

    // ---------- helpers ----------

    private static void idle() {
        // Runs tasks queued on the main looper, such as handlers posted by clicks and dialog
        // dismissals.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lays the window out so list rows are bound. */
    private static View layout(Activity activity) {
        // Lays out the decor view, so every list on the screen gets its child views.
        return layout(activity.getWindow().getDecorView());
    }

    /**
     * Measures at exactly 480 by 2400 pixels; without measure and layout a ListView or
     * RecyclerView has no children, so getChildAt returns null.
     */
    private static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 2400);
        return root;
    }

    /**
     * Casts to TextView, so this also reads EditText fields; it throws if the id is missing from
     * the tree.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Returns null when no error is set, so asserts can tell a field with no error from one with
     * an empty message.
     */
    private static String error(View root, int id) {
        CharSequence error = ((TextView) root.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /**
     * Casts the latest dialog, so it fails if that dialog is a plain Dialog such as the picker;
     * the waits below check instanceof first for that reason.
     */
    private static AlertDialog alert() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the message through the platform id android.R.id.message.
     */
    private static String alertText() {
        return ((TextView) alert().findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Sets cartId before the activity is built, because the cart reads it during setup. The row
     * count can be lower than the number of ids: "102,1001,103," gives 2 rows because 103 is out
     * of stock.
     */
    private CartActivity openCart(String cartId, int rows) throws Exception {
        MyPreference.setPreferenceValue(app, "cartId", cartId);
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        StubServer.waitFor(() -> GlobalApplication.cartDataArrayList.size() == rows);
        layout(cart);
        return cart;
    }

    /**
     * Lays out again before each read, since a click changes the data and rows are rebound. The
     * position is a child index, which matches the item index only while every row fits on screen.
     */
    private static View row(CartActivity cart, int position) {
        layout(cart);
        return ((ListView) cart.findViewById(R.id.lstCart)).getChildAt(position);
    }

    /**
     * Waits for the country list, which the country and state pickers search.
     */
    private static CheckoutDetailActivity checkout(Intent intent) throws Exception {
        CheckoutDetailActivity checkout = Robolectric.buildActivity(CheckoutDetailActivity.class, intent).setup().get();
        StubServer.waitFor(() -> GlobalApplication.countryArray.size() > 0);
        layout(checkout);
        return checkout;
    }

    /**
     * The whole-cart path starts checkout with isFromBuyNow false, as the first cart test asserts.
     */
    private static Intent buyNow(String id) {
        return new Intent().putExtra("id", id).putExtra("isFromBuyNow", true);
    }

    /** The view of checkout step i (ViewPager2 tags its pages f0, f1, f2). */
    private static View step(CheckoutDetailActivity checkout, int i) {
        // Lays out first so the pager has attached its pages; findFragmentByTag returns null for a
        // page that has not been created.
        layout(checkout);
        return checkout.getSupportFragmentManager().findFragmentByTag("f" + i).getView();
    }

    /** Taps a country or state field, types search into the picker and taps the row called name. */
    private static void pick(View field, String search, String name, int matches) throws Exception {
        // Opening the field shows the picker; the latest dialog is taken as that picker.
        field.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView list = dialog.findViewById(R.id.lst_category);
        ((EditText) dialog.findViewById(R.id.edt_search)).setText(search);
        // The count is awaited because filtering may finish after setText. For example, "united"
        // must match 2 rows and "united s" just 1.
        StubServer.waitFor(() -> list.getAdapter().getCount() == matches);
        // Clicks every row whose name equals the target, passing a null view with the position as
        // both position and id.
        for (int i = 0; i < matches; i++) {
            if (((JSONObject) list.getItemAtPosition(i)).getString("name").equals(name)) {
                list.performItemClick(null, i, i);
            }
        }
        // The picker closes itself after a selection; the assert fails if the click did not
        // register.
        idle();
        assertFalse(dialog.isShowing());
    }

    /**
     * Country and state are left out: they can only be set through pick.
     */
    private static void fill(View form, String phone, String email) {
        ((TextView) form.findViewById(R.id.edtFirstName)).setText("Asha");
        ((TextView) form.findViewById(R.id.edtLastName)).setText("Rao");
        ((TextView) form.findViewById(R.id.edtStreetAddress1)).setText("12 MG Road");
        ((TextView) form.findViewById(R.id.edtPostcodeZIP)).setText("560001");
        ((TextView) form.findViewById(R.id.edtTownCity)).setText("Bengaluru");
        ((TextView) form.findViewById(R.id.edtPhone)).setText(phone);
        ((TextView) form.findViewById(R.id.edtEmailAddress)).setText(email);
    }

    /**
     * btnRegister is the submit button on both the checkout address step and the shipping address
     * form.
     */
    private static void submit(View form) {
        form.findViewById(R.id.btnRegister).performClick();
        idle();
    }

    /** Taps the payment method row with this title, then Pay now. */
    private static void pay(View step2, String method) throws Exception {
        // Waits for the server's payment methods, then lays out the root so the recycler has child
        // rows to match.
        RecyclerView methods = step2.findViewById(R.id.rvPaymentMethod);
        StubServer.waitFor(() -> methods.getAdapter().getItemCount() > 0);
        layout(step2.getRootView());
        // Each row is a TextView matched by its text; a null method selects nothing, which lets a
        // test check the no-method alert.
        for (int i = 0; method != null && i < methods.getChildCount(); i++) {
            if (((TextView) methods.getChildAt(i)).getText().toString().equals(method)) {
                methods.getChildAt(i).performClick();
            }
        }
        // Pay now is tapped whether or not a method was matched.
        step2.findViewById(R.id.btnPayNow).performClick();
    }

    /**
     * Fetches this customer's orders from the stub server as a JSON array.
     */
    private JSONArray orders() throws Exception {
        return new JSONArray(StubServer.get("orders?customer=" + userId));
    }

    /**
     * org.json accepts unquoted keys and single quotes. The codes IN and MH are expected on screen
     * as India and Maharashtra.
     */
    private static JSONObject savedAddress() throws Exception {
        return new JSONObject("{billing:{phone:'9876543210',email:'asha@example.com'},shipping:{first_name:'Asha',"
                + "last_name:'Rao',company:'',address_1:'1 FC Road',address_2:'',city:'Pune',state:'MH',postcode:'411004',country:'IN'}}");
    }

    // ---------- cart ----------

    @Test
    public void cartListsInStockItemsAndBuysTheWholeCart() throws Exception {
        // 103 is out of stock; 102 is on sale at 749 and the variation 1001 costs 1299.
        CartActivity cart = openCart("102,1001,103,", 2);
        // Two rows for three ids: the out-of-stock 103 is dropped.
        assertEquals("Slim Fit Check Shirt", text(row(cart, 0), R.id.txtTitle));
        assertEquals("1", text(row(cart, 0), R.id.txtQty));
        assertEquals("Blue", text(row(cart, 1), R.id.txtColor));
        // 2048 plus 12% GST from the server.
        assertEquals(": Rs. 2293.76", text(cart.getWindow().getDecorView(), R.id.txtTotal));

        // Buy now on the cart screen hands the whole cart to checkout.
        cart.findViewById(R.id.btnBuyNow).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(CheckoutDetailActivity.class.getName(), next.getComponent().getClassName());
        // The default passed is true, so the assert also fails if the extra is missing.
        assertFalse(next.getBooleanExtra("isFromBuyNow", true));
    }

    @Test
    public void cartQuantityStaysWithinOneToFiveAndTotalsFollow() throws Exception {
        // One sale item at 749, quantity 1.
        CartActivity cart = openCart("102,", 1);
        View root = cart.getWindow().getDecorView();
        // Four taps take the quantity from 1 up to 5, checked after each tap.
        for (int qty = 2; qty <= 5; qty++) {
            row(cart, 0).findViewById(R.id.imgAddItem).performClick();
            assertEquals("" + qty, text(row(cart, 0), R.id.txtQty));
        }
        // 5 x 749 = 3745, plus 12% (449.40) gives 4194.40.
        assertEquals(": Rs. 4194.40", text(root, R.id.txtTotal));
        // A sixth tap is refused with an alert and the quantity stays at 5.
        row(cart, 0).findViewById(R.id.imgAddItem).performClick();
        assertEquals("We're sorry! Only 5 unit(s) allowed in each order", alertText());
        assertEquals("5", text(row(cart, 0), R.id.txtQty));

        // The price detail dialog shows the same figures.
        cart.findViewById(R.id.ll_detail_cart).performClick();
        Dialog detail = ShadowDialog.getLatestDialog();
        // The detail dialog splits the same 4194.40 into 3745.00 of items and 449.40 of tax.
        assertEquals("Items (5)", text(detail.getWindow().getDecorView(), R.id.txt_item_count));
        assertEquals("Tax (12% GST)", text(detail.getWindow().getDecorView(), R.id.txt_tax_count));
        assertEquals("Rs.3745.00", text(detail.getWindow().getDecorView(), R.id.txt_item_amount));
        assertEquals("Rs.449.40", text(detail.getWindow().getDecorView(), R.id.txt_total_tax));
        assertEquals("Rs.4194.40", text(detail.getWindow().getDecorView(), R.id.txt_total_amount));
        // The bottom label and its value are sibling views, so the parent's first child is joined
        // with txt_total.
        View bottomTotal = detail.findViewById(R.id.txt_total);
        assertEquals("Total: Rs. 4194.40", ((TextView) ((ViewGroup) bottomTotal.getParent()).getChildAt(0)).getText()
                + ((TextView) bottomTotal).getText().toString());
        detail.dismiss();

        // Going down again checks each step from 4 to 1.
        for (int qty = 4; qty >= 1; qty--) {
            row(cart, 0).findViewById(R.id.imgMinusItem).performClick();
            assertEquals("" + qty, text(row(cart, 0), R.id.txtQty));
        }
        // A tap below 1 is refused with an alert.
        row(cart, 0).findViewById(R.id.imgMinusItem).performClick();
        assertEquals("Minimum 1 unit require in each order", alertText());
        assertEquals("1", text(row(cart, 0), R.id.txtQty));
        // 749 x 1.12 = 838.88 once the quantity is back at 1.
        assertEquals(": Rs. 838.88", text(root, R.id.txtTotal));
    }

    @Test
    public void cartRemoveAsksThenDropsTheItemAndAnEmptyCartShowsThePanel() throws Exception {
        CartActivity cart = openCart("102,1001,", 2);
        row(cart, 0).findViewById(R.id.imgDeleteOptions).performClick();
        assertEquals("Are sure you want remove this unit from cart?", alertText());
        // The negative button cancels, and the list keeps both items.
        alert().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(2, GlobalApplication.cartDataArrayList.size());

        // The row left takes the deleted row's view; its data lacks the attribute object, yet its
        // buttons act on it and not on the deleted item.
        GlobalApplication.cartDataArrayList.get(1).getJsonObject().remove("attribute");
        // Row 0 still holds the sale shirt 102, which is removed here.
        row(cart, 0).findViewById(R.id.imgDeleteOptions).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The cartId preference is rewritten without the removed id: "102,1001," becomes "1001".
        assertEquals("1001", MyPreference.getPreferenceValue(app, "cartId"));
        assertEquals("Classic Oxford Shirt", text(row(cart, 0), R.id.txtTitle));
        row(cart, 0).findViewById(R.id.imgAddItem).performClick();
        // Quantity changes reach the remaining item, which has no attribute object.
        assertEquals("2", text(row(cart, 0), R.id.txtQty));
        row(cart, 0).findViewById(R.id.imgMinusItem).performClick();
        // After one + and one -, the quantity is 1 again: 1299 x 1.12 = 1454.88.
        assertEquals(": Rs. 1454.88", text(cart.getWindow().getDecorView(), R.id.txtTotal));
        // The empty-cart panel stays hidden while one item remains.
        assertEquals(View.GONE, cart.findViewById(R.id.llCartBg).getVisibility());

        row(cart, 0).findViewById(R.id.imgDeleteOptions).performClick();
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Removing the last item leaves an empty string, not a missing value.
        assertEquals("", MyPreference.getPreferenceValue(app, "cartId"));
        assertEquals(View.VISIBLE, cart.findViewById(R.id.llCartBg).getVisibility());
        // Buy does nothing for an empty cart, and the next visit shows the panel straight away.
        cart.findViewById(R.id.btnBuyNow).performClick();
        // No activity is started when the cart is empty.
        assertNull(shadowOf(cart).getNextStartedActivity());
        // With cartId empty, a new cart shows the panel right after setup, with no server wait.
        CartActivity again = Robolectric.buildActivity(CartActivity.class).setup().get();
        assertEquals(View.VISIBLE, again.findViewById(R.id.llCartBg).getVisibility());
    }

    @Test
    public void cartReloadThatFailsLeavesNoRowsOrTotalBehind() throws Exception {
        MyPreference.setPreferenceValue(app, "cartId", "102,");
        ActivityController<CartActivity> controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity cart = controller.get();
        // A filled total shows the first load has finished before the stub is cut off.
        StubServer.waitFor(() -> text(layout(cart), R.id.txtTotal).length() > 0);
        StubServer.cutOff(cart, true);
        // Pause and resume make the cart reload, and with the stub cut off that reload fails.
        controller.pause().resume();
        // The failure comes back asynchronously as an AlertDialog.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(cart.getString(R.string.api_failure), alertText());
        // The failed reload clears the rows and the total, not only shows the alert.
        assertEquals(0, ((ListView) layout(cart).findViewById(R.id.lstCart)).getChildCount());
        assertEquals("", text(cart.getWindow().getDecorView(), R.id.txtTotal));
    }

    // ---------- checkout ----------

    @Test
    public void checkoutCashOnDeliveryPlacesTheCartOrderAndEmptiesTheCart() throws Exception {
        CartActivity cart = openCart("102,1001,", 2);
        // Shirt 102 goes to quantity 2 before checkout.
        row(cart, 0).findViewById(R.id.imgAddItem).performClick();
        cart.findViewById(R.id.btnBuyNow).performClick();
        // The checkout is built from the intent the cart started, so it gets the cart's extras.
        CheckoutDetailActivity checkout = checkout(shadowOf(cart).getNextStartedActivity());

        View step1 = step(checkout, 0);
        fill(step1, "9876543210", "asha@example.com");
        // "ind" matches India alone, and "kar" matches Karnataka alone.
        pick(step1.findViewById(R.id.edtCountrRegion), "ind", "India", 1);
        pick(step1.findViewById(R.id.edtState), "kar", "Karnataka", 1);
        submit(step1);
        // A valid submit moves the pager to step 2, which is index 1.
        assertEquals(1, checkout.pagerCheckout.getCurrentItem());

        View step2 = step(checkout, 1);
        ListView items = step2.findViewById(R.id.lstCart);
        // 2 x 749 = 1498.00, and the variation line lists its colour and size.
        assertEquals("Slim Fit Check Shirt  x 2   Rs.1498.00", items.getItemAtPosition(0));
        assertEquals("Classic Oxford Shirt, Blue, S  x 1   Rs.1299.00", items.getItemAtPosition(1));
        // The address shows the state and country codes, KA and IN, not their names.
        assertEquals("Asha Rao\n12 MG Road \nBengaluru KA 560001 IN", text(step2, R.id.txtAddress));
        assertEquals("asha@example.com", text(step2, R.id.txtEmail));
        assertEquals("9876543210", text(step2, R.id.txtMobile));
        assertEquals("Items (3)", text(step2, R.id.txt_item_count));
        // 1498 + 1299 = 2797; 12% of that is 335.64, for a total of 3132.64.
        assertEquals("Rs.2797.00", text(step2, R.id.txt_item_amount));
        assertEquals("Tax (12% GST)", text(step2, R.id.txt_tax_count));
        assertEquals("Rs.335.64", text(step2, R.id.txt_total_tax));
        assertEquals("Rs.3132.64", text(step2, R.id.txt_total_amount));
        pay(step2, "Cash on delivery");
        // The pager reaches step 3 only after the server answers the order.
        StubServer.waitFor(() -> checkout.pagerCheckout.getCurrentItem() == 2);

        // Index 0 is this customer's first and only order.
        JSONObject order = orders().getJSONObject(0);
        assertEquals("cod", order.getString("payment_method"));
        assertEquals("3132.64", order.getString("total"));
        assertEquals(2, order.getJSONArray("line_items").getJSONObject(0).getInt("quantity"));
        assertEquals(1001, order.getJSONArray("line_items").getJSONObject(1).getInt("variation_id"));
        assertEquals("KA", order.getJSONObject("shipping").getString("state"));
        assertEquals("9876543210", order.getJSONObject("billing").getString("phone"));

        View step3 = step(checkout, 2);
        assertEquals("Order placed successfully", text(step3, R.id.txt_no_search_title));
        // A placed cart order empties the cart list and removes cartId, which then reads null,
        // unlike the "" left by deleting items.
        assertTrue(GlobalApplication.cartDataArrayList.isEmpty());
        assertNull(MyPreference.getPreferenceValue(app, "cartId"));
        step3.findViewById(R.id.btnContinueShopping).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        // Continue shopping opens the main screen and finishes the checkout.
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void addressStepShowsEveryErrorAtOnceAndMovesOnOnlyWhenAllHold() throws Exception {
        CheckoutDetailActivity checkout = checkout(buyNow("102"));
        View step1 = step(checkout, 0);
        // An empty submit marks every field at once, not just the first one.
        submit(step1);
        for (int id : ADDRESS_FIELDS) {
            assertTrue(error(step1, id) != null);
        }
        // No country yet, so no state is asked for.
        assertNull(error(step1, R.id.edtState));
        // With errors present, the pager stays on step 1.
        assertEquals(0, checkout.pagerCheckout.getCurrentItem());

        pick(step1.findViewById(R.id.edtCountrRegion), "ind", "India", 1);
        // Choosing India shows the state row.
        assertEquals(View.VISIBLE, step1.findViewById(R.id.llState).getVisibility());
        // A nine-digit phone and an email with no dot after the @ are both rejected.
        fill(step1, "987654321", "asha@example");
        submit(step1);
        assertEquals("Please select state", error(step1, R.id.edtState));
        assertEquals("Please enter valid phone number", error(step1, R.id.edtPhone));
        assertEquals("Please enter valid email address", error(step1, R.id.edtEmailAddress));
        assertEquals(0, checkout.pagerCheckout.getCurrentItem());

        // A country without states needs none; switching to it drops the state row.
        pick(step1.findViewById(R.id.edtCountrRegion), "united", "United Kingdom", 2);
        assertEquals(View.GONE, step1.findViewById(R.id.llState).getVisibility());
        fill(step1, "9876543210", "asha@example.com");
        submit(step1);
        assertEquals(1, checkout.pagerCheckout.getCurrentItem());
        // The chosen country is kept in GlobalApplication as its code, with no state.
        assertEquals("GB", GlobalApplication.country);
        assertEquals("", GlobalApplication.state);
    }

    @Test
    public void onlinePaymentOfABuyNowFailsUnpaidAndSucceedsPaidLeavingTheCart() throws Exception {
        // The saved address is held before the country list is fetched.
        GlobalApplication.addressJSON = savedAddress();
        MyPreference.setPreferenceValue(app, "cartId", "1001,");
        // Runs twice with fresh activities, first with an unpaid gateway answer and then with a
        // paid one.
        for (boolean paid : new boolean[]{false, true}) {
            PaymentGateway.setAnswerPaid(paid);
            CheckoutDetailActivity checkout = checkout(buyNow("102"));
            View step1 = step(checkout, 0);
            // Step 1 is prefilled from addressJSON, with the codes shown as country and state
            // names.
            assertEquals("Asha", text(step1, R.id.edtFirstName));
            assertEquals("India", text(step1, R.id.edtCountrRegion));
            assertEquals("Maharashtra", text(step1, R.id.edtState));
            assertEquals("asha@example.com", text(step1, R.id.edtEmailAddress));
            submit(step1);

            View step2 = step(checkout, 1);
            ListView items = step2.findViewById(R.id.lstCart);
            // The buy-now item list loads asynchronously, so the test waits for its single row.
            StubServer.waitFor(() -> items.getCount() == 1);
            assertEquals("Slim Fit Check Shirt  x 1   Rs.749.00", items.getItemAtPosition(0));
            // One sale item: 749 x 1.12 = 838.88.
            assertEquals("Rs.838.88", text(step2, R.id.txt_total_amount));
            pay(step2, "Pay online");
            StubServer.waitFor(() -> checkout.pagerCheckout.getCurrentItem() == 2);

            // An unpaid answer still reaches step 3 but shows a failure title.
            assertEquals(paid ? "Order placed successfully" : "Payment failed",
                    text(step(checkout, 2), R.id.txt_no_search_title));
            // Both runs create an order for the same customer, so the unpaid run's order is at 0
            // and the paid run's at 1.
            JSONObject order = orders().getJSONObject(paid ? 1 : 0);
            assertEquals("online", order.getString("payment_method"));
            assertEquals(102, order.getJSONArray("line_items").getJSONObject(0).getInt("product_id"));
            assertEquals("MH", order.getJSONObject("shipping").getString("state"));
            // A buy now never touches the cart.
            assertEquals("1001,", MyPreference.getPreferenceValue(app, "cartId"));
            // Back on step 3 returns to the main screen.
            checkout.findViewById(R.id.imgBack).performClick();
            assertEquals(MainActivity.class.getName(), shadowOf(checkout).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void payNeedsAMethodAndShowsTheServersRefusal() throws Exception {
        GlobalApplication.addressJSON = savedAddress();
        // 103 is out of stock, so the server refuses the order.
        CheckoutDetailActivity checkout = checkout(buyNow("103"));
        // The prefilled saved address lets step 1 pass without typing.
        submit(step(checkout, 0));
        View step2 = step(checkout, 1);
        StubServer.waitFor(() -> ((ListView) step2.findViewById(R.id.lstCart)).getCount() == 1);
        // Tapping Pay now with no method shows an alert instead of placing an order.
        pay(step2, null);
        assertEquals("Please select a payment method", alertText());

        pay(step2, "Cash on delivery");
        // The earlier alert is also an AlertDialog, so the wait checks the message too.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && alertText().equals("Linen Casual Shirt is out of stock"));
        // A refused order keeps the pager on step 2 and stores nothing.
        assertEquals(1, checkout.pagerCheckout.getCurrentItem());
        assertEquals(0, orders().length());
    }

    // ---------- shipping address ----------

    @Test
    public void shippingAddressAddSavesOnTheServerAndShowsOnTheNextVisit() throws Exception {
        ShipToActivity shipTo = Robolectric.buildActivity(ShipToActivity.class).setup().get();
        // With no saved address, the list shows its empty panel once loading ends.
        StubServer.waitFor(() -> shipTo.findViewById(R.id.llShipBg).getVisibility() == View.VISIBLE);
        shipTo.findViewById(R.id.btnAddAddress).performClick();
        // The add form is built from the intent the list started.
        ChangeShippingAddressActivity add = Robolectric.buildActivity(ChangeShippingAddressActivity.class,
                shadowOf(shipTo).getNextStartedActivity()).setup().get();
        StubServer.waitFor(() -> GlobalApplication.countryArray.size() > 0);
        View form = add.getWindow().getDecorView();
        assertEquals("", text(form, R.id.edtFirstName));
        assertEquals("", text(form, R.id.edtCountrRegion));

        fill(form, "9876543210", "asha@example.com");
        // "united s" narrows the list to United States, and "new" narrows the states to New York.
        pick(form.findViewById(R.id.edtCountrRegion), "united s", "United States", 1);
        pick(form.findViewById(R.id.edtState), "new", "New York", 1);
        submit(form);
        // The success alert only appears once the server has saved the address.
        StubServer.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("Your shipping address has been updated successfully", alertText());
        alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Confirming the alert closes the form.
        assertTrue(add.isFinishing());

        JSONObject customer = new JSONObject(StubServer.get("customers/" + userId));
        // The form writes both the shipping and billing parts of the customer.
        assertEquals("NY", customer.getJSONObject("shipping").getString("state"));
        assertEquals("US", customer.getJSONObject("billing").getString("country"));
        assertEquals("9876543210", customer.getJSONObject("billing").getString("phone"));

        // Clearing the cached address makes the next list fetch it from the server.
        GlobalApplication.addressJSON = null;
        ShipToActivity next = Robolectric.buildActivity(ShipToActivity.class).setup().get();
        StubServer.waitFor(() -> GlobalApplication.addressJSON != null);
        RecyclerView list = next.findViewById(R.id.recyclerShippingAdress);
        layout(next);
        // With an address present, the empty panel is hidden.
        assertEquals(View.GONE, next.findViewById(R.id.llShipBg).getVisibility());
        assertEquals("Asha Rao", text(list.getChildAt(0), R.id.txtName));
        // Joins street, city, state code, postcode and country code with commas.
        assertEquals("12 MG Road, Bengaluru, NY, 560001, US", text(list.getChildAt(0), R.id.txtAddress));

        // A later checkout is prefilled with the address saved above.
        View step1 = step(checkout(buyNow("102")), 0);
        assertEquals("United States", text(step1, R.id.edtCountrRegion));
        assertEquals("New York", text(step1, R.id.edtState));
    }

    @Test
    public void shippingAddressEditIsPrefilledChecksEveryFieldAndClosesTheList() throws Exception {
        // The server takes the JSON body of a customer update on POST as well.
        StubServer.post("customers/" + userId, savedAddress().toString());
        // Waits for the list to fetch the address posted above.
        ShipToActivity shipTo = Robolectric.buildActivity(ShipToActivity.class).setup().get();
        StubServer.waitFor(() -> GlobalApplication.addressJSON != null);
        layout(shipTo);
        RecyclerView list = shipTo.findViewById(R.id.recyclerShippingAdress);
        // Edit on the first row starts the form with that address.
        list.getChildAt(0).findViewById(R.id.txtEdit).performClick();
        Intent editIntent = shadowOf(shipTo).getNextStartedActivity();
        ChangeShippingAddressActivity edit = Robolectric.buildActivity(ChangeShippingAddressActivity.class, editIntent).setup().get();
        StubServer.waitFor(() -> GlobalApplication.countryArray.size() > 0);
        View form = edit.getWindow().getDecorView();
        // The form maps the stored codes IN and MH to India and Maharashtra.
        assertEquals("Asha", text(form, R.id.edtFirstName));
        assertEquals("India", text(form, R.id.edtCountrRegion));
        assertEquals("Maharashtra", text(form, R.id.edtState));
        assertEquals("9876543210", text(form, R.id.edtPhone));

        // A new country clears the state, which India then requires; short phone and bad email fail too.
        pick(form.findViewById(R.id.edtCountrRegion), "ind", "India", 1);
        ((TextView) form.findViewById(R.id.edtFirstName)).setText("");
        ((TextView) form.findViewById(R.id.edtPhone)).setText("98765");
        ((TextView) form.findViewById(R.id.edtEmailAddress)).setText("asha.example.com");
        // With errors, the form neither closes nor changes the server record.
        submit(form);
        assertEquals("Please enter first name", error(form, R.id.edtFirstName));
        assertEquals("Please select state", error(form, R.id.edtState));
        assertEquals("Please enter valid phone number", error(form, R.id.edtPhone));
        assertEquals("Please enter valid email address", error(form, R.id.edtEmailAddress));
        assertFalse(edit.isFinishing());
        // The customer's stored first name is still Asha.
        assertEquals("Asha", new JSONObject(StubServer.get("customers/" + userId))
                .getJSONObject("shipping").getString("first_name"));

        // The list closes when the edit reports a saved address.
        shadowOf(shipTo).receiveResult(editIntent, Activity.RESULT_OK, null);
        // An OK result from the edit form finishes the list.
        assertTrue(shipTo.isFinishing());
    }
}
