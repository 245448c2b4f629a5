package com.brinodex.clothinaa.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's answer to generateChecksum.php: the signed hash for an order and its amount.
 * payt_STATUS is "1" when the order was found.
 */
public class Checksum {
    /**
     * Each field is matched to its JSON key by SerializedName, so field names here can change
     * freely.
     */
    @SerializedName("CHECKSUMHASH")
    String checksumHash;
    @SerializedName("ORDER_ID")
    String orderId;
    @SerializedName("TXN_AMOUNT")
    String txnAmount;
    /**
     * Compared as text with "1"; an absent key leaves it null, which fails that check.
     */
    @SerializedName("payt_STATUS")
    String paytStatus;

    public String getChecksumHash() {
        return checksumHash;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getTxnAmount() {
        return txnAmount;
    }

    public String getPaytStatus() {
        return paytStatus;
    }
}
