/*
 * An empty type; IGetDataImpl.sendException2Server accepts it as one of its two report forms.
 */
package com.rennevan.sdk.mid.entity;

public class ExceptionLog {
}
