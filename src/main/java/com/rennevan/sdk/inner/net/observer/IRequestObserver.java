package com.rennevan.sdk.inner.net.observer;

import java.util.SortedMap;

/**
 * Hooks around signing: changes in beforeSign are signed, entries added in afterSign are not.
 */
public interface IRequestObserver {

    void beforeSign(SortedMap<String, String> params);

    void afterSign(SortedMap<String, String> params);
}
