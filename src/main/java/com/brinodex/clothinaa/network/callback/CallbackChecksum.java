package com.brinodex.clothinaa.network.callback;

/**
 * Answer type of API.generateChecksum, the RxJava form of the checksum call; the payment step
 * uses API.getChecksum, so no field of it is read.
 */
public class CallbackChecksum {
}
