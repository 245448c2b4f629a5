package com.paymentgateway;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

/**
 * Stand-in for the online payment gateway that the checksum flow hands an order to. The gateway is
 * a billing service and is not rebuilt here: this stand-in always answers that the payment was not
 * made. Only a test's own call to setAnswerPaid(true) makes it answer paid.
 */
public class PaymentGateway {

    /**
     * Told once, on the main thread, whether the payment went through.
     */
    public interface TransactionCallback {
        void onTransactionResponse(boolean paid, String message);
    }

    private static boolean answerPaid = false;

    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /**
     * params are the signed transaction fields (MID, ORDER_ID, TXN_AMOUNT, CHECKSUMHASH, CUST_ID).
     */
    public static void startTransaction(Context context, Map<String, String> params, final TransactionCallback callback) {
        final boolean paid = answerPaid;
        final String message = paid ? "Payment received for order " + params.get("ORDER_ID")
                : "Payment was not completed for order " + params.get("ORDER_ID");
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(paid, message));
    }
}
