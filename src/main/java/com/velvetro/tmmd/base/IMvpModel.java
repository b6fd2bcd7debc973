package com.velvetro.tmmd.base;

/**
 * A business class that ModelFactory hands out: it sends one group of requests.
 */
public interface IMvpModel {
}
