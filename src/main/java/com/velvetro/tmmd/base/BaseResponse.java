package com.velvetro.tmmd.base;

/**
 * The envelope of an answer whose data a subclass declares (code and msg as in BaseEntity).
 */
public class BaseResponse extends BaseEntity {
}
