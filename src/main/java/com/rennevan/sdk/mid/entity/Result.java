package com.rennevan.sdk.mid.entity;

/**
 * Server answer to saveChargeData2Sever.
 */
public class Result {
}
