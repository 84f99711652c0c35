package com.rennevan.sdk.mid.entity;

/**
 * Outcome of a channel payment.
 */
public class PayResult {
    public int orderStatus;
    public String orderDescr;
    public String orderId;
    public int paymentId;
    public String sdkorderId;
}
